package app.bridge;

public final class PlaceholderEpsilon {
}
