/*
 * An empty final class with no members beyond the default constructor.
 */
package app.bridge;

public final class ReservedMarkerMu {
}
