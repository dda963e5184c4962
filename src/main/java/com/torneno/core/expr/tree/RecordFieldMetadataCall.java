/*
 * Evaluates a call on a record field's metadata reference by finding a rule and evaluating it with
 * the call's keywords and its already evaluated argument values. eval first asks the transformer
 * for the interface uuid. If that gives none, it falls back to the reference, which resolves the
 * uuid against the evaluation context. It fails with RECORD_FIELD_METADATA_MISSING_INTERFACE when
 * neither source yields a rule. Copies made by withCastType, withChildren and defer0 share the
 * same reference and transformer, so the lookup runs again on every evaluation instead of being
 * stored.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.discovery.DiscoveryBindings;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.string.Strings;
import com.torneno.core.expr.rule.Rule;
import com.torneno.core.expr.tree.visitor.TreeVisitor;
import com.torneno.expr.lor.records.LiteralRecordFieldMetadataReference;
import com.torneno.expr.lor.records.LiteralRecordFieldMetadataTransformer;
import com.torneno.suiteapi.common.exceptions.ErrorCode;
import com.torneno.suiteapi.common.exceptions.TalsatraRuntimeException;

/**
 * A call of a record field's metadata reference: evaluates the interface configured for that
 * metadata entry with the call's arguments.
 */
public class RecordFieldMetadataCall extends TreeEvaluable {

  private final LiteralRecordFieldMetadataReference literalRecordFieldMetadataReference;
  /**
   * May be null; eval then skips it and goes straight to the reference's lookup in the evaluation
   * context.
   */
  private final LiteralRecordFieldMetadataTransformer literalRecordFieldMetadataTransformer;

  public RecordFieldMetadataCall(EvalPath evalPath, TalsatraScriptContext lexicalContext, TokenText tokenText, Id id, Args args,
      LiteralRecordFieldMetadataReference literalRecordFieldMetadataReference,
      LiteralRecordFieldMetadataTransformer literalRecordFieldMetadataTransformer) {
    super(evalPath, lexicalContext, tokenText, id, args);
    this.literalRecordFieldMetadataReference = literalRecordFieldMetadataReference;
    this.literalRecordFieldMetadataTransformer = literalRecordFieldMetadataTransformer;
  }

  private RecordFieldMetadataCall(RecordFieldMetadataCall copy, Type castType) {
    super(copy, castType);
    this.literalRecordFieldMetadataReference = copy.literalRecordFieldMetadataReference;
    this.literalRecordFieldMetadataTransformer = copy.literalRecordFieldMetadataTransformer;
  }

  private RecordFieldMetadataCall(RecordFieldMetadataCall copy, Tree[] body) {
    super(copy, body);
    this.literalRecordFieldMetadataReference = copy.literalRecordFieldMetadataReference;
    this.literalRecordFieldMetadataTransformer = copy.literalRecordFieldMetadataTransformer;
  }

  @Override
  public Tree withCastType(Type castType) {
    // An unchanged cast type returns this same node, so no copy is made.
    if (sameCastType(castType)) {
      return this;
    }
    return new RecordFieldMetadataCall(this, castType);
  }

  @Override
  public Tree withChildren(Tree[] body) {
    return new RecordFieldMetadataCall(this, body);
  }

  @Override
  public Value eval(EvalPath evalPath, TalsatraScriptContext evalContext, Value[] body) throws ScriptException {
    // The transformer names the interface where it knows it; otherwise it is looked up from the
    // field's metadata list.
    String interfaceUuid = literalRecordFieldMetadataTransformer == null ? null
        : literalRecordFieldMetadataTransformer.getRecordFieldMetaDataInterfaceUuid();
    // A blank uuid from the transformer is treated like null, so the reference is consulted in
    // both cases.
    if (Strings.isBlank(interfaceUuid)) {
      interfaceUuid = literalRecordFieldMetadataReference.getFieldMetadataInterfaceUuid(evalContext);
    }
    // The rule repository is only asked for a non-blank uuid; a blank one leads straight to the
    // missing-interface error below.
    final Rule metadataInterface = Strings.isBlank(interfaceUuid) ? null
        : evalContext.getExpressionEnvironment().getRuleRepository().getRuleByUuid(interfaceUuid);
    if (metadataInterface == null) {
      throw new TalsatraRuntimeException(ErrorCode.RECORD_FIELD_METADATA_MISSING_INTERFACE);
    }
    // The call's keywords are passed along with the evaluated values, so the rule receives the
    // arguments as they were written in the call.
    return metadataInterface.eval(evalPath, args.getKeywords(), body, evalContext);
  }

  @Override
  protected Tree defer0(EvalPath lexEvalPath, TalsatraScriptContext lexContext) {
    // Rebuilds the node bound to the given lexical path and context, keeping the same reference
    // and transformer.
    return new RecordFieldMetadataCall(lexEvalPath, lexContext, source, id, args, literalRecordFieldMetadataReference,
        literalRecordFieldMetadataTransformer);
  }

  @Override
  public void discover(DiscoveryBindings bindings) throws ScriptException {
    // The reference is discovered first, then each argument subtree.
    literalRecordFieldMetadataReference.discover(bindings);
    // The body may be null, in which case only the reference is discovered.
    if (this.getBody() != null) {
      for (Tree tree : this.getBody()) {
        tree.discover(bindings);
      }
    }
  }

  @Override
  protected <T> void visitSelf(TreeVisitor<T> visitor) {
    visitor.visit(this);
  }
}
