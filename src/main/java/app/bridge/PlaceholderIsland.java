/*
 * Empty final class declaring no fields, methods or constructors of its own.
 */
package app.bridge;

public final class PlaceholderIsland {
}
