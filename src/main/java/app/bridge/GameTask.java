/*
 * A task receives the listener in intercept and calls it when finished. onComplete and proceed are
 * defaults that forward to runNext, so a listener implements only runNext.
 */
package app.bridge;

/**
 * A step of the first-scene task chain (GameTaskChain). A step tells its listener when it is done,
 * by any of the listener's three names, and the chain starts the next step.
 */
public interface GameTask {
    void intercept(GameTaskListener listener);

    interface GameTaskListener {
        void runNext();

        default void onComplete() {
            runNext();
        }

        default void proceed() {
            runNext();
        }
    }
}
