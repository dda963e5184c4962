/*
 * Represents a literal reference to one property of a record type as a node in an expression tree.
 * It can't be evaluated on its own: buildInvocation wraps it in a RecordTypePropertiesCall and
 * hands over the record type data supplier. The property uuid goes to the superclass and is read
 * back through getUuid, and the record type uuid is kept here. Every copy made by withChildren,
 * withCastType or defer0 carries the record type uuid, transformer and supplier forward unchanged.
 * Id and stored forms are delegated to the transformer, and discovery reports the owning record
 * type rather than the property.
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
import com.torneno.core.expr.portable.reference.PortableRecordTypeReferenceDataSupplier;
import com.torneno.core.expr.tree.Args;
import com.torneno.core.expr.tree.RecordBasedLiteralObjectReference;
import com.torneno.core.expr.tree.RecordTypePropertiesCall;
import com.torneno.suiteapi.common.exceptions.TalsatraRuntimeException;
import com.torneno.suiteapi.common.exceptions.ErrorCode;

import java.util.Arrays;

public class LiteralRecordTypePropertiesReference extends RecordBasedLiteralObjectReference {
  /**
   * Supplies asId and both stored forms, so this node's identity and persisted text come from the
   * transformer, not from the uuids held here.
   */
  private final LiteralObjectReferenceTransformer literalRecordTypeReferenceTransformer;
  private final String recordTypeUuid;
  /**
   * Passed to each RecordTypePropertiesCall built by buildInvocation and exposed through
   * getRecordTypeDataSupplier.
   */
  private PortableRecordTypeReferenceDataSupplier recordTypeDataSupplier;

  private static final String METRIC_KEY = "RECORD_TYPE_PROPERTIES";

  /**
   * Lists the properties this reference can resolve. getSupportedProperty matches the node's uuid
   * against propertyUuid, and for RECORD_TITLE the uuid and the name are the same string.
   */
  public enum SupportedProperty {
    RECORD_TITLE("recordTitle", "recordTitle")
    ;

    private final String propertyUuid;
    private final String propertyName;

    SupportedProperty(String propertyUuid, String propertyName) {
      this.propertyUuid = propertyUuid;
      this.propertyName = propertyName;
    }

    public String getPropertyUuid() {
      return propertyUuid;
    }

    public String getPropertyName() {
      return propertyName;
    }

    /**
     * Linear scan over the constants that returns null, not an exception, when nothing matches; a
     * null argument also yields null, since equals(null) is false.
     */
    public static SupportedProperty getByPropertyUuid(String propertyUuid) {
      return Arrays.stream(values())
          .filter(property -> property.getPropertyUuid().equals(propertyUuid))
          .findFirst()
          .orElse(null);
    }
  }

  public LiteralRecordTypePropertiesReference(
      TokenText source,
      String recordTypeUuid,
      String recordTypePropertiesUuid,
      LiteralObjectReferenceTransformer literalRecordTypeReferenceTransformer,
      PortableRecordTypeReferenceDataSupplier recordTypeDataSupplier) {
    // Creates the node with no lexical path or context; defer0 later builds a bound copy through
    // the private constructor.
    this(null, null, source, recordTypeUuid, recordTypePropertiesUuid, literalRecordTypeReferenceTransformer, recordTypeDataSupplier);
  }

  private LiteralRecordTypePropertiesReference(
      EvalPath lexicalEvalPath,
      TalsatraScriptContext lexicalContext,
      TokenText source,
      String recordTypeUuid,
      String recordTypePropertiesUuid,
      LiteralObjectReferenceTransformer literalRecordTypeReferenceTransformer,
      PortableRecordTypeReferenceDataSupplier recordTypeDataSupplier) {
    // A literal has no child trees, so the body is an empty array, and the property uuid becomes
    // the superclass uuid returned by getUuid.
    super(lexicalEvalPath, lexicalContext, source, new Tree[0], recordTypePropertiesUuid);
    this.literalRecordTypeReferenceTransformer = literalRecordTypeReferenceTransformer;
    this.recordTypeUuid = recordTypeUuid;
    this.recordTypeDataSupplier = recordTypeDataSupplier;
  }

  private LiteralRecordTypePropertiesReference(final LiteralRecordTypePropertiesReference copy, final Type castType) {
    super(copy, castType);
    recordTypeUuid = copy.recordTypeUuid;
    recordTypeDataSupplier = copy.recordTypeDataSupplier;
    literalRecordTypeReferenceTransformer = copy.literalRecordTypeReferenceTransformer;
  }

  private LiteralRecordTypePropertiesReference(final LiteralRecordTypePropertiesReference copy, final Tree[] body) {
    super(copy, body);
    recordTypeUuid = copy.recordTypeUuid;
    literalRecordTypeReferenceTransformer = copy.literalRecordTypeReferenceTransformer;
    recordTypeDataSupplier = copy.recordTypeDataSupplier;
  }

  @Override
  public LiteralRecordTypePropertiesReference withChildren(Tree[] body) {
    return new LiteralRecordTypePropertiesReference(this, body);
  }

  @Override
  public Tree withCastType(Type castType) {
    // Returns the same instance when the cast type is unchanged, so no copy is made.
    if (sameCastType(castType)) {
      return this;
    }
    return new LiteralRecordTypePropertiesReference(this, castType);
  }

  @Override
  protected Value eval(
      final EvalPath evalPath,
      final TalsatraScriptContext context,
      Value[] body
  ) throws ScriptException {
    // Direct evaluation always fails; a value is produced only through the call built by
    // buildInvocation.
    throw new TalsatraRuntimeException(ErrorCode.RECORD_TYPE_PROPERTIES_CALL_NON_CONSTRUCTED);
  }

  @Override
  public void discover(final DiscoveryBindings bindings) {
    // Records the record type uuid, not the property uuid, as a RECORD_TYPE_REFERENCE used at the
    // source line.
    bindings.useLiteralUuid(Type.RECORD_TYPE_REFERENCE, recordTypeUuid, TokenText.getLine(source));
  }

  @Override
  public StringBuilder appendBodyString(StringBuilder sb, boolean includeComments) {
    // Rendered from the original source tokens, so the text matches what was written, with
    // comments included on request.
    return sb.append(this.getSource().toString(includeComments));
  }

  @Override
  public void appendBodyTokens(TokenCollection tl, Tree[] body) {
    tl.add(this.getSource());
  }

  @Override
  protected Tree defer0(final EvalPath lexicalEvalPath, final TalsatraScriptContext lexicalContext) {
    // Rebinds to the given lexical path and context, passing getUuid() as the property uuid so
    // that the copy still points at the same property.
    return new LiteralRecordTypePropertiesReference(lexicalEvalPath, lexicalContext, source, recordTypeUuid, getUuid(), literalRecordTypeReferenceTransformer, recordTypeDataSupplier);
  }

  @Override
  public Id asId() {
    return literalRecordTypeReferenceTransformer.asId();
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
    // The call captures this node's lexical path and context (both null unless it came from
    // defer0), the arguments, this node as its target, and the supplier.
    return new RecordTypePropertiesCall(getLexicalEvalPath(), getLexicalContext(), args, this, recordTypeDataSupplier);
  }

  @Override
  public String getMetricKey() {
    return METRIC_KEY;
  }

  @Override
  public String getBaseRecordTypeUuid() {
    return recordTypeUuid;
  }

  public SupportedProperty getSupportedProperty() {
    // Yields null for any uuid not listed in SupportedProperty; a uuid of "recordTitle" gives
    // RECORD_TITLE.
    return SupportedProperty.getByPropertyUuid(getUuid());
  }

  public PortableRecordTypeReferenceDataSupplier getRecordTypeDataSupplier() {
    return recordTypeDataSupplier;
  }

  @Override
  public boolean allowsConstruction() {
    return true;
  }
}
