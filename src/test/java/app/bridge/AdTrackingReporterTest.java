package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Base64;

import com.android.volley.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdTrackingReporterTest {

    private static ArrayList<String> list(String... urls) {
        return new ArrayList<>(List.of(urls));
    }

    // A13: tracking pings reach the server, clicks only after a show, with the click's coordinates filled in
    @Test
    public void a13_showThenOneClickArePingedWithTheirFieldsFilled() throws Exception {
        try (ServiceServer server = new ServiceServer()) {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            AdTrackingReporter reporter = new AdTrackingReporter(activity, VolleySingleton.getInstance(activity), 7, "selfAd");
            Map<String, Object> extras = new HashMap<>();
            extras.put("Track_Show", list(server.base() + "/track/show?ad=7"));
            extras.put("Track_Click", list(server.base() + "/track/click?dx={DOWN_X}&dy={DOWN_Y}&ux={UP_X}&uy={UP_Y}&rx={R_DOWN_X}&ry={R_UP_Y}"));
            AdConfigData ad = new AdConfigData();
            ad.setExtras(extras);
            ClickCoordinates click = new ClickCoordinates();
            click.downX = 120f;
            click.downY = 40.5f;
            click.upX = 121f;
            click.upY = 41f;
            click.rDownX = 20;
            click.rUpY = 11;

            reporter.trackEvent(ad, "Track_Click", click); // before any show: dropped
            reporter.track(ad, "Track_Show");
            reporter.trackEvent(ad, "Track_Click", click);
            reporter.trackEvent(ad, "Track_Click", click); // one click per show
            Await.until("pings", () -> server.paths.size() >= 2);
            Thread.sleep(200);
            assertEquals(2, server.paths.size());
            assertTrue(server.paths.contains("/track/show?ad=7"));
            assertTrue(server.paths.contains("/track/click?dx=120.0&dy=40.5&ux=121.0&uy=41.0&rx=20&ry=11"));
        }
    }

    @Test
    public void aNewRequestTakesBackTheRightToReportAClick() throws Exception {
        try (ServiceServer server = new ServiceServer()) {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            AdTrackingReporter reporter = new AdTrackingReporter(activity, VolleySingleton.getInstance(activity), 7, "selfAd");
            Map<String, Object> extras = new HashMap<>();
            extras.put("Track_Click", list(server.base() + "/track/click"));
            AdConfigData ad = new AdConfigData();
            ad.setExtras(extras);
            reporter.track(ad, "Track_Show");
            reporter.track(ad, "Track_request");
            reporter.track(ad, "Track_Click");
            // a finishing screen reports nothing
            reporter.track(ad, "Track_Show");
            activity.finish();
            reporter.track(ad, "Track_Click");
            Thread.sleep(300);
            assertEquals(0, server.paths.size());
        }
    }

    @Test
    public void placeholdersAreFilledOnlyAsTheRulesSay() {
        ClickCoordinates click = new ClickCoordinates();
        click.downX = 1f;
        click.rDownX = 5;
        // R_ fields alone are left as they are
        assertEquals("u?r={R_DOWN_X}", AdTrackingReporter.replacePlaceholders("u?r={R_DOWN_X}", click));
        assertEquals("u?d=1.0&r=5", AdTrackingReporter.replacePlaceholders("u?d={DOWN_X}&r={R_DOWN_X}", click));
        assertEquals("u?d={DOWN_X}", AdTrackingReporter.replacePlaceholders("u?d={DOWN_X}", null));
        assertEquals("v?s=12", AdTrackingReporter.replacePlayTime("v?s={PLAY_SEC}", 12));
        assertEquals("v?s={PLAY_SEC}", AdTrackingReporter.replacePlayTime("v?s={PLAY_SEC}", -1));
    }

    private static List<String> requestParams(Activity activity) {
        DeviceInfo2.getInstance().loadDeviceInfo(activity);
        String url = new AdRequestParams().buildRequestUrl(activity, "2", 21, "app1", "lid9", "3");
        String prefix = "https://api-server.example:8602/AdsApiServer/api.do?ENCODE_DATA=";
        assertTrue(url, url.startsWith(prefix));
        return List.of(new String(Base64.decode(url.substring(prefix.length()), Base64.URL_SAFE | Base64.NO_PADDING)).split("&"));
    }

    // The request carries the device's advertising id, the same on each request.
    @Test
    public void requestUrlCarriesTheParamsEncodedUnderOneField() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GaidHelper.init();
        List<String> pairs = requestParams(activity);
        String gaid = pairs.stream().filter(p -> p.startsWith("google_ads_id=")).findFirst().get();
        assertTrue(gaid, gaid.length() > "google_ads_id=".length());
        GaidHelper.init();
        assertTrue(requestParams(activity).contains(gaid));
        assertTrue(pairs.contains("AdapterID=21"));
        assertTrue(pairs.contains("rqtype=2"));
        assertTrue(pairs.contains("pid=app1"));
        assertTrue(pairs.contains("pn=" + activity.getPackageName()));
        // platform 21 sends no device ids and the fixed channel
        assertTrue(pairs.contains("channel=google"));
        assertTrue(pairs.stream().noneMatch(p -> p.startsWith("androidId=")));
    }
}
