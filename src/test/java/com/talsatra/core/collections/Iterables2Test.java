/*
 * Checks that the iterable from Iterables2.take hands out an independent iterator per call.
 */
package com.talsatra.core.collections;

import static org.junit.Assert.assertEquals;

import com.google.common.collect.ImmutableList;

import java.util.Arrays;
import java.util.Iterator;

import org.junit.Test;

public class Iterables2Test {

  @Test
  public void takenItemsCanBeLoopedOverAgain() {
    Iterable<Integer> firstThree = Iterables2.take(Arrays.asList(1, 2, 3, 4), 3);
    Iterator<Integer> stopped = firstThree.iterator();
    // One iterator is advanced by an item; if iterators shared position, the copies below would
    // start at 2.
    stopped.next();

    assertEquals(ImmutableList.of(1, 2, 3), ImmutableList.copyOf(firstThree));
    assertEquals(ImmutableList.of(1, 2, 3), ImmutableList.copyOf(firstThree));
  }
}
