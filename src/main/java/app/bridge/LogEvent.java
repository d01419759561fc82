package app.bridge;

import org.slf4j.Marker;
import org.slf4j.event.Level;

/**
 * Mutable holder for one log call. The setters do no checks, so any field may be null, including
 * args and throwable.
 */
public class LogEvent implements LogEntry {
    Level level;
    /**
     * The target logger; it is the only field with a getter.
     */
    DelegatingLogger node;//目标
    Object[] args;

    String tag;
    String name;
    String message;
    long timestamp; //时间戳
    Marker marker;
    Throwable throwable;


    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setArgs(Object[] args) {
        this.args = args;
    }

    public DelegatingLogger getNode() {
        return node;
    }

    public void setNode(DelegatingLogger node) {
        this.node = node;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    public void setLevel(Level level) {
        this.level = level;
    }
}
