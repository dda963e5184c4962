package com.talsatra.core.collections;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Predicates.notNull;

import com.google.common.base.Equivalence;
import com.google.common.base.Function;
import com.google.common.base.MoreObjects;
import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Iterables;
import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;
import com.google.common.collect.Multimaps;
import com.google.common.collect.Ordering;
import com.google.common.collect.UnmodifiableIterator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * A collection of functional list-like operations.
 */
public final class Iterables2 {

  /**
   * Static helpers only; never instantiated.
   */
  private Iterables2() {
  }

  /**
   * Returns a value indicating whether the provided <code>Iterables</code> are of the same size and
   * all elements present in both lists are equal.
   *
   * @param a the first array to compare
   * @param b the second array to compare
   * @param <T> the type of the list items
   * @return true if both lists are equal; false otherwise
   */
  public static <T> boolean equal(final Iterable<T> a, final Iterable<T> b) {
    return equal(a, b, Equivalence.<T>equals());
  }

  /**
   * Returns a value indicating whether the provided <code>Iterables</code> are of the same size and
   * all elements present in both lists are equal using the equivalence guide.
   *
   * @param a the first array to compare
   * @param b the second array to compare
   * @param e the guide in comparing elements
   * @param <T> the type of the list items
   * @return true if both lists are equal; false otherwise
   */
  public static <T> boolean equal(final Iterable<? extends T> a, final Iterable<? extends T> b,
      final Equivalence<T> e) {
    // Both sides go through cast, so a null argument reaches the pairwise equivalence as null
    // instead of as an empty iterable.
    return e.pairwise().equivalent(cast(a), cast(b));
  }

  /**
   * Returns a hash code using the default equivalence guide that is consistent with the result of
   * {@link #equal(Iterable, Iterable)}.
   *
   * @param source the iterable in question
   * @param <T> the type of the list items
   * @return a hash of the iterable
   */
  public static <T> int hash(final Iterable<T> source) {
    return hash(source, Equivalence.<T>equals());
  }

  /**
   * Returns a hash code using the provided equivalence using the provided equivalence guide that is
   * consistent with the result of {@link #equal(Iterable, Iterable, Equivalence)}.
   *
   * @param source the iterable in question
   * @param <T> the type of the list items
   * @return a hash code of the iterable
   */
  public static <T, S extends T> int hash(final Iterable<S> source, final Equivalence<T> e) {
    // A null source hashes to 0, which matches equal treating two nulls as equal.
    return e.<S>pairwise().hash(source);
  }

  /**
   * Returns an iterable of type <code>T</code>. Essentially an unchanged reference to a list, but
   * will explicitly type it correctly.
   *
   * @param source the list to cast
   * @param <T> the type of list to return
   * @return the original list, cast as an iterable of type <code>T</code>
   */
  @SuppressWarnings("unchecked")
  public static <T> Iterable<T> cast(final Iterable<? extends T> source) {
    // Null is passed through rather than turned into an empty view, so equal(null, null) is true
    // and equal(null, []) is false under Guava's pairwise equivalence.
    if (source == null) {
      return null;
    }

    // The identity transform returns a lazy view over source, not source itself; it only widens
    // the element type.
    return select(source, new Function<T, T>() {
      @Override
      public T apply(T input) {
        return input;
      }
    });
  }

  /**
   * Appends an item to this iterable.
   *
   * @param item the value to append to this iterable
   * @return the iterable with the item appended.
   */
  public static <T> Iterable<T> append(final Iterable<T> source, final T item) {
    // A null source counts as empty. concat returns a live view, so later changes to source show
    // up when the result is iterated.
    return Iterables.concat(source == null? ImmutableList.of():source,
        Iterables2.<T>asIterable(item));
  }

  /**
   * Prepends an item to this iterable.
   *
   * @param item the value to prepend to this iterable
   * @return the iterable with the item appended.
   */
  public static <T> Iterable<T> prepend(final T item, final Iterable<T> source) {
    // As in append, a null source counts as empty and the result is a live view of source.
    return Iterables.concat(
        Iterables2.<T>asIterable(item),
        source == null? ImmutableList.<T>of():source);
  }

