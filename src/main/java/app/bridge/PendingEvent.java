/*
 * A linked node of the pending-event queue; obtain reuses nodes released to a shared pool, and
 * release clears them before returning them to it.
 */
package app.bridge;

import java.util.ArrayList;
import java.util.List;

/**
 * An event waiting to be handed to its listener; entries are pooled and reused.
 */
final class PendingEvent {
    private static final List<PendingEvent> pool = new ArrayList<>();

    Object event;
    ListenerKey key;
    PendingEvent next;

    private PendingEvent(ListenerKey key, Object event) {
        this.key = key;
        this.event = event;
    }

    static PendingEvent obtain(ListenerKey key, Object event) {
        synchronized (pool) {
            int size = pool.size();
            if (size > 0) {
                // Taking from the end of the list removes a node without shifting elements.
                PendingEvent pending = pool.remove(size - 1);
                pending.key = key;
                pending.event = event;
                pending.next = null;
                return pending;
            }
        }
        return new PendingEvent(key, event);
    }

    static void release(PendingEvent pending) {
        // Clearing before pooling keeps a pooled node from holding the event or the listener
        // alive.
        pending.key = null;
        pending.event = null;
        pending.next = null;
        synchronized (pool) {
            // At most 10000 nodes are kept; extra ones are left to the garbage collector.
            if (pool.size() < 10000) {
                pool.add(pending);
            }
        }
    }
}
