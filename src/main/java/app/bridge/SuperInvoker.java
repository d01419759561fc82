package app.bridge;

/**
 * The super call that BaseAgentAct hands to its controller; the delegates take it as a
 * HostCallback.
 */
public interface SuperInvoker<T> extends HostCallback<T> {
}
