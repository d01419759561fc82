package app.bridge;

/** 空类 */
public final class EmptySeven {}
