/*
 * Static forms of Predicate's default methods, each taking the receiving predicate as its first
 * argument.
 */
package app.bridge;

import androidx.core.util.Predicate;

/**
 * The default-method bodies of androidx.core's {@link Predicate}, for predicates of this package:
 * and/or build a {@link CombinedPredicate2}/{@link CombinedPredicate}, negate inverts.
 */
public final class PredicateHelper {
    private PredicateHelper() {
    }

    @SuppressWarnings("unchecked")
    public static <T> Predicate<T> and(Predicate<T> first, Predicate<? super T> second) {
        // A null second fails here, at composition, not later at the first test.
        if (second == null) {
            throw new NullPointerException();
        }
        // The cast is sound because a predicate only consumes its argument.
        return new CombinedPredicate2<>(first, (Predicate<T>) second);
    }

    @SuppressWarnings("unchecked")
    public static <T> Predicate<T> or(Predicate<T> first, Predicate<? super T> second) {
        if (second == null) {
            throw new NullPointerException();
        }
        return new CombinedPredicate(first, second);
    }

    public static <T> Predicate<T> negate(Predicate<T> predicate) {
        // Each call builds a new wrapping lambda.
        return t -> !predicate.test(t);
    }

    /** Equal as Predicate.isEqual compares: a null target matches only null. */
    public static boolean isEqual(Object target, Object obj) {
        // A non-null target decides through its own equals.
        return target == null ? obj == null : target.equals(obj);
    }

    /** The body of or: either predicate accepts. */
    @SuppressWarnings("unchecked")
    public static boolean testCombined(Predicate first, Predicate second, Object obj) {
        // Short-circuits: when first accepts, second is not tested.
        return first.test(obj) || second.test(obj);
    }

    /** The body of and: both predicates accept. */
    public static <T> boolean testBoth(Predicate<T> first, Predicate<T> second, T value) {
        // Short-circuits: when first rejects, second is not tested.
        return first.test(value) && second.test(value);
    }
}
