package com.torneno.core.expr.tree;

import com.torneno.common.monitoring.LiteralObjectReferenceCounter;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TalsatraUrn;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.reference.LiteralObjectReferenceType;
import com.torneno.core.expr.tree.visitor.TreeVisitor;

/**
 *  Base class for trees that refer to Talsatra objects through Talsatra URNs.
 */
public abstract class LiteralObjectReference extends Tree implements TalsatraUrn {

  public static final String RECORD_TITLE_PROPERTY = "recordTitle";
  public static final String RECORD_FIELD_PROPERTY_KEY = "fields";
  /**
   * Same string as RECORD_TYPE_PROPERTIES_PROPERTY_KEY, so the two keys cannot be told apart by
   * value.
   */
  public static final String RECORD_FIELD_PROPERTIES_PROPERTY_KEY = "properties";
  public static final String RECORD_FIELD_PROPERTIES_DESCRIPTION = "description";
  public static final String RECORD_FIELD_PROPERTIES_DISPLAY_NAME = "displayName";
  public static final String RECORD_FIELD_UI_PROPERTY_KEY = "ui";
  public static final String RECORD_FIELD_UI_INPUT = "input";
  public static final String RECORD_FIELD_UI_READONLY = "readOnly";
  public static final String RECORD_RELATIONSHIP_PROPERTY_KEY = "relationships";
  public static final String RECORD_SEARCH_RESULTS_PROPERTY_KEY = "searchResults";
  public static final String RECORD_SEARCH_RESULTS_ALL_SEARCH_FIELDS_PROPERTY_KEY = "allSearchFields";
  public static final String RECORD_SEARCH_MATCHES_PROPERTY_KEY = "searchMatches";
  public static final String RECORD_TYPE_PROPERTIES_PROPERTY_KEY = "properties";
  public static final String RECORD_ACTION_PROPERTY_KEY = "actions";
  public static final String USER_FILTER_PROPERTY_KEY = "filters";
  public static final String TRANSLATION_VARIABLE_PROPERTY_KEY = "translationvariables";
  public static final String PAGE_PROPERTY_KEY = "pages";
  public static final String INTERFACE_TYPE_PROPERTY_KEY = "interfaceTypes";
  /**
   * Every prefix below starts with "urn:talsatra:", e.g. RECORD_REFERENCE_PREFIX is
   * "urn:talsatra:record-type:v1:".
   */
  private static String createLiteralReferenceString(String ending) { return "urn:talsatra:" + ending; }
  public static final String RECORD_REFERENCE_PREFIX = createLiteralReferenceString("record-type:v1:");
  public static final String RECORD_TYPE_PROPERTIES_PREFIX = createLiteralReferenceString("record-type-properties:v1:");
  public static final String RECORD_ACTION_PREFIX = createLiteralReferenceString("record-action:v1:");
  public static final String USER_FILTER_PREFIX = createLiteralReferenceString("user-filter:v1:");
  public static final String RECORD_FIELD_PREFIX = createLiteralReferenceString("record-field:v1:");
  public static final String RECORD_RELATIONSHIP_PREFIX = createLiteralReferenceString("record-relationship:v1:");
  public static final String RECORD_FIELD_METADATA_PREFIX = createLiteralReferenceString("record-field-metadata:v1:");
  public static final String RECORD_FIELD_PROPERTIES_PREFIX = createLiteralReferenceString("record-field-properties:v1:");
  public static final String RECORD_SEARCH_RESULTS_PREFIX = createLiteralReferenceString("record-search-results:v1:");
  public static final String PORTAL_REFERENCE_PREFIX = createLiteralReferenceString("portal:v1:");
  public static final String PORTAL_PAGE_REFERENCE_PREFIX = createLiteralReferenceString("portal-page:v1:");
  public static final String TRANSLATION_STRING_PREFIX = createLiteralReferenceString("translation-string:v1:");
  public static final String TRANSLATION_VARIABLE_PREFIX = createLiteralReferenceString("translation-variable:v1:");
  public static final String SITE_REFERENCE_PREFIX = createLiteralReferenceString("site:v1:");
  public static final String SITE_PAGE_REFERENCE_PREFIX = createLiteralReferenceString("site-page:v1:");
  public static final String CONTROL_PANEL_PREFIX = createLiteralReferenceString("control-panel:v1:");
  public static final String CONTROL_PANEL_INTERFACE_TYPE_PREFIX = createLiteralReferenceString("control-panel-interface-type:v1:");
  public static final String AGENT_REFERENCE_PREFIX = createLiteralReferenceString("agent:v1:");

  private final String uuid;

  public LiteralObjectReference(
      final EvalPath lexicalEvalPath,
      final TalsatraScriptContext lexicalContext,
      final TokenText source,
      final Tree[] body,
      final String uuid) {
    super(lexicalEvalPath, lexicalContext, source, body);
    this.uuid = uuid;
  }

