package app.bridge;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.slf4j.Marker;
import org.slf4j.event.KeyValuePair;
import org.slf4j.event.Level;

/**
 * Mutable holder for one log call, read by an slf4j delegate as its LoggingEvent. The setters do no
 * checks, so any field may be null, including args and throwable.
 */
public class LogEvent implements LogEntry {
    Level level;
    /**
     * The target logger.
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

    @Override
    public Level getLevel() {
        return level;
    }

    @Override
    public String getLoggerName() {
        return name;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public List<Object> getArguments() {
        return args == null ? null : Arrays.asList(args);
    }

    @Override
    public Object[] getArgumentArray() {
        return args;
    }

    @Override
    public List<Marker> getMarkers() {
        return marker == null ? null : Collections.singletonList(marker);
    }

    /** No key-value pairs are recorded. */
    @Override
    public List<KeyValuePair> getKeyValuePairs() {
        return null;
    }

    @Override
    public Throwable getThrowable() {
        return throwable;
    }

    @Override
    public long getTimeStamp() {
        return timestamp;
    }

    /** The tag holds the name of the thread that logged. */
    @Override
    public String getThreadName() {
        return tag;
    }
}
