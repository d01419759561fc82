/*
 * A final class with no declared members, so it has only the default constructor.
 */
package app.bridge;

public final class EmptyStubD {

}
