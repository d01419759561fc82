/*
 * Subclasses put their work in execute; the name is fixed at construction and readable by them.
 */
package app.bridge;

/**
 * A piece of background work with a name, run on TaskExecutor's pool through TaskRunner.
 */
public abstract class NamedTask {
    protected final String name;

    public NamedTask(String name) {
        this.name = name;
    }

    protected abstract void execute();
}
