/*
 * Empty final class; it declares no members and does nothing.
 */
package app.bridge;

public final class BroadcastChannelStub {
}
