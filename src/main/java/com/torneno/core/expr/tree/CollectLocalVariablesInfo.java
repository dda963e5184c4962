/*
 * Runs a single argument expression with a Collector attached to its evaluation path, then returns
 * the recorded local variable assignments instead of the argument's value. The factory and the
 * constructors all build the same node kind. The copy constructors, withChildren, withCastType and
 * defer0 return new nodes rather than changing this one. eval0 does the work and creates a fresh
 * Collector on each call, so no records are shared between evaluations, and the records are read
 * only after the argument's evaluation has returned. Evaluation from already computed parameter
 * values is refused.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.data.Variant;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.LetAssignmentHandler;
import com.torneno.core.expr.LocalVariableInfo;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.ParameterCountException;
import com.torneno.core.expr.exceptions.ParseTreeException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Evaluates its one argument and gives, instead of its value, the local variables that the
 * argument's let functions (such as a!localVariables) assigned: one map each (name, type, value,
 * parseId ...), in the order they are written.
 */
public final class CollectLocalVariablesInfo extends SpecialFunction {
  /**
   * Internal name in the SYS domain; FN_ID is the id a default node is built with.
   */
  public static final String FN_NAME = "collectlocalvariablesinfo_talsatra_internal";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  /**
   * Supplies new nodes: the no-argument form gives a default node, and the other binds the parsed
   * source, id and arguments with no lexical path or context.
   */
  public static SpecialFactory getSpecialFactory() {
    return new SpecialFactory() {
      @Override
      public SpecialFunction newInstance() {
        return new CollectLocalVariablesInfo();
      }

      @Override
      public SpecialFunction newInstance(TokenText source, Id id, Args args) {
        return new CollectLocalVariablesInfo(null, null, source, id, args);
      }
    };
  }

  /**
   * Default node: its source text is the bare function name and its arguments are built from that
   * name alone.
   */
  public CollectLocalVariablesInfo() {
    this(null, null, new TokenText(FN_NAME), FN_ID, Args.newInstance(FN_NAME));
  }

  private CollectLocalVariablesInfo(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source, Id id, Args args) {
    super(lexicalEvalPath, lexicalContext, source, id, args);
  }

  private CollectLocalVariablesInfo(SpecialFunction copy, Type castType) {
    super(copy, castType);
  }

  private CollectLocalVariablesInfo(CollectLocalVariablesInfo copy, Tree[] body) {
    super(copy, body);
  }

  @Override
  public CollectLocalVariablesInfo withChildren(Tree[] body) {
    return new CollectLocalVariablesInfo(this, body);
  }

  @Override
  protected Tree defer0(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext) {
    return new CollectLocalVariablesInfo(lexicalEvalPath, lexicalContext, source, id, args);
  }

  /**
   * Returns this node when the cast type is unchanged, so repeated casts do not allocate copies.
   */
  @Override
  public Tree withCastType(Type castType) {
    return sameCastType(castType) ? this : new CollectLocalVariablesInfo(this, castType);
  }

  @Override
  protected Value eval0(EvalPath evalPath, TalsatraScriptContext context, Tree[] body) throws ScriptException {
    // Exactly one argument is accepted; any other count throws before anything is evaluated.
    if (body.length != 1) {
      throw new ParameterCountException(1, 1, body.length);
    }
    final Collector collector = new Collector();
    // The collector rides on the path handed to the argument, at position 0, so let assignments
    // reported along that path reach it; the argument's own value is discarded.
    body[0].eval(evalPath.letAssignmentHandler(collector).addPosition(0), context);
    // Copies the synchronized list into a plain list once evaluation has returned, so the sort
    // works on a snapshot.
    final List<LocalVariableInfo> infos = new ArrayList<>(collector.infos);
    // Records arrive in the order they are reported, and sorting by lexical index reorders them:
    // variables written as a then b come out [a, b] even if b was reported first.
    infos.sort(LocalVariableInfo::sortByLexicalIndex);
    final Variant[] maps = new Variant[infos.size()];
    for (int i = 0; i < maps.length; i++) {
      // Each info becomes a map value built with the context's locale, wrapped in a Variant to fit
      // the list-of-variant result.
      maps[i] = new Variant(Type.MAP.valueOf(infos.get(i).toMapValue(false, context.getLocale())));
    }
    // With no assignments reported the result is an empty list.
    return Type.LIST_OF_VARIANT.valueOf(maps);
  }

  /**
   * The argument's local variables are only known while it is evaluated here.
   */
  @Override
  protected Value eval(EvalPath evalPath, TalsatraScriptContext context, Value[] value) {
    throw new ParseTreeException("Cannot evaluate the '" + FN_NAME + "' function with pre-evaluated parameters");
  }

  /**
   * Keeps each local variable assignment it is told of; variables of looping functions, a!load()
   * and a!with() are not reported one by one.
   */
  private static final class Collector implements LetAssignmentHandler {
    /**
     * Synchronized so that adds arriving from different threads are serialized.
     */
    private final List<LocalVariableInfo> infos = Collections.synchronizedList(new ArrayList<>());

    @Override
    public void onLocalVariableAssignment(LocalVariableInfo localVariableInfo, Id parseIdAlias) {
      infos.add(localVariableInfo);
    }

    /**
     * Left empty, so these reports add nothing to the result.
     */
    @Override
    public void onLoopingFnLocalVariableAssignment(Id parentParseIdAlias) {
    }

    @Override
    public void onLoadOrWithVariableAssignment(Id parseIdAlias) {
    }
  }
}
