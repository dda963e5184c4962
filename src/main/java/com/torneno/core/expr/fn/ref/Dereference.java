/*
 * Follows context reference values along their chain, returning the fully dereferenced value, the
 * reference itself, or a value some steps forward or back along the chain, chosen by an optional
 * integer index. Non-reference inputs come back unchanged and a reference with a null payload
 * gives the null value. Negative indexes walk the whole chain and keep only the trailing
 * references in a bounded queue.
 */
package com.torneno.core.expr.fn.ref;

import com.torneno.core.Constants;
import com.torneno.core.data.ContextReference;
import com.torneno.core.data.Referable;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Collection;
import java.util.Deque;
import java.util.LinkedList;

public class Dereference extends Function {
  public static final String FN_NAME = "dereference";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  // Upper bound on how far a reference chain is followed
  private static final int MAX_DEREFERENCE_LEVELS = 100000;

  @Override
  public String[] getKeywords() {
    return new String[] { "value", "index" };
  }

  @Override
  public Value eval(EvalPath ev, Value[] params, TalsatraScriptContext ctx) {
    check(params, 1, 2);

    Value val = params[0];
    if (!Type.CONTEXT_REFERENCE.equals(val.getType())) {
      return val;
    }
    // The index argument is itself dereferenced before the cast, and the integer null sentinel is
    // then mapped to Java null so a null index falls through to a full dereference.
    Integer index = params.length > 1 ? Type.INTEGER.castStorage(params[1].dereference().getRuntimeValue(), ctx) : null;
    index = Constants.INTEGER_NULL_OBJECT.equals(index) ? null : index;

    ContextReference ctxRef = (ContextReference) val.getValue();
    if (ctxRef == null) {
      return Type.NULL.nullValue();
    } else if (index == null) {
      return val.dereference();
    } else if (index == 0) {
      return val;
    } else if (index > 0) {
      return dereferenceByPositiveIndex(ctxRef, index);
    } else { // index < 0
      return dereferenceByNegativeIndex(val, index);
    }
  }

  private Value dereferenceByPositiveIndex(ContextReference ctxRef, int index) {
    return dereferenceToValue(ctxRef.dereference(index));
  }

  private Value dereferenceByNegativeIndex(Value val, int index) {
    // Only the last -index references visited are kept; for a chain A -> B -> C -> value, index -1
    // returns C, index -2 returns B, and index -3 returns A.
    Deque<Value> backChain = new LengthLimitedQueue<>(-index);
    int count = 0;
    // The level cap stops the walk after MAX_DEREFERENCE_LEVELS steps even if the references form
    // a cycle.
    while (count < MAX_DEREFERENCE_LEVELS && (val.getValue() instanceof ContextReference)) {
      count++;
      backChain.addLast(val);
      val = dereferenceToValue(val.getValue());
    }

    // The depth check runs after the full walk: with count 3, index -4 gives -1 and throws, while
    // index -3 gives 0 and is allowed.
    if (count + index < 0) {
      throw new FunctionException("Unable to index into reference chain by " + index + ". Maximum reference chain depth is " + count);
    }

    return backChain.peekFirst();
  }

  /**
   * Value payloads pass through, Referable ones are unwrapped by getValue, null becomes the null
   * value and anything else throws.
   */
  private Value dereferenceToValue(Object deref) {
    if (deref instanceof Value) {
      return (Value) deref;
    } else if (deref instanceof Referable) {
      return ((Referable) deref).getValue();
    } else if (deref != null) {
      // shouldn't happen
      throw new FunctionException("Unable to dereference object of type " + deref.getClass().getSimpleName());
    }
    return Type.NULL.nullValue();
  }

  @Override
  public boolean supportsReferences() {
    return true;
  }

  /**
   * A LinkedList that drops elements from the head whenever one of the overridden add methods
   * leaves it above maxCapacity, so it always holds the newest entries.
   */
  private static final class LengthLimitedQueue<E> extends LinkedList<E> {
    private final int maxCapacity;

    private LengthLimitedQueue(int maxCapacity) {
      this.maxCapacity = maxCapacity;
    }

    @Override
    public void addFirst(E e) {
      super.addFirst(e);
      truncateIfNecessary();
    }

    @Override
    public boolean add(E e) {
      boolean result = super.add(e);
      truncateIfNecessary();
      return result;
    }

    @Override
    public boolean addAll(int index, Collection<? extends E> c) {
      boolean result = super.addAll(index, c);
      truncateIfNecessary();
      return result;
    }

    @Override
    public void add(int index, E element) {
      super.add(index, element);
      truncateIfNecessary();
    }

    @Override
    public void addLast(E e) {
      super.addLast(e);
      truncateIfNecessary();
    }

    private void truncateIfNecessary() {
      int numItemsToTruncate = size() - maxCapacity;
      for (int i = 0; numItemsToTruncate > 0 && i < numItemsToTruncate; i++) {
        pollFirst();
      }
    }
  }
}
