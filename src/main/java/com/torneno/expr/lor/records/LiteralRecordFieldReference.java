/*
 * Represents a literal reference to a record field, addressed by field uuid (held as the node
 * name), base record type uuid and relationship path. Evaluation loads the field from the literal
 * storage type factory through the context cache, keyed by stored form. Stored form, Id and
 * terminal-type validity are delegated to the transformer. Static helpers build the text of a
 * reference: "{typeUuid}" and the escaped type name, a dot, the formatted relationship path, a
 * property key, then one ".{id}name" segment per field. Friendly error text uses name-only
 * segments without uuids. Copy constructors, withChildren, withCastType and defer0 keep the three
 * coordinates and the transformer, and the properties subclass reuses them.
 */
package com.torneno.expr.lor.records;

import com.torneno.common.monitoring.LiteralObjectReferenceCounter;
import com.torneno.core.data.RecordFieldData;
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
import com.torneno.core.expr.portable.reference.LiteralObjectReferenceType;
import com.torneno.core.expr.portable.string.Strings;
import com.torneno.core.expr.tree.RecordBasedLiteralObjectReference;
import com.torneno.core.expr.tree.visitor.TreeVisitor;
import com.torneno.core.util.RecordRelationshipUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Reports itself as a record map key and counts references per relationship path.
 */
public class LiteralRecordFieldReference extends RecordBasedLiteralObjectReference {
  private final String baseRecordTypeUuid;
  /**
   * Stored as given; every copy and deferred instance shares the same list instance.
   */
  private final List<String> relationshipPath;
  private final LiteralRecordFieldReferenceTransformer literalRecordFieldReferenceTransformer;

  /**
   * The uuid is unescaped only here. The protected constructor, used by defer0 and by subclasses,
   * stores its name argument unchanged.
   */
  public LiteralRecordFieldReference(final TokenText source, final String uuid, final String baseRecordTypeUuid,
      final List<String> relationshipPath,
      final LiteralRecordFieldReferenceTransformer literalRecordFieldReferenceTransformer) {
    this(null, null, source, unescapeName(uuid), baseRecordTypeUuid, relationshipPath, literalRecordFieldReferenceTransformer);
  }

  protected LiteralRecordFieldReference(final EvalPath lexicalEvalPath, final TalsatraScriptContext lexicalContext, final TokenText source, final String name,
      final String baseRecordTypeUuid, final List<String> relationshipPath,
      final LiteralRecordFieldReferenceTransformer literalRecordFieldReferenceTransformer) {
    // Starts with an empty child array, and the field uuid becomes the node name.
    super(lexicalEvalPath, lexicalContext, source, new Tree[0], name);
    this.baseRecordTypeUuid = baseRecordTypeUuid;
    this.relationshipPath = relationshipPath;
    this.literalRecordFieldReferenceTransformer = literalRecordFieldReferenceTransformer;
  }

  protected LiteralRecordFieldReference(final LiteralRecordFieldReference copy, final Type castType) {
    super(copy, castType);
    this.baseRecordTypeUuid = copy.baseRecordTypeUuid;
    this.relationshipPath = copy.relationshipPath;
    this.literalRecordFieldReferenceTransformer = copy.literalRecordFieldReferenceTransformer;
  }

  protected LiteralRecordFieldReference(final LiteralRecordFieldReference copy, final Tree[] body) {
    super(copy, body);
    this.baseRecordTypeUuid = copy.baseRecordTypeUuid;
    this.relationshipPath = copy.relationshipPath;
    this.literalRecordFieldReferenceTransformer = copy.literalRecordFieldReferenceTransformer;
  }

  @Override
  public LiteralRecordFieldReference withChildren(final Tree[] body) {
    return new LiteralRecordFieldReference(this, body);
  }

  @Override
  public Tree withCastType(final Type castType) {
    if (sameCastType(castType)) {
      return this;
    }
    return new LiteralRecordFieldReference(this, castType);
  }

  @Override
  protected Value eval(EvalPath evalPath, TalsatraScriptContext context, Value[] body) throws ScriptException {
    // On a cache miss the field is created with the evaluation context passed through, keyed by
    // the unvalidated stored form.
    return context.getCachedLiteralObjectReference(this, asStoredFormWithoutValidation(),
        () -> context.getExpressionEnvironment().getLiteralStorageTypeFactory().createRecordFieldAsValue(getUuid(),
            baseRecordTypeUuid, relationshipPath, context));
  }

  /**
   * Discovers literal record references and the record field
   */
  @Override
  public void discover(final DiscoveryBindings bindings) {
    // Records three usages in order: the base record type with its relationship path, the field's
    // stored form at the source line, and the field coordinates themselves.
    bindings.useLiteralUuidWithRelationshipPath(Type.RECORD_TYPE_REFERENCE, baseRecordTypeUuid,
        TokenText.getLine(source), relationshipPath);
    bindings.useLiteralUuid(Type.RECORD_FIELD, asStoredFormWithoutValidation(),
        TokenText.getLine(source));
    bindings.addLiteralRecordField(baseRecordTypeUuid, getUuid(), relationshipPath);
  }

