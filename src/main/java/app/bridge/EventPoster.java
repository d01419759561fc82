/*
 * Each event is queued with its listener key, and then this object is scheduled once on the
 * dispatcher's executor. Each run takes one pending event and hands it to the dispatcher, so
 * queued events and executions pair one to one.
 */
package app.bridge;

class EventPoster implements Runnable, EventCallback {
    private final PendingEventQueue queue;
    private final EventDispatcher dispatcher;

    EventPoster(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
        queue = new PendingEventQueue();
    }

    @Override
    public void onEvent(ListenerKey listenerKey, Object event) {
        PendingEvent pending = PendingEvent.obtain(listenerKey, event);
        queue.enqueue(pending);
        dispatcher.getExecutor().execute(this);
    }

    @Override
    public void run() {
        PendingEvent pending = queue.poll();
        if (pending == null) {
            throw new IllegalStateException("No pending post available");
        }
        dispatcher.invokeListener(pending);
    }

}