  public static <T> Iterable<T> asIterable(final T item) {
    List<T> list;
    // A null item gets a mutable one-element ArrayList and any other item an immutable list, so
    // whether the result accepts writes depends on the item.
    if (item == null) {
      list = Lists.newArrayListWithExpectedSize(1);
      list.add(item); // ImmutableList.of(null) throws an exception.
    } else {
      list = ImmutableList.of(item);
    }
    return list;
  }

  /**
   * Applies an operation to each element in the left and right lists and returns an iterable of the
   * results.
   */
  public static <A, B, R> Iterable<R> zipWith(
      final Iterable<A> a,
      final Iterable<B> b,
      final Function2<? super A,? super B,? extends R> resultSelector) {

    checkNotNull(resultSelector);
    if (a == null || b == null) {
      return ImmutableList.of();
    }

    return new Iterable<R>(){
      @Override
      public UnmodifiableIterator<R> iterator() {
        // Fresh iterators are opened on each iterator() call, so the result can be iterated again
        // whenever both inputs can.
        final Iterator<A> aIterator = a.iterator();
        final Iterator<B> bIterator = b.iterator();

        return new UnmodifiableIterator<R>(){
          @Override
          public boolean hasNext() {
            // Stops at the shorter input. a is checked first, so once a is exhausted b is not even
            // asked, and extra items of the longer input are never read.
            return aIterator.hasNext() && bIterator.hasNext();
          }

          @Override
          public R next() {
            return resultSelector.apply(aIterator.next(), bIterator.next());
          }
        };
      }
    };
  }

  /**
   * Applies an operation to each element in the left and right iterables and returns an iterable of the
   * results.
   *
   * When two elements do not match up reaching the end of the iterable, items from the other set
   * are passed in with "null" values for null values.
   *
   * For Example:
   * Given the iterables [1, 2, 3] and [one, two],
   * Applying the function f (Integer i, String s) {i + ":" + s;}
   * Returns [1:one], [2:two], [3:null]
   *
   * @param a the first input iterable
   * @param b the second input iterable
   * @param resultSelector the function to apply to all combinations of items in the inputs
   * @return an iterable that is the application of the function to all zipped values of a and b
   */
  public static <A, B, R> Iterable<R> zipAllWith(
      final Iterable<A> a,
      final Iterable<B> b,
      final Function2<? super A,? super B,? extends R> resultSelector) {

    checkNotNull(resultSelector);
    if (a == null || b == null) {
      return ImmutableList.of();
    }

    return new Iterable<R>(){
      @Override
      public UnmodifiableIterator<R> iterator() {
        final Iterator<A> aIterator = a.iterator();
        final Iterator<B> bIterator = b.iterator();

        return new UnmodifiableIterator<R>(){
          @Override
          public boolean hasNext() {
            // Runs until both sides are exhausted; the shorter side is padded.
            return aIterator.hasNext() || bIterator.hasNext();
          }

          @Override
          public R next() {
            A aValue = null;
            if (aIterator.hasNext()) {
              aValue = aIterator.next();
              // Null marks an exhausted side, so a real null item is rejected. The check runs
              // during iteration, so the failure surfaces on the next() that reaches the null, not
              // when zipAllWith is called.
              checkNotNull(aValue, "Item from a was null.  For this overload of zipAllWith, items must not be null because null is a sentinel value.");
            }

            B bValue = null;
            if (bIterator.hasNext()) {
              bValue = bIterator.next();
              checkNotNull(bValue, "Item from b was null.  For this overload of zipAllWith, items must not be null because null is a sentinel value.");
            }
            return resultSelector.apply(aValue, bValue);
          }
        };
      }
    };
  }

