/*
 * Empty final class with no fields, methods or behavior at all.
 */
package app.bridge;

public final class PlaceholderC2 { }
