/*
 * Classifies literal object references by kind. Each constant bundles a stored-form prefix, an
 * optional property-key segment, a test on the parsed segments of an id, a test on the stored-form
 * string, a domain, a nested-property flag and a supplier of base object types. fromStoredForm
 * returns the first constant whose prefix starts the string and whose stored-form test accepts it.
 * fromId returns the first constant whose domain equals the id's, whose segment test accepts the
 * parsed key, and whose property key, if set, is one of the segments. Both searches take the first
 * match in declaration order, so reordering constants changes which kind is returned.
 */
package com.torneno.core.expr.portable.reference;

import com.torneno.core.data.LiteralObjectReferencePropertyEncoder;
import com.torneno.core.data.LiteralObjectReferencePropertyEncoder.DecodedObjectProperty;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.portable.PortableLiteralObjectReferenceFactory;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.cdt.AgentReferenceConstants;
import com.torneno.core.expr.portable.cdt.ControlPanelReferenceConstants;
import com.torneno.core.expr.tree.LiteralObjectReference;
import com.torneno.expr.lor.records.RecordSearchResultOption;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;

public enum LiteralObjectReferenceType {
  /**
   * Top-level kinds like this one have no property key and match exactly one segment; their
   * stored-form test accepts anything that carries the prefix.
   */
  RECORD_TYPE_REFERENCE(LiteralObjectReference.RECORD_REFERENCE_PREFIX,
      null,
      parts -> parts.length == 1,
      storedForm -> true,
      Domain.RECORD_TYPE_REFERENCE,
      false,
      Type.RECORD_TYPE_REFERENCE),
  /**
   * Exactly three segments with "properties" in the middle; field properties need five or more, so
   * the two never collide.
   */
  RECORD_TYPE_PROPERTIES_REFERENCE(LiteralObjectReference.RECORD_TYPE_PROPERTIES_PREFIX,
      "properties",
      LiteralObjectReferenceType::isRecordTypePropertiesReference,
      storedForm -> true,
      Domain.RECORD_TYPE_REFERENCE,
      true,
      Type.RECORD_TYPE_REFERENCE),
  RECORD_ACTION_REFERENCE(LiteralObjectReference.RECORD_ACTION_PREFIX,
      "actions",
      parts -> parts.length == 3,
      storedForm -> true,
      Domain.RECORD_TYPE_REFERENCE,
      true,
      Type.RECORD_TYPE_REFERENCE),
  USER_FILTER_REFERENCE(LiteralObjectReference.USER_FILTER_PREFIX,
      "filters",
      parts -> parts.length == 3,
      storedForm -> true,
      Domain.RECORD_TYPE_REFERENCE,
      true,
      Type.RECORD_TYPE_REFERENCE),
  /**
   * In fromStoredForm this test runs only after the prefix matched, so the stored form contains
   * the field prefix and isStoredFormRelatedFieldReference cannot throw here; the nested check
   * runs first and short-circuits.
   */
  RECORD_FIELD_REFERENCE(LiteralObjectReference.RECORD_FIELD_PREFIX,
      "fields",
      parts -> parts.length == 3,
      // only plain fields: neither nested nor related
      storedForm -> !isStoredFormNestedFieldReference(storedForm) && !isStoredFormRelatedFieldReference(storedForm),
      Domain.RECORD_TYPE_REFERENCE,
      true,
      Type.RECORD_FIELD),
  /**
   * Segments must be at least five with "ui" second to last, e.g. [a, fields, b, ui, c].
   */
  RECORD_FIELD_METADATA_REFERENCE(LiteralObjectReference.RECORD_FIELD_METADATA_PREFIX,
      "ui",
      LiteralObjectReferenceType::isRecordFieldMetadataReference,
      storedForm -> !isStoredFormNestedFieldReference(storedForm),
      Domain.RECORD_TYPE_REFERENCE,
      true,
      Type.RECORD_FIELD),
  RECORD_FIELD_PROPERTIES_REFERENCE(LiteralObjectReference.RECORD_FIELD_PROPERTIES_PREFIX,
      "properties",
      LiteralObjectReferenceType::isRecordFieldPropertiesReference,
      storedForm -> !isStoredFormNestedFieldReference(storedForm),
      Domain.RECORD_TYPE_REFERENCE,
      true,
      Type.RECORD_FIELD),
  /**
   * Stored forms with the search-results prefix are split between this constant and the next by
   * whether they end with the name of any RecordSearchResultOption.
   */
  RECORD_SEARCH_RESULTS_REFERENCE(LiteralObjectReference.RECORD_SEARCH_RESULTS_PREFIX,
      "searchResults",
      LiteralObjectReferenceType::isRecordSearchResultsField,
      storedForm -> !isStoredFormNestedFieldReference(storedForm) && !endsWithRecordSearchOption(storedForm),
      Domain.RECORD_TYPE_REFERENCE,
      true,
      Type.RECORD_FIELD),
  RECORD_SEARCH_RESULTS_OPTION(LiteralObjectReference.RECORD_SEARCH_RESULTS_PREFIX,
      "searchResults",
      LiteralObjectReferenceType::isRecordSearchResultOption,
      storedForm -> !isStoredFormNestedFieldReference(storedForm) && endsWithRecordSearchOption(storedForm),
      Domain.RECORD_TYPE_REFERENCE,
      true,
      Type.RECORD_FIELD),
  RECORD_RELATIONSHIP_REFERENCE(LiteralObjectReference.RECORD_RELATIONSHIP_PREFIX,
      "relationships",
      parts -> parts.length >= 3 && "relationships".equalsIgnoreCase(parts[parts.length - 2]),
      storedForm -> true,
      Domain.RECORD_TYPE_REFERENCE,
      true,
      Type.RECORD_RELATIONSHIP),
  /**
   * In fromId a three-segment field id such as [a, fields, b] is claimed first by
   * RECORD_FIELD_REFERENCE, which is declared earlier with the same domain and property key.
   */
  RELATED_RECORD_FIELD_REFERENCE(LiteralObjectReference.RECORD_FIELD_PREFIX,
      "fields",
      parts -> parts.length >= 3 && "fields".equalsIgnoreCase(parts[parts.length - 2]),
      LiteralObjectReferenceType::isStoredFormRelatedFieldReference,
      Domain.RECORD_TYPE_REFERENCE,
      true,
      Type.RECORD_FIELD),
  /**
   * The segment test excludes the "ui" metadata shape, so a five-segment id ending in [ui, c] is
   * not taken as nested here.
   */
  NESTED_RECORD_FIELD_REFERENCE(LiteralObjectReference.RECORD_FIELD_PREFIX,
      "fields",
      parts -> parts.length > 3 && !LiteralObjectReferenceType.isRecordFieldMetadataReference(parts),
      LiteralObjectReferenceType::isStoredFormNestedFieldReference,
      Domain.RECORD_TYPE_REFERENCE,
      true,
      Type.RECORD_FIELD),
  PORTAL_REFERENCE(LiteralObjectReference.PORTAL_REFERENCE_PREFIX,
      null,
      parts -> parts.length == 1,
      storedForm -> true,
      Domain.PORTAL_REFERENCE,
      false,
      Type.PORTAL_REFERENCE),
  PORTAL_PAGE_REFERENCE(LiteralObjectReference.PORTAL_PAGE_REFERENCE_PREFIX,
      "pages",
      parts -> parts.length == 3,
      storedForm -> true,
      Domain.PORTAL_REFERENCE,
      true,
      Type.PORTAL_REFERENCE),
  /**
   * Accepts any non-empty segment array, and its varargs give two base object types, which the
   * constructor turns into one set.
   */
  TRANSLATION_STRING_REFERENCE(LiteralObjectReference.TRANSLATION_STRING_PREFIX,
      null,
      parts -> parts.length >= 1,
      storedForm -> true,
      Domain.TS,
      false,
      Type.TRANSLATION_STRING_DESIGN_OBJECT,
      Type.TRANSLATION_SET_DESIGN_OBJECT),
  TRANSLATION_VARIABLE_REFERENCE(LiteralObjectReference.TRANSLATION_VARIABLE_PREFIX,
      null,
      parts -> parts.length >= 1,
      storedForm -> true,
      Domain.TS,
      true,
      Type.TRANSLATION_STRING_DESIGN_OBJECT,
      Type.TRANSLATION_SET_DESIGN_OBJECT,
      Type.TRANSLATION_VARIABLE_DESIGN_OBJECT),
  SITE_REFERENCE(LiteralObjectReference.SITE_REFERENCE_PREFIX,
      null,
      parts -> parts.length == 1,
      storedForm -> true,
      Domain.SITE_REFERENCE,
      false,
      Type.SITE_REFERENCE),
  SITE_PAGE_REFERENCE(LiteralObjectReference.SITE_PAGE_REFERENCE_PREFIX,
      null,
      parts -> parts.length == 3,
      storedForm -> true,
      Domain.SITE_REFERENCE,
      true,
      Type.SITE_REFERENCE),
  /**
   * Uses the Supplier constructor, so Type.getType is not looked up when the enum loads but on
   * each call to the supplier, and each call builds a new set.
   */
  CONTROL_PANEL_REFERENCE(LiteralObjectReference.CONTROL_PANEL_PREFIX,
      null,
      parts -> parts.length == 1,
      storedForm -> true,
      Domain.CONTROL_PANEL_REFERENCE,
      true,
      () -> Collections.unmodifiableSet(new HashSet<>(Arrays.asList(Type.getType(ControlPanelReferenceConstants.QNAME))))),
  CONTROL_PANEL_INTERFACE_TYPE_REFERENCE(LiteralObjectReference.CONTROL_PANEL_INTERFACE_TYPE_PREFIX,
      null,
      parts -> parts.length == 3,
      storedForm -> true,
      Domain.CONTROL_PANEL_REFERENCE,
      true,
      () -> Collections.unmodifiableSet(new HashSet<>(Arrays.asList(Type.getType(ControlPanelReferenceConstants.QNAME))))),
  AGENT_REFERENCE(LiteralObjectReference.AGENT_REFERENCE_PREFIX,
      null,
      parts -> parts.length == 1,
      storedForm -> true,
      Domain.AGENT_REFERENCE,
      false,
      () -> Collections.unmodifiableSet(new HashSet<>(Arrays.asList(Type.getType(AgentReferenceConstants.QNAME)))));