  /**
   * Applies an operation to each element in the left and right iterables and returns an iterable of the
   * results.
   *
   * When two items do not match up reaching the end of the iterables, items from the other set
   * are passed in with the value provided as the missing value.
   *
   * WARNING: All items in the iterables must not be the same instance as the missing value as it is used internally
   * as a sentinel value to know that there is no more data.
   *
   * @param a the first input iterable
   * @param b the second input iterable
   * @param resultSelector the function to apply to all combinations of items in the inputs matched up
   * @param missingValue the value to use when the other input runs out of values
   * @param <T> the type of the values in the inputs
   * @return an iterable that is the application of the function to all zipped values of a and b
   */
  public static <T, R> Iterable<R> zipAllWith(
      final Iterable<T> a,
      final Iterable<T> b,
      final Function2<? super T,? super T,? extends R> resultSelector,
      final T missingValue) {
    checkNotNull(resultSelector);
    if (a == null || b == null) {
      return ImmutableList.of();
    }

    return new Iterable<R>(){
      @Override
      public UnmodifiableIterator<R> iterator() {
        final Iterator<T> aIterator = a.iterator();
        final Iterator<T> bIterator = b.iterator();

        return new UnmodifiableIterator<R>(){
          @Override
          public boolean hasNext() {
            return aIterator.hasNext() || bIterator.hasNext();
          }

          @Override
          public R next() {
            // The function cannot tell a padded position from a real item that is missingValue;
            // the padding is only supplied, never compared.
            T aValue = missingValue;
            if (aIterator.hasNext()) {
              aValue = aIterator.next();
            }

            T bValue = missingValue;
            if (bIterator.hasNext()) {
              bValue = bIterator.next();
            }
            return resultSelector.apply(aValue, bValue);
          }
        };
      }
    };
  }

  /**
   * Applies an operation to each element in the left and right iterables and returns an iterable of the
   * results.
   *
   * When two items do not match up reaching the end of the iterables, items from the other set
   * are passed in with corresponding missing value provided.
   *
   * WARNING: The missing values cannot be the same as the items in the corresponding lists except as the result of running the function.
   * The missing values are used internally as a sentinel value to know that there is no more data.
   *
   * @param a the first input iterable
   * @param b the second input iterable
   * @param resultSelector the function to apply to all combinations of items in the inputs matched up
   * @param missingAValue the value to use when first input runs out of values - must not be the same instance as any item in either iterable - however, can be the result of running the function
   * @param missingBValue the value to use when the second input runs out of values - must not be the same instance as any item in either iterable - however, can be the result of running the function
   * @return an iterable that is the application of the function to all zipped values of a and b and the missing value
   * */
  public static <A, B, R> Iterable<R> zipAllWith(
      final Iterable<A> a,
      final Iterable<B> b,
      final Function2<? super A,? super B,? extends R> resultSelector,
      final A missingAValue,
      final B missingBValue
  ) {
    checkNotNull(resultSelector);
    if (a == null || b == null) {
      return ImmutableList.of();
    }

    return new Iterable<R>() {
      @Override
      public UnmodifiableIterator<R> iterator() {
        final Iterator<A> aIterator = a.iterator();
        final Iterator<B> bIterator = b.iterator();

        return new UnmodifiableIterator<R>() {
          @Override
          public boolean hasNext() {
            return aIterator.hasNext() || bIterator.hasNext();
          }

          @Override
          public R next() {
            // Each side is padded with its own missing value, so the two may differ in type and
            // value.
            A aValue = missingAValue;
            if (aIterator.hasNext()) {
              aValue = aIterator.next();
            }

            B bValue = missingBValue;
            if (bIterator.hasNext()) {
              bValue = bIterator.next();
            }
            return resultSelector.apply(aValue, bValue);
          }
        };
      }
    };
  }

  /**
   * Applies an operation to each element in the left and right iterables and returns an iterable of the
   * results.
   *
   * When two items do not match up reaching the end of the iterables, absent options
   * are instead provided.
   *
   * @param a the first input iterable
   * @param b the second input iterable
   * @param resultSelector the function to apply to all combinations of items in the inputs matched up
   * @param <A> the type of the values in the first input
   * @param <B> the type of the values in the second input
   * @param <R> the type of the result values
   * @return an iterable that is the application of the function to all zipped values of a and b
   */
  public static <A, B, R> Iterable<R> zipNullableWith(
      final Iterable<A> a,
      final Iterable<B> b,
      final Function2<ZipOption<A>,ZipOption<B>,? extends R> resultSelector) {

    checkNotNull(resultSelector);
    if (a == null || b == null) {
      return ImmutableList.of();
    }

    return new Iterable<R>(){
      @Override
      public UnmodifiableIterator<R> iterator() {
        final Iterator<A> aIterator = a.iterator();
        final Iterator<B> bIterator = b.iterator();

        return new UnmodifiableIterator<R>(){
          @Override
          public boolean hasNext() {
            return aIterator.hasNext() || bIterator.hasNext();
          }

          @Override
          public R next() {
            ZipOption<A> aOption = ZipOption.absent();
            ZipOption<B> bOption = ZipOption.absent();
            // A null item is wrapped as present with a null value; only an exhausted side yields
            // absent, so nulls and padding stay distinguishable.
            if (aIterator.hasNext()) {
              aOption = ZipOption.of(aIterator.next());
            }
            if (bIterator.hasNext()) {
              bOption = ZipOption.of(bIterator.next());
            }

            return resultSelector.apply(aOption, bOption);
          }
        };
      }
    };
  }

