/*
 * Evaluates a literal reference to a record field's display name or description, reusing the field
 * coordinates (field uuid, base record type uuid, relationship path) held by the parent class.
 * Evaluation goes through the context's literal-object cache, keyed by the transformer's stored
 * form. On a miss it loads the field through the literal storage type factory and picks the
 * property by its key. If the property's source is a translation string, it parses and evaluates
 * that string as an expression. Copy constructors and defer0 carry the properties key and
 * transformer forward, so cast, child replacement and lexical deferral all keep the same target.
 */
package com.torneno.expr.lor.records;

import com.torneno.core.data.RecordField;
import com.torneno.core.data.RecordFieldData;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Expression;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.ParseFactory;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.discovery.DiscoveryBindings;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This object converts literal record field reference properties into an Id.
 */
public class LiteralRecordFieldPropertiesReference extends LiteralRecordFieldReference {
  /**
   * Used only to log a failed parse of a translation-string property before it is rethrown.
   */
  private static final Logger LOG = LoggerFactory.getLogger(LiteralRecordFieldPropertiesReference.class);

  /**
   * Kept here as well as in the parent because the parent's field is private, and defer0 must pass
   * the transformer to the new instance.
   */
  private final LiteralRecordFieldReferenceTransformer literalRecordFieldReferenceTransformer;
  /**
   * Selects the property: only the exact string "displayName" reads the display name, and any
   * other value falls through to the description branch.
   */
  private final String recordFieldPropertiesUuid;

  public LiteralRecordFieldPropertiesReference(final TokenText source,
      final String recordFieldPropertiesUuid,
      final String recordFieldReference,
      final String baseRecordTypeUuid,
      final List<String> relationshipPath,
      final LiteralRecordFieldReferenceTransformer literalRecordFieldReferenceTransformer) {
    // Lexical path and context start as null. Both names are unescaped only on this public path,
    // while the private constructor stores what it is given.
    this(null, null, source, unescapeName(recordFieldPropertiesUuid), unescapeName(recordFieldReference), baseRecordTypeUuid,
        relationshipPath, literalRecordFieldReferenceTransformer);
  }

  private LiteralRecordFieldPropertiesReference(final EvalPath lexicalEvalPath,
      final TalsatraScriptContext lexicalContext,
      final TokenText source,
      final String recordFieldPropertiesUuid,
      final String recordFieldReference,
      final String baseRecordTypeUuid,
      final List<String> relationshipPath,
      final LiteralRecordFieldReferenceTransformer literalRecordFieldReferenceTransformer) {
    // The parent stores the field uuid as the node name, together with the base type, the
    // relationship path and the transformer.
    super(lexicalEvalPath, lexicalContext, source, recordFieldReference, baseRecordTypeUuid, relationshipPath,
        literalRecordFieldReferenceTransformer);
    this.literalRecordFieldReferenceTransformer = literalRecordFieldReferenceTransformer;
    this.recordFieldPropertiesUuid = recordFieldPropertiesUuid;
  }

  /**
   * Copy for child replacement; the properties key and transformer are shared with the source
   * instance.
   */
  private LiteralRecordFieldPropertiesReference(final LiteralRecordFieldPropertiesReference copy,
      final Tree[] body) {
    super(copy, body);
    this.literalRecordFieldReferenceTransformer = copy.literalRecordFieldReferenceTransformer;
    this.recordFieldPropertiesUuid = copy.recordFieldPropertiesUuid;
  }

  private LiteralRecordFieldPropertiesReference(final LiteralRecordFieldPropertiesReference copy,
      final Type castType) {
    super(copy, castType);
    this.literalRecordFieldReferenceTransformer = copy.literalRecordFieldReferenceTransformer;
    this.recordFieldPropertiesUuid = copy.recordFieldPropertiesUuid;
  }

  @Override
  protected Value eval(final EvalPath evalPath,
      final TalsatraScriptContext context,
      final Value[] body) throws ScriptException {
    // The property text is always wrapped as a STRING value, whatever the field's own type. The
    // body values are not used.
    return context.getCachedLiteralObjectReference(this, asStoredFormWithoutValidation(),
        () -> Type.STRING.valueOf(getFieldPropertiesValue(context)));
  }

  @Override
  public LiteralRecordFieldPropertiesReference withChildren(final Tree[] body) {
    return new LiteralRecordFieldPropertiesReference(this, body);
  }

  @Override
  public Tree withCastType(final Type castType) {
    // Returns this instance unchanged when the cast type is the same, so no copy is made.
    if (sameCastType(castType)) {
      return this;
    }
    return new LiteralRecordFieldPropertiesReference(this, castType);
  }

