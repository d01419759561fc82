package app.bridge;

/**
 * A listener index handed to a {@link RequestConfig}.
 */
public interface RequestListener {
}