  /**
   * Applies an operation to each element in the iterable and returns an iterable
   * of the values returned from the operation.
   *
   * @param source   list to apply operation
   * @param selector operation to apply to each element
   * @return iterable of transformed values
   */
  public static <T, R> Iterable<R> select(final Iterable<T> source,
      final Function<? super T, ? extends R>
          selector) {
    checkNotNull(selector);
    if (source == null) {
      return ImmutableList.of();
    }
    return Iterables.transform(source, selector);
  }

  /**
   * Applies an operation to each element in the list and returns an iterable
   * of the values returned from the operation.
   * @param source list to apply operation
   * @param selector operation to apply to each element
   * @return iterable of transformed values
   */
  public static <T,R> Iterable<R> select(T[] source, final Function<? super T,? extends R> selector) {
    return select(asList(source), selector);
  }

  /**
   * Applies an operation to each element in the list and returns an iterable of the combined values.
   *
   * @param source list to apply operation
   * @param selector operation to apply to each element
   * @return iterable of transformed values
   */
  public static <T, R> Iterable<R> selectMany(final Iterable<T> source,
      final Function<? super T, ? extends Iterable<? extends R>> selector) {
    checkNotNull(selector);
    if (source == null) {
      return ImmutableList.of();
    }
    // Null iterables returned by the selector are skipped rather than failing in concat. The
    // result is lazy, so the selector runs during iteration and again on each pass.
    return Iterables.concat(Iterables.filter(select(source, selector), notNull()));
  }

  /**
   * Sorts an iterable using the comparator provided.
   *
   * @param source iterable to sort
   * @param c comparator to use
   * @return sorted iterable
   */
  public static <T> Iterable<T> sort(final Iterable<T> source, final Comparator<? super T> c) {
    checkNotNull(c);
    if (source == null) {
      return ImmutableList.of();
    }
    return new Iterable<T>() {
      @Override
      public Iterator<T> iterator() {
        // A fresh sorted copy is made on each iterator() call. The result therefore tracks later
        // changes to source, each pass costs a full sort, and equal elements keep source order
        // because sortedCopy is stable.
        return Ordering.from(c).sortedCopy(source).iterator();
      }
    };
  }

  /**
   * Sorts an iterable using the Comparable implementation for the Item.
   *
   * @param source iterable to sort
   * @return sorted iterable
   */
  public static <T extends Comparable> Iterable<T> sort(final Iterable<T> source) {
    return sort(source, Comparators.fromComparable());
  }

  /**
   * Applies an aggregation operation to all values in the list and returns the aggregated result.
   *
   * @param source list to apply operation
   * @param accumulator function to apply accumulation across all values
   * @return aggregated value
   */
  @SuppressWarnings("unchecked")
  public static <T, R extends T> R reduce(final Iterable<? extends T> source,
      final Function2<? super R,? super T,? extends R> accumulator) {
    // The first element seeds the accumulator and the rest are folded onto it, so source is
    // iterated twice and must be re-iterable and not null. For [1,2,3] with addition the steps are
    // 1+2=3, then 3+3=6. An empty source gives null, and so does a source whose first element is
    // null.
    return (R) reduce0(Iterables.skip(source, 1), accumulator, firstOrNull(source));
  }

  /**
   * Applies an aggregation operation to all values in the list and returns the aggregated result.
   *
   * @param source list to apply operation
   * @param accumulator function to apply accumulation across all values
   * @param initialValue the value to use if the list is empty
   * @return aggregated value
   */
  @SuppressWarnings("unchecked")
  public static <T, R> R reduce(
      final Iterable<? extends T> source,
      final Function2<? super R, ? super T, ? extends R> accumulator,
      final R initialValue) {
    return (R) reduce0(source, accumulator, initialValue);
  }