  @Override
  protected Tree defer0(final EvalPath lexicalEvalPath,
      final TalsatraScriptContext lexicalContext) {
    // This rebuilds the reference with the lexical scope while keeping the same field coordinates
    // and transformer. The properties uuid is passed through the private constructor, which
    // stores it as given.
    return new LiteralRecordFieldPropertiesReference(lexicalEvalPath, lexicalContext, source,
        getRecordFieldPropertiesUuid(), getUuid(), getBaseRecordTypeUuid(), getRelationshipPath(),
        literalRecordFieldReferenceTransformer);
  }

  @Override
  public void discover(final DiscoveryBindings bindings) {
    // Registers the same record type and field usages as the parent, but records the properties
    // key through addLiteralRecordFieldProperties instead of addLiteralRecordField.
    bindings.useLiteralUuidWithRelationshipPath(Type.RECORD_TYPE_REFERENCE, getBaseRecordTypeUuid(),
        TokenText.getLine(source), getRelationshipPath());
    bindings.useLiteralUuid(Type.RECORD_FIELD, asStoredFormWithoutValidation(), TokenText.getLine(source));
    bindings.addLiteralRecordFieldProperties(getBaseRecordTypeUuid(), getUuid(), getRelationshipPath(), recordFieldPropertiesUuid);
  }

  @Override
  public String getMetricKey() {
    // Kept distinct from the parent's "RECORD_FIELD" so property references are counted
    // separately.
    return "RECORD_FIELD_PROPERTIES";
  }

  /**
   * Builds the Id in the RECORD_TYPE_REFERENCE domain, the same domain as a plain field reference,
   * with the properties suffix appended.
   */
  public static Id asId(final String recordFieldPropertiesUuid,
      final String recordFieldPropertiesTypeName,
      final String recordTypeUuid,
      final String recordTypeName,
      final List<String> relationshipPath,
      final Map<String, String> relationshipUuidsToNames,
      final String recordFieldIdentifier,
      final String fieldNameOrNestedFieldName) {
    final String formattedText = buildFormattedFieldPropertiesReferenceText(recordTypeUuid, recordTypeName,
        recordFieldPropertiesUuid, recordFieldPropertiesTypeName, relationshipPath, relationshipUuidsToNames,
        recordFieldIdentifier, fieldNameOrNestedFieldName);
    return new Id(Domain.RECORD_TYPE_REFERENCE, formattedText);
  }

  public static String buildFormattedFieldPropertiesReferenceText(final String recordTypeUuid,
      final String recordTypeName,
      final String recordFieldPropertiesUuid,
      final String recordFieldPropertiesTypeName,
      final List<String> relationshipPath,
      final Map<String, String> relationshipUuidsToNames,
      final String recordFieldIdentifier,
      final String recordFieldName) {
    final String formattedFieldReferenceText = getFormattedFieldReferenceText(recordTypeUuid, recordTypeName,
        relationshipPath, relationshipUuidsToNames, recordFieldIdentifier, recordFieldName);
    // Appends to the field reference text; for example, key "displayName" with type name "Display
    // Name" adds ".properties.{displayName}Display Name". Unlike field names, neither part goes
    // through escapeName.
    return formattedFieldReferenceText +
        String.format(".%s.{%s}%s", "properties", recordFieldPropertiesUuid, recordFieldPropertiesTypeName);
  }

  public String getFieldPropertiesValue(final TalsatraScriptContext context) {
    // Uses the factory overload without a context, unlike the parent's eval, and casts the
    // returned value to RecordField.
    final RecordField recordField = (RecordField) context.getExpressionEnvironment().getLiteralStorageTypeFactory()
        .createRecordFieldAsValue(getUuid(), getBaseRecordTypeUuid(), getRelationshipPath()).getValue();
    final RecordFieldData rfData = recordField.getRecordFieldData();
    final String value;
    final String source;

    // The properties key must be non-null here, because equals is called on it.
    if (recordFieldPropertiesUuid.equals("displayName")) {
      value = rfData.getStoredDisplayName();
      source = rfData.getDisplayNameSource();
    } else {
      // If not display name, then it is description
      value = rfData.getDescription();
      source = rfData.getDescriptionSource();
    }

    // The constant sits on the left, so a null source takes the else branch and the stored text is
    // returned raw.
    if ("TRANSLATION_STRING".equals(source)) {
      final Value valueVal;
      try {
        // The stored property text is treated as an expression in stored form, parsed and
        // evaluated in the caller's context. Its result is then converted with toString.
        valueVal = ParseFactory.create(Expression.fromStoredForm(value)).eval(context);
      } catch (ScriptException e) {
        LOG.error("Failed to parse field property translation string:", e);
        // The checked ScriptException is logged and wrapped as unchecked, so this method declares
        // no checked exception.
        throw new ExpressionRuntimeException(e);
      }
      return valueVal.toString();
    } else {
      return value;
    }
  }

  public String getRecordFieldPropertiesUuid() {
    return recordFieldPropertiesUuid;
  }
}
