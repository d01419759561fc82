/*
 * An empty interface with no methods, used only as a type.
 */
package app.core.bridge;

public interface TapTapLoginCallback {
}
