package app.bridge;

import com.google.common.collect.SortedMultiset;

import java.util.Set;
import java.util.SortedSet;

/** Static accessors for the element set of a {@link SortedMultiset}. */
public final class MultisetHelper {

  /**
   * Both methods return the same Guava element-set view; this one keeps the SortedSet type.
   */
  public static <E> SortedSet<E> elementSortedSet(SortedMultiset<E> multiset) {
    return multiset.elementSet();
  }

  public static <E> Set<E> elementSet(SortedMultiset<E> multiset) {
    return multiset.elementSet();
  }
}
