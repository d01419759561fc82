/*
 * Builds an unmodifiable Set from an array and rejects null and duplicate elements.
 */
package app.bridge;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public final class ImmutableSets {
    /**
     * A null array throws at elements.length. An empty array gives an empty set. For
     * {"a","b","a"}, the third element fails add() and throws IllegalArgumentException naming "a".
     */
    public static Set toImmutableSet(Object[] elements) {
        Set set = new HashSet(elements.length);
        for (Object element : elements) {
            Objects.requireNonNull(element);
            if (!set.add(element)) {
                throw new IllegalArgumentException("duplicate element: " + element);
            }
        }
        return Collections.unmodifiableSet(set);
    }
}
