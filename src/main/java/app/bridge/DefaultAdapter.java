/*
 * A final subclass of AdapterBase that adds nothing and inherits all behaviour.
 */
package app.bridge;

public final class DefaultAdapter extends AdapterBase {
}