  /**
   * Copy constructor.
   * @param copy LiteralObjectReference to copy.
   * @param castType Type value to cast.
   */
  protected LiteralObjectReference(final LiteralObjectReference copy, final Type castType) {
    super(copy, castType);
    this.uuid = copy.uuid;
  }

  protected LiteralObjectReference(final LiteralObjectReference copy, final Tree[] body) {
    super(copy, body);
    this.uuid = copy.uuid;
  }

  public String getUuid() {
    return uuid;
  }

  /**
   * Key under which this reference is counted in metrics.
   */
  public abstract String getMetricKey();

  public abstract String asStoredFormWithoutValidation();

  @Override
  protected <T> void visitSelf(final TreeVisitor<T> treeVisitor) {
    treeVisitor.visit(this);
  }

  /**
   * Defaults to false; subclasses return true where it applies.
   */
  public boolean isRecordMapKey() {
    return false;
  }

  /**
   * Throws unless a subclass supports building an invocation from arguments.
   */
  public Tree buildInvocation(Args origArgs) {
    throw new UnsupportedOperationException();
  }

  /**
   * Escapes special characters in the name of a literal object
   * reference for use in the URI format:
   * - Single quotes are escaped with two single quotes (i.e. ' => '')
   * - Dot are escaped with two dots (i.e. . => ..)
   * @param literalReferenceName the name/UUID part of the literal reference URI
   * @return the escaped name, safe to use in the URI format.
   */
  public static String escapeName(final String literalReferenceName) {
    // Null and "" both map to "". Quotes are doubled before dots, so "a.b'c" becomes "a..b''c".
    return (literalReferenceName == null) ? "" : literalReferenceName.replace("'", "''").replace(".", "..");
  }

  /**
   * Undoes the effect of method  {@link #escapeName(String)}
   * @param literalReferenceName, the escaped name of the literal reference.
   * @return the unescaped name.
   */
  public static String unescapeName(final String literalReferenceName) {
    // Null gives "", so a null name does not round-trip. "a..b''c" becomes "a.b'c".
    return (literalReferenceName == null) ? "" : literalReferenceName
        .replace("''", "'")
        .replace("..", ".");
  }

  /**
   * Whether this storedForm is a record field reference or a relationship reference.
   * @param storedForm a string encoding of a literal reference
   */
  public static boolean isStoredFormRecordFieldOrRelationshipReference(String storedForm) {
    // storedForm must not be null, or startsWith throws NullPointerException. Matching is by
    // prefix only.
    return storedForm.startsWith(LiteralObjectReference.RECORD_FIELD_PREFIX)
        || storedForm.startsWith(LiteralObjectReference.RECORD_RELATIONSHIP_PREFIX);
  }

  /**
   * Whether this storedForm is a record search results reference.
   * @param storedForm a string encoding of a literal reference
   */
  public static boolean isRecordSearchResult(String storedForm) {
    // storedForm must not be null.
    return storedForm.startsWith(LiteralObjectReference.RECORD_SEARCH_RESULTS_PREFIX);
  }

  /**
   * Whether this id is an id for a LiteralObjectReference.
   */
  public static boolean isIdLiteralObjectReference(Id id){
    // The answer comes only from the id's domain, not from its name.
    return id.getDomain().supportsLiteralObjectReference();
  }

  /**
   * Whether this storedForm may be used as a keyword argument: record field, record relationship,
   * translation variable and record search results references.
   */
  public static boolean isValidAsKeywordArgument(String storedForm) {
    // storedForm must not be null. Record search results references are accepted here as well.
    return storedForm.startsWith(LiteralObjectReference.RECORD_FIELD_PREFIX)
      || storedForm.startsWith(LiteralObjectReference.RECORD_RELATIONSHIP_PREFIX)
      || storedForm.startsWith(LiteralObjectReference.TRANSLATION_VARIABLE_PREFIX)
      || storedForm.startsWith(LiteralObjectReference.RECORD_SEARCH_RESULTS_PREFIX);
  }

  /**
   * Whether this class allows literal construction
   */
  public boolean allowsConstruction() {
    // Defaults to false; subclasses that can be built literally override this.
    return false;
  }

  /**
   * Returns this LiteralObjectReference as an Id.
   */
  public abstract Id asId();

  /**
   * Create an URI that represents this LiteralObjectReference
   * @return a String that represents this LiteralObjectReference
   */
  public abstract String asStoredForm();

  public void incrementObjectCount(
      final LiteralObjectReferenceType referenceType, final LiteralObjectReferenceCounter counter) {
    // A null counter skips counting without error.
    if (counter != null) {
      counter.incrementReferenceCount(referenceType);
    }
  }
}
