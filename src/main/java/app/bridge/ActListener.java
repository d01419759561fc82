package app.bridge;

/**
 * The listener AgentActController gives its delegates.
 */
public interface ActListener extends HostListener {
}
