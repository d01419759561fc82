/*
 * A singly linked queue through PendingEvent.next that appends at tail and takes from head; both
 * methods lock the queue object.
 */
package app.bridge;

/**
 * First-in first-out queue of pending events.
 */
final class PendingEventQueue {
    private PendingEvent head;
    private PendingEvent tail;

    synchronized void enqueue(PendingEvent pending) {
        if (pending == null) {
            throw new NullPointerException("null cannot be enqueued");
        }
        if (tail != null) {
            tail.next = pending;
            tail = pending;
        } else {
            head = tail = pending;
        }
    }

    synchronized PendingEvent poll() {
        PendingEvent pending = head;
        if (head != null) {
            head = head.next;
            if (head == null) {
                // After the last node is taken, tail is cleared so the next enqueue starts a new
                // chain; poll returns null when the queue is empty.
                tail = null;
            }
        }
        return pending;
    }
}
