/*
 * Empty final class with no fields or methods; it cannot be subclassed.
 */
package app.bridge;

public final class PlaceholderHolderB {
}
