package app.bridge;

public final class PlaceholderEta {
}
