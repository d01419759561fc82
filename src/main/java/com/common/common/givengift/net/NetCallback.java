/*
 * Generic over the parsed answer type T. Failures carry the code as text.
 */
package com.common.common.givengift.net;

/**
 * Result of a request to the framework's pay server: the parsed answer, or its code and message.
 */
public interface NetCallback<T> {
    void onSuccess(T response);

    void onFailed(String code, String msg);
}
