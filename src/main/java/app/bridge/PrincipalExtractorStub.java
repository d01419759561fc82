package app.bridge;

/**
 * Empty final class with no state and no behaviour.
 */
public final class PrincipalExtractorStub {
}
