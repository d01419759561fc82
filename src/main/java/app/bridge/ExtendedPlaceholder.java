/*
 * A final subclass of PlaceholderBase that adds no members, so it behaves exactly like its parent.
 */
package app.bridge;

public final class ExtendedPlaceholder extends PlaceholderBase {
}
