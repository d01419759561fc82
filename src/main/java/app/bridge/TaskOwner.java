/*
 * An immutable holder of one task reference; the reference is not checked for null.
 */
package app.bridge;

/**
 * Holds the task that a TaskRunner runs.
 */
public final class TaskOwner {
    public final NamedTask task;

    public TaskOwner(NamedTask task) {
        this.task = task;
    }
}
