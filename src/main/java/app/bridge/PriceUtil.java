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
}
