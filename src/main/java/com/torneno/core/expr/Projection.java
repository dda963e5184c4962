package com.torneno.core.expr;

import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Arrays;

/**
 * The id of a function with some of its arguments already given (partial application): a call
 * such as {@code f(_, 2)}, where {@code _} is a deferred argument, evaluates to a projection of
 * {@code f}. Calling the projection fills its deferred arguments, in order, with the arguments of
 * the call (see {@link ProjectionEvaluable}). A projection equals the id of its function.
 */
public final class Projection extends Id {
  private static final long serialVersionUID = 1L;

  private final Id function;
  private final Object[] arguments;
  private final String[] keywords;

  private Projection(final Id function, final Object[] arguments, final String[] keywords) {
    super(function, function.getDomain());
    this.function = function;
    this.arguments = arguments;
    this.keywords = keywords;
  }

  /**
   * The projection of the function with the given arguments (values, or trees still to be
   * evaluated) of which the deferred ones are left open. A projection given as the function is
   * projected further: its open arguments take the given ones.
   */
  public static Projection project(final Id function, final Object[] arguments, final String[] keywords,
      final TalsatraScriptContext context) {
    if (function instanceof Projection) {
      final Projection projection = (Projection) function;
      return new Projection(projection.function, projection.supplement(arguments), projection.keywordsFor(keywords));
    }
    return new Projection(function, arguments == null ? new Object[0] : arguments.clone(), keywords);
  }

  /**
   * If any of the arguments of a call of the function is deferred, the call is not made: its value
   * is the projection of the function with those arguments. Otherwise null: the call goes on.
   */
  public static Value supplementProjectedId(final EvalPath evalPath, final TalsatraScriptContext context, final Id id,
      final Object[] arguments, final String[] keywords) throws ScriptException {
    if (id == null || !hasDeferred(arguments)) {
      return null;
    }
    final Object[] values = new Object[arguments.length];
    for (int i = 0; i < arguments.length; i++) {
      final Object argument = arguments[i];
      // Given trees are evaluated now, in order; deferred ones stay open.
      values[i] = argument instanceof Tree && !isDeferredTree((Tree) argument)
          ? ((Tree) argument).eval(evalPath.addPosition(i), context)
          : argument instanceof Tree ? Type.DEFERRED.valueOf(null) : argument;
    }
    return Type.ID_REFERENCE.valueOf(project(id, values, keywords, context));
  }

  /**
   * Whether the argument, a value or a tree, is deferred.
   */
  public static boolean isDeferred(final Object argument) {
    if (argument instanceof Value) {
      return Type.DEFERRED.equals(((Value) argument).getType());
    }
    return argument instanceof Tree && isDeferredTree((Tree) argument);
  }

  public static boolean isDeferredTree(final Tree tree) {
    return tree != null && tree.isDeferred();
  }

  static boolean hasDeferred(final Object[] arguments) {
    if (arguments == null) {
      return false;
    }
    for (final Object argument : arguments) {
      if (isDeferred(argument)) {
        return true;
      }
    }
    return false;
  }

  /**
   * The id of the projected function, without the given arguments.
   */
  public Id removeProjection() {
    return function;
  }

  /**
   * The projection's arguments with the deferred ones replaced, in order, by the given arguments.
   * Given arguments left over follow, unless the projection was made with keywords.
   */
  Object[] supplement(final Object[] given) {
    final Object[] supplied = given == null ? new Object[0] : given;
    final Object[] merged = new Object[arguments.length + (keywords == null ? supplied.length : 0)];
    int next = 0;
    int n = 0;
    for (final Object argument : arguments) {
      merged[n++] = isDeferred(argument) && next < supplied.length ? supplied[next++] : argument;
    }
    if (keywords == null) {
      while (next < supplied.length) {
        merged[n++] = supplied[next++];
      }
    }
    return Arrays.copyOf(merged, n);
  }

  /**
   * The keywords of a call of the projection: the projection's own, else the given ones.
   */
  String[] keywordsFor(final String[] given) {
    return keywords != null ? keywords : given;
  }
}
