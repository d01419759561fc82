/*
 * One method that returns the host's result of type T, so a delegate can run it and pass the
 * result on.
 */
package app.bridge;

/**
 * A host activity's own (super) handling of an event, run when a delegate invokes it.
 */
public interface HostCallback<T> {
    T invoke();
}
