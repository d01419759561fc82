/*
 * A checked exception that carries only a message, for server replies that refuse the request or
 * cannot be used.
 */
package app.bridge;

/**
 * A server answered, but refused the request or gave an answer that cannot be used.
 */
public class ServiceUnavailableException extends Exception {
    public ServiceUnavailableException(String message) {
        super(message);
    }
}
