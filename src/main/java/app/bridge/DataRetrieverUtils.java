/*
 * Static helpers that read a value from an object through a DataRetriever, each fixing the
 * fallback argument so callers pass only the retriever and the source. The primitive getters pass
 * zero or false, most nullable getters pass null, and the last two also take a Function applied to
 * the retrieved value.
 */
package app.bridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.bidmachine.Function;
import io.bidmachine.utils.data.DataRetriever;

public final class DataRetrieverUtils {

    /**
     * Passes 0f as the fallback value; the double, int and boolean getters below likewise pass
     * 0.0, 0 and false.
     */
    public static float getFloat(DataRetriever dataRetriever, @NonNull Object obj) {
        return dataRetriever.getFloat(obj, 0f);
    }

    public static double getDouble(DataRetriever dataRetriever, @NonNull Object obj) {
        return dataRetriever.getDouble(obj, 0.0);
    }

    public static int getInt(DataRetriever dataRetriever, @NonNull Object obj) {
        return dataRetriever.getInteger(obj, 0);
    }

    public static boolean getBoolean(DataRetriever dataRetriever, @NonNull Object obj) {
        return dataRetriever.getBoolean(obj, false);
    }

    @Nullable
    public static String getNullableString(DataRetriever dataRetriever, @NonNull Object obj) {
        return dataRetriever.getStringOrNull(obj, null);
    }

    @Nullable
    public static Double getNullableDouble(DataRetriever dataRetriever, @NonNull Object obj) {
        return dataRetriever.getDoubleOrNull(obj, null);
    }

    @Nullable
    public static Integer getNullableInteger(DataRetriever dataRetriever, @NonNull Object obj) {
        return dataRetriever.getIntegerOrNull(obj, null);
    }

    @Nullable
    public static Boolean getNullableBoolean(DataRetriever dataRetriever, @NonNull Object obj) {
        return dataRetriever.getBooleanOrNull(obj, Boolean.FALSE);
    }

    @Nullable
    public static Float getNullableFloat(DataRetriever dataRetriever, @NonNull Object obj) {
        return dataRetriever.getFloatOrNull(obj, null);
    }

    /**
     * Unlike its neighbours this declares throws Exception, so whatever getOrNull throws reaches
     * the caller unhandled.
     */
    @Nullable
    public static Object getNullableValue(DataRetriever dataRetriever, @NonNull Object obj) throws Exception {
        return dataRetriever.getOrNull(obj, null);
    }

    @Nullable
    public static Object getObjectOrNull(DataRetriever dataRetriever, @NonNull Object obj) {
        return dataRetriever.getObjectOrNull(obj, null);
    }

    @Nullable
    public static Object getSafe(DataRetriever dataRetriever, @NonNull Object obj, @NonNull Function function) {
        return dataRetriever.getOrNullSafely(obj, null, function);
    }

    /**
     * Any exception, from the lookup or from the function, yields defaultValue, but an absent
     * value returns null without calling the function, so defaultValue is no fallback for missing
     * data.
     */
    @Nullable
    public static Object getMapped(DataRetriever dataRetriever, @NonNull Object obj, @Nullable Object defaultValue, @NonNull Function function) {
        try {
            Object value = dataRetriever.getObjectOrNull(obj, null);
            if (value == null) {
                return null;
            }
            return function.apply(value);
        } catch (Exception ignored) {
            return defaultValue;
        }
    }
}
