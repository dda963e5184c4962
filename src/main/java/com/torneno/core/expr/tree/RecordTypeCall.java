/*
 * Constructs a record of a referenced record type when the call is evaluated. Both the deferred
 * path (evalWrapped, which receives trees) and the eager path (eval, which receives values) go
 * through construct. construct resolves the proxy type for the reference's base record type uuid
 * and hands the arguments and the call's keywords to a TypeEvaluable that allows record proxy
 * types. The public constructor leaves the lexical path and context null, and defer0 later creates
 * a bound copy that shares the same reference.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.discovery.DiscoveryBindings;
import com.torneno.core.expr.exceptions.ParseTreeException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.ResourceBoundCategory;
import com.torneno.core.expr.portable.RecordProxyDatatypeUtils;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.op.TypeEvaluable;
import com.torneno.expr.lor.records.LiteralRecordTypeReference;

/**
 * A call of a record type reference (recordType!name(field: value, ...)): constructs a record of
 * that type through the record type's proxy datatype.
 */
public class RecordTypeCall extends DeferredTreeEvaluable {

  private final LiteralRecordTypeReference literalRecordTypeReference;

  public RecordTypeCall(TokenText source, Id id, Args args, LiteralRecordTypeReference literalRecordTypeReference) {
    // The lexical path and context start as null and are filled in only by defer0.
    this(null, null, source, id, args, literalRecordTypeReference);
  }

  private RecordTypeCall(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source, Id id, Args args,
      LiteralRecordTypeReference literalRecordTypeReference) {
    super(lexicalEvalPath, lexicalContext, source, id, args);
    this.literalRecordTypeReference = literalRecordTypeReference;
  }

  private RecordTypeCall(RecordTypeCall copy, Type castType) {
    super(copy, castType);
    this.literalRecordTypeReference = copy.literalRecordTypeReference;
  }

  private RecordTypeCall(RecordTypeCall copy, Tree[] body) {
    super(copy, body);
    this.literalRecordTypeReference = copy.literalRecordTypeReference;
  }

  @Override
  public Tree withCastType(Type castType) {
    return sameCastType(castType) ? this : new RecordTypeCall(this, castType);
  }

  @Override
  public Tree withChildren(Tree[] body) {
    return new RecordTypeCall(this, body);
  }

  @Override
  protected Tree defer0(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext) {
    return new RecordTypeCall(lexicalEvalPath, lexicalContext, source, id, args, literalRecordTypeReference);
  }

  @Override
  public Value evalWrapped(EvalPath evalPath, TalsatraScriptContext context, Tree[] body) throws ScriptException {
    return construct(evalPath, context, body);
  }

  @Override
  public Value eval(EvalPath evalPath, TalsatraScriptContext context, Value[] body) throws ScriptException {
    return construct(evalPath, context, body);
  }

  private Value construct(EvalPath evalPath, TalsatraScriptContext context, Object[] body) throws ScriptException {
    final String recordTypeUuid = literalRecordTypeReference.getBaseRecordTypeUuid();
    final Type recordType;
    // Any runtime failure while resolving the proxy type is turned into a parse tree error that
    // names the uuid and keeps the cause. As a result, an unknown type surfaces as an invalid
    // function rather than as a raw exception.
    try {
      recordType = RecordProxyDatatypeUtils.getProxyType(recordTypeUuid);
    } catch (RuntimeException e) {
      throw new ParseTreeException("Invalid function 'recordType!{" + recordTypeUuid + "}' due to invalid type", e);
    }
    // Because construct takes Object[], one TypeEvaluable call serves both trees and values; ALLOW
    // lets a record proxy type be constructed here.
    return new TypeEvaluable(recordType, TypeCall.RecordProxyTypesSupport.ALLOW).eval(evalPath, keywords, body, context);
  }

  @Override
  public void discover(DiscoveryBindings bindings) throws ScriptException {
    // The reference is discovered first, then each argument subtree.
    literalRecordTypeReference.discover(bindings);
    // The body is iterated without a null check, so discover expects a non-null body.
    for (Tree child : getBody()) {
      child.discover(bindings);
    }
  }

  @Override
  protected ResourceBoundCategory calculateResourceBoundCategoryOfFunction() {
    // Record construction is classed as not IO-bound, as type construction is.
    return ResourceBoundCategory.NON_IO_BOUND;
  }
}
