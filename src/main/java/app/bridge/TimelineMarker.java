/*
 * Declares an empty final marker class carrying no members or state.
 */
package app.bridge;

public final class TimelineMarker {
}
