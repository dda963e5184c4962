/*
 * Sorts the first argument with the second resolved to something callable: eval copies the list's
 * items into a Java list, sorts it by calling the comparator with each pair wrapped as the element
 * type, then rebuilds a list of the original type. The other constructors and overrides only
 * rebuild the same node with new children, a cast type, or the lexical path and context given at
 * deferral.
 */
package com.torneno.core.expr.fn.vector;

import com.torneno.core.expr.DefaultEvaluable;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Evaluable;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.ParameterCountException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.exceptions.UncheckedScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.tree.Args;
import com.torneno.core.expr.tree.SpecialFactory;
import com.torneno.core.expr.tree.SpecialFunction;
import java.util.ArrayList;
import java.util.List;

/**
 * sortByComparator(list, comparator): the list sorted by a function of two items that answers a
 * negative number, zero or a positive number, as the first sorts before, with or after the second.
 * Items that compare equal keep their order.
 */
public final class SortByComparator extends SpecialFunction {
  public static final String FN_NAME = "sortByComparator";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  /**
   * One instance carries its own name and empty arguments; the other takes parsed source, id and
   * arguments, with no lexical path or context yet.
   */
  public static SpecialFactory getSpecialFactory() {
    return new SpecialFactory() {
      @Override
      public SpecialFunction newInstance() {
        return new SortByComparator();
      }

      @Override
      public SpecialFunction newInstance(TokenText source, Id id, Args args) {
        return new SortByComparator(null, null, source, id, args);
      }
    };
  }

  public SortByComparator() {
    this(null, null, new TokenText(FN_NAME), FN_ID, Args.newInstance(FN_NAME));
  }

  private SortByComparator(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source, Id id, Args args) {
    super(lexicalEvalPath, lexicalContext, source, id, args);
  }

  private SortByComparator(SpecialFunction copy, Type castType) {
    super(copy, castType);
  }

  private SortByComparator(SortByComparator copy, Tree[] body) {
    super(copy, body);
  }

  @Override
  public SortByComparator withChildren(Tree[] body) {
    return new SortByComparator(this, body);
  }

  @Override
  protected Tree defer0(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext) {
    return new SortByComparator(lexicalEvalPath, lexicalContext, source, id, args);
  }

  @Override
  public Tree withCastType(Type castType) {
    return sameCastType(castType) ? this : new SortByComparator(this, castType);
  }

  @Override
  protected Value eval(EvalPath evalPath, TalsatraScriptContext context, Value[] value) throws ScriptException {
    ParameterCountException.check(value, 2, 2);
    final Value list = value[0];
    // A null or non-list first argument is returned as it is, without resolving or calling the
    // comparator.
    if (list.isNull() || !list.getType().isListType()) {
      return list;
    }
    final Evaluable comparator = DefaultEvaluable.resolve(value[1], context);
    final Type elementType = list.getType().typeOf();
    final List<Object> items = new ArrayList<>();
    for (int i = 0; i < list.getLength(); i++) {
      items.add(list.getElementAt(i));
    }
    // Every comparator call reports position 1 of this call's path, the comparator argument.
    final EvalPath comparatorPath = evalPath.addPosition(1);
    try {
      // List.sort is stable, so items that compare as zero keep their order; for [3, 1, 2] with a
      // comparator answering a - b the result is [1, 2, 3].
      items.sort((a, b) -> {
        try {
          final Value order = comparator.eval(comparatorPath, null,
              new Value[] {elementType.valueOf(a), elementType.valueOf(b)}, context);
          return Type.INTEGER.castStorage(order, context);
        } catch (ScriptException e) {
          // A ScriptException cannot leave the lambda, so it is wrapped unchecked; the sort stops
          // and the first failure is unwrapped and rethrown below.
          throw new UncheckedScriptException(e);
        }
      });
    } catch (UncheckedScriptException e) {
      throw (ScriptException) e.getCause();
    }
    // The element type makes the array, so the result keeps the list's own type.
    final Object[] sorted = elementType.newArray(items.size());
    for (int i = 0; i < sorted.length; i++) {
      sorted[i] = items.get(i);
    }
    return list.getType().valueOf(sorted);
  }
}
