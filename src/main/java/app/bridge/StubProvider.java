/*
 * getValue never returns normally: throw null raises a NullPointerException.
 */
package app.bridge;

public class StubProvider {
    public String getValue() {
        throw null;
    }
}
