package app.bridge;

public final class PlaceholderDelta {
}
