/*
 * A predicate that holds two other predicates and hands both the evaluation and further
 * composition to PredicateHelper.
 */
package app.bridge;

import androidx.core.util.Predicate;

public final class CombinedPredicate implements Predicate {

    public final Predicate first;
    public final Predicate second;

    public CombinedPredicate(Predicate predicate, Predicate predicate2) {
        this.first = predicate;
        this.second = predicate2;
    }

    @Override
    public Predicate and(Predicate predicate) {
        // This object is passed as the left operand, so the new predicate builds on both stored
        // parts.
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

    @Override // androidx.core.util.Predicate
    public final boolean test(Object obj) {
        // How the two parts are combined for the value is decided in PredicateHelper.testCombined;
        // this class only supplies both parts and the value.
        return PredicateHelper.testCombined(this.first, this.second, obj);
    }
}
