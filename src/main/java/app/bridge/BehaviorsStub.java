/*
 * Empty final class with no fields or methods, holding no behavior.
 */
package app.bridge;

public final class BehaviorsStub {
}
