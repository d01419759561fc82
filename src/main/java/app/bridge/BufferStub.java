/*
 * Final class with no members, so it carries no state or logic.
 */
package app.bridge;

public final class BufferStub {
}
