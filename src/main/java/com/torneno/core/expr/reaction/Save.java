/*
 * Builds the reaction for a!save from its target and value trees and puts off evaluating them
 * until activation. eval0 puts keyword arguments into target, value order, checks that there are
 * two, and wraps them with the eval path and context in a SaveReaction held as a reaction tree
 * value. On activation the SaveReaction evaluates the target, then the value, and writes the value
 * into each non-null reference the target gives. A null target writes nothing. getParameterIds
 * reports which parameter each argument binds to, and the visitor hooks dispatch to the visitor's
 * Save overloads.
 */
package com.torneno.core.expr.reaction;

import com.torneno.core.data.Referable;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.LocalSideEffectListener;
import com.torneno.core.expr.SaveRequest;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.ParameterCountException;
import com.torneno.core.expr.exceptions.SaveOperatorRuntimeException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.rule.Rule;
import com.torneno.core.expr.tree.Args;
import com.torneno.core.expr.tree.PublicSpecialFunction;
import com.torneno.core.expr.tree.SpecialFactory;
import com.torneno.core.expr.tree.SpecialFunction;
import com.torneno.core.expr.tree.visitor.TreeVisitor;

import java.util.Arrays;
import java.util.function.Function;

/**
 * a!save(target, value): evaluates to a reaction that, when a save is made, writes the value into
 * the target (a reference, or a list of them). In the value, save!value is the value being saved.
 */
