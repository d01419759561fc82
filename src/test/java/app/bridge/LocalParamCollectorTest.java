/*
 * Checks that the local parameter collector reads device facts from the Android environment when
 * it is built: consent string, age result, country, brand, device id and install time. Robolectric
 * fixes the android id, brand and locale first. A second collector is built after consent is
 * stored.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LocalParamCollectorTest {
    @Test
    public void localParamsFollowTheirRules() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "android-1");
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "BigBrand");
        RuntimeEnvironment.setQualifiers("de-rDE");
        LocalParamCollector before = new LocalParamCollector(app);
        // no consent stored yet, no age given
        assertEquals("-1", before.getUmpResult());
        assertEquals(-1, before.getAgePopResult());

        // Consent is read from the default preferences under the IABTCF purpose key; before it
        // exists the result is -1.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("IABTCF_PurposeConsents", "1101").commit();
        LocalParamCollector params = new LocalParamCollector(app);
        assertEquals("1101", params.getUmpResult());
        // The country comes from the region of the de-rDE qualifier, and the brand is lower-cased.
        assertEquals("DE", params.getCountryCode());
        assertEquals("bigbrand", params.getBrand());
        assertEquals("android-1", params.getDeviceId());
        long installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).firstInstallTime;
        // Install time is reported in seconds, so 5000 ms since the epoch would give 5.
        assertEquals(installed / 1000, params.getInstallTime());
    }
}