  /**
   * Only the length of this prefix is used when stripping it, while fromStoredForm matches it with
   * startsWith.
   */
  private final String prefix;
  /**
   * When null, fromId requires no particular segment; otherwise one of the segments must equal it
   * exactly, case-sensitively.
   */
  private final String propertyKey;
  private final Function<String[], Boolean> partsMatch;
  private final Predicate<String> storedFormMatches;
  private final Domain domain;
  private final boolean isNestedProperty;
  /**
   * Calling it yields an unmodifiable set.
   */
  private final Supplier<Set<Type<?>>> baseObjectTypeForIx;

  /**
   * Calls every constant's supplier and flattens the results into one set, so base types shared by
   * many constants, such as the record-type ones, appear once.
   */
  public static Set<Type> getAllLorBaseObjectTypesForIx() {
    return Arrays.stream(values()).map(lorType -> lorType.baseObjectTypeForIx)
        .map(Supplier::get)
        .flatMap(Collection::stream)
        .collect(Collectors.toSet());
  }

  /**
   * Decodes the object property of a stored form after removing this type's stored form prefix.
   */
  public DecodedObjectProperty getDecodedObjectPropertyFromStoredForm(String storedForm) {
    // The second argument tells the encoder whether this constant is a metadata, properties or
    // search-result-option reference.
    return LiteralObjectReferencePropertyEncoder.decodeUuid(getStoredFormWithoutPrefix(storedForm), isRecordFieldAdditionalDataReference());
  }

