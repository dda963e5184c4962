/*
 * Models a script-tree literal that names one action of a record type: the action uuid is the
 * node's uuid and the record type uuid is kept alongside it. The id and both stored forms are
 * delegated to an injected LiteralObjectReferenceTransformer. Evaluation goes through the
 * context's literal-reference cache, passing a supplier that builds the action value from the two
 * uuids. Copies share the transformer, and defer0 rebuilds the node with a lexical path and
 * context.
 */
package com.torneno.expr.lor.records;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TokenCollection;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.discovery.DiscoveryBindings;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.tree.RecordBasedLiteralObjectReference;

public class LiteralRecordActionReference extends RecordBasedLiteralObjectReference {

  private final String recordTypeUuid;
  /**
   * Owns the id and stored-form logic; the same instance is shared by every copy and deferred
   * node.
   */
  private final LiteralObjectReferenceTransformer literalRecordActionReferenceTransformer;

  public LiteralRecordActionReference(TokenText source, String recordActionUuid,  String recordTypeUuid,
      LiteralObjectReferenceTransformer literalRecordActionReferenceTransformer) {
    this(null, null, source, recordActionUuid, recordTypeUuid, literalRecordActionReferenceTransformer);
  }

  private LiteralRecordActionReference(EvalPath lexicalPath, TalsatraScriptContext lexicalContext, TokenText source, String recordActionUuid,  String recordTypeUuid,
      LiteralObjectReferenceTransformer literalRecordActionReferenceTransformer) {
    super(lexicalPath, lexicalContext, source, new Tree[] {}, recordActionUuid);
    this.recordTypeUuid = recordTypeUuid;
    this.literalRecordActionReferenceTransformer = literalRecordActionReferenceTransformer;
  }

  private LiteralRecordActionReference(final LiteralRecordActionReference original, final Type type) {
    super(original, type);
    this.recordTypeUuid = original.recordTypeUuid;
    this.literalRecordActionReferenceTransformer = original.literalRecordActionReferenceTransformer;
  }

  private LiteralRecordActionReference(final LiteralRecordActionReference original, final Tree[] children) {
    super(original, children);
    this.recordTypeUuid = original.recordTypeUuid;
    this.literalRecordActionReferenceTransformer = original.literalRecordActionReferenceTransformer;
  }

  @Override
  public LiteralRecordActionReference withChildren(Tree[] children) {
    return new LiteralRecordActionReference(this, children);
  }

  @Override
  public Tree withCastType(Type type) {
    if (sameCastType(type)) {
      return this;
    }
    return new LiteralRecordActionReference(this, type);
  }

  @Override
  protected Value eval(EvalPath lexicalPath, TalsatraScriptContext context, Value[] params) throws ScriptException {
    // Hands the context this node, its unvalidated stored form and a supplier that creates the
    // action value via the literal storage type factory from the action and record type uuids.
    return context.getCachedLiteralObjectReference(this, asStoredFormWithoutValidation(),
        () -> context.getExpressionEnvironment().getLiteralStorageTypeFactory()
            .createRecordActionAsValue(getUuid(), recordTypeUuid));
  }

  @Override
  public void discover(DiscoveryBindings bindings) {
    // The record type is recorded first as a record type reference at the source line; then the
    // action is registered under that record type.
    bindings.useLiteralUuid(Type.RECORD_TYPE_REFERENCE, recordTypeUuid, TokenText.getLine(source));
    bindings.addLiteralRecordActionUuid(recordTypeUuid, getUuid());
  }

  @Override
  public StringBuilder appendBodyString(StringBuilder sb, boolean extended) {
    return sb.append(getSource().toString(extended));
  }

  @Override
  public void appendBodyTokens(TokenCollection tl, Tree[] params) {
    tl.add(getSource());
  }

  @Override
  protected Tree defer0(EvalPath lexicalPath, TalsatraScriptContext lexicalContext) {
    // Reuses the current uuids and transformer; only the lexical path and context are new.
    return new LiteralRecordActionReference(lexicalPath, lexicalContext, source, getUuid(), recordTypeUuid, literalRecordActionReferenceTransformer);
  }

  @Override
  public Id asId() {
    return literalRecordActionReferenceTransformer.asId();
  }

  /**
   * Builds text of the form {R}N.actions.{A}M, where R and A are the record type and action uuids
   * and N and M are their escapeName-escaped names. For example, r1 and a1 give
   * {r1}N.actions.{a1}M.
   */
  public static Id asId(String recordTypeUuid, String recordTypeName, String recordActionUuid, String recordActionName) {
    return new Id(
        Domain.RECORD_TYPE_REFERENCE,
        String.format("{%s}%s.%s.{%s}%s", recordTypeUuid, escapeName(recordTypeName), "actions",
            recordActionUuid, escapeName(recordActionName)));
  }

  @Override
  public String asStoredForm() {
    // Whether validation applies, and what it returns on failure, is decided by the transformer.
    return literalRecordActionReferenceTransformer.asStoredForm();
  }

  @Override
  public String asStoredFormWithoutValidation() {
    return literalRecordActionReferenceTransformer.asStoredFormWithoutValidation();
  }

  @Override
  public String getMetricKey() {
    return "RECORD_ACTION";
  }

  @Override
  public String getBaseRecordTypeUuid() {
    // The base record type of an action reference is the record type that owns the action.
    return recordTypeUuid;
  }
}
