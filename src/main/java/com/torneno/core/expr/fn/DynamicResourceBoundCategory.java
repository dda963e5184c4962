package com.torneno.core.expr.fn;

import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;

/**
 * The categories dynamic categorization has recorded, by eval path hash: the paths found slow
 * (I/O bound) and those found fast (computations). Both lists are kept in the flow bindings, so
 * they carry over from one evaluation of a form to the next.
 */
public class DynamicResourceBoundCategory {
  private final Set<Integer> slow;
  private final Set<Integer> fast;

  /**
   * @param slowEvalPaths the slow paths recorded before, a list of integers (or null)
   * @param fastEvalPaths the fast paths recorded before, a list of integers (or null)
   */
  public DynamicResourceBoundCategory(Value<?> slowEvalPaths, Value<?> fastEvalPaths) {
    this.slow = toSet(slowEvalPaths);
    this.fast = toSet(fastEvalPaths);
  }

  private static Set<Integer> toSet(Value<?> hashes) {
    final Set<Integer> set = new LinkedHashSet<>();
    if (hashes != null && !hashes.isNull()) {
      set.addAll(Arrays.asList(Type.LIST_OF_INTEGER.castStorage(hashes, null)));
    }
    return set;
  }

  /**
   * I/O bound records the path as slow, a computation as fast; null forgets it.
   */
  public synchronized void update(int evalPathHash, ResourceBoundCategory category) {
    slow.remove(evalPathHash);
    fast.remove(evalPathHash);
    if (category == ResourceBoundCategory.IO_BOUND) {
      slow.add(evalPathHash);
    } else if (category == ResourceBoundCategory.NON_IO_BOUND) {
      fast.add(evalPathHash);
    }
  }

  /**
   * The slow paths, then the fast ones, each as a list of integers.
   */
  public synchronized Value[] getDynamicResourceBoundCateogriesAsValue() {
    return new Value[] {
        Type.LIST_OF_INTEGER.valueOf(slow.toArray(new Integer[0])),
        Type.LIST_OF_INTEGER.valueOf(fast.toArray(new Integer[0]))};
  }

  public synchronized Optional<ResourceBoundCategory> getExistingDynamicResourceBoundCategory(int evalPathHash) {
    if (slow.contains(evalPathHash)) {
      return Optional.of(ResourceBoundCategory.IO_BOUND);
    }
    if (fast.contains(evalPathHash)) {
      return Optional.of(ResourceBoundCategory.NON_IO_BOUND);
    }
    return Optional.empty();
  }
}
