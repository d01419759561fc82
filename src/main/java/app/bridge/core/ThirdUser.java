package app.bridge.core;

public interface ThirdUser {
}
