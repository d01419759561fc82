package app.bridge;

public final class PlaceholderBeta {
}
