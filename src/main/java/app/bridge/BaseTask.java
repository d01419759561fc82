/*
 * An abstract Runnable whose subclasses supply run; the background flag is fixed at construction
 * and left for the scheduler to read.
 */
package app.bridge;

/**
 * A task to run; background says whether it is meant for a background thread.
 */
public abstract class BaseTask implements Runnable {
    protected final boolean background;

    public BaseTask(boolean background) {
        this.background = background;
    }

    @Override
    public abstract void run();
}
