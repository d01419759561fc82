package app.bridge;

public final class PlaceholderGamma {
}
