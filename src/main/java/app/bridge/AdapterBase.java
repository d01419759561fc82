package app.bridge;

/**
 * Base class; adds nothing of its own.
 */
public class AdapterBase {
}
