/*
 * Keeps the set of event names to skip and answers isFiltered against it. set builds a new set
 * from the config value and swaps it in whole through a volatile field. Readers therefore see
 * either the old set or the new unmodifiable one, never one that is half filled.
 */
package app.bridge;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The names of the events that are not reported. One filter, set through EventFilterManager and
 * read here.
 */
public class EventFilter {
    /**
     * Empty until the first set and never null, so isFiltered needs no check on the set.
     */
    private volatile Set<String> filtered = Collections.emptySet();

    EventFilter() {
    }

    public static EventFilter getInstance() {
        return EventFilterManager.getInstance();
    }

    public boolean isFiltered(String event) {
        // A null name is never filtered.
        return event != null && filtered.contains(event);
    }

    /**
     * The filter is a JSON array of event names, or text holding one, or text of names separated
     * by commas; anything else empties it.
     */
    void set(JsonElement filter) {
        Set<String> names = new HashSet<>();
        if (filter != null && filter.isJsonPrimitive()) {
            String text = filter.getAsString().trim();
            // Text starting with "[" is parsed as a JSON array, and a parse failure leaves the set
            // empty. Other text is split on commas with blanks dropped, e.g. " a, ,b " gives
            // {"a","b"}.
            if (text.startsWith("[")) {
                try {
                    filter = JsonParser.parseString(text);
                } catch (Exception e) {
                    filter = null;
                }
            } else {
                for (String name : text.split(",")) {
                    if (!name.trim().isEmpty()) {
                        names.add(name.trim());
                    }
                }
            }
        }
        if (filter != null && filter.isJsonArray()) {
            // Only primitive elements are taken, as text; nested arrays or objects inside the
            // array are skipped.
            for (JsonElement name : (JsonArray) filter) {
                if (name.isJsonPrimitive()) {
                    names.add(name.getAsString());
                }
            }
        }
        filtered = Collections.unmodifiableSet(names);
    }
}
