/*
 * Final class declaring no fields, constructors or methods at all.
 */
package app.bridge;

public final class EmptyShell {
}
