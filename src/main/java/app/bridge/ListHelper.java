/*
 * Turns arrays into read-only list views.
 */
package app.bridge;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * List helpers.
 */
public final class ListHelper {
    private ListHelper() {
    }

    /** The array's elements in order, as a list that cannot be changed. */
    public static List asUnmodifiableList(Object[] elements) {
        // Arrays.asList is a view, so later changes to the array still show in the list; a null
        // array throws.
        return Collections.unmodifiableList(Arrays.asList(elements));
    }
}
