package app.bridge;

public final class PlaceholderTheta {
}
