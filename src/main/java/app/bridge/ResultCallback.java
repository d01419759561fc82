/*
 * Callback pair: onSuccess carries a typed value, and onFailed a string code and message.
 */
package app.bridge;

/**
 * 用于成功/失败的通用回调接口
 */
public interface ResultCallback<T> {
    void onSuccess(T value);
    void onFailed(String code, String msg);
}
