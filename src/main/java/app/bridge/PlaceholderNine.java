/*
 * Declares an empty final class with no fields or methods.
 */
package app.bridge;

public final class PlaceholderNine {
}