  /**
   * Decodes the object property of each of the given stored forms.
   */
  public List<DecodedObjectProperty> getDecodedObjectPropertiesFromStoredForms(String... talsatraLiteralObjectReferences) {
    // Keeps input order; no arguments give an empty list.
    return Arrays.stream(talsatraLiteralObjectReferences).map(this::getDecodedObjectPropertyFromStoredForm).collect(Collectors.toList());
  }

  /**
   * Decodes the object property from the uuids found in the segments of the id's original key.
   */
  public DecodedObjectProperty getDecodedObjectPropertyFromId(Id id) {
    // Keeps only segments for which getUuidFromSegment returns non-null, in order. It also passes
    // whether this is the nested field kind and whether it is an additional-data kind.
    return LiteralObjectReferencePropertyEncoder.decodeUuidList(Arrays.stream(PortableLiteralObjectReferenceFactory.parseLiteralObjectReferenceIntoSegments(id.getOriginalKey(), false)).map(
            PortableLiteralObjectReferenceFactory::getUuidFromSegment).filter(Objects::nonNull).collect(Collectors.toList()),
        this == NESTED_RECORD_FIELD_REFERENCE,
        isRecordFieldAdditionalDataReference());
  }

  public String getStoredFormWithoutPrefix(String talsatraLiteralObjectReference) {
    // The prefix characters are not checked; a string shorter than the prefix makes substring
    // throw StringIndexOutOfBoundsException.
    return talsatraLiteralObjectReference.substring(prefix.length());
  }

