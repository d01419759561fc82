package app.bridge;

import android.content.ComponentName;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

/**
 * Delegates and, or and negate to PredicateDefaults. test's only check is the result of
 * IntentSanitizer.Builder.FyQpr.
 */
public final class NegatingPredicate implements Predicate {

    @Override // androidx.core.util.Predicate
    public Predicate and(Predicate predicate) {
        return PredicateDefaults.and(this, predicate);
    }

    @Override // androidx.core.util.Predicate
    public Predicate negate() {
        return PredicateDefaults.negate(this);
    }

    @Override // androidx.core.util.Predicate
    public Predicate or(Predicate predicate) {
        return PredicateDefaults.or(this, predicate);
    }

    @Override // androidx.core.util.Predicate
    public final boolean test(Object componentName) {
        return IntentSanitizer.Builder.FyQpr((ComponentName) componentName);
    }
}