  @SuppressWarnings("unchecked")
  private static Object reduce0(
      final Iterable source, final Function2 accumulator,
      final Object initialValue) {
    Object result = initialValue;
    checkNotNull(accumulator);
    if (source == null) {
      return result;
    }
    Iterator iterator = source.iterator();
    if (!iterator.hasNext()) {
      return result;
    }
    while (iterator.hasNext()) {
      result = accumulator.apply(result, iterator.next());
    }
    return result;
  }

  /**
   * Indicates whether the list is null or has no values.
   *
   * @param source list to check for null or empty
   * @return true if the list is null or empty
   */
  public static <T> boolean isNullOrEmpty(final Iterable<T> source) {
    if (source == null) {
      return true;
    }
    return Iterables.isEmpty(source);
  }

  /**
   * Returns the first element in the list or null if there was no first item, or a null list.
   *
   * @param source list to get the first element from
   * @return first element or null
   */
  public static <T> T firstOrNull(Iterable<T> source) {
    if (source == null) {
      return null;
    }
    // Returns null for a null source, an empty source or a null first element; callers cannot tell
    // these apart.
    return Iterables.get(source, 0, null);
  }

  /**
   * Groups the iterable in to a map using a key selector.
   *
   * @param source list to convert in to a map
   * @param keySelector operation to get key to use in map from a value
   * @return a map of values using the key provided via the key selector
   */
  public static <TKey, T> Multimap<TKey, T> groupBy(final Iterable<T> source, final Function<? super T, TKey> keySelector) {
    checkNotNull(keySelector);
    if (source == null) {
      return ImmutableMultimap.of();
    }
    // Multimaps.index builds an immutable list multimap, which rejects null keys and null values;
    // values keep source order within each key. Unlike select, grouping happens eagerly at call
    // time.
    return Multimaps.index(source, keySelector);
  }

  /**
   * Groups the iterable in to a map using a key selector.
   *
   * @param source list to convert in to a map
   * @param keySelector operation to get key to use in map from a value
   * @param resultSelector operation to get value from a value item
   * @return a map of values using the key provided via the selectors
   */
  public static <TKey, T, R> Multimap<TKey, R> groupBy(Iterable<T> source, final Function<? super T, TKey> keySelector, Function<? super T, R> resultSelector) {
    checkNotNull(keySelector);
    checkNotNull(resultSelector);

    Iterable<T> items = source;
    if (items == null) {
      items = ImmutableList.of();
    }

    // The builder throws on a null key or a null selected value; keys keep the order in which they
    // first appear.
    ImmutableListMultimap.Builder<TKey, R> builder = ImmutableListMultimap.builder();
    for (T item : items) {
      builder.put(keySelector.apply(item), resultSelector.apply(item));
    }

    return builder.build();
  }

  /**
   * Return the minimum value in the iterable.
   *
   * If the iterable is empty or null, then this will return null
   *
   * @param source iterable to check
   * @return minimum value or null
   */
  public static <T extends Comparable> T min(final Iterable<T> source) {
    return min(source, Comparators.fromComparable());
  }

  /**
   * Return the minimum value in the iterable according to the comparable.
   *
   * If the iterable is empty or null, then this will return null
   *
   * @param source iterable to check
   * @return minimum value or null
   */
  public static <T> T min(final Iterable<T> source, final Comparator<? super T> c) {
    // reduce without an initial value needs a non-null source, so the null case is answered here;
    // an empty source also gives null.
    if (source == null) {
      return null;
    }
    return reduce(source, new Function2<T, T, T>() {
      @Override
      public T apply(T a, T b) {
        // On ties the accumulated (earlier) element is kept, so min returns the first of several
        // equal minimums.
        if (c.compare(a, b) <= 0) {
          return a;
        }

        return b;
      }
    });
  }

  /**
   * Return the max value in the iterable.
   *
   * If the iterable is null or empty, then this will return null.
   *
   * @param source iterable to check
   * @return maximum value or null
   */
  public static <T extends Comparable> T max(final Iterable<T> source) {
    return max(source, Comparators.fromComparable());
  }

