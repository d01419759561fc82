/*
 * An empty final class with no members besides the implicit constructor.
 */
package app.bridge;

public final class PlaceholderBeta {
}
