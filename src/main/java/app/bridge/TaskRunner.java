/*
 * Adapts a TaskOwner to Runnable, so run() calls execute() on the owner's task field. The static
 * runAsync separately hands a NamedTask to TaskExecutor.
 */
package app.bridge;

/**
 * Runnable that runs the task held by a {@link TaskOwner}.
 */
public final class TaskRunner implements Runnable {
    public final TaskOwner task;

    public TaskRunner(TaskOwner task) {
        this.task = task;
    }

    /**
     * Runs the task on TaskExecutor's pool.
     */
    public static void runAsync(NamedTask task) {
        TaskExecutor.execute(task);
    }

    @Override
    public final void run() {
        task.task.execute();
    }
}
