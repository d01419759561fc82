/*
 * Two pass-through helpers: decode and toKey each return their argument unchanged, so a null
 * argument gives null back.
 */
package app.bridge;

/**
 * Text the code keeps hidden from a reader. decode hands the text on as it is written: no decoder
 * is written here, so names made from hidden text stay in their hidden form.
 */
public class StringUtil {
    public static String decode(String text) {
        return text;
    }

    /**
     * A key made from hidden text (TbdKeys): handed on as it is written, like decode.
     */
    public static String toKey(String text) {
        return text;
    }
}