  @Override
  public RecordFieldData getRecordFieldData() {
    // Carries only the three coordinates; no display name or description is set here.
    return RecordFieldData.RecordFieldDataBuilder.init().baseRecordTypeUuid(baseRecordTypeUuid)
        .recordFieldUuid(getUuid()).relationshipPath(relationshipPath).build();
  }

  @Override
  public StringBuilder appendBodyString(final StringBuilder sb, final boolean includeComments) {
    // Prints the original source token rather than rebuilding the reference text, so the output
    // matches what was written.
    return sb.append(getSource().toString(includeComments));
  }

  @Override
  public void appendBodyTokens(final TokenCollection tl, final Tree[] body) {
    tl.add(getSource());
  }

  @Override
  protected Tree defer0(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext) {
    // Rebuilds with the lexical scope, keeping the same coordinates and transformer.
    return new LiteralRecordFieldReference(lexicalEvalPath, lexicalContext, source, getUuid(), baseRecordTypeUuid, relationshipPath,
        literalRecordFieldReferenceTransformer);
  }

  @Override
  public Id asId() {
    // This instance method relies on the transformer, while the static asId below formats text
    // from explicit names and uuids.
    return literalRecordFieldReferenceTransformer.asId();
  }

  @Override
  public String asStoredForm() {
    return literalRecordFieldReferenceTransformer.asStoredForm();
  }

  @Override
  public String asStoredFormWithoutValidation() {
    return literalRecordFieldReferenceTransformer.asStoredFormWithoutValidation();
  }

  @Override
  public String getMetricKey() {
    return "RECORD_FIELD";
  }

  @Override
  public String getBaseRecordTypeUuid() {
    return baseRecordTypeUuid;
  }

  public List<String> getRelationshipPath() {
    return relationshipPath;
  }

  public boolean isTerminalRecordTypeValid() {
    return literalRecordFieldReferenceTransformer.isTerminalRecordTypeValid();
  }

  public static Id asId(String recordTypeUuid, String recordTypeName, List<String> relationshipPath,
      Map<String, String> relationshipUuidsToNames, String recordFieldIdentifier,
      String fieldNameOrNestedFieldName) {
    // Same text as getFormattedFieldReferenceText, wrapped in an Id in the RECORD_TYPE_REFERENCE
    // domain.
    String formattedFieldReferenceText = getFormattedFieldReferenceText(recordTypeUuid, recordTypeName,
        relationshipPath, relationshipUuidsToNames, recordFieldIdentifier, fieldNameOrNestedFieldName);
    return new Id(Domain.RECORD_TYPE_REFERENCE, formattedFieldReferenceText);
  }

  public static String getFormattedFieldReferenceText(final String recordTypeUuid, final String recordTypeName,
      final List<String> relationshipPath, final Map<String, String> relationshipUuidsToNames,
      final String recordFieldIdentifier, final String recordFieldName) {
    // This form includes uuids and always uses the property key "fields".
    return buildFormattedFieldReferenceText(recordTypeUuid, recordTypeName, relationshipPath, relationshipUuidsToNames,
        recordFieldIdentifier, recordFieldName, true, "fields");
  }

  private static String getFormattedFieldReferenceTextWithoutUuids(final String recordTypeName,
      final List<String> relationshipPath, final Map<String, String> relationshipUuidsToNames,
      final String recordFieldName, final String propertyName) {
    // Passes empty uuids with includeUuids false, so no braces are written. The property key is
    // supplied by the caller.
    return buildFormattedFieldReferenceText("", recordTypeName, relationshipPath, relationshipUuidsToNames,
        "", recordFieldName, false, propertyName);
  }

