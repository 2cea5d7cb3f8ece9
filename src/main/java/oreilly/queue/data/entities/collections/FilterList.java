package oreilly.queue.data.entities.collections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import oreilly.queue.functional.Predicate;

/**
 * A list that can be filtered based on a collection of filtering criteria. FilterLists maintain two
 * datasets -- the upstream dataset (which is unfiltered), and the downstream dataset (the filtered
 * one).
 * 
 */
public class FilterList<T> {

  private Comparator<T> mComparator;

  private List<Predicate<T>> mPredicates = new ArrayList<Predicate<T>>();

  private List<T> mUpstream;

  private List<T> mFiltered;

  /**
   * Creates a new instance of a filter list, for the provided data operating in the provided output
   * list. Use caution -- the "upstream" dataset is assumed to be the data, while the "downstream"
   * is the list to populate.
   * 
   * @param upstream The upstream data to filter.
   * @param downstream The downstream data to populate.
   */
  public FilterList(List<T> upstream, List<T> downstream) {
    mUpstream = upstream;
    mFiltered = downstream;
    // Seeds the downstream list with every upstream item, so it is unfiltered until the first
    // recalculate; anything already in the downstream list is kept until then.
    mFiltered.addAll(upstream);
  }

  /**
   * An item qualifies only if every predicate accepts it; with no predicates every item qualifies,
   * and evaluation stops at the first rejection.
   */
  private boolean qualifies(T item) {
    boolean result = true;
    for (Predicate<T> predicate : mPredicates) {
      result = result && predicate.qualifies(item);
      if (!result) {
        break;
      }
    }
    return result;
  }

  /**
   * Adds the provided predicates, then recalculates.
   * 
   * @param predicates The predicates to add.
   */
  public void addPredicates(Predicate<T>... predicates) {
    mPredicates.addAll(Arrays.asList(predicates));
    recalculate();
  }

  /**
   * Accessor that fetches the item at position {@code i} in the filtered dataset.
   * 
   * @param i The position to fetch.
   * @return The item at the position.
   */
  public T get(int i) {
    return mFiltered.get(i);
  }

  /**
   * @return Whether or not the list is filtered.
   */
  public boolean isFiltered() {
    return !mPredicates.isEmpty();
  }

  /**
   * Forces a recalculation of all filters.
   */
  public void recalculate() {
    // Rebuilds the downstream list from scratch each time, so direct edits to it are lost and
    // upstream changes show only after this runs.
    mFiltered.clear();
    for (T item : mUpstream) {
      if (qualifies(item)) {
        mFiltered.add(item);
      }
    }

    // The comparator persists across recalculations, so filtering never undoes a chosen sort
    // order.
    if (mComparator != null) {
      Collections.sort(mFiltered, mComparator);
    }
  }

  /**
   * Removes all predicates, without updating.
   */
  public void removeAllPredicates() {
    // Leaves the downstream list as it is; call recalculate to show the unfiltered data.
    mPredicates.clear();
  }

  /**
   * Removes the specified predicates from the list, then recalculates.
   * 
   * @param predicates The predicates to remove.
   */
  public void removePredicates(Predicate<T>... predicates) {
    for (Predicate<T> predicate : predicates) {
      // Removes only the first equal occurrence, so a predicate added twice stays active after one
      // removal.
      mPredicates.remove(predicate);
    }
    recalculate();
  }

  /**
   * @return The size of the downstream dataset.
   */
  public int size() {
    return mFiltered.size();
  }

  /**
   * Sorts the data using the provided {@link Comparator}.
   * 
   * @param comparator The comparator to use in order to sort the dataset.
   */
  public void sort(Comparator<T> comparator) {
    mComparator = comparator;
    recalculate();
  }

}
