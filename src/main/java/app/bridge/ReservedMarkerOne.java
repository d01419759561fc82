package app.bridge;

/**
 * Declares an empty final class with no fields, methods or behaviour.
 */
public final class ReservedMarkerOne {}
