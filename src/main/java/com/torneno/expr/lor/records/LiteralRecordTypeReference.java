/*
 * Represents a literal reference to a record type as an expression tree node. Evaluating it asks
 * the context for a cached value keyed by this node and its unvalidated stored form, and supplies
 * a lambda that builds the record type value from the uuid through the literal storage type
 * factory. Here the superclass uuid is the record type's own uuid, so both discovery and
 * getBaseRecordTypeUuid use getUuid. buildInvocation turns the reference into a RecordTypeCall,
 * and the id and stored forms come from the transformer.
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
import com.torneno.core.expr.tree.Args;
import com.torneno.core.expr.tree.RecordBasedLiteralObjectReference;
import com.torneno.core.expr.tree.RecordTypeCall;

public class LiteralRecordTypeReference extends RecordBasedLiteralObjectReference {
  /**
   * Supplies the instance id and both stored forms. The static asId builds an id without it.
   */
  private final LiteralObjectReferenceTransformer literalRecordTypeReferenceTransformer;

  public LiteralRecordTypeReference(TokenText source, String uuid, LiteralObjectReferenceTransformer literalRecordTypeReferenceTransformer) {
    // Starts unbound, with a null lexical path and context; defer0 produces the bound copy.
    this(null, null, source, uuid, literalRecordTypeReferenceTransformer);
  }

  private LiteralRecordTypeReference(
      EvalPath lexicalEvalPath,
      TalsatraScriptContext lexicalContext,
      TokenText source,
      String uuid,
      LiteralObjectReferenceTransformer literalRecordTypeReferenceTransformer) {
    super(lexicalEvalPath, lexicalContext, source, new Tree[0], uuid);
    this.literalRecordTypeReferenceTransformer = literalRecordTypeReferenceTransformer;
  }

  private LiteralRecordTypeReference(final LiteralRecordTypeReference copy, final Type castType) {
    super(copy, castType);
    this.literalRecordTypeReferenceTransformer = copy.literalRecordTypeReferenceTransformer;
  }

  private LiteralRecordTypeReference(final LiteralRecordTypeReference copy, final Tree[] body) {
    super(copy, body);
    this.literalRecordTypeReferenceTransformer = copy.literalRecordTypeReferenceTransformer;
  }

  @Override
  public LiteralRecordTypeReference withChildren(Tree[] body) {
    return new LiteralRecordTypeReference(this, body);
  }

  @Override
  public Tree withCastType(Type castType) {
    // Returns the same instance when the cast type is unchanged, so no copy is made.
    if (sameCastType(castType)) {
      return this;
    }
    return new LiteralRecordTypeReference(this, castType);
  }

  @Override
  protected Value eval(
      final EvalPath evalPath,
      final TalsatraScriptContext context,
      Value[] body
  ) throws ScriptException {
    // The cache key uses the unvalidated stored form, so evaluation doesn't depend on the stored
    // form passing validation. The lambda creates the value only from the uuid.
    return context.getCachedLiteralObjectReference(this, asStoredFormWithoutValidation(), () ->
        context.getExpressionEnvironment().getLiteralStorageTypeFactory().createRecordTypeValue(getUuid())
    );
  }

  @Override
  public void discover(final DiscoveryBindings bindings) {
    // Records this record type's own uuid as a RECORD_TYPE_REFERENCE used at the source line.
    bindings.useLiteralUuid(Type.RECORD_TYPE_REFERENCE, getUuid(), TokenText.getLine(source));
  }

  @Override
  public StringBuilder appendBodyString(StringBuilder sb, boolean includeComments) {
    return sb.append(this.getSource().toString(includeComments));
  }

  @Override
  public void appendBodyTokens(TokenCollection tl, Tree[] body) {
    tl.add(this.getSource());
  }

  @Override
  protected Tree defer0(final EvalPath lexicalEvalPath, final TalsatraScriptContext lexicalContext) {
    // Rebinds to the lexical path and context, keeping the same uuid and transformer.
    return new LiteralRecordTypeReference(lexicalEvalPath, lexicalContext, source, getUuid(), literalRecordTypeReferenceTransformer);
  }

  @Override
  public Id asId() {
    return literalRecordTypeReferenceTransformer.asId();
  }

  /**
   * Builds an id from the arguments alone, apart from any instance. For uuid "r1" and name "Case"
   * the text is "{r1}" followed by escapeName("Case"), in the RECORD_TYPE_REFERENCE domain.
   */
  public static Id asId(String recordTypeUuid, String recordTypeName) {
    String s = String.format("{%s}%s", recordTypeUuid, escapeName(recordTypeName));

    return new Id(Domain.RECORD_TYPE_REFERENCE, s);
  }

  @Override
  public String asStoredForm() {
    return literalRecordTypeReferenceTransformer.asStoredForm();
  }

  @Override
  public String asStoredFormWithoutValidation() {
    return literalRecordTypeReferenceTransformer.asStoredFormWithoutValidation();
  }

  @Override
  public Tree buildInvocation(final Args args) {
    // Passes the source and id rather than the lexical path and context, unlike the call built by
    // the record type properties reference.
    return new RecordTypeCall(getSource(), getId(), args, this);
  }

  @Override
  public String getMetricKey() {
    return "RECORD_TYPE";
  }

  @Override
  public String getBaseRecordTypeUuid() {
    return getUuid();
  }

  @Override
  public boolean allowsConstruction() {
    return true;
  }
}
