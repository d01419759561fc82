package app.bridge;

/**
 * The receiver that an HttpRequestExecutor's configure callback sets up a request on; callers
 * use it only as a type.
 */
public class RequestSetup {
}
