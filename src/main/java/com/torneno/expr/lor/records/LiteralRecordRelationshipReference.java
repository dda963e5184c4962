/*
 * Models a literal reference to a record relationship as an expression tree node with no children,
 * reached from a base record type through an optional relationship path. Evaluation builds the
 * relationship value through the context's literal storage type factory and caches it under the
 * unvalidated stored form. Discovery reports the base record type, the relationship and its data
 * to the bindings. Identity and stored-form strings come from the injected transformer. The static
 * helpers build the display text `{typeUuid}Name.<path>relationships.{relUuid}Name`, with or
 * without the braced UUIDs, and prefix it with the domain name to form error text.
 */
package com.torneno.expr.lor.records;

import com.torneno.core.data.RecordRelationshipData;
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
import com.torneno.core.expr.portable.reference.PortableRecordRelationshipDataSupplier;
import com.torneno.core.expr.portable.string.Strings;
import com.torneno.core.expr.tree.RecordBasedLiteralObjectReference;
import com.torneno.core.util.RecordRelationshipUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class LiteralRecordRelationshipReference extends RecordBasedLiteralObjectReference {

  /**
   * UUID of the record type that the relationship path starts from; used in evaluation, discovery,
   * relationship data lookup and the getter.
   */
  private final String baseRecordTypeUuid;
  /**
   * Looks up the RecordRelationshipData for this reference; called from getRelationShipData, which
   * discover also calls.
   */
  private final PortableRecordRelationshipDataSupplier recordRelationshipDataSupplier;
  /**
   * Relationship UUIDs between the base record type and the relationship's owner; may be null, and
   * discover treats null as an empty path.
   */
  private final List<String> relationshipPath;
  /**
   * Supplies asId, asStoredForm and asStoredFormWithoutValidation, so identity and cache keys
   * depend on it rather than on the fields here.
   */
  private final LiteralObjectReferenceTransformer literalObjectReferenceTransformer;

  public LiteralRecordRelationshipReference(TokenText source, String uuid,
      String baseRecordTypeUuid,
      PortableRecordRelationshipDataSupplier recordRelationshipDataSupplier,
      List<String> relationshipPath,
      LiteralObjectReferenceTransformer literalObjectReferenceTransformer) {
    // A freshly parsed node has no lexical eval path or context; defer0 is the only place that
    // supplies them.
    this(null, null, source, uuid, baseRecordTypeUuid, recordRelationshipDataSupplier,
        relationshipPath, literalObjectReferenceTransformer);
  }

  private LiteralRecordRelationshipReference(EvalPath lexicalEvalPath,
      TalsatraScriptContext lexicalContext, TokenText source, String uuid,
      String baseRecordTypeUuid,
      PortableRecordRelationshipDataSupplier recordRelationshipDataSupplier,
      List<String> relationshipPath,
      LiteralObjectReferenceTransformer literalObjectReferenceTransformer) {
    // The node takes a zero-length child array, so the body passed to eval and appendBodyTokens is
    // expected to be empty.
    super(lexicalEvalPath, lexicalContext, source, new Tree[0], uuid);
    this.baseRecordTypeUuid = baseRecordTypeUuid;
    this.recordRelationshipDataSupplier = recordRelationshipDataSupplier;
    this.relationshipPath = relationshipPath;
    this.literalObjectReferenceTransformer = literalObjectReferenceTransformer;
  }

  /**
   * Copy used by withCastType; it keeps all reference fields and lets the superclass record the
   * new cast type.
   */
  private LiteralRecordRelationshipReference(final LiteralRecordRelationshipReference copy,
      final Type castType) {
    super(copy, castType);
    this.baseRecordTypeUuid = copy.baseRecordTypeUuid;
    this.recordRelationshipDataSupplier = copy.recordRelationshipDataSupplier;
    this.relationshipPath = copy.relationshipPath;
    this.literalObjectReferenceTransformer = copy.literalObjectReferenceTransformer;
  }

  /**
   * Copy used by withChildren; the superclass takes the new body and the reference fields are
   * shared with the original.
   */
  private LiteralRecordRelationshipReference(final LiteralRecordRelationshipReference copy,
      final Tree[] body) {
    super(copy, body);
    this.baseRecordTypeUuid = copy.baseRecordTypeUuid;
    this.recordRelationshipDataSupplier = copy.recordRelationshipDataSupplier;
    this.relationshipPath = copy.relationshipPath;
    this.literalObjectReferenceTransformer = copy.literalObjectReferenceTransformer;
  }

  @Override
  public LiteralRecordRelationshipReference withChildren(final Tree[] body) {
    return new LiteralRecordRelationshipReference(this, body);
  }

  @Override
  public Tree withCastType(Type castType) {
    // Returns the same instance when the cast type already matches, so repeated casts do not
    // allocate new nodes.
    return sameCastType(castType)
        ? this
        : new LiteralRecordRelationshipReference(this, castType);
  }

  @Override
  protected Value eval(final EvalPath evalPath, final TalsatraScriptContext context,
      final Value[] body) throws ScriptException {
    // The unvalidated stored form is the cache key, so two nodes with the same stored form share
    // one built value in a context. The factory lambda runs only when the cache supplies no value,
    // and it passes the evaluating context rather than the lexical one.
    return context.getCachedLiteralObjectReference(this, asStoredFormWithoutValidation(),
        () -> context.getExpressionEnvironment()
            .getLiteralStorageTypeFactory()
            .createRecordRelationshipAsValue(getUuid(), baseRecordTypeUuid, relationshipPath,
                context));
  }

  @Override
  public void discover(DiscoveryBindings ab) {
    // Appends this relationship's own UUID to the path, so for path [r1, r2] and UUID r3 the
    // record type is reported with [r1, r2, r3]; a null path gives just [r3].
    List<String> recordRelationshipPathWithUuid = Stream
        .concat(
            Optional
                .ofNullable(relationshipPath)
                .orElse(Collections.emptyList())
                .stream(),
            Stream.of(getUuid()))
        .collect(Collectors.toList());
    // All three registrations use the source line, so discovery results point back to where the
    // literal appears.
    ab.useLiteralUuidWithRelationshipPath(Type.RECORD_TYPE_REFERENCE, baseRecordTypeUuid, TokenText.getLine(source), recordRelationshipPathWithUuid);
    ab.useLiteralUuid(Type.RECORD_RELATIONSHIP, asStoredFormWithoutValidation(), TokenText.getLine(source));
    // Calls getRelationShipData, so discovery invokes the supplier with the lexical context, which
    // is null unless the node came from defer0.
    ab.addLiteralRecordRelationship(baseRecordTypeUuid, getRelationShipData());
  }

  @Override
  public RecordRelationshipData getRelationShipData() {
    // Passes the lexical context stored at construction, not an evaluation context, so the result
    // depends on whether this node was deferred.
    return recordRelationshipDataSupplier
        .getRecordRelationshipData(getUuid(), baseRecordTypeUuid, relationshipPath,
            getLexicalContext());
  }

  @Override
  public StringBuilder appendBodyString(final StringBuilder sb, boolean includeComments) {
    // The text comes only from the source token; the body is ignored, so the literal always prints
    // as written, with comments only when requested.
    return sb.append(getSource().toString(includeComments));
  }

  @Override
  public void appendBodyTokens(final TokenCollection tl, Tree[] body) {
    // Adds the single source token and ignores the body argument, matching appendBodyString.
    tl.add(getSource());
  }

  @Override
  protected Tree defer0(final EvalPath lexicalEvalPath,
      final TalsatraScriptContext lexicalContext) {
    // Builds a new node carrying the given lexical path and context while keeping the source,
    // UUIDs, path, supplier and transformer.
    return new LiteralRecordRelationshipReference(lexicalEvalPath, lexicalContext, source, getUuid(),
        baseRecordTypeUuid, recordRelationshipDataSupplier, relationshipPath, literalObjectReferenceTransformer);
  }

  @Override
  public Id asId() {
    return literalObjectReferenceTransformer.asId();
  }

  @Override
  public String asStoredForm() {
    return literalObjectReferenceTransformer.asStoredForm();
  }

  @Override
  public String asStoredFormWithoutValidation() {
    return literalObjectReferenceTransformer.asStoredFormWithoutValidation();
  }

  @Override
  public String getMetricKey() {
    // Fixed metric key shared by every record relationship literal.
    return "RECORD_RELATIONSHIP";
  }

  @Override
  public String getBaseRecordTypeUuid() {
    return baseRecordTypeUuid;
  }

  public List<String> getRelationshipPath() {
    return relationshipPath;
  }

  /**
   * Wraps the UUID-bearing formatted text in an Id in the RECORD_TYPE_REFERENCE domain, not a
   * relationship-specific domain.
   */
  public static Id asId(String recordTypeUuid, String recordTypeName,
      List<String> relationshipPath, Map<String, String> relationshipUuidsToNames,
      String recordRelationshipIdentifier,
      String relationshipName) {
    String formattedRelationshipReferenceText = getFormattedRelationshipReferenceText(
        recordTypeUuid, recordTypeName, relationshipPath, relationshipUuidsToNames,
        recordRelationshipIdentifier, relationshipName);
    return new Id(Domain.RECORD_TYPE_REFERENCE, formattedRelationshipReferenceText);
  }

  public static String getFormattedRelationshipReferenceText(
      String recordTypeUuid,
      String recordTypeName,
      List<String> relationshipPath,
      Map<String, String> relationshipUuidsToNames,
      String recordRelationshipUuid,
      String recordRelationshipName
  ) {
    // Always includes UUIDs. A null or empty relationship name still produces the `.{identifier}`
    // segment, followed by the escaped empty name.
    return buildFormattedRelationshipReferenceText(
        recordTypeUuid,
        recordTypeName,
        relationshipPath,
        relationshipUuidsToNames,
        recordRelationshipUuid,
        recordRelationshipName,
        true);
  }

  private static String getFormattedRelationshipReferenceTextWithoutUuids(
      String recordTypeName,
      List<String> relationshipPath,
      Map<String, String> relationshipUuidsToNames,
      String recordRelationshipName
  ) {
    // The empty UUID arguments are never written, because includeUuids is false and both UUID
    // slots are then skipped.
    return buildFormattedRelationshipReferenceText(
        "",
        recordTypeName,
        relationshipPath,
        relationshipUuidsToNames,
        "",
        recordRelationshipName,
        false
    );
  }

  private static String buildFormattedRelationshipReferenceText(
      String recordTypeUuid,
      String recordTypeName,
      List<String> relationshipPath,
      Map<String, String> relationshipUuidsToNames,
      String recordRelationshipIdentifier,
      String recordRelationshipName,
      boolean includeUuids
  ) {
    String formattedRelationshipPath = RecordRelationshipUtils.buildFormattedRelationshipPath(
        relationshipPath,
        relationshipUuidsToNames,
        includeUuids
    );
    StringBuilder builder = new StringBuilder();
    // With UUIDs, the text starts with the braced record type UUID, e.g. "{T}"; without them, it
    // starts straight at the name.
    builder.append(includeUuids ? String.format("{%s}", recordTypeUuid) : "");
    // Appends the escaped type name, a dot, the formatted path and the literal "relationships".
    // For name Case and formatted path P, this gives `Case.Prelationships`, so P carries its own
    // separators.
    builder.append(String.format("%s.%s%s", escapeName(recordTypeName), formattedRelationshipPath, "relationships"));

    // A null or empty name picks the key builder that substitutes an empty name; the identifier is
    // still written when UUIDs are included.
    if (isInvalidLiteralRecordRelationshipReference(recordRelationshipName)) {
      builder.append(buildFormattedRelationshipReferenceKeyWithoutRelationshipName(
          recordRelationshipIdentifier,
          includeUuids
      ));
    } else {
      builder.append(buildFormattedRelationshipReferenceKey(
          recordRelationshipIdentifier,
          recordRelationshipName,
          includeUuids
      ));
    }
    return builder.toString();
  }

  private static boolean isInvalidLiteralRecordRelationshipReference(
      String recordRelationshipName
  ) {
    // Only null or empty counts as invalid here; a blank name made of spaces is treated as a real
    // name.
    return Strings.isNullOrEmpty(recordRelationshipName);
  }

  public static String getFriendlyErrorDisplayTextForValidRelationship(
      String recordTypeName,
      List<String> relationshipPath,
      Map<String, String> relationshipUuidsToNames,
      String recordRelationshipName
  ) {
    String formattedRelationshipReferenceTextWithoutUuids = getFormattedRelationshipReferenceTextWithoutUuids(
        recordTypeName,
        relationshipPath,
        relationshipUuidsToNames,
        recordRelationshipName);
    // Produces `<domain name>!<text>`, with no UUIDs, for a relationship whose name is known.
    return String.format("%s!%s", Domain.RECORD_TYPE_REFERENCE.getOriginalDomainName(), formattedRelationshipReferenceTextWithoutUuids);
  }

  public static String getFriendlyErrorDisplayTextForInvalidRelationship(
      String recordTypeUuid,
      String recordTypeName,
      List<String> relationshipPath,
      Map<String, String> relationshipUuidsToNames,
      String recordRelationshipIdentifier,
      String recordRelationshipName
  ) {
    // Unlike the valid-relationship variant, this keeps UUIDs, so the identifier still shows when
    // the name is null or empty.
    String formattedRelationshipReferenceText = getFormattedRelationshipReferenceText(
        recordTypeUuid,
        recordTypeName,
        relationshipPath,
        relationshipUuidsToNames,
        recordRelationshipIdentifier,
        recordRelationshipName
    );
    return String.format("%s!%s", Domain.RECORD_TYPE_REFERENCE.getOriginalDomainName(), formattedRelationshipReferenceText);
  }

  private static String buildFormattedRelationshipReferenceKeyWithoutRelationshipName(
      String recordRelationshipIdentifier, boolean includeUuids
  ) {
    // The empty name still goes through escapeName in buildFormattedRelationshipReferenceKey.
    return buildFormattedRelationshipReferenceKey(recordRelationshipIdentifier, "", includeUuids);
  }

  private static String buildFormattedRelationshipReferenceKey(
      String recordRelationshipIdentifier,
      String recordRelationshipName,
      boolean includeUuids
  ) {
    String paddedRelationshipName = escapeName(recordRelationshipName);

    // With identifier R and name owner, this yields `.{R}` plus the escaped owner; without UUIDs
    // it is just `.` plus the escaped owner.
    return includeUuids
        ? String.format(".{%s}%s", recordRelationshipIdentifier, paddedRelationshipName)
        : String.format(".%s", paddedRelationshipName);
  }

  @Override
  public boolean isRecordMapKey() {
    // Every instance reports itself as usable as a record map key.
    return true;
  }
}
