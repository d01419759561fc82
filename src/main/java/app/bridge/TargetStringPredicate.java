/*
 * A Predicate that matches a Uri whose authority equals targetString. and, or and negate all
 * delegate composition to PredicateHelper.
 */
package app.bridge;

import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class TargetStringPredicate implements Predicate {
    public final String targetString;

    public TargetStringPredicate(String targetString) {
        this.targetString = targetString;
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

    @Override
    public final boolean test(Object obj) {
        // The argument must be a Uri or a ClassCastException is thrown. A null authority gives
        // false, because equals is called on targetString.
        return this.targetString.equals(((Uri) obj).getAuthority());
    }
}
