package app.bridge;

/**
 * Declares an empty final class with no fields, methods or behavior.
 */
public final class EmptyHolderE60 {
}
