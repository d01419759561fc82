/*
 * A shared counter; it is volatile, so every thread reads the latest write.
 */
package app.bridge;

/**
 * How many ad requests this process has made; AdRequestParams sends it as rqcount.
 */
public class RequestCounter {
    public static volatile int requestCount;
}