  private static String buildFormattedFieldReferenceText(final String recordTypeUuid, final String recordTypeName,
      final List<String> relationshipPath, final Map<String, String> relationshipUuidsToNames,
      final String recordFieldIdentifier, final String recordFieldName, final boolean includeUuids,
      final String propertyKey) {
    String formattedRelationshipPath = RecordRelationshipUtils.buildFormattedRelationshipPath(relationshipPath,
        relationshipUuidsToNames, includeUuids);
    StringBuilder builder = new StringBuilder();
    // With uuids, for type "rt1" named "Case", path text P, key "fields", field "f1" named
    // "title", the result is "{rt1}", then escaped "Case", ".", P, "fields", and a field segment
    // ".{f1}" followed by escaped "title".
    builder.append(includeUuids ? String.format("{%s}", recordTypeUuid) : "");
    builder.append(String.format("%s.%s%s", escapeName(recordTypeName), formattedRelationshipPath, propertyKey));
    // A null or empty field name falls back to the identifier alone. An identifier containing "@"
    // is split into one segment per part, each written with an empty name.
    if (isInvalidLiteralRecordFieldReference(recordFieldName)) {
      if (recordFieldIdentifier.contains("@")) {
        builder.append(buildFormattedFieldReferenceKeyWithoutFieldName(recordFieldIdentifier.split("@"),
            includeUuids));
      } else {
        builder.append(buildFormattedFieldReferenceKeyWithoutFieldName(recordFieldIdentifier, includeUuids));
      }
    } else if (recordFieldName.contains("@")) {
      builder.append(buildFormattedFieldReferenceKey(RecordFieldData.getRecordFieldPath(recordFieldName), includeUuids));
    } else {
      builder.append(buildFormattedFieldReferenceKey(recordFieldIdentifier,
          recordFieldName, includeUuids));
    }
    return builder.toString();
  }

  /**
   * Null and empty names are treated alike, as references with no usable field name.
   */
  private static boolean isInvalidLiteralRecordFieldReference(final String recordFieldName) {
    return Strings.isNullOrEmpty(recordFieldName);
  }

  public static String getFriendlyErrorDisplayTextForValidField(final String recordTypeName,
      final List<String> relationshipPath, final Map<String, String> relationshipUuidsToNames,
      final String recordFieldName) {
    // Friendly text for a resolvable field always uses the "fields" key and omits uuids.
    return getFriendlyErrorDisplayTextForValidField(recordTypeName, relationshipPath, relationshipUuidsToNames,
        recordFieldName, "fields");
  }

  protected static String getFriendlyErrorDisplayTextForValidField(final String recordTypeName,
      final List<String> relationshipPath, final Map<String, String> relationshipUuidsToNames,
      final String recordFieldName, final String propertyName) {
    // Produces the domain's original name, then "!", then the uuid-free reference text.
    return String.format("%s!%s", Domain.RECORD_TYPE_REFERENCE.getOriginalDomainName(),
        getFormattedFieldReferenceTextWithoutUuids(recordTypeName, relationshipPath, relationshipUuidsToNames,
            recordFieldName, propertyName));
  }

  public static String getFriendlyErrorDisplayTextForInvalidField(final String recordTypeUuid,
      final String recordTypeName, final List<String> relationshipPath,
      final Map<String, String> relationshipUuidsToNames, final String recordFieldIdentifier,
      final String recordFieldName) {
    // For an unresolved field the uuids are kept, so the text still identifies the target when the
    // names are missing.
    return String.format("%s!%s", Domain.RECORD_TYPE_REFERENCE.getOriginalDomainName(),
        getFormattedFieldReferenceText(recordTypeUuid, recordTypeName, relationshipPath,
            relationshipUuidsToNames, recordFieldIdentifier, recordFieldName));
  }

  private static String buildFormattedFieldReferenceKeyWithoutFieldName(String[] recordFieldPath, final boolean includeUuids) {
    // Segments are joined with no separator, because each one brings its own leading dot.
    return Arrays.stream(recordFieldPath).map(
        key -> buildFormattedFieldReferenceKeyWithoutFieldName(key, includeUuids)
    ).collect(Collectors.joining());
  }

  private static String buildFormattedFieldReferenceKey(String[] recordFieldPath, final boolean includeUuids) {
    // Each path part is used as both identifier and name.
    return Arrays.stream(recordFieldPath).map(
        key -> buildFormattedFieldReferenceKey(key, key, includeUuids)
    ).collect(Collectors.joining());
  }

  private static String buildFormattedFieldReferenceKeyWithoutFieldName(String recordFieldIdentifier,
      final boolean includeUuids) {
    return buildFormattedFieldReferenceKey(recordFieldIdentifier, "", includeUuids);
  }

  private static String buildFormattedFieldReferenceKey(String recordFieldIdentifier, String recordFieldName,
      final boolean includeUuids) {
    // Without uuids the identifier is dropped and only the escaped name follows the dot.
    return includeUuids ?
        String.format(".{%s}%s", escapeName(recordFieldIdentifier), escapeName(recordFieldName)) :
        String.format(".%s", escapeName(recordFieldName));
  }

  @Override
  public void incrementObjectCount(final LiteralObjectReferenceType referenceType,
      final LiteralObjectReferenceCounter counter) {
    // A null counter is skipped. Otherwise the count is recorded by reference type and
    // relationship path.
    if (counter != null) {
      counter.incrementReferenceCount(referenceType, getRelationshipPath());
    }
  }

  @Override
  protected <T> void visitSelf(TreeVisitor<T> treeVisitor) {
    treeVisitor.visit(this);
  }

  @Override
  public boolean isRecordMapKey() {
    // Always true for this class and its subclass, which does not override it.
    return true;
  }
}
