package app.bridge;

public final class PlaceholderIota {
}
