package com.torneno.core.expr.tree;

import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.lang.reflect.Array;

/**
 * A logical function (and, or, nand, nor) of its arguments. A list argument counts item by item.
 * Given its arguments as trees, it evaluates them only as far as it must: "and" stops at the first
 * false one, "or" at the first true one.
 */
public abstract class LogicalFunction extends PublicSpecialFunction {

  protected LogicalFunction(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source, Id id, Args args) {
    super(lexicalEvalPath, lexicalContext, source, id, args);
  }

  protected LogicalFunction(final LogicalFunction copy, final Type castType) {
    super(copy, castType);
  }

  protected LogicalFunction(final LogicalFunction copy, final Tree[] body) {
    super(copy, body);
  }

  /**
   * The result for arguments given as trees.
   */
  protected abstract boolean eval(TalsatraScriptContext context, Tree[] body, EvalPath evalPath) throws ScriptException;

  /**
   * The result for arguments already evaluated.
   */
  protected abstract boolean eval(TalsatraScriptContext context, Value[] body);

  @Override
  protected Value eval0(final EvalPath nextEvalPath, final TalsatraScriptContext context, final Tree[] body) throws ScriptException {
    return Type.BOOLEAN.valueOf(toBoolean(eval(context, body, nextEvalPath)));
  }

  @Override
  public Value eval(final EvalPath evalPath, final TalsatraScriptContext context, final Value[] body) {
    return Type.BOOLEAN.valueOf(toBoolean(eval(context, body)));
  }

  private static Integer toBoolean(boolean b) {
    return b ? com.torneno.core.Constants.BOOLEAN_TRUE : com.torneno.core.Constants.BOOLEAN_FALSE;
  }

  /**
   * All arguments true (and), or any argument true (or), evaluating the trees in order and no
   * further than the first argument that decides.
   */
  protected boolean logical(final EvalPath evalPath, final boolean and, final TalsatraScriptContext context, final Tree[] body)
      throws ScriptException {
    for (int i = 0; i < body.length; i++) {
      final Value value = body[i].eval(evalPath.addPosition(i), context).dereference();
      if (decides(value, and, context)) {
        return !and;
      }
    }
    return and;
  }

  protected boolean logical(final TalsatraScriptContext context, final Value[] body, final boolean and) {
    for (Value value : body) {
      if (decides(value, and, context)) {
        return !and;
      }
    }
    return and;
  }

  /**
   * Whether the argument decides the result: a false item for "and", a true item for "or".
   */
  private static boolean decides(final Value value, final boolean and, final TalsatraScriptContext context) {
    if (value.getType().isListType()) {
      final Object items = Type.LIST_OF_BOOLEAN.castStorage(value, context.getSession());
      final int length = items == null ? 0 : Array.getLength(items);
      for (int i = 0; i < length; i++) {
        final Object item = Array.get(items, i);
        final boolean b = item != null && ((Number)item).intValue() != 0;
        if (b != and) {
          return true;
        }
      }
      return false;
    }
    return value.booleanValue() != and;
  }
}
