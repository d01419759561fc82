/*
 * Checks AnalyticsParamsBuilder.buildParams against user props stored as JSON under
 * NDS_USE_TEMP_PROPS in SharedPreferencesUtil. Props that pass its checks are copied into the
 * params, and a later call updates and returns the same map instead of building a new one.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.common.common.UserApp;
import com.common.common.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsParamsBuilderTest {

    /**
     * 101 characters is one past the 100-character limit for a prop value.
     */
    private static String longText() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 101; i++) {
            text.append('x');
        }
        return text.toString();
    }

    @Test
    public void paramsCarryValidUserPropsAndTheCacheIsRefreshedNotRebuilt() {
        UserApp app = (UserApp) RuntimeEnvironment.getApplication();
        // Props are stored before the first build: "vip" should be copied, while "note" is too
        // long to keep.
        SharedPreferencesUtil.getInstance().setString("NDS_USE_TEMP_PROPS", "{\"vip\":3,\"note\":\"" + longText() + "\"}");
        AnalyticsParamsBuilder builder = new AnalyticsParamsBuilder();

        Map<String, Object> first = builder.buildParams(app, "c1");
        assertEquals("c1", first.get("cache_code"));
        assertEquals(3, first.get("vip"));
        // Values over 100 characters are not user props.
        assertFalse(first.containsKey("note"));
        // Without consent to collect user info the device id is sent empty.
        assertEquals("", first.get("_dev_id"));
        assertEquals(true, first.get("is_new"));

        SharedPreferencesUtil.getInstance().setString("NDS_USE_TEMP_PROPS", "{\"vip\":4}");
        Map<String, Object> second = builder.buildParams(app, "c2");
        // The same map instance comes back, so a caller holding the first result also sees the new
        // cache code and props.
        assertSame(first, second);
        assertEquals("c2", second.get("cache_code"));
        assertEquals(4, second.get("vip"));
    }
}