  /**
   * Return the max value in the iterable according to the comparable.
   *
   * If the iterable is null or empty, then this will return null.
   *
   * @param source iterable to check
   * @return maximum value or null
   */
  public static <T> T max(final Iterable<T> source, final Comparator<? super T> c) {
    // Same as min: reduce without an initial value needs a non-null source.
    if (source == null) {
      return null;
    }
    return reduce(source, new Function2<T, T, T>() {
      @Override
      public T apply(T a, T b) {
        // Only a strictly greater accumulated value is kept, so on ties the later element wins.
        // For equal elements e1 then e2, max returns e2, while min returns e1.
        if (c.compare(a, b) > 0) {
          return a;
        }

        return b;
      }
    });
  }

  /**
   * Returns an iterable of at most the first {@code numToTake} items of the source.
   *
   * Each iterator of the returned iterable opens its own iterator on the source and keeps its own
   * count, so the iterable can be looped over more than once.
   *
   * @param source iterable to take items from
   * @param numToTake maximum number of items to take; must not be negative
   * @param <T> type of the value in the input iterable
   * @return the taken items, or an empty iterable if the source is null or nothing is to be taken
   */
  public static <T> Iterable<T> take(final Iterable<T> source, final int numToTake) {
    checkArgument(numToTake >= 0, "number to take cannot be negative");

    // A zero count or null source returns an empty list without opening an iterator on the source.
    if (source == null || numToTake == 0) {
      return ImmutableList.of();
    }

    return new Iterable<T>() {
      @Override
      public UnmodifiableIterator<T> iterator() {
        return new UnmodifiableIterator<T>() {
          // Each pass opens the source again and counts from zero. For take([1,2,3,4], 3), every
          // loop yields 1, 2, 3.
          final Iterator<T> it = source.iterator();
          int numTaken = 0;

          @Override
          public boolean hasNext() {
            return it.hasNext() && numTaken < numToTake;
          }

          @Override
          public T next() {
            // The count rises before the item is fetched, so hasNext stops once numToTake items
            // have been handed out.
            numTaken++;
            return it.next();
          }
        };
      }
    };
  }

  /**
   * Joins two lists based on a key selector on both sides.
   *
   * List items that have the same key will be combined into the result list using a cartesian join.
   *
   * Items that do not have the same key will not be combined into the result list.
   *
   * @param outer outer list to join
   * @param inner inner list to join
   * @param outerKeySelector operation performed by the outer data set to produce a key for a given data item
   * @param innerKeySelector operation performed by the inner data set to produce a key for a given data item
   * @param resultSelector function to combine two data items together into one item for the result list
   * @return iterable of joined pair of data items
   */
  public static <TOuter, TInner, TKey, TResult> Iterable<TResult> join(final Iterable<TOuter> outer, final Iterable<TInner> inner, final Function<TOuter,TKey> outerKeySelector, final Function<TInner,TKey> innerKeySelector, final Function2<TOuter,TInner,TResult> resultSelector) {
    checkNotNull(outerKeySelector);
    checkNotNull(innerKeySelector);
    checkNotNull(resultSelector);

    if (inner == null || outer == null) {
      return ImmutableList.of();
    }

    return new Iterable<TResult>(){
      @Override
      public Iterator<TResult> iterator() {
        // Both sides are regrouped on every iterator() call, so each pass reflects current
        // contents and repeats the work.
        return computeResults().iterator();
      }

      @SuppressWarnings("unchecked")
      private Iterable<TResult> computeResults() {
        Multimap<TKey,TOuter> outerByKey = groupBy(outer, outerKeySelector);
        Multimap<TKey,TInner> innerByKey = groupBy(inner, innerKeySelector);

        Function3<TKey,Collection<TOuter>,Collection<TInner>,Iterable<TResult>> crossPerKey =
            new Function3<TKey,Collection<TOuter>,Collection<TInner>,Iterable<TResult>>(){
              @Override
              public Iterable<TResult> apply(TKey key, Collection<TOuter> outers, Collection<TInner> inners) {
                // A null or empty group on either side gives no results for that key, so items
                // whose key appears on one side only are dropped.
                if (outers == null || outers.isEmpty() || inners == null || inners.isEmpty()) {
                  return ImmutableList.of();
                }
                return cross(outers, inners, resultSelector);
              }
            };

        return Iterables.concat(Maps2.mergeValues(outerByKey.asMap(), innerByKey.asMap(), crossPerKey));
      }
    };
  }

