/*
 * Final class with no fields or methods, so it holds no behavior or state.
 */
package app.bridge;

public final class PlaceholderOne {
}
