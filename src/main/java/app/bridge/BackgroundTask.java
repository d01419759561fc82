package app.bridge;

public class BackgroundTask extends BaseTask {

    /**
     * Instantiates a new Back ground task.
     */
    public BackgroundTask() {
        // Passes true to BaseTask. run has no body, so executing this task does nothing.
        super(true);
    }

    @Override
    public void run() {
    }
}
