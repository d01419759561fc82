package app.bridge;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

/**
 * The and, negate and or methods build composites through PredicateHelper with this as an operand;
 * test accepts instances of targetClass that basePredicate accepts.
 */
public final class ClassPredicate implements Predicate
{
    public final Class targetClass;
    public final Predicate basePredicate;

    public ClassPredicate(Class targetClass, Predicate predicate)
    {
        this.targetClass = targetClass;
        this.basePredicate = predicate;
    }

    @Override
    public Predicate and(Predicate predicate)
    {
        return PredicateHelper.and(this, predicate);
    }

    @Override
    public Predicate negate()
    {
        return PredicateHelper.negate(this);
    }

    @Override
    public Predicate or(Predicate predicate)
    {
        return PredicateHelper.or(this, predicate);
    }

    @Override
    public final boolean test(Object obj)
    {
        return this.targetClass.isInstance(obj) && this.basePredicate.test(this.targetClass.cast(obj));
    }
}