  /**
   * Joins two lists based on a key selector on both sides.
   *
   * Unlike normal {@link #join}, the result selector gives the outer item and an iterable of all the matching inner items.
   *
   * @param outer outer list to join
   * @param inner inner list to join
   * @param outerKeySelector operation performed by the outer data set to produce a key for a given data item
   * @param innerKeySelector operation performed by the inner data set to produce a key for a given data item
   * @param resultSelector function to combine the outer and inner items
   * @return iterable of results, one for each item of the outer list
   */
  public static <TOuter, TInner, TKey, TResult> Iterable<TResult> groupJoin(
      final Iterable<TOuter> outer, final Iterable<TInner> inner,
      final Function<TOuter,TKey> outerKeySelector,
      final Function<TInner,TKey> innerKeySelector,
      final Function2<TOuter,Iterable<TInner>,TResult> resultSelector) {
    checkNotNull(outerKeySelector);
    checkNotNull(innerKeySelector);
    checkNotNull(resultSelector);

    if (inner == null || outer == null) {
      return ImmutableList.of();
    }

    return new Iterable<TResult>(){
      @Override
      public Iterator<TResult> iterator() {
        // Both groupings are rebuilt on every iterator() call, so each pass reflects the current
        // contents of outer and inner but repeats the full grouping work.
        return computeResults().iterator();
      }

      @SuppressWarnings("unchecked")
      private Iterable<TResult> computeResults() {
        final Multimap<TKey,TOuter> outerByKey = groupBy(outer, outerKeySelector);
        final Multimap<TKey,TInner> innerByKey = groupBy(inner, innerKeySelector);

        Function<TKey, Iterable<TResult>> resultsPerKey =
            new Function<TKey,Iterable<TResult>>() {
              @Override
              public Iterable<TResult> apply(TKey k) {
                Collection<TOuter> o = outerByKey.get(k);
                // Multimap.get returns an empty collection for a key with no inner matches, so
                // every outer item still yields exactly one result.
                final Collection<TInner> i = innerByKey.get(k);

                return select(o, new Function<TOuter, TResult>() {
                  @Override
                  public TResult apply(TOuter o) {
                    return resultSelector.apply(o, i);
                  }
                });
              }
            };

        // Results come out grouped by outer key in order of each key's first appearance, not in
        // plain outer order. Outer items x1 (key k1), y (k2), x2 (k1) give results for x1, x2, y.
        return Iterables2.selectMany(outerByKey.keySet(), resultsPerKey);
      }
    };
  }


  /**
   * Joins two lists as a cartesian product.
   *
   * Each item in one list is combined with every other item in the other list.
   *
   * @param a first list of items to combine
   * @param b second list of items to combine
   * @param resultSelector method to convert from two items into a single result
   * @return iterable of the combined items
   */
  public static <A, B, R> Iterable<R> cross(
      final Iterable<A> a, final Iterable<B> b, final Function2<? super A,? super B,? extends R> resultSelector) {
    checkNotNull(resultSelector);

    final Iterable<A> aNonNull = MoreObjects.firstNonNull(a, ImmutableList.<A>of());
    final Iterable<B> bNonNull = MoreObjects.firstNonNull(b, ImmutableList.<B>of());

    return new Iterable<R>(){
      @Override
      public UnmodifiableIterator<R> iterator() {
        return new UnmodifiableIterator<R>(){
          A previousA;
          Iterator<A> aIterator = aNonNull.iterator();

          Iterator<B> bIterator = bNonNull.iterator();

          boolean isPreviousASet = false;

          // b is traversed once for this emptiness check and once per A, so it must be
          // re-iterable.
          boolean bIsNotEmpty = !Iterables.isEmpty(bNonNull);

          @Override
          public boolean hasNext() {
            // && binds tighter than ||. There is more output while another A remains and b has at
            // least one item, or while the current A still has unpaired b items. bIsNotEmpty is
            // computed once per iterator, so an empty b yields nothing even when a is not empty.
            return aIterator.hasNext() && bIsNotEmpty || isPreviousASet && bIterator.hasNext();
          }

          @Override
          public R next() {
            // The first call pulls the first A. After that, an exhausted b iterator means the
            // current A is done, so the next A is taken and b restarts. For a=[1,2] and b=[x,y]
            // the results are (1,x), (1,y), (2,x), (2,y).
            if (!isPreviousASet) {
              previousA = aIterator.next();
              isPreviousASet = true;
            }
            if (!bIterator.hasNext()) {
              previousA = aIterator.next();
              bIterator = bNonNull.iterator();
            }
            return resultSelector.apply(previousA, bIterator.next());
          }
        };
      }
    };
  }

