/*
 * Drives CloudArchiveHelper's save, get and delete calls against a local server supplied by the
 * ServerHost rule and checks the code each callback reports. save and get wrap the asynchronous
 * callbacks: each stores its result in an AtomicReference, Await.until polls until it is set, and
 * the helper returns the code as text with the tag and, for get, the content. The server can be
 * told to fail a path with a given status, which the tests use to push each call onto its failure
 * path.
 */
package com.common.game.cloudarchive;

import static org.junit.Assert.assertEquals;

import app.bridge.Await;
import app.bridge.ServerHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class CloudArchiveHelperTest {
    @Rule
    public final ServerHost host = new ServerHost();

    private String[] save(String key, String value) {
        AtomicReference<String[]> result = new AtomicReference<>();
        CloudArchiveHelper.saveGameInfo(key, value, (code, msg, tag) -> result.set(new String[]{String.valueOf(code), tag}));
        Await.until("save", () -> result.get() != null);
        return result.get();
    }

    private String[] get(String key) {
        AtomicReference<String[]> result = new AtomicReference<>();
        CloudArchiveHelper.getGameSaveInfo(key, (code, msg, tag, content) -> result.set(new String[]{String.valueOf(code), tag, content}));
        Await.until("get", () -> result.get() != null);
        return result.get();
    }

    // D1
    @Test
    public void d1_savedGameDataIsReadBackThenDeleted() {
        // The data holds quotes, spaces, an ampersand and a percent sign so the round trip shows
        // it comes back unchanged.
        String data = "{\"level\":12,\"name\":\"A & B 100%\"}";
        assertEquals("1", save("slot1", data)[0]);

        String[] got = get("slot1");
        assertEquals("1", got[0]);
        assertEquals("slot1", got[1]);
        assertEquals(data, got[2]);

        // Delete reports 1, and reading the key afterwards gives -10 rather than the 0 used for
        // failures.
        AtomicReference<Integer> deleted = new AtomicReference<>();
        CloudArchiveHelper.deleteGameInfo("slot1", (code, msg, tag) -> deleted.set(code));
        Await.until("delete", () -> deleted.get() != null);
        assertEquals(1, (int) deleted.get());
        assertEquals("-10", get("slot1")[0]);
    }

    @Test
    public void serverErrorsReachTheCallbacksAsFailures() {
        // A 500 on the report path makes save report 0.
        host.server.fail("/CloudArchiveServ/device/reportData", 500);
        assertEquals("0", save("slot2", "x")[0]);
        // An empty answer is a failure too.
        host.server.fail("/CloudArchiveServ/device/reportData", -1);
        assertEquals("0", save("slot2", "x")[0]);

        host.server.fail("/CloudArchiveServ/device/getData", 503);
        assertEquals("0", get("slot2")[0]);

        // The data is listed but its file cannot be downloaded.
        assertEquals("1", save("slot3", "y")[0]);
        // Only the file download path is failed, so get reports 0 with empty content even though
        // the listing answered.
        host.server.fail("/archive/slot3", 404);
        String[] got = get("slot3");
        assertEquals("0", got[0]);
        assertEquals("", got[2]);
    }
}
