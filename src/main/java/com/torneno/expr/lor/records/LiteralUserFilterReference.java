/*
 * Represents a literal reference to a user filter that belongs to a record type. The superclass
 * uuid is the filter's uuid, and recordTypeUuid names the owning record type. Evaluation looks up
 * a cached value keyed by the unvalidated stored form, building it from both uuids through the
 * literal storage type factory. Discovery reports both uuids, and getDisplayText builds the
 * readable text form from uuids and names.
 */
package com.torneno.expr.lor.records;

import com.torneno.core.expr.TalsatraScriptContext;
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

public class LiteralUserFilterReference extends RecordBasedLiteralObjectReference {
  /**
   * The five slots hold the record type uuid in braces, the record type name, a fixed segment, the
   * filter uuid in braces and the filter name.
   */
  private static final String USER_FILTER_REFERENCE_FORMAT = "{%s}%s.%s.{%s}%s";

  private final LiteralObjectReferenceTransformer literalUserFilterReferenceTransformer;
  /**
   * Owning record type of the filter; it is used for discovery, evaluation and
   * getBaseRecordTypeUuid.
   */
  private final String recordTypeUuid;

  public LiteralUserFilterReference(
      TokenText source,
      String uuid,
      String recordTypeUuid,
      LiteralObjectReferenceTransformer literalUserFilterReferenceTransformer
  ) {
    // Starts unbound; defer0 supplies the lexical path and context later.
    this(null, null, source, uuid, recordTypeUuid, literalUserFilterReferenceTransformer);
  }

  private LiteralUserFilterReference(
      EvalPath lexicalEvalPath,
      TalsatraScriptContext lexicalContext,
      TokenText source,
      String uuid,
      String recordTypeUuid,
      LiteralObjectReferenceTransformer literalUserFilterReferenceTransformer
  ) {
    super(lexicalEvalPath, lexicalContext, source, new Tree[0], uuid);
    this.recordTypeUuid = recordTypeUuid;
    this.literalUserFilterReferenceTransformer = literalUserFilterReferenceTransformer;
  }

  private LiteralUserFilterReference(final LiteralUserFilterReference copy, final Type castType) {
    super(copy, castType);
    this.recordTypeUuid = copy.recordTypeUuid;
    this.literalUserFilterReferenceTransformer = copy.literalUserFilterReferenceTransformer;
  }

  private LiteralUserFilterReference(final LiteralUserFilterReference copy, final Tree[] body) {
    super(copy, body);
    this.recordTypeUuid = copy.recordTypeUuid;
    this.literalUserFilterReferenceTransformer = copy.literalUserFilterReferenceTransformer;
  }

  @Override
  public LiteralUserFilterReference withChildren(Tree[] body) {
    return new LiteralUserFilterReference(this, body);
  }

  @Override
  public Tree withCastType(Type castType) {
    // Returns the same instance when the cast type is unchanged, so no copy is made.
    if (sameCastType(castType)) {
      return this;
    }
    return new LiteralUserFilterReference(this, castType);
  }

  @Override
  protected Value eval(
      final EvalPath evalPath,
      final TalsatraScriptContext context,
      Value[] body
  ) throws ScriptException {
    // The factory takes the filter uuid first and the record type uuid second; swapping them would
    // build the wrong value.
    return context.getCachedLiteralObjectReference(this, asStoredFormWithoutValidation(), () ->
        context.getExpressionEnvironment().getLiteralStorageTypeFactory().createUserFilterAsValue(getUuid(), recordTypeUuid)
    );
  }

  @Override
  public void discover(final DiscoveryBindings bindings) {
    // The owning record type is marked as a used literal at the source line before the filter
    // itself is registered against it.
    bindings.useLiteralUuid(Type.RECORD_TYPE_REFERENCE, recordTypeUuid, TokenText.getLine(source));
    // Pairs the filter uuid with its record type uuid in the bindings.
    bindings.addLiteralUserFilterUuid(recordTypeUuid, getUuid());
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
    // Rebinds to the lexical path and context, keeping both uuids and the transformer.
    return new LiteralUserFilterReference(lexicalEvalPath, lexicalContext, source, getUuid(), recordTypeUuid, literalUserFilterReferenceTransformer);
  }

  @Override
  public Id asId() {
    return literalUserFilterReferenceTransformer.asId();
  }

  public static String getDisplayText(String recordTypeUuid, String recordTypeName, String userFilterUuid, String userFilterName) {
    // Only the names pass through escapeName; the uuids are inserted as they are. For arguments
    // ("r1", "Case", "f1", "Open") the text is "{r1}", escapeName("Case"), ".filters.{f1}" and
    // escapeName("Open"), joined in that order.
    return String.format(USER_FILTER_REFERENCE_FORMAT, recordTypeUuid, escapeName(recordTypeName), "filters", userFilterUuid, escapeName(userFilterName));
  }

  @Override
  public String asStoredForm() {
    return literalUserFilterReferenceTransformer.asStoredForm();
  }

  @Override
  public String asStoredFormWithoutValidation() {
    return literalUserFilterReferenceTransformer.asStoredFormWithoutValidation();
  }

  @Override
  public String getMetricKey() {
    return "USER_FILTER";
  }

  @Override
  public String getBaseRecordTypeUuid() {
    // Returns the owning record type, not the filter's own uuid.
    return recordTypeUuid;
  }
}
