/*
 * Models a literal reference to one metadata entry of a record field. It extends the record field
 * reference with a metadata uuid and a metadata transformer, which is also handed to the parent as
 * its field transformer. The public constructor unescapes both uuids. Id, stored forms and
 * invocation go through the transformer, and direct eval always throws. Discovery registers the
 * base record type with its relationship path, the field stored form and a metadata stub.
 * getFieldMetadataInterfaceUuid finds the matching metadata on the built field value.
 */
package com.torneno.expr.lor.records;

import com.torneno.core.data.RecordField;
import com.torneno.core.data.RecordFieldMetadata;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.discovery.DiscoveryBindings;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.PortableLiteralStorageTypeFactory;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.tree.Args;
import com.torneno.core.expr.tree.RecordFieldMetadataCall;
import com.torneno.core.expr.tree.visitor.TreeVisitor;
import com.torneno.suiteapi.common.exceptions.TalsatraRuntimeException;
import com.torneno.suiteapi.common.exceptions.ErrorCode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class LiteralRecordFieldMetadataReference extends LiteralRecordFieldReference {

  /**
   * Kept with its metadata-specific type because buildInvocation and asId need it; the parent
   * receives the same instance.
   */
  private final LiteralRecordFieldMetadataTransformer literalRecordFieldMetadataTransformer;
  /**
   * Already unescaped, and compared case-insensitively in getFieldMetadataInterfaceUuid.
   */
  private final String recordFieldMetadataUuid;

  public LiteralRecordFieldMetadataReference(
      TokenText source,
      String recordFieldMetadataUuid,
      String recordFieldUuid,
      String recordTypeUuid,
      List<String> ancestorRelationshipUuids,
      LiteralRecordFieldMetadataTransformer literalRecordFieldMetadataTransformer) {
    // Both uuids are unescaped once here; the private constructor stores them as given.
    this(
        null,
        null,
        source,
        unescapeName(recordFieldMetadataUuid),
        unescapeName(recordFieldUuid),
        recordTypeUuid,
        ancestorRelationshipUuids,
        literalRecordFieldMetadataTransformer);
  }

  /**
   * Stores the uuids exactly as passed, so callers that already hold unescaped values, such as
   * defer0, come through here.
   */
  private LiteralRecordFieldMetadataReference(
      EvalPath lexicalPath,
      TalsatraScriptContext lexicalContext,
      TokenText source,
      String recordFieldMetadataUuid,
      String recordFieldUuid,
      String recordTypeUuid,
      List<String> ancestorRelationshipUuids,
      LiteralRecordFieldMetadataTransformer literalRecordFieldMetadataTransformer) {
    super(
        lexicalPath,
        lexicalContext,
        source,
        recordFieldUuid,
        recordTypeUuid,
        ancestorRelationshipUuids,
        literalRecordFieldMetadataTransformer);
    this.literalRecordFieldMetadataTransformer = literalRecordFieldMetadataTransformer;
    this.recordFieldMetadataUuid = recordFieldMetadataUuid;
  }

  /**
   * Cast-type copy that shares the transformer and the metadata uuid with the original.
   */
  private LiteralRecordFieldMetadataReference(final LiteralRecordFieldMetadataReference original, final Type type) {
    super(original, type);
    this.literalRecordFieldMetadataTransformer = original.literalRecordFieldMetadataTransformer;
    this.recordFieldMetadataUuid = original.recordFieldMetadataUuid;
  }

  private LiteralRecordFieldMetadataReference(final LiteralRecordFieldMetadataReference original, final Tree[] children) {
    super(original, children);
    this.literalRecordFieldMetadataTransformer = original.literalRecordFieldMetadataTransformer;
    this.recordFieldMetadataUuid = original.recordFieldMetadataUuid;
  }

  @Override
  public LiteralRecordFieldMetadataReference withChildren(Tree[] children) {
    return new LiteralRecordFieldMetadataReference(this, children);
  }

  @Override
  public Tree withCastType(Type type) {
    if (sameCastType(type)) {
      return this;
    }
    return new LiteralRecordFieldMetadataReference(this, type);
  }

  @Override
  protected Value eval(EvalPath lexicalPath, TalsatraScriptContext context, Value[] params)
      throws ScriptException {
    // Evaluating the reference directly is not supported, so eval throws an exception
    throw new TalsatraRuntimeException(ErrorCode.RECORD_FIELD_METADATA_INVALID_ARGS);
  }

  @Override
  public void discover(DiscoveryBindings bindings) {
    // Registration order is the base record type with its relationship path, then the field's
    // unvalidated stored form, then the metadata list.
    bindings.useLiteralUuidWithRelationshipPath(Type.RECORD_TYPE_REFERENCE, getBaseRecordTypeUuid(),
        TokenText.getLine(source), getRelationshipPath());
    bindings.useLiteralUuid(Type.RECORD_FIELD, asStoredFormWithoutValidation(), TokenText.getLine(source));
    List<RecordFieldMetadata> recordFieldMetadata = new ArrayList<>();
    // Only the uuid is set for discovery
    recordFieldMetadata.add(new RecordFieldMetadata(null, recordFieldMetadataUuid, null,
        null, null, null));
    bindings.addLiteralRecordFieldMetadata(getBaseRecordTypeUuid(), getUuid(), getRelationshipPath(),
        recordFieldMetadata);
  }

  @Override
  protected Tree defer0(EvalPath lexicalPath, TalsatraScriptContext lexicalContext) {
    // Passes the stored uuids straight through the private constructor, so they are not unescaped
    // a second time.
    return new LiteralRecordFieldMetadataReference(lexicalPath, lexicalContext, source, getRecordFieldMetadataUuid(),
        getUuid(), getBaseRecordTypeUuid(), getRelationshipPath(), literalRecordFieldMetadataTransformer);
  }

  @Override
  public Id asId() {
    return literalRecordFieldMetadataTransformer.asId();
  }

  @Override
  public String asStoredForm() {
    return literalRecordFieldMetadataTransformer.asStoredForm();
  }

  @Override
  public String asStoredFormWithoutValidation() {
    return literalRecordFieldMetadataTransformer.asStoredFormWithoutValidation();
  }

  @Override
  public String getMetricKey() {
    return "RECORD_FIELD_METADATA";
  }

  /**
   * Wraps the text from buildFormattedFieldMetadataReferenceText in the record type reference
   * domain.
   */
  public static Id asId(
      String recordFieldMetadataUuid,
      String recordFieldMetadataTypeName,
      String recordTypeUuid,
      String recordTypeName,
      List<String> ancestorRelationshipUuids,
      Map<String, String> relationshipChainReferenceNames,
      String recordFieldUuid,
      String recordFieldName) {
    return new Id(
        Domain.RECORD_TYPE_REFERENCE,
        buildFormattedFieldMetadataReferenceText(
            recordTypeUuid,
            recordTypeName,
            recordFieldMetadataUuid,
            recordFieldMetadataTypeName,
            ancestorRelationshipUuids,
            relationshipChainReferenceNames,
            recordFieldUuid,
            recordFieldName));
  }

  public static String buildFormattedFieldMetadataReferenceText(
      String recordTypeUuid,
      String recordTypeName,
      String recordFieldMetadataUuid,
      String recordFieldMetadataTypeName,
      List<String> ancestorRelationshipUuids,
      Map<String, String> relationshipChainReferenceNames,
      String recordFieldUuid,
      String recordFieldName) {
    // Appends .ui.{M}T to the parent's field reference text. For example, field text F, metadata
    // uuid m1 and type name T give F.ui.{m1}T; the type name is inserted as given.
    return String.format(
        "%s.%s.{%s}%s",
        LiteralRecordFieldReference.getFormattedFieldReferenceText(
            recordTypeUuid,
            recordTypeName,
            ancestorRelationshipUuids,
            relationshipChainReferenceNames,
            recordFieldUuid,
            recordFieldName),
        "ui",
        recordFieldMetadataUuid,
        recordFieldMetadataTypeName);
  }

  @Override
  protected <T> void visitSelf(TreeVisitor<T> treeVisitor) {
    // Calls the visitor with this node's own type, so the visitor receives this class rather than
    // the parent record field type.
    treeVisitor.visit(this);
  }

  @Override
  public Tree buildInvocation(Args args) {
    // Passes no lexical path or context, this node as the callee, and the metadata transformer.
    return new RecordFieldMetadataCall(
        null, null,
        getSource(),
        this.getId(),
        args,
        this,
        literalRecordFieldMetadataTransformer
    );
  }

  public String getFieldMetadataInterfaceUuid(TalsatraScriptContext context) {
    // Convenience overload that takes the literal storage type factory from the context's
    // expression environment.
    return getFieldMetadataInterfaceUuid(context.getExpressionEnvironment().getLiteralStorageTypeFactory());
  }

  public String getFieldMetadataInterfaceUuid(PortableLiteralStorageTypeFactory literalStorageTypeFactory) {
    // Builds the field value from the field uuid, base record type and relationship path; its
    // payload is then cast to RecordField.
    Value literalRecordField = literalStorageTypeFactory
        .createRecordFieldAsValue(getUuid(), getBaseRecordTypeUuid(), getRelationshipPath());
    Optional<RecordFieldMetadata> literalRecordFieldMetadata = ((RecordField) literalRecordField.getValue())
        .getRecordFieldData()
        .getRecordFieldMetadataList()
        .stream()
        .filter(recordFieldMetadata -> recordFieldMetadata.getUuid().equalsIgnoreCase(recordFieldMetadataUuid))
        .findFirst();

    // Returns an empty string rather than null when no metadata entry matches.
    return literalRecordFieldMetadata.isPresent() ? literalRecordFieldMetadata.get().getMetaDataObjectUuid() : "";
  }

  public String getRecordFieldMetadataUuid() {
    return recordFieldMetadataUuid;
  }

  @Override
  public boolean allowsConstruction() {
    return true;
  }
}
