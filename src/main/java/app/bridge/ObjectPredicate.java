/*
 * A Predicate that compares each candidate with one captured value through
 * PredicateHelper.isEqual. Its and, or and negate combinations are built by PredicateHelper
 * instead of the interface defaults.
 */
package app.bridge;

import androidx.core.util.Predicate;

public final class ObjectPredicate implements Predicate {


    /**
     * The comparison target. It may be null, since the constructor does not check it.
     */
    public final Object value;


    public ObjectPredicate(Object obj) {
        this.value = obj;
    }


    @Override
    public final boolean test(Object obj) {
        return PredicateHelper.isEqual(this.value, obj);
    }

    @Override
    public Predicate and(Predicate predicate) {
        return PredicateHelper.and(this, predicate);
    }

    @Override
    public Predicate negate() {
        return PredicateHelper.negate(this);
    }

    @Override
    public Predicate or(Predicate predicate) {
        return PredicateHelper.or(this, predicate);
    }
}