  public static LiteralObjectReferenceType fromStoredForm(String talsatraLiteralObjectReference) {
    // Returns null when no constant matches.
    return Arrays.stream(LiteralObjectReferenceType.values()).filter(
        lorType -> talsatraLiteralObjectReference.startsWith(lorType.prefix) && lorType.storedFormMatches.test(talsatraLiteralObjectReference)).findFirst()
        .orElse(null);

  }

  /**
   * Determines the {@link LiteralObjectReferenceType} from the domain and the segments of the id's original key.
   */
  public static LiteralObjectReferenceType fromId(Id id) {
    // Parsed once and reused by every constant's segment test.
    String[] parts = PortableLiteralObjectReferenceFactory.parseLiteralObjectReferenceIntoSegments(id.getOriginalKey(), false);
    return Arrays.stream(values()).filter(ixtype -> {
      if (!id.getDomain().equals(ixtype.domain) || !ixtype.partsMatch.apply(parts)) {
        return false;
      }
      // a required property key must be present among the parts
      return ixtype.propertyKey == null || Arrays.stream(parts).anyMatch(ixtype.propertyKey::equals);
    }).findFirst().orElse(null);
  }

  public boolean isFieldReference() {
    // Covers plain, related and nested field references but not the metadata, properties or
    // search-result kinds, which share the RECORD_FIELD base type.
    return this == RECORD_FIELD_REFERENCE || isRelatedRecordFieldReference() || isNestedRecordFieldReference();
  }

  public boolean isFieldMetadataReference() {
    return this == RECORD_FIELD_METADATA_REFERENCE;
  }

  public boolean isFieldPropertiesReference() {
    return this == RECORD_FIELD_PROPERTIES_REFERENCE;
  }

  public boolean isBaseRecordFieldReference() {
    return this == RECORD_FIELD_REFERENCE;
  }

  public boolean isRelatedRecordFieldReference() {
    return this == RELATED_RECORD_FIELD_REFERENCE;
  }

  public boolean isNestedRecordFieldReference() {
    return this == NESTED_RECORD_FIELD_REFERENCE;
  }

  public boolean isRelationshipReference() {
    return this == RECORD_RELATIONSHIP_REFERENCE;
  }

  public boolean isNestedProperty() {
    return isNestedProperty;
  }

  /**
   * Segment-based variant, unlike the instance and stored-form overloads below.
   */
  public static boolean isRecordFieldAdditionalDataReference(String[] parts) {
    return isRecordFieldMetadataReference(parts) || isRecordFieldPropertiesReference(parts) || isRecordSearchResultOption(parts);
  }

  private boolean isRecordFieldAdditionalDataReference() {
    return this == RECORD_FIELD_METADATA_REFERENCE
        || this == RECORD_FIELD_PROPERTIES_REFERENCE
        || this == RECORD_SEARCH_RESULTS_OPTION;
  }

  /**
   * Uses contains, so a prefix anywhere in the string counts, not only at its start.
   */
  private static boolean isRecordFieldAdditionalDataReference(String storedForm) {
    return storedForm.contains(LiteralObjectReference.RECORD_FIELD_METADATA_PREFIX)
        || storedForm.contains(LiteralObjectReference.RECORD_FIELD_PROPERTIES_PREFIX)
        || storedForm.contains(LiteralObjectReference.RECORD_SEARCH_RESULTS_PREFIX);
  }

  private static boolean isStoredFormRelatedFieldReference(String storedForm) {
    // Guards the slash count below. For example, "a/b/c" splits into three pieces, which counts as
    // related; "a/b" gives two and does not.
    if (!isRecordFieldReference(storedForm)) {
      throw new UnsupportedOperationException("This method is not supported for this type of LOR.");
    }
    String[] pieces = storedForm.split("/");
    return pieces.length > 2;
  }

  private static boolean isRecordFieldReference(String storedForm) {
    return storedForm.contains(LiteralObjectReference.RECORD_FIELD_PREFIX) || storedForm.contains(LiteralObjectReference.RECORD_SEARCH_RESULTS_PREFIX);
  }

  private static boolean isStoredFormRelatedFieldAdditionalDataReference(String storedForm) {
    if (!isRecordFieldAdditionalDataReference(storedForm)) {
      throw new UnsupportedOperationException("This method is not supported for this type of LOR.");
    }
    String[] pieces = storedForm.split("/");
    return pieces.length > 3;
  }

