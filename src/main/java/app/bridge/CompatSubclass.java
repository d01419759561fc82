/*
 * Declares a final subclass of CompatBase that adds no members.
 */
package app.bridge;

public final class CompatSubclass extends CompatBase {}
