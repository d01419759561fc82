/*
 * Wraps two values, in order, by passing a two-element array to ListHelper.asUnmodifiableList.
 */
package app.bridge;

import java.util.List;

public final class ObjectListHelper {

    public static List pairToList(final Object first, final Object second) {
        return ListHelper.asUnmodifiableList(new Object[]{first, second});
    }
}