  /**
   * Dividing the list into two sets, a set of items where a predicate is true and an inverse set where the predicate is false. The list of items are provided by this method call separate from the input collection.
   *
   * @param all list of items to divide
   * @param predicate predicate to test each item against
   * @param trueValuesCollector collector to add matched items into
   * @param falseValuesCollector collection to add inverse matched items into
   * @param <T> the type of the values in the input iterable
   */
  public static <T> void deal(Iterable<T> all, Predicate<T> predicate, Collection<T> trueValuesCollector, Collection<T> falseValuesCollector) {
    // Each item is tested once and goes to exactly one collector, in iteration order; all must not
    // be null.
    for (T item : all) {
      if (predicate.apply(item)) {
        trueValuesCollector.add(item);
      } else {
        falseValuesCollector.add(item);
      }
    }
  }

  /**
   * Transforms an iterable by applying function to each item in iterable
   * and outputting the resulting values to an ArrayList.
   *
   * @param fromIterable Iterable whose items will be transformed
   * @param function the function used to transform items
   * @return an ArrayList containing the transformed items
   */
  public static <F,T> ArrayList<T> transformIntoNewArrayList(final Iterable<F> fromIterable,
      final Function<? super F, ? extends T> function) {
    // Unlike select, the function runs once per item right away and the copy does not track later
    // changes to the source; fromIterable must not be null.
    return Lists.newArrayList(Iterators.transform(fromIterable.iterator(), function));
  }

  private static <T> List<T> asList(T[] source) {
    // Arrays.asList is backed by the array, so writes to the array after select show up when the
    // result is iterated; a null array counts as empty.
    return source == null? ImmutableList.<T>of(): Arrays.asList(source);
  }

  /**
   * Class to provide access to a value that may not be present (e.g. a null value).
   *
   *
   * @param <T>
   */
  public static class ZipOption<T>{

    /**
     * One shared instance serves every absent option. The unchecked cast in absent() holds because
     * this instance carries no value, and getValue always throws for it.
     */
    private static ZipOption<?> ABSENT = new ZipOption(null, false);

    @SuppressWarnings("unchecked")
    public static <T> ZipOption<T> absent(){
      return (ZipOption<T>) ABSENT;
    }

    public static <T> ZipOption<T> of(T value) {
      // of(null) is present with a null value, which is how zipNullableWith reports a null item.
      return new ZipOption<>(value, true);
    }

    private final T value;
    private final boolean present;

    private ZipOption(T value, boolean present) {
      this.value = value;
      this.present = present;
    }

    /**
     * Returns a value indicating whether the option has a valid value or not.
     *
     * @return true if there is a value; false otherwise
     */
    public boolean isPresent() {
      return present;
    }

    public T getValue() {
      if (!isPresent()) {
        throw new IllegalStateException("Cannot call .getValue() if isPresent() is false.");
      }
      return value;
    }
  }

  /**
   * Wrapper interface to allow native "function" usages.
   *
   * @param <A> The first parameter of the method
   * @param <B> The second parameter of the method
   * @param <R> The result type of the method
   */
  public static interface Function2<A, B, R> {
    /**
     * Applies this function to the given arguments.
     *
     * @param a first argument
     * @param b second argument
     * @return the result of the function with the given argument
     */
    R apply(A a, B b);
  }

  /**
   * Wrapper interface to allow native "function" usages.
   *
   * @param <A> The first parameter of the method
   * @param <B> The second parameter of the method
   * @param <C> The third parameter of the method
   * @param <R> The result type of the method
   */
  public static interface Function3<A, B, C, R> {
    /**
     * Applies this function to the given arguments.
     *
     * @param a first argument
     * @param b second argument
     * @param c third argument
     * @return the result of the function with the given argument
     */
    R apply(A a, B b, C c);
  }

}
