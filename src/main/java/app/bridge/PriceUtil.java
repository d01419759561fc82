package app.bridge;

/**
 * Value conversions.
 */
public class PriceUtil {

    /**
     * The text of a value; null stays null.
     */
    public static String toStringValue(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    /**
     * The value as an int; the default when it is missing or not a whole number.
     */
    public static int toInt(Object value, int def) {
        if (value == null) {
            return def;
        }
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * The value as a long (numbers truncated, text parsed); defValue when it is none.
     */
    public static long toLong(Object value, long defValue) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? defValue : Long.parseLong(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static String toStringOrDefault(Object value, String defaultValue) {
        return value == null ? defaultValue : String.valueOf(value);
    }

    /**
     * The text, or defValue when it is null.
     */
    public static String toStr(String value, String defValue) {
        return value == null ? defValue : value;
    }

    /**
     * URL-encodes text (UTF-8) for a request parameter; null gives "".
     */
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return java.net.URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return value;
        }
    }
}
