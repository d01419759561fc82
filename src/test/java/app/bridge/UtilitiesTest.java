/*
 * Checks several helpers by their results: background unzip through UnZipHelper and its callback,
 * zip creation, reads from the game's jsb.sqlite key/value table, and resource and parameter
 * lookups in URLs. It also covers launch intent parameters, permission listing, IP location, gift
 * reporting, start hooks gated by app metadata, and the check order that classifies how the app
 * was opened. Each test builds its inputs in a TemporaryFolder or in the Robolectric app, then
 * calls the helper directly.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.common.common.UserApp;
import com.common.common.ct.CtUrlHelper;
import com.common.common.zipfile.UnZipException;
import com.common.game.utils.IpLocationUtil;
import com.common.game.utils.ProviderHookUtils;
import com.common.game.utils.SqliteUtil;
import com.common.third.manager.oss.ZipHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Always names the file pack.zip, so each test can build one zip only: TemporaryFolder.newFile
     * throws if the name already exists.
     */
    private File zipOf(String entry, String text) throws Exception {
        File zip = tmp.newFile("pack.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry(entry));
            out.write(text.getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        return zip;
    }

    /**
     * Turns the callback into a synchronous result: slot 0 holds ok or fail, slot 1 the tag, slot
     * 2 the destination dir or the source file.
     */
    private String[] unzipAsync(String src, File dest) throws InterruptedException {
        String[] result = new String[3];
        CountDownLatch done = new CountDownLatch(1);
        UnZipHelper.getInstance().unzipAsync(src, dest.getPath(), "tag", new UnZipCallback() {
            @Override
            public void onSuccess(String tag, String destDir) {
                result[0] = "ok";
                result[1] = tag;
                result[2] = destDir;
                done.countDown();
            }

            @Override
            public void onFailure(String tag, String srcFile) {
                result[0] = "fail";
                result[1] = tag;
                result[2] = srcFile;
                done.countDown();
            }
        });
        // Fails the test if neither callback comes within 5 s.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        return result;
    }

    // D8: a zip unpacked in the background, values read from the game's jsb.sqlite, a resource
    // url resolved, the launch intent's parameters kept.
    @Test
    public void d8_utilitiesGiveTheirResults() throws Exception {
        File dest = tmp.newFolder("out");
        String[] unzipped = unzipAsync(zipOf("level/1.txt", "map").getPath(), dest);
        assertEquals("ok", unzipped[0]);
        // The entry path is resolved under the destDir the callback reports.
        assertEquals("map", new String(Files.readAllBytes(new File(unzipped[2], "level/1.txt").toPath()), StandardCharsets.UTF_8));

        // Creates the database and the data(key,value) table that SqliteUtil reads by this
        // database name.
        SQLiteDatabase db = UserApp.curApp().openOrCreateDatabase("jsb.sqlite", 0, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS data(key TEXT PRIMARY KEY,value TEXT)");
        ContentValues row = new ContentValues();
        row.put("key", "coins");
        row.put("value", "42");
        db.insert("data", null, row);
        db.close();
        assertEquals("42", SqliteUtil.getItemValue(UserApp.curApp(), "coins"));
        // The missing gems key is left out of the JSON rather than written as null.
        assertEquals("{\"coins\":\"42\"}", SqliteUtil.getItemValueArray(UserApp.curApp(), new String[]{"coins", "gems"}));

        int id = CtUrlHelper.getAndroidResourceIdOfURL("res://drawable/app_icon");
        assertEquals(com.common.dl.R.drawable.app_icon, id);
        // A value in double brackets is unwrapped and percent-decoded: [[a%20b]] gives "a b".
        assertEquals("a b", CtUrlHelper.getUrlParamValue("http://x/?q=[[a%20b]]&r=1", "q"));
        // An empty parameter gives an empty string, not null.
        assertEquals("", CtUrlHelper.getUrlParamValue("http://x/?q=&r=1", "q"));

        // The msg parameter of the launch URI becomes the open app info; x is not part of it.
        GameParamStore.getInstance().parseIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("comopen://open?msg=gift7&x=1")));
        assertEquals("gift7", GameParamStore.getInstance().getOpenAppInfo());
    }

    @Test
    public void unzipRefusesEntriesOutsideTheTargetAndEmptyPaths() throws Exception {
        File dest = tmp.newFolder("out");
        // An entry whose path climbs above the destination fails the whole unzip, and the next
        // line checks that nothing was written into the parent.
        String[] escaped = unzipAsync(zipOf("../evil.txt", "x").getPath(), dest);
        assertEquals("fail", escaped[0]);
        assertFalse(new File(tmp.getRoot(), "evil.txt").exists());
        // An empty source path also ends in onFailure rather than an exception.
        assertEquals("fail", unzipAsync("", dest)[0]);
        try {
            // An empty source directory must throw UnZipException; reaching the next line means it
            // did not.
            ZipUtils.zipDirectory("", "out.zip");
            throw new AssertionError("no UnZipException");
        } catch (UnZipException expected) {
        }
    }

    @Test
    public void zipHelperPacksBesideTheSourceAndUnpacksAgain() throws Exception {
        File dir = tmp.newFolder("logs");
        Files.write(new File(dir, "a.txt").toPath(), "log".getBytes(StandardCharsets.UTF_8));
        // The zip is named from the first argument up to its first dot ("logs.2.txt" gives
        // logs.zip) and placed beside the source directory, in its parent.
        String zip = ZipHelper.zip("logs.2.txt", dir.getPath());
        assertEquals(new File(tmp.getRoot(), "logs.zip").getPath(), zip);
        File out = tmp.newFolder("again");
        String dest = ZipUtils.unzipFile(zip, out.getPath());
        assertTrue(new File(dest).exists());
    }

    @Test
    public void permissionsLocationGiftsAndSensitiveWords() {
        // INTERNET must be among the listed permissions.
        List<String> permissions = Arrays.asList(PermissionLister.getPermissionArray());
        assertTrue(permissions.contains("android.permission.INTERNET"));

        String[] location = new String[1];
        // The assertion right after the call requires the callback to have run before
        // requestLocation returns.
        IpLocationUtil.getInstance().requestLocation(new IpLocationUtil.IpLocationCallback() {
            @Override
            public void onSuccess(String msg) {
                location[0] = msg;
            }

            @Override
            public void onFail(String msg) {
                location[0] = "fail";
            }
        });
        assertEquals("US", location[0]);

        Map<String, String> query = new HashMap<>();
        query.put("orderNo", "o1");
        query.put("quantity", "x");
        // quantity "x" is not a number and is reported as 1; orderNo is sent as dbt_orderId.
        GivenGiftStatistics.reportGivenGiftQueries(Arrays.asList(query));
        String gift = ProvidersTest.Events.message("in_app_purchase");
        assertTrue(gift, gift.contains("quantity=1") && gift.contains("dbt_orderId=o1"));
        // No GivenGiftProvider is registered, so the report above did not depend on one.
        assertNull(ServiceLocator.getInstance().getProvider(com.common.route.givengift.GivenGiftProvider.class));
    }

    @Test
    public void startHooksStayOffUnlessSwitchedOn() {
        // Under this SDK level the installer logs a version mismatch for 35 and skips the hook.
        ActivityTaskHookInstaller.installHook();
        boolean skipped = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BugFix.HookIATM")) {
            skipped |= item.msg.startsWith("hook IATM not match version(35)");
        }
        assertTrue(skipped);

        ProviderHookUtils hook = ProviderHookUtils.getInstance();
        // Without the ProviderHookEnabled switch in the metadata, initProvider leaves isInit
        // false.
        hook.initProvider();
        assertFalse(hook.isInit);
        android.os.Bundle constants = new android.os.Bundle();
        constants.putBoolean("ProviderHookEnabled", true);
        // Replaces the metadata with one that holds the switch, so the second call sets isInit.
        AppMeta.set(constants);
        hook.initProvider();
        assertTrue(hook.isInit);
    }

    @Test
    public void openSourceFollowsTheCheckOrder() {
        // The message id extra is checked before the pending push flag, so it wins even while the
        // flag is set.
        Intent firebase = new Intent(Intent.ACTION_VIEW, Uri.parse("https://game.example/p"));
        firebase.putExtra("google.message_id", "m1");
        IntentSourceParser.pendingOneSignalPush = true;
        assertEquals("firebase_push", IntentSourceParser.getOpenParams(firebase).get("open_uri"));
        Intent plain = new Intent(Intent.ACTION_VIEW, Uri.parse("https://game.example/user/42/"));
        // The flag is still set after the previous call, so a plain https link is classed as that
        // push, with deep_link as its source.
        assertEquals("onesignal_push", IntentSourceParser.getOpenParams(plain).get("open_uri"));
        assertEquals("deep_link", IntentSourceParser.getOpenParams(plain).get("open_source"));
        Intent local = new Intent(Intent.ACTION_VIEW, Uri.parse("http://game.example/"));
        local.putExtra("CM_TYPE", "LOCAL_PUSH");
        // The CM_TYPE extra marks a local push.
        assertEquals("local_push", IntentSourceParser.getOpenParams(local).get("open_uri"));
        // A bare http URL with no other marks falls through to other_protocal.
        assertEquals("other_protocal", IntentSourceParser.getOpenParams(new Intent(Intent.ACTION_VIEW, Uri.parse("http://x/"))).get("open_source"));
        // An intent with no data gives null rather than an empty map.
        assertNull(IntentSourceParser.getOpenParams(new Intent()));

        IntentSourceParser.parseIntentData(plain);
        // The number in the /user/42/ path is kept as the open app user info.
        assertEquals("42", IntentSourceParser.getOpenAppUserInfo());
    }
}
