/*
 * Reverses the input's characters, decodes the result with TextDecoder, and reads those bytes as
 * UTF-8 text.
 */
package app.bridge;

import com.common.common.utils.CommonUtil;

public class ReverseTextCodec {

    public static String reverseAndDecrypt(String input) {
        // Any exception during reversal or decoding returns null instead of propagating.
        try {
            String reversed = CommonUtil.getReverseString(input);
            return new String(TextDecoder.decode(reversed), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
