package app.bridge;

/**
 * Final and empty: no fields, no methods, no declared constructor.
 */
public final class MediaSourcesStub {
}
