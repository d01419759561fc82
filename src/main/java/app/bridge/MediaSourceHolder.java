/*
 * Defines an empty final class, with no state and no behaviour.
 */
package app.bridge;

public final class MediaSourceHolder {
}