  // nested fields contain "@", either plain or URL-encoded
  private static boolean isStoredFormNestedFieldReference(String storedForm) {
    // Also matches the URL-encoded form "%40". UTF-8 is a standard charset every JVM supports, so
    // the catch exists only because the checked exception must be handled.
    try {
      return storedForm.contains("@") || storedForm.contains(
          URLEncoder.encode("@", StandardCharsets.UTF_8.name()));
    } catch (UnsupportedEncodingException e) {
      return false;
    }
  }

  private static boolean isRecordFieldMetadataReference(String[] parts) {
    // Match is case-insensitive, and the length check keeps parts[parts.length - 2] in range.
    return parts.length >= 5 && "ui".equalsIgnoreCase(parts[parts.length - 2]);
  }

  private static boolean isRecordFieldPropertiesReference(String[] parts) {
    return parts.length >= 5 && "properties".equalsIgnoreCase(parts[parts.length - 2]);
  }

  private static boolean isRecordTypePropertiesReference(String[] parts) {
    // Checks parts[1] rather than the second-to-last segment, which is the same position only
    // because the length is exactly three.
    return parts.length == 3 && "properties".equalsIgnoreCase(parts[1]);
  }

  private static boolean isRecordSearchResultsField(String[] parts) {
    // The key is "{searchMatches}searchMatches". A segment array matches if "searchResults" is
    // second to last (three or more segments) or if the last segment equals this key (four or
    // more).
    String defaultFieldKey = String.format("{%s}%s", "searchMatches", "searchMatches");
    return (parts.length >= 3 && "searchResults".equalsIgnoreCase(parts[parts.length - 2]))
        || (parts.length >= 4 && defaultFieldKey.equals(parts[parts.length - 1]));
  }

  public static boolean isRecordSearchResultOption(String[] parts) {
    // Only designer-exposed options count. The last element is read without a length check, so
    // parts must be non-empty whenever any option is designer-exposed.
    return Arrays.stream(RecordSearchResultOption.values())
        .filter(RecordSearchResultOption::isDesignerExposed)
        .anyMatch(recordSearchResultOption -> {
          // For an option named n this builds "{n}n", which must equal the last segment exactly.
          String optionAsDefaultFieldStoredForm = String.format("{%s}%s", recordSearchResultOption.getName(), recordSearchResultOption.getName());
          return parts[parts.length - 1].equals(optionAsDefaultFieldStoredForm);
        });
  }

  private static boolean endsWithRecordSearchOption(String storedForm) {
    // Unlike isRecordSearchResultOption, this checks every option, designer-exposed or not, and
    // matches a plain name suffix.
    return Arrays.stream(RecordSearchResultOption.values())
        .anyMatch(recordSearchResultOption -> storedForm.endsWith(recordSearchResultOption.getName()));
  }

  /**
   * Varargs form: the array is captured, and each call to the supplier wraps it in a new
   * unmodifiable set.
   */
  LiteralObjectReferenceType(
      String storedFormPrefix,
      String propertyKey,
      Function<String[], Boolean> partsMatchFn,
      Predicate<String> storedFormMatches,
      Domain domain,
      boolean isNestedProperty,
      Type<?>...baseObjectTypeForIx) {
    this.prefix = storedFormPrefix;
    this.propertyKey = propertyKey;
    this.partsMatch = partsMatchFn;
    this.storedFormMatches = storedFormMatches;
    this.domain = domain;
    this.isNestedProperty = isNestedProperty;
    this.baseObjectTypeForIx = () -> Collections.unmodifiableSet(new HashSet<>(Arrays.asList(baseObjectTypeForIx)));
  }

  /**
   * Supplier form: stored as given, so the caller decides when and how the type set is built.
   */
  LiteralObjectReferenceType(
      String storedFormPrefix,
      String propertyKey,
      Function<String[], Boolean> partsMatchFn,
      Predicate<String> storedFormMatches,
      Domain domain,
      boolean isNestedProperty,
      Supplier<Set<Type<?>>> baseObjectTypesForIx) {
    this.prefix = storedFormPrefix;
    this.propertyKey = propertyKey;
    this.partsMatch = partsMatchFn;
    this.storedFormMatches = storedFormMatches;
    this.domain = domain;
    this.isNestedProperty = isNestedProperty;
    this.baseObjectTypeForIx = baseObjectTypesForIx;
  }
}
