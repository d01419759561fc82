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
}
