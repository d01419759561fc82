/*
 * Checks small storage and JSON helpers. These are preference-backed storages for the Firebase
 * token and the install referrer, a JSON copier that writes dates as formatted strings, and a JSON
 * value reader. A file download through the Volley queue is also checked against a local server.
 * The storages take a Future of SharedPreferences, which the tests supply already completed so
 * reads and writes need no waiting.
 */
package app.bridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.VolleySingleton;
import com.common.common.UserApp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;


@RunWith(RobolectricTestRunner.class)
public class JsonStorageTest {

    /**
     * Every storage here uses the same preference file, so a value committed by one instance is
     * read by a fresh one.
     */
    private static Future<SharedPreferences> prefs() {
        return CompletableFuture.completedFuture(
                UserApp.curApp().getSharedPreferences("storage", Context.MODE_PRIVATE));
    }

    // D10: a token stored and read back, JSON copied with its dates formatted, a file downloaded.
    @Test
    public void d10_storedJsonAndDownload() throws Exception {
        new FirebaseTokenStorage(prefs()).commit("token-1");
        assertEquals("token-1", new FirebaseTokenStorage(prefs()).get());
        // Nothing was stored under the referrer's key, so get gives null.
        assertNull(new InstallReferrerStringStorage(prefs()).get());

        JSONObject dest = new JSONObject();
        Date date = new Date(0);
        // Dates are formatted both as object values and inside arrays.
        JsonCopier.copyJson(new JSONObject().put("when", date).put("list", new JSONArray().put(date).put(1)), dest);
        String formatted = app.bridge.util.DateUtil.createDateFormat().format(date);
        assertEquals(formatted, dest.getString("when"));
        assertEquals(formatted, dest.getJSONArray("list").getString(0));

        try (ServiceServer server = new ServiceServer()) {
            server.files.put("/file", "bytes".getBytes(StandardCharsets.UTF_8));
            // The volley.host property points the request at the local server instead of the
            // example host in the URL; it is cleared in finally so later tests are not redirected.
            System.setProperty("volley.host", server.base());
            // Both callbacks write into this slot; an error stores an empty array, so the wait
            // still ends and the assertion then fails.
            byte[][] got = new byte[1][];
            VolleySingleton.getInstance(UserApp.curApp()).addToRequestQueue(
                    new FileDownloadRequest("http://files.example/file", r -> got[0] = r, e -> got[0] = new byte[0]));
            // Delivery is asynchronous, so the test polls until either callback has set the
            // result.
            Await.until("download", () -> got[0] != null);
            assertArrayEquals("bytes".getBytes(StandardCharsets.UTF_8), got[0]);
        } finally {
            System.clearProperty("volley.host");
        }
    }

    @Test
    public void jsonValueReadsAnyJsonAndPrefersTheSlotId() {
        assertEquals("5", JsonValue.parse("5").asString());
        // An object carrying FIVE_SLOT_ID gives that value as its string, whatever other keys it
        // has.
        assertEquals("s1", JsonValue.parse("{\"FIVE_SLOT_ID\":\"s1\",\"x\":2}").asString());
        // A fractional number gives no string, and broken JSON gives no value at all.
        assertNull(JsonValue.parse("1.5").asString());
        assertNull(JsonValue.parse("{broken"));
        // A numeric string value is read as an int; on an array the default 3 comes back.
        assertEquals(7, JsonValue.parse("{\"n\":\"7\"}").getIntOr("n", 0));
        assertEquals(3, JsonValue.parse("[1]").getIntOr("n", 3));
        HashMap<String, Object> map = new HashMap<>();
        map.put("a", 1);
        assertEquals("{\"a\":1}", JsonHelper.toJson(map));
    }

    @Test
    public void keysStorageRemovalAndNetworkHelpers() throws Exception {
        assertEquals("di_tbd_", TbdKeys.KEY_PRIMARY);
        // Both key constants are the same string.
        assertEquals(TbdKeys.KEY_PRIMARY, TbdKeys.KEY_SECONDARY);
        FirebaseTokenStorage token = new FirebaseTokenStorage(prefs());
        token.commit("t");
        // Committing null removes the stored token, so get returns null.
        token.commit(null);
        assertNull(token.get());

        // URL decoding turns + into a space and %2B into a literal plus.
        assertEquals("a b+c", NetworkUtils.decodeUrlUtf8("a+b%2Bc"));
        assertFalse(DnsResolver.lookup("localhost").isEmpty());
        try {
            // A null host fails with UnknownHostException. If no exception comes, the
            // AssertionError thrown next is caught by the same block and fails the instanceof
            // check.
            DnsResolver.lookup(null);
            throw new AssertionError("no UnknownHostException");
        } catch (Exception e) {
            assertTrue(e instanceof java.net.UnknownHostException);
        }
    }
}
