/*
 * Meets SLF4J's MDCAdapter contract while keeping no diagnostic context. Every write is discarded,
 * and every read, copy or pop returns null rather than an empty map, string or deque, so callers
 * must tolerate null.
 */
package app.bridge;

import java.util.Deque;
import java.util.Map;

import org.slf4j.spi.MDCAdapter;

/**
 * A no-operation implementation of the {@link MDCAdapter}.
 */
public class NoOpMdcAdapter implements MDCAdapter {

    @Override
    public void setContextMap(Map<String, String> contextMap) {
    }

    @Override
    public Map<String, String> getCopyOfContextMap() {
        return null;
    }

    @Override
    public void clear() {
    }

    @Override
    public void put(String key, String val) {
    }

    @Override
    public String get(String key) {
        return null;
    }

    @Override
    public void remove(String key) {
    }

    @Override
    public void pushByKey(String key, String value) {
    }

    @Override
    public String popByKey(String key) {
        // Pushes are dropped, so a pop after pushByKey still returns null.
        return null;
    }

    @Override
    public Deque<String> getCopyOfDequeByKey(String key) {
        return null;
    }

    @Override
    public void clearDequeByKey(String key) {
    }

}
