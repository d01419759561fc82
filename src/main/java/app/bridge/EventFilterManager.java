/*
 * Holds the single filter, created eagerly, and lets the online config set it;
 * EventFilter.getInstance returns this same object.
 */
package app.bridge;

import com.google.gson.JsonElement;

/**
 * The event filter under the name the online config sets it by.
 */
public class EventFilterManager extends EventFilter {
    private static final EventFilterManager instance = new EventFilterManager();

    private EventFilterManager() {
    }

    public static EventFilterManager getInstance() {
        return instance;
    }

    public void setFilter(JsonElement filter) {
        set(filter);
    }
}
