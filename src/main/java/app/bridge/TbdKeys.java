/*
 * Builds the two public keys once at class initialization by passing each prefix through
 * StringUtil.toKey; the two prefixes have the same text.
 */
package app.bridge;

public class TbdKeys {
    private static final String KEY_PRIMARY_PREFIX = "di_tbd_";
    private static final String KEY_SECONDARY_PREFIX = "di_tbd_";

    public static final String KEY_PRIMARY = StringUtil.toKey(KEY_PRIMARY_PREFIX);
    public static final String KEY_SECONDARY = StringUtil.toKey(KEY_SECONDARY_PREFIX);
}