public final class Save extends PublicSpecialFunction {
  public static final String FN_NAME = "save";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);
  /**
   * The value being saved, as the value argument sees it.
   */
  public static final Id SAVE_VALUE = new Id(Domain.SAVE, "value");

  /**
   * The order here is the positional order. Index i of KEYWORDS must match index i of
   * PARAMETER_IDS.
   */
  private static final String[] KEYWORDS = {"target", "value"};
  private static final Id[] PARAMETER_IDS = {new Id(Domain.RI, "target"), new Id(Domain.RI, "value")};

  public static SpecialFactory getSpecialFactory() {
    return new SpecialFactory() {
      @Override
      public SpecialFunction newInstance() {
        return new Save();
      }

      @Override
      public SpecialFunction newInstance(TokenText source, Id id, Args args) {
        return new Save(null, null, source, id, args);
      }
    };
  }

  public Save() {
    this(null, null, new TokenText(FN_NAME), FN_ID, Args.newInstance(FN_NAME));
  }

  private Save(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source, Id id, Args args) {
    super(lexicalEvalPath, lexicalContext, source, id, args);
  }

  private Save(Save copy, Type castType) {
    super(copy, castType);
  }

  private Save(Save copy, Tree[] body) {
    super(copy, body);
  }

  @Override
  public Save withChildren(Tree[] body) {
    return new Save(this, body);
  }

  @Override
  protected Tree defer0(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext) {
    return new Save(lexicalEvalPath, lexicalContext, source, id, args);
  }

  @Override
  public Tree withCastType(Type castType) {
    return sameCastType(castType) ? this : new Save(this, castType);
  }

  @Override
  protected String[] getExpectedKeywords() {
    return KEYWORDS;
  }

  /**
   * The parameter of each argument: by keyword, else target then value.
   */
  @Override
  public Id[] getParameterIds() {
    final Id[] byKeyword = super.getParameterIds();
    // When super gives no keyword-based ids (null), positional ids are cut to the argument count.
    // One argument gives only target; three or more still give two, since min caps the count at 2.
    return byKeyword != null ? byKeyword : Arrays.copyOf(PARAMETER_IDS, Math.min(getBody().length, PARAMETER_IDS.length));
  }

  @Override
  public Id[] getParameterIds(Function<Id, Rule> ruleResolver) {
    // The rule resolver is ignored: the parameters of a!save are fixed and do not depend on rules.
    return getParameterIds();
  }

  @Override
  protected <T> Value<T> eval0(EvalPath evalPath, TalsatraScriptContext context, Tree[] body) throws ScriptException {
    // The count is checked after reorderKeywords, so positions 0 and 1, as used by SaveReaction,
    // are the reordered target and value.
    final Tree[] ordered = reorderKeywords(body);
    if (ordered.length != 2) {
      throw new ParameterCountException(2, 2, ordered.length);
    }
    return (Value<T>) Type.REACTION_TREE.valueOf(new SaveReaction(evalPath, context, ordered));
  }

  @Override
  protected Value eval(EvalPath evalPath, TalsatraScriptContext context, Value[] value) {
    // The target must stay a tree that evaluates to a reference when the save is made.
    throw new IllegalStateException("Cannot evaluate a!save with pre-evaluated parameters");
  }

  @Override
  protected <T> void visitSelf(TreeVisitor<T> treeVisitor) {
    // Dispatches to the visitor's overload for Save, so visitors can single out a!save.
    treeVisitor.visit(this);
  }

  @Override
  protected <T> void performPostVisitActions(TreeVisitor<T> treeVisitor) {
    treeVisitor.postVisitActions(this);
  }

  /**
   * The reaction of a!save: its children are the target and the value.
   */
  private static final class SaveReaction extends BoundReaction {

    SaveReaction(EvalPath evalPath, TalsatraScriptContext context, Tree[] body) {
      super(evalPath, context, body);
    }

    @Override
    BoundReaction copy(TalsatraScriptContext context, Tree[] body) {
      // The copy keeps this reaction's eval path but takes the given context and children.
      return new SaveReaction(evalPath, context, body);
    }

    @Override
    protected Value evalSaveValue(boolean currentSaveRequestNotNull, LocalSideEffectListener localSideEffectListener,
        SaveRequest saveRequest) throws ScriptException {
      // Child 1 is evaluated on its own activation path and dereferenced with
      // dereferenceForSaveActivation rather than plain dereference.
      return getBody()[1].eval(activationPath(1, currentSaveRequestNotNull, localSideEffectListener, saveRequest), context)
          .dereferenceForSaveActivation();
    }

    @Override
    public ReactionActivationResult activate(boolean currentSaveRequestNotNull, LocalSideEffectListener localSideEffectListener,
        SaveRequest saveRequest) throws ScriptException {
      // The target is evaluated before the value. Both are evaluated even when the target turns
      // out null, so any effects of evaluating the value still happen.
      final Value target = getTree().eval(activationPath(0, currentSaveRequestNotNull, localSideEffectListener, saveRequest), context);
      final Value value = evalSaveValue(currentSaveRequestNotNull, localSideEffectListener, saveRequest);
      // A null target writes nothing. The result carries the value but is not triggered.
      if (Value.isNull(target)) {
        return new ReactionActivationResult(value, false);
      }
      final Referable[] references;
      // A single context reference is wrapped in a one-element array, and a list of them is used
      // as is. Any other type, such as plain text, throws a save operator exception tied to this
      // reaction's eval path.
      if (target.getType().isLValueContextReferenceType()) {
        references = Type.CONTEXT_REFERENCE.equals(target.getType())
            ? new Referable[] {(Referable) target.getValue()}
            : (Referable[]) target.getValue();
      } else {
        throw SaveOperatorRuntimeException.createSaveOperatorException(target, evalPath);
      }
      for (final Referable reference : references) {
        // Null entries in a list are skipped, and every other reference gets the same value.
        // setValue's result is not used, so the result holds the value as evaluated.
        if (reference != null) {
          reference.setValue(value, currentSaveRequestNotNull, localSideEffectListener, saveRequest);
        }
      }
      // Reports triggered even when every reference in the list was null.
      return new ReactionActivationResult(value, true);
    }

    @Override
    protected StringBuilder appendReactionName(StringBuilder b) {
      return b.append(FN_ID);
    }
  }
}
