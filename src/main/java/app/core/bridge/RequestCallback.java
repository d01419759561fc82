/*
 * A generic result with two outcomes: a typed reply, or a code and message.
 */
package app.core.bridge;

/**
 * Result of a bridge request: the answer, or a code and message.
 */
public interface RequestCallback<T> {
    void onSuccess(T response);

    void onFailure(String code, String msg);
}
