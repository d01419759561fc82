/*
 * Only getters are shown; nothing in this class sets code or msg, and checking code for success is
 * left to callers.
 */
package app.bridge;

/**
 * The fields every pay-server answer carries: code ("0" or "0000" for success) and msg.
 */
public class BaseResponse {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
