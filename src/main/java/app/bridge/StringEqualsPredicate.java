/*
 * A Predicate that matches strings equal to a fixed value; and, negate and or are delegated to
 * PredicateHelper with this instance as the first operand.
 */
package app.bridge;

import androidx.core.util.Predicate;

public final class StringEqualsPredicate implements Predicate<String> {
    public final String expectedValue;

    public StringEqualsPredicate(String string) {
        this.expectedValue = string;
    }

    @Override // androidx.core.util.Predicate
    public final boolean test(String string) {
        // String.equals returns false for a null argument, while a null expectedValue throws
        // NullPointerException here.
        return this.expectedValue.equals(string);
    }

    @Override // androidx.core.util.Predicate
    public Predicate<String> and(Predicate<? super String> predicate) {
        return PredicateHelper.and(this, predicate);
    }

    @Override // androidx.core.util.Predicate
    public Predicate<String> negate() {
        return PredicateHelper.negate(this);
    }

    @Override // androidx.core.util.Predicate
    public Predicate<String> or(Predicate<? super String> predicate) {
        return PredicateHelper.or(this, predicate);
    }
}
