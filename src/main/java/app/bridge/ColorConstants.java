/*
 * Declares an empty final holder class with no members or constants.
 */
package app.bridge;

public final class ColorConstants {
}
