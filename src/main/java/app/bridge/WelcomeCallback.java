package app.bridge;

/**
 * A splash screen, as AgentActController holds it.
 */
public interface WelcomeCallback {
}
