package app.bridge;

public final class PlaceholderAlpha {
}
