package app.bridge;

/**
 * Listener that a host activity's delegate is given.
 */
public interface HostListener {
}
