/*
 * Empty final class with no fields, methods or behavior.
 */
package app.bridge;

public final class PlaceholderMu {
}
