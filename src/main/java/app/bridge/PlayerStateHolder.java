/*
 * Declares an empty final class that has no fields or methods.
 */
package app.bridge;

public final class PlayerStateHolder {
}
