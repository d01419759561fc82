/*
 * Every numeric conversion funnels through number. Each public method turns number's null, for a
 * missing or unparsable value, into the caller's default, and the string and price methods build
 * on the same helpers.
 */
package app.bridge;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * Number and price conversions of the ads area. Values come as numbers or strings (online
 * parameters, config values, SDK fields); anything missing or not a number gives the default.
 * The call sites name the same conversion in several forms (getInt and toInt, getDouble, toDouble
 * and calculateEcpm, formatPrice and formatMicrosPrice ...).
 * Prices: an SDK paid value is in micros of a currency unit for one impression; the reported
 * price is the eCPM, the value of a thousand impressions, so micros / 1000.
 */
public class PriceUtil {

    private PriceUtil() {
    }

    /**
     * Numbers convert directly; anything else is parsed from its trimmed text, so " 12.5 " gives
     * 12.5 and "abc" or "" give null.
     */
    private static Double number(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        String text = value.toString().trim();
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            // parseDouble also accepts forms such as "1e3" or "NaN", so callers check isNaN.
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static int toInt(Object value, int defaultValue) {
        // Integral boxes skip the double path; a Long outside the int range wraps, so 4294967297L
        // gives 1.
        if (value instanceof Integer || value instanceof Long || value instanceof Short) {
            return ((Number) value).intValue();
        }
        Double number = number(value);
        // The fraction is truncated toward zero: "12.9" gives 12 and "-3.7" gives -3; an infinite
        // value clamps to the int limits.
        return number == null || number.isNaN() ? defaultValue : number.intValue();
    }

    public static int getInt(Object value, int defaultValue) {
        return toInt(value, defaultValue);
    }

    public static int toIntOrDefault(Object value, int defaultValue) {
        return toInt(value, defaultValue);
    }

    public static int parseInt(String value, int defaultValue) {
        return toInt(value, defaultValue);
    }

    public static long toLong(Object value, long defaultValue) {
        // Longs skip the double path, so values above 2^53 keep their exact digits.
        if (value instanceof Integer || value instanceof Long || value instanceof Short) {
            return ((Number) value).longValue();
        }
        Double number = number(value);
        // Truncates like toInt: "99.99" gives 99.
        return number == null || number.isNaN() ? defaultValue : number.longValue();
    }

    public static long getLong(Object value, long defaultValue) {
        return toLong(value, defaultValue);
    }

    public static long parseLong(String value, long defaultValue) {
        return toLong(value, defaultValue);
    }

    public static double toDouble(Object value, double defaultValue) {
        Double number = number(value);
        // Infinity passes through; only NaN and unparsable input give the default.
        return number == null || number.isNaN() ? defaultValue : number;
    }

    public static double getDouble(Object value, double defaultValue) {
        return toDouble(value, defaultValue);
    }

    /** The paid value in micros as a double; the callers divide by a million. */
    public static double calculateEcpm(long valueMicros, double defaultValue) {
        return toDouble(valueMicros, defaultValue);
    }

    /** "true" or "1" is true, "false" or "0" false; anything else gives the default. */
    public static boolean toBoolean(String value, boolean defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        // The text is trimmed first and the words ignore case, so " TRUE " is true while "yes"
        // gives the default.
        String text = value.trim();
        if ("true".equalsIgnoreCase(text) || "1".equals(text)) {
            return true;
        }
        if ("false".equalsIgnoreCase(text) || "0".equals(text)) {
            return false;
        }
        return defaultValue;
    }

    public static boolean getBoolean(String value, boolean defaultValue) {
        return toBoolean(value, defaultValue);
    }

    public static String getString(Object value, String defaultValue) {
        // Only null gives the default; an empty string stays "".
        return value == null ? defaultValue : String.valueOf(value);
    }

    public static String toStr(Object value, String defaultValue) {
        return getString(value, defaultValue);
    }

    /** The value as a string; null stays null. */
    public static String toStringValue(Object value) {
        return getString(value, null);
    }

    public static String toStringOrDefault(Object value, String defaultValue) {
        return getString(value, defaultValue);
    }

    public static String valueOrDefault(Object value, String defaultValue) {
        return getString(value, defaultValue);
    }

    /** The value as whole milliseconds, at most the cap; a missing value gives the cap. */
    public static long clampTimeout(Double valueMs, long capMs) {
        if (valueMs == null || valueMs.isNaN()) {
            return capMs;
        }
        // The fraction is cut before capping: 2500.9 with cap 3000 gives 2500, and 5000 gives
        // 3000.
        return Math.min(valueMs.longValue(), capMs);
    }

    /** eCPM of a paid value in micros, as a plain decimal string: 12500 micros give "12.5". */
    public static String formatMicrosPrice(long valueMicros) {
        // movePointLeft(3) divides by 1000 exactly, and toPlainString avoids exponent form:
        // 1000000 gives "1000", not "1E+3".
        return BigDecimal.valueOf(valueMicros).movePointLeft(3).stripTrailingZeros().toPlainString();
    }

    public static String formatPrice(long valueMicros) {
        return formatMicrosPrice(valueMicros);
    }

    /** A value in micros as a whole-number string: 12500.4 gives "12500". */
    public static String toMicrosString(double valueMicros) {
        // Rounds half up: 12500.5 gives "12501".
        return Long.toString(Math.round(valueMicros));
    }

    /** A price string as a number; 0 when it is not one. */
    public static double parsePrice(String price) {
        return toDouble(price, 0d);
    }

    /** The show price (eCPM) of a price in micros: "2500" gives 2.5; 0 when it is not a number. */
    public static double formatShowPrice(String microsPrice) {
        // For example, "abc" parses as 0 and gives 0.0.
        return parsePrice(microsPrice) / 1000d;
    }

    /**
     * URL-encodes text (UTF-8) for a request parameter; null gives "".
     */
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            // Form encoding: a space becomes "+", and non-ASCII text becomes %XX bytes of its
            // UTF-8 form.
            return java.net.URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return value;
        }
    }
}
