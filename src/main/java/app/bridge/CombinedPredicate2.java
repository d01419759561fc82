/*
 * Predicate that holds two predicates and delegates test, and, or and negate to PredicateHelper,
 * always passing itself or its pair as the left operand.
 */
package app.bridge;

import androidx.core.util.Predicate;

/**
 * Predicate that combines two predicates.
 */
public final class CombinedPredicate2<T> implements Predicate<T> {

  /**
   * Both fields are public, final and set once by the constructor, with no null check.
   */
  public final Predicate<T> first;
  public final Predicate<T> second;

  public CombinedPredicate2(Predicate<T> first, Predicate<T> second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public boolean test(T value) {
    return PredicateHelper.testBoth(first, second, value);
  }

  @Override
  public Predicate<T> and(Predicate<? super T> other) {
    return PredicateHelper.and(this, other);
  }

  @Override
  public Predicate<T> or(Predicate<? super T> other) {
    return PredicateHelper.or(this, other);
  }

  @Override
  public Predicate<T> negate() {
    return PredicateHelper.negate(this);
  }
}
