/*
 * Resolves record-related literal object references from two inputs: a stored-form string and an
 * Id's original key. It can also build them directly from uuids. Both resolve paths classify the
 * input with LiteralObjectReferenceType and return null for types outside the record set. They
 * then extract uuids (from the decoded property or from key segments), get a transformer provider
 * from the factory, and dispatch by type to private builders. Each builder asks the provider for a
 * matching transformer and constructs the reference. Creation time is reported to the metrics
 * observer, and missing uuids are reported to the illegal-states observer instead of thrown.
 */
package com.torneno.expr.lor.records;

import com.torneno.core.data.LiteralObjectReferencePropertyEncoder.DecodedObjectProperty;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.monitoring.IllegalStateMetric;
import com.torneno.core.expr.monitoring.IllegalStatesMetricsObserver;
import com.torneno.core.expr.monitoring.LiteralObjectReferenceMetric;
import com.torneno.core.expr.monitoring.LiteralObjectReferenceMetricsObserver;
import com.torneno.core.expr.portable.PortableLiteralObjectReferenceFactory;
import com.torneno.core.expr.portable.reference.LiteralObjectReferenceType;
import com.torneno.core.expr.portable.reference.PortableRecordRelationshipDataSupplier;
import com.torneno.core.expr.portable.reference.PortableRecordTypeReferenceDataSupplier;
import com.torneno.core.expr.portable.string.Strings;
import com.torneno.core.expr.tree.LiteralObjectReference;
import com.torneno.expr.lor.LiteralObjectReferenceResolver;
import com.google.common.collect.ImmutableSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.StringJoiner;

import static com.torneno.core.expr.monitoring.ExpressionsMonitor.elapsedInSecondsSinceNanoStart;
import static com.torneno.core.expr.monitoring.LiteralObjectReferenceMetric.LITERAL_RECORD_ACTION_CREATION_TIME;
import static com.torneno.core.expr.monitoring.LiteralObjectReferenceMetric.LITERAL_RECORD_FIELD_CREATION_TIME;
import static com.torneno.core.expr.monitoring.LiteralObjectReferenceMetric.LITERAL_RECORD_RELATIONSHIP_CREATION_TIME;
import static com.torneno.core.expr.monitoring.LiteralObjectReferenceMetric.LITERAL_RECORD_SEARCH_RESULT_CREATION_TIME;
import static com.torneno.core.expr.monitoring.LiteralObjectReferenceMetric.LITERAL_RECORD_TYPE_CREATION_TIME;
import static com.torneno.core.expr.monitoring.LiteralObjectReferenceMetric.LITERAL_RECORD_TYPE_PROPERTIES_CREATION_TIME;
import static com.torneno.core.expr.monitoring.LiteralObjectReferenceMetric.LITERAL_USER_FILTER_CREATION_TIME;
import static com.torneno.core.expr.portable.PortableLiteralObjectReferenceFactory.getUuidFromSegment;

/**
 * Returning null from either resolve method means the input is not a record reference or could not
 * be built; callers of the interface get no exception in these cases.
 */
public class RecordReferenceResolver implements LiteralObjectReferenceResolver {

  /**
   * Exactly the twelve types that both dispatch switches handle. Any other type makes both resolve
   * methods return null before parsing, so a type added here also needs a case in
   * createRecordReferenceFromStoredForm and createRecordReferenceFromId, or it falls to their
   * default branches and resolves to null.
   */
  private final Set<LiteralObjectReferenceType> RECORD_REFERENCE_TYPES =
      ImmutableSet.of(
          LiteralObjectReferenceType.RECORD_TYPE_REFERENCE, LiteralObjectReferenceType.RECORD_TYPE_PROPERTIES_REFERENCE,
          LiteralObjectReferenceType.RECORD_FIELD_REFERENCE, LiteralObjectReferenceType.RECORD_FIELD_METADATA_REFERENCE,
          LiteralObjectReferenceType.RECORD_RELATIONSHIP_REFERENCE, LiteralObjectReferenceType.RECORD_ACTION_REFERENCE,
          LiteralObjectReferenceType.USER_FILTER_REFERENCE, LiteralObjectReferenceType.RELATED_RECORD_FIELD_REFERENCE,
          LiteralObjectReferenceType.NESTED_RECORD_FIELD_REFERENCE,
          LiteralObjectReferenceType.RECORD_FIELD_PROPERTIES_REFERENCE,
          LiteralObjectReferenceType.RECORD_SEARCH_RESULTS_REFERENCE,
          LiteralObjectReferenceType.RECORD_SEARCH_RESULTS_OPTION
      );
  /**
   * Evaluates to "{searchMatches}searchMatches", the whole segment text that
   * getLiteralSearchResultReference compares trailing id segments against with equals, so a
   * segment must match it exactly, braces included.
   */
  private final String SEARCH_MATCHES_SEGMENT = String.format("{%s}%s", "searchMatches", "searchMatches");

  /**
   * Looked up only for record type properties and relationship references; each returned supplier
   * is cast to the class that reference needs.
   */
  private final RecordDataSupplierProvider recordDataSupplierProvider;
  /**
   * Receives elapsed seconds per reference kind built through the resolve paths; the public create
   * methods record nothing here.
   */
  private final LiteralObjectReferenceMetricsObserver metricsObserver;
  /**
   * Receives CREATE_LITERAL_REFERENCE_EXCEPTION reports when uuids are missing; this class reports
   * and then returns null or carries on rather than throwing.
   */
  private final IllegalStatesMetricsObserver illegalStatesObserver;
  /**
   * Supplies a transformer provider per input: forStoredForm for stored forms, forId for ids, and
   * forUnknownRecordType for the public create methods.
   */
  private final LiteralObjectReferenceTransformerProviderFactory literalObjectReferenceTransformerProviderFactory;

  public RecordReferenceResolver(RecordDataSupplierProvider recordDataSupplierProvider,
      LiteralObjectReferenceMetricsObserver metricsObserver,
      IllegalStatesMetricsObserver illegalStatesObserver,
      LiteralObjectReferenceTransformerProviderFactory literalObjectReferenceTransformerProviderFactory) {
    // Collaborators are stored without null checks, so a null argument only surfaces when the
    // first method that uses it runs.
    this.recordDataSupplierProvider = recordDataSupplierProvider;
    this.metricsObserver = metricsObserver;
    this.illegalStatesObserver = illegalStatesObserver;
    this.literalObjectReferenceTransformerProviderFactory = literalObjectReferenceTransformerProviderFactory;
  }

  /**
   * Classifies, validates, then builds. The type comes from the stored form, the decoded property
   * supplies the uuids, and the prefix-stripped text is passed on because search result references
   * are rebuilt from it. Returns null for non-record types or when storedFormHasIllegalState finds
   * a missing uuid.
   */
  @Override
  public LiteralObjectReference resolveFromStoredForm(TokenText tokenText, String storedForm) {
    LiteralObjectReferenceType literalObjectReferenceType = LiteralObjectReferenceType.fromStoredForm(storedForm);

    //Return null if the storedForm is not a record reference
    if(!RECORD_REFERENCE_TYPES.contains(literalObjectReferenceType)) {
      return null;
    }

    // Decoding runs only after the type check, because the decoder used belongs to the detected
    // type.
    DecodedObjectProperty decodedObjectProperty =
        literalObjectReferenceType.getDecodedObjectPropertyFromStoredForm(storedForm);

    //Stored form has Illegal state if the uuids are not found
    if(storedFormHasIllegalState(storedForm, decodedObjectProperty, literalObjectReferenceType)) {
      // The illegal state was already reported inside the check, so this null carries no further
      // message.
      return null;
    }

    // Built only after validation, so the provider is never created from a decoded property whose
    // record type uuid is null or empty.
    LiteralObjectReferenceTransformerProvider literalObjectReferenceTransformerProvider =
        literalObjectReferenceTransformerProviderFactory.forStoredForm(decodedObjectProperty);
    // Only the search result cases read this stripped text; every other case takes its uuids from
    // the decoded property.
    String storedFormWithoutPrefix = literalObjectReferenceType.getStoredFormWithoutPrefix(storedForm);
    return createRecordReferenceFromStoredForm(tokenText, storedFormWithoutPrefix, literalObjectReferenceType,
        decodedObjectProperty, literalObjectReferenceTransformerProvider);
  }

  /**
   * Works by segment position in the id's original key: segment 0 holds the base record type,
   * segment 2 the first property, and even positions after it may hold relationships. A reference
   * is built only when the base uuid is found and the domain is RECORD_TYPE_REFERENCE; otherwise
   * the result is null.
   */
  @Override
  public LiteralObjectReference resolveFromIdForm(TokenText tokenText, Id id) {
    LiteralObjectReferenceType literalObjectReferenceType = LiteralObjectReferenceType.fromId(id);

    //Return null if the id is not a record reference
    if(!RECORD_REFERENCE_TYPES.contains(literalObjectReferenceType)) {
      return null;
    }

    // Every id-form helper below indexes into this one array by position instead of parsing the
    // key again.
    String[] originalKeyPartsNoKeyword = PortableLiteralObjectReferenceFactory
        .parseLiteralObjectReferenceIntoSegments(id.getOriginalKey(), false);
    // Used only for the forId provider; the per-type helpers derive their own relationship lists
    // from the same segments.
    List<String> relationshipPath = getRelationshipPathFromParts(originalKeyPartsNoKeyword);

    // Null here means segment 0 carried no uuid; the else branch reports that case.
    String baseRecordTypeUuid = PortableLiteralObjectReferenceFactory.getUuidFromSegment(originalKeyPartsNoKeyword[0]);

    LiteralObjectReference recordReference = null;
    if(baseRecordTypeUuid != null) {
      // An id in another domain yields null without the first report, though the check below may
      // still report it.
      if(id.getDomain().equals(Domain.RECORD_TYPE_REFERENCE)) {
        LiteralObjectReferenceTransformerProvider literalObjectReferenceTransformerProvider =
            literalObjectReferenceTransformerProviderFactory.forId(baseRecordTypeUuid, relationshipPath);

        recordReference =  createRecordReferenceFromId(tokenText, literalObjectReferenceType,
            originalKeyPartsNoKeyword, baseRecordTypeUuid, literalObjectReferenceTransformerProvider);
      }
    } else {
      String errorMessage = String.format("Unexpected error creating literal object reference for Id [%s]. " +
          "Details: Object uuid not found", id.getOriginalKey());
      illegalStatesObserver.observe(IllegalStateMetric.CREATE_LITERAL_REFERENCE_EXCEPTION, errorMessage);
    }

    // The flag depends only on the result being null, so it also fires after a missing base uuid
    // or another domain. Types for which none of these tests hold return null with no report from
    // this check.
    boolean recordOrFieldReferenceNotFound = (recordReference == null) && (
        (literalObjectReferenceType == LiteralObjectReferenceType.RECORD_TYPE_REFERENCE)
            || (literalObjectReferenceType == LiteralObjectReferenceType.RECORD_ACTION_REFERENCE)
            || literalObjectReferenceType.isFieldReference()
            || (literalObjectReferenceType == LiteralObjectReferenceType.USER_FILTER_REFERENCE)
    );
    if (recordOrFieldReferenceNotFound) {
      String errorMessage = String.format("Unexpected error creating literal object reference for Id [%s]. " +
          "Details: Object property uuid not found", id.getOriginalKey());
      illegalStatesObserver.observe(IllegalStateMetric.CREATE_LITERAL_REFERENCE_EXCEPTION, errorMessage);
    }

    return recordReference;
  }

  /**
   * Builds a record type reference straight from a uuid with no parsing, validation or metric;
   * forUnknownRecordType is used because there is no stored form or id to describe the record
   * type.
   */
  public LiteralObjectReference createLiteralRecordTypeReference(TokenText text, String recordTypeUuid) {
    return createLiteralRecordTypeReference(
        text, recordTypeUuid, literalObjectReferenceTransformerProviderFactory.forUnknownRecordType());
  }

  /**
   * Same pattern for a record action: the action uuid comes first, then the uuid of the record
   * type that owns it.
   */
  public LiteralObjectReference createLiteralRecordActionReference(
      TokenText text, String recordActionUuid, String recordTypeUuid) {
    return createLiteralRecordActionReference(
        text, recordActionUuid, recordTypeUuid, literalObjectReferenceTransformerProviderFactory.forUnknownRecordType());
  }

  /**
   * Same pattern for a user filter: the filter uuid first, then its record type uuid.
   */
  public LiteralObjectReference createLiteralUserFilterReference(
      TokenText text, String userFilterUuid, String recordTypeUuid) {
    return createLiteralUserFilterReference(
        text, userFilterUuid, recordTypeUuid, literalObjectReferenceTransformerProviderFactory.forUnknownRecordType());
  }

  /**
   * The relationship list is passed unchanged to both transformer and reference, so the caller
   * chooses between null and empty; the id path turns empty lists into null.
   */
  public LiteralObjectReference createLiteralRecordFieldReference(
      TokenText text, String fieldUuid, String recordTypeUuid, List<String> relationshipUuids) {
    return createLiteralRecordFieldReference(
        text, fieldUuid, recordTypeUuid, literalObjectReferenceTransformerProviderFactory.forUnknownRecordType(),
        relationshipUuids);
  }

  /**
   * Same as the field case: the relationship uuid names the target and relationshipUuids is the
   * path to it, passed through unchanged.
   */
  public LiteralObjectReference createLiteralRecordRelationshipReference(
      TokenText text, String relationshipUuid, String recordTypeUuid, List<String> relationshipUuids) {
    return createLiteralRecordRelationshipReference(
        text, relationshipUuid, recordTypeUuid,
        literalObjectReferenceTransformerProviderFactory.forUnknownRecordType(), relationshipUuids);
  }

  /**
   * Takes an already built RecordSearchResultReference, unlike the id path, which assembles one
   * from segments.
   */
  public LiteralObjectReference createLiteralRecordSearchResultReference(TokenText text,
      RecordSearchResultReference searchResultReference) {
    return createLiteralRecordSearchResultReference(
        text, searchResultReference, literalObjectReferenceTransformerProviderFactory.forUnknownRecordType());
  }

  /* ##### CREATE LITERAL REFERENCES - INTERNAL METHODS ######################################################### */

  private LiteralObjectReference createLiteralRecordTypeReference(TokenText text, String recordTypeUuid,
      LiteralObjectReferenceTransformerProvider literalObjectReferenceTransformerProvider) {
    // Every private builder has this shape: ask the provider for the transformer matching the
    // reference kind and uuids, then pass it into a newly constructed reference.
    LiteralObjectReferenceTransformer truncatedTransformer =
        literalObjectReferenceTransformerProvider.getRecordTypeReferenceTransformer(recordTypeUuid);
    return new LiteralRecordTypeReference(text, recordTypeUuid, truncatedTransformer);
  }

  private LiteralObjectReference createLiteralRecordTypePropertiesReference(TokenText text,
      String recordTypePropertiesUuid, String recordTypeUuid,
      LiteralObjectReferenceTransformerProvider literalObjectReferenceTransformerProvider) {
    // The provider takes the properties uuid first, while the constructor below takes the record
    // type uuid first; keep both orders when editing.
    LiteralObjectReferenceTransformer truncatedTransformer =
        literalObjectReferenceTransformerProvider.getRecordTypePropertiesReferenceTransformer(recordTypePropertiesUuid,
            recordTypeUuid);
    // The supplier registered under RECORD_TYPE_PROPERTIES_REFERENCE is cast to
    // PortableRecordTypeReferenceDataSupplier, so a supplier of another class fails here with
    // ClassCastException.
    return new LiteralRecordTypePropertiesReference(
        text, recordTypeUuid, recordTypePropertiesUuid, truncatedTransformer,
        (PortableRecordTypeReferenceDataSupplier) recordDataSupplierProvider.getSupplier(
            LiteralObjectReferenceType.RECORD_TYPE_PROPERTIES_REFERENCE)
    );
  }

  private LiteralObjectReference createLiteralRecordActionReference(
      TokenText text, String recordActionUuid, String recordTypeUuid,
      LiteralObjectReferenceTransformerProvider literalObjectReferenceTransformerProvider) {
    LiteralObjectReferenceTransformer truncatedTransformer =
        literalObjectReferenceTransformerProvider.getRecordActionReferenceTransformer(recordActionUuid, recordTypeUuid);
    return new LiteralRecordActionReference(text, recordActionUuid, recordTypeUuid, truncatedTransformer);
  }

  private LiteralObjectReference createLiteralUserFilterReference(
      TokenText text, String userFilterUuid, String recordTypeUuid,
      LiteralObjectReferenceTransformerProvider literalObjectReferenceTransformerProvider) {
    LiteralObjectReferenceTransformer truncatedTransformer =
        literalObjectReferenceTransformerProvider.getUserFilterReferenceTransformer(userFilterUuid, recordTypeUuid);
    return new LiteralUserFilterReference(text, userFilterUuid, recordTypeUuid, truncatedTransformer);
  }

  private LiteralObjectReference createLiteralRecordFieldReference(
      TokenText text, String fieldUuid, String recordTypeUuid,
      LiteralObjectReferenceTransformerProvider literalObjectReferenceTransformerProvider,
      List<String> relationshipUuids) {
    LiteralRecordFieldReferenceTransformer truncatedTransformer =
        literalObjectReferenceTransformerProvider
            .getRecordFieldReferenceTransformer(fieldUuid, recordTypeUuid, relationshipUuids);
    return new LiteralRecordFieldReference(
        text, fieldUuid, recordTypeUuid, relationshipUuids, truncatedTransformer);
  }

  private LiteralObjectReference createLiteralRecordRelationshipReference(
      TokenText text, final String relationshipUuid, String recordTypeUuid,
      LiteralObjectReferenceTransformerProvider literalObjectReferenceTransformerProvider,
      List<String> relationshipUuids) {
    // Fetched and cast before the transformer is requested, so a supplier of the wrong class fails
    // before the provider is called.
    PortableRecordRelationshipDataSupplier recordRelationshipDataSupplier =
        (PortableRecordRelationshipDataSupplier) recordDataSupplierProvider.getSupplier(
            LiteralObjectReferenceType.RECORD_RELATIONSHIP_REFERENCE);
    LiteralObjectReferenceTransformer truncatedTransformer =
        literalObjectReferenceTransformerProvider
            .getRecordRelationshipReferenceTransformer(relationshipUuid, recordTypeUuid, relationshipUuids);
    return new LiteralRecordRelationshipReference(text, relationshipUuid, recordTypeUuid,
        recordRelationshipDataSupplier, relationshipUuids, truncatedTransformer);
  }

  private LiteralObjectReference createLiteralRecordFieldMetadataReference(TokenText text, String recordMetadataUuid,
      String recordFieldUuid, String recordTypeUuid,
      LiteralObjectReferenceTransformerProvider literalObjectReferenceTransformerProvider,
      List<String> relationshipUuids) {
    // The provider takes the field uuid before the metadata uuid, the reverse of this method's
    // parameters and of the constructor below.
    LiteralRecordFieldMetadataTransformer truncatedTransformer = literalObjectReferenceTransformerProvider
        .getRecordFieldMetadataReferenceTransformer(recordFieldUuid, recordMetadataUuid, recordTypeUuid,
            relationshipUuids);
    return new LiteralRecordFieldMetadataReference(
        text, recordMetadataUuid, recordFieldUuid, recordTypeUuid, relationshipUuids, truncatedTransformer);
  }

  private LiteralObjectReference createLiteralRecordFieldPropertiesReference(TokenText text,
      String recordPropertiesUuid, String recordFieldUuid, String recordTypeUuid,
      LiteralObjectReferenceTransformerProvider literalObjectReferenceTransformerProvider,
      List<String> relationshipUuids) {
    // Returns the field-reference transformer type, as plain field and search result references
    // do, while metadata has its own transformer type.
    LiteralRecordFieldReferenceTransformer truncatedTransformer =
        literalObjectReferenceTransformerProvider.getRecordFieldPropertiesReferenceTransformer(
            recordFieldUuid, recordPropertiesUuid, recordTypeUuid, relationshipUuids);
    return new LiteralRecordFieldPropertiesReference(text, recordPropertiesUuid, recordFieldUuid, recordTypeUuid,
        relationshipUuids, truncatedTransformer);
  }

  private LiteralObjectReference createLiteralRecordSearchResultReference(TokenText text,
      RecordSearchResultReference recordSearchResultReference,
      LiteralObjectReferenceTransformerProvider literalObjectReferenceTransformerProvider) {
    LiteralRecordFieldReferenceTransformer truncatedTransformer =
        literalObjectReferenceTransformerProvider.getRecordSearchResultReferenceTransformer(recordSearchResultReference);
    return new LiteralRecordSearchResultReference(text, recordSearchResultReference, truncatedTransformer);
  }

  /* ##### Private (Internal) FROM STORED FORM METHODS ######################################################### */

  private LiteralObjectReference createRecordReferenceFromStoredForm(TokenText text, String storedFormWithoutPrefix,
      LiteralObjectReferenceType literalObjectReferenceType, DecodedObjectProperty decodedObjectProperty,
      LiteralObjectReferenceTransformerProvider literalObjectReferenceTransformerProvider) {
    // Timing starts after decoding, validation and provider creation in resolveFromStoredForm, so
    // each metric covers only transformer lookup and construction.
    long startNano = System.nanoTime();

    switch (literalObjectReferenceType) {
      case RECORD_TYPE_REFERENCE:
        LiteralObjectReference recordTypeReference = createLiteralRecordTypeReference(text,
            decodedObjectProperty.getObjectUuid(), literalObjectReferenceTransformerProvider);
        observeMetricIfReferenceIsPresent(startNano, recordTypeReference,
            LITERAL_RECORD_TYPE_CREATION_TIME);
        return recordTypeReference;

      case RECORD_TYPE_PROPERTIES_REFERENCE:
        // In the stored form, the object uuid is the record type and the object property uuid is
        // the member under it: properties, action, filter, field or relationship.
        LiteralObjectReference recordTypePropertiesReference = createLiteralRecordTypePropertiesReference(text,
            decodedObjectProperty.getObjectPropertyUuid(), decodedObjectProperty.getObjectUuid(),
            literalObjectReferenceTransformerProvider);
        observeMetricIfReferenceIsPresent(startNano, recordTypePropertiesReference,
            LITERAL_RECORD_TYPE_PROPERTIES_CREATION_TIME);
        return recordTypePropertiesReference;

      // Metadata and properties share a branch and are split again by
      // getRecordFieldMetadataReferenceFromStoredForm; both record
      // LITERAL_RECORD_FIELD_CREATION_TIME.
      case RECORD_FIELD_METADATA_REFERENCE:
      case RECORD_FIELD_PROPERTIES_REFERENCE:
        return getRecordFieldMetadataReferenceFromStoredForm(text, literalObjectReferenceType, decodedObjectProperty,
            literalObjectReferenceTransformerProvider, startNano);

      case RECORD_ACTION_REFERENCE:
        LiteralObjectReference recordActionReference = createLiteralRecordActionReference(text,
            decodedObjectProperty.getObjectPropertyUuid(), decodedObjectProperty.getObjectUuid(),
            literalObjectReferenceTransformerProvider);
        observeMetricIfReferenceIsPresent(startNano, recordActionReference,
            LITERAL_RECORD_ACTION_CREATION_TIME);
        return recordActionReference;

      case USER_FILTER_REFERENCE:
        LiteralObjectReference userFilterReference = createLiteralUserFilterReference(text,
            decodedObjectProperty.getObjectPropertyUuid(), decodedObjectProperty.getObjectUuid(),
            literalObjectReferenceTransformerProvider);
        observeMetricIfReferenceIsPresent(startNano, userFilterReference,
            LITERAL_USER_FILTER_CREATION_TIME);
        return userFilterReference;

      // All three field kinds build the same reference class and differ only in the relationship
      // path the decoded property supplies.
      case RECORD_FIELD_REFERENCE:
      case RELATED_RECORD_FIELD_REFERENCE:
      case NESTED_RECORD_FIELD_REFERENCE:
        LiteralObjectReference recordFieldReference = createLiteralRecordFieldReference(text,
            decodedObjectProperty.getObjectPropertyUuid(), decodedObjectProperty.getObjectUuid(),
            literalObjectReferenceTransformerProvider, decodedObjectProperty.getRelationshipPath());
        observeMetricIfReferenceIsPresent(startNano, recordFieldReference,
            LITERAL_RECORD_FIELD_CREATION_TIME);
        return recordFieldReference;

      case RECORD_RELATIONSHIP_REFERENCE:
        LiteralObjectReference recordRelationshipReference = createLiteralRecordRelationshipReference(text,
            decodedObjectProperty.getObjectPropertyUuid(), decodedObjectProperty.getObjectUuid(),
            literalObjectReferenceTransformerProvider, decodedObjectProperty.getRelationshipPath());
        observeMetricIfReferenceIsPresent(startNano, recordRelationshipReference,
            LITERAL_RECORD_RELATIONSHIP_CREATION_TIME);
        return recordRelationshipReference;

      case RECORD_SEARCH_RESULTS_REFERENCE:
      case RECORD_SEARCH_RESULTS_OPTION:
        // Rebuilt from the prefix-stripped stored form instead of from the decoded uuids.
        LiteralObjectReference recordSearchResultReference = createLiteralRecordSearchResultReference(text,
            new RecordSearchResultReference(storedFormWithoutPrefix), literalObjectReferenceTransformerProvider);
        observeMetricIfReferenceIsPresent(startNano, recordSearchResultReference,
            LITERAL_RECORD_SEARCH_RESULT_CREATION_TIME);
        return recordSearchResultReference;
      // Reached only by types outside RECORD_REFERENCE_TYPES, which resolveFromStoredForm, the
      // only caller, rejects earlier.
      default:
        return null;
    }
  }

  /**
   * Sends metadata to its builder and everything else to the properties branch, which returns null
   * for any type but RECORD_FIELD_PROPERTIES_REFERENCE.
   */
  private LiteralObjectReference getRecordFieldMetadataReferenceFromStoredForm(TokenText text,
      LiteralObjectReferenceType literalObjectReferenceType, DecodedObjectProperty decodedObjectProperty,
      LiteralObjectReferenceTransformerProvider literalObjectReferenceTransformerProvider, long startNano
  ) {
    if (literalObjectReferenceType == LiteralObjectReferenceType.RECORD_FIELD_METADATA_REFERENCE) {
      return createLiteralRecordFieldMetadataReference(text, decodedObjectProperty,
          literalObjectReferenceTransformerProvider, startNano);
    } else {
      return getRecordFieldPropertiesReferenceFromStoredForm(text, literalObjectReferenceType, decodedObjectProperty,
          literalObjectReferenceTransformerProvider, startNano);
    }
  }

  /**
   * Unpacks the decoded property as metadata uuid, property uuid as field, object uuid as record
   * type, plus the relationship path, then times it under the field metric.
   */
  private LiteralObjectReference createLiteralRecordFieldMetadataReference(TokenText text,
      DecodedObjectProperty decodedObjectProperty,
      LiteralObjectReferenceTransformerProvider literalObjectReferenceTransformerProvider, long startNano) {
    LiteralObjectReference recordFieldMetadataReference =
        createLiteralRecordFieldMetadataReference(text, decodedObjectProperty.getObjectMetadataUuid(),
            decodedObjectProperty.getObjectPropertyUuid(), decodedObjectProperty.getObjectUuid(),
            literalObjectReferenceTransformerProvider, decodedObjectProperty.getRelationshipPath());
    observeMetricIfReferenceIsPresent(startNano, recordFieldMetadataReference,
        LITERAL_RECORD_FIELD_CREATION_TIME);
    return recordFieldMetadataReference;
  }

  private LiteralObjectReference getRecordFieldPropertiesReferenceFromStoredForm(TokenText text,
      LiteralObjectReferenceType literalObjectReferenceType, DecodedObjectProperty decodedObjectProperty,
      LiteralObjectReferenceTransformerProvider literalObjectReferenceTransformerProvider, long startNano
  ) {
    if (literalObjectReferenceType == LiteralObjectReferenceType.RECORD_FIELD_PROPERTIES_REFERENCE) {
      return createLiteralRecordFieldPropertiesReference(text, decodedObjectProperty,
          literalObjectReferenceTransformerProvider, startNano);
    }
    return null;
  }

  /**
   * The properties uuid is read from the decoded property's metadata uuid and the field uuid from
   * its property uuid, matching the metadata overload's layout.
   */
  private LiteralObjectReference createLiteralRecordFieldPropertiesReference(TokenText text,
      DecodedObjectProperty decodedObjectProperty,
      LiteralObjectReferenceTransformerProvider literalObjectReferenceTransformerProvider, long startNano) {
    LiteralObjectReference recordFieldMetadataReference =
        createLiteralRecordFieldPropertiesReference(text, decodedObjectProperty.getObjectMetadataUuid(),
            decodedObjectProperty.getObjectPropertyUuid(), decodedObjectProperty.getObjectUuid(),
            literalObjectReferenceTransformerProvider, decodedObjectProperty.getRelationshipPath());
    observeMetricIfReferenceIsPresent(startNano, recordFieldMetadataReference,
        LITERAL_RECORD_FIELD_CREATION_TIME);
    return recordFieldMetadataReference;
  }

  /**
   * Returns true, and reports an illegal state, when the record type uuid is missing or when a nested property
   * reference has no property uuid.
   */
  private boolean storedFormHasIllegalState(String storedForm, DecodedObjectProperty decodedObjectProperty,
      LiteralObjectReferenceType literalObjectReferenceType) {
    boolean missingRequiredProperty;
    // Remains empty only when nothing is missing, and in that case it is never read.
    String errorMessage = "";

    // Checked first, so when both uuids are missing only the record type message is reported.
    if (Strings.isNullOrEmpty(decodedObjectProperty.getObjectUuid())) {
      missingRequiredProperty = true;
      errorMessage = "Record type uuid not found on literal object reference";
    } else if(literalObjectReferenceType.isNestedProperty()
            && Strings.isNullOrEmpty(decodedObjectProperty.getObjectPropertyUuid())) {
      missingRequiredProperty = true;
      errorMessage = "Record property uuid not found";
    } else {
      missingRequiredProperty = false;
    }

    if (missingRequiredProperty) {
      String message =  String
          .format("Unexpected error creating literal object reference for stored form [%s]. Details: %s",
              storedForm, errorMessage);
      // The message embeds the full stored form together with the detail chosen above.
      illegalStatesObserver.observe(IllegalStateMetric.CREATE_LITERAL_REFERENCE_EXCEPTION, message);
    }

    return missingRequiredProperty;
  }

  /* ##### Private (Internal) FROM ID FORM METHODS ######################################################### */

  private LiteralObjectReference createRecordReferenceFromId(TokenText text, LiteralObjectReferenceType literalObjectReferenceType,
      String[] originalKeyPartsNoKeyword, String baseRecordTypeUuid,
      LiteralObjectReferenceTransformerProvider literalObjectReferenceTransformerProvider) {
    // Unlike the stored form path, some branches here record no metric. The record type properties
    // branch never times itself, and helpers that find no uuid return null before recording.
    long startNano = System.nanoTime();

    switch (literalObjectReferenceType) {
      // Built from segment 0 alone, and the metric is recorded every time.
      case RECORD_TYPE_REFERENCE:
        LiteralObjectReference recordTypeReference = createLiteralRecordTypeReference(text,
            baseRecordTypeUuid, literalObjectReferenceTransformerProvider);
        metricsObserver.observe(LITERAL_RECORD_TYPE_CREATION_TIME, elapsedInSecondsSinceNanoStart(startNano));
        return recordTypeReference;

      case RECORD_TYPE_PROPERTIES_REFERENCE:
        // Reads segment 2, so an id with fewer than three segments throws
        // ArrayIndexOutOfBoundsException here; the action and user filter branches read the same
        // index.
        return getLiteralRecordTypePropertiesReference(text, originalKeyPartsNoKeyword[2],
            baseRecordTypeUuid, literalObjectReferenceTransformerProvider);

      case RECORD_FIELD_METADATA_REFERENCE:
      case RECORD_FIELD_PROPERTIES_REFERENCE:
        return getRecordFieldMetadataReferenceFromId(text, literalObjectReferenceType, originalKeyPartsNoKeyword,
            baseRecordTypeUuid, literalObjectReferenceTransformerProvider, startNano);

      case RECORD_ACTION_REFERENCE:
        return getLiteralRecordActionReference(text, originalKeyPartsNoKeyword[2], baseRecordTypeUuid,
            literalObjectReferenceTransformerProvider, startNano);

      case USER_FILTER_REFERENCE:
        return getLiteralUserFilterReference(text, originalKeyPartsNoKeyword, baseRecordTypeUuid,
            literalObjectReferenceTransformerProvider, startNano);

      // Plain and related fields share one helper: the field is the last segment and relationships
      // come from the even positions between.
      case RECORD_FIELD_REFERENCE:
      case RELATED_RECORD_FIELD_REFERENCE:
        return getLiteralRecordFieldReference(text, originalKeyPartsNoKeyword, baseRecordTypeUuid,
            literalObjectReferenceTransformerProvider, startNano);

      // Nested fields take their own path, joining uuids into one string instead of building a
      // relationship list.
      case NESTED_RECORD_FIELD_REFERENCE:
        return getLiteralNestedFieldReference(text, originalKeyPartsNoKeyword, baseRecordTypeUuid,
            literalObjectReferenceTransformerProvider, startNano);

      case RECORD_RELATIONSHIP_REFERENCE:
        return getLiteralRelationshipReference(text, originalKeyPartsNoKeyword, baseRecordTypeUuid,
            literalObjectReferenceTransformerProvider, startNano);

      case RECORD_SEARCH_RESULTS_REFERENCE:
      case RECORD_SEARCH_RESULTS_OPTION:
        return getLiteralSearchResultReference(text, originalKeyPartsNoKeyword, baseRecordTypeUuid,
            literalObjectReferenceTransformerProvider, startNano);
      default:
        return null;
    }
  }

  /**
   * Mirrors the stored form split: metadata goes to its own helper and properties to the next
   * method.
   */
  private LiteralObjectReference getRecordFieldMetadataReferenceFromId(TokenText text,
      LiteralObjectReferenceType literalObjectReferenceType, String[] originalKeyPartsNoKeyword,
      String baseRecordTypeUuid, LiteralObjectReferenceTransformerProvider literalObjectReferenceTransformerProvider, long startNano
  ) {
    if (literalObjectReferenceType == LiteralObjectReferenceType.RECORD_FIELD_METADATA_REFERENCE) {
      return getLiteralRecordFieldMetadataReference(text, originalKeyPartsNoKeyword, baseRecordTypeUuid,
          literalObjectReferenceTransformerProvider, startNano);
    } else {
      return getRecordFieldPropertiesReferenceFromId(text, literalObjectReferenceType, originalKeyPartsNoKeyword,
          baseRecordTypeUuid, literalObjectReferenceTransformerProvider, startNano);
    }
  }

  private LiteralObjectReference getRecordFieldPropertiesReferenceFromId(TokenText text,
      LiteralObjectReferenceType literalObjectReferenceType, String[] originalKeyPartsNoKeyword,
      String baseRecordTypeUuid, LiteralObjectReferenceTransformerProvider literalObjectReferenceTransformerProvider, long startNano
  ) {
    // Returns null for any type other than field properties; only the properties helper is reached
    // from here.
    if (literalObjectReferenceType == LiteralObjectReferenceType.RECORD_FIELD_PROPERTIES_REFERENCE) {
      return getLiteralRecordFieldPropertiesReference(text, originalKeyPartsNoKeyword, baseRecordTypeUuid,
          literalObjectReferenceTransformerProvider, startNano);
    } else {
      return null;
    }
  }

  /**
   * Records no creation metric, unlike the other id-form builders, and returns null when the
   * segment yields no uuid.
   */
  private LiteralObjectReference getLiteralRecordTypePropertiesReference(TokenText text, String propertyId,
      String recordTypeUuid,
      LiteralObjectReferenceTransformerProvider literalObjectReferenceTransformerProvider) {
    String recordTypePropertiesUuid =
        PortableLiteralObjectReferenceFactory.getUuidFromSegment(propertyId);
    if (recordTypePropertiesUuid != null) {
      return createLiteralRecordTypePropertiesReference(text, recordTypePropertiesUuid, recordTypeUuid,
          literalObjectReferenceTransformerProvider);
    }
    return null;
  }

  /**
   * The metric is recorded only when a reference is built, so a failed uuid lookup leaves the
   * timing unreported.
   */
  private LiteralObjectReference getLiteralRecordActionReference(TokenText text, String actionId,
      String recordTypeUuid, LiteralObjectReferenceTransformerProvider literalObjectReferenceTransformerProvider,
      long startNano
  ) {
    LiteralObjectReference recordActionReference = null;

    String recordActionUuid = PortableLiteralObjectReferenceFactory.getUuidFromSegment(actionId);
    if (recordActionUuid != null) {
      recordActionReference = createLiteralRecordActionReference(text, recordActionUuid,
          recordTypeUuid, literalObjectReferenceTransformerProvider);
      metricsObserver.observe(LITERAL_RECORD_ACTION_CREATION_TIME, elapsedInSecondsSinceNanoStart(startNano));
    }

    return recordActionReference;
  }

  private LiteralObjectReference getLiteralUserFilterReference(
      TokenText text, String[] originalKeyPartsNoKeyword, String baseRecordTypeUuid,
      LiteralObjectReferenceTransformerProvider literalObjectReferenceTransformerProvider, long startNano) {
    LiteralObjectReference userFilterReference = null;

    // The filter uuid sits at segment 2, directly after the base record type and its keyword
    // position.
    String userFilterUuid = PortableLiteralObjectReferenceFactory.getUuidFromSegment(originalKeyPartsNoKeyword[2]);
    if (userFilterUuid != null) {
      userFilterReference = createLiteralUserFilterReference(text,
          userFilterUuid, baseRecordTypeUuid, literalObjectReferenceTransformerProvider);
      metricsObserver.observe(LITERAL_USER_FILTER_CREATION_TIME, elapsedInSecondsSinceNanoStart(startNano));
    }

    return userFilterReference;
  }

  private LiteralObjectReference getLiteralRecordFieldReference(TokenText text, String[] originalKeyPartsNoKeyword,
      String baseRecordTypeUuid, LiteralObjectReferenceTransformerProvider literalObjectReferenceTransformerProvider,
      long startNano
  ) {
    LiteralObjectReference recordFieldReference = null;

    // The field is always the final segment. For example, when the parts are not additional-data
    // references, [T, k, R, k, F] gives F's uuid, and getRelationshipPathFromParts gives [R's
    // uuid].
    String fieldUuid = PortableLiteralObjectReferenceFactory.getUuidFromSegment(
        originalKeyPartsNoKeyword[originalKeyPartsNoKeyword.length - 1]);
    if (fieldUuid != null) {
      List<String> relationshipUuids = getRelationshipPathFromParts(originalKeyPartsNoKeyword);
      // An empty list becomes null, so id-form references carry null instead of an empty list when
      // there are no relationships.
      relationshipUuids = relationshipUuids.isEmpty() ? null : relationshipUuids;

      recordFieldReference = createLiteralRecordFieldReference(
          text, fieldUuid, baseRecordTypeUuid, literalObjectReferenceTransformerProvider, relationshipUuids);
      metricsObserver.observe(LITERAL_RECORD_FIELD_CREATION_TIME, elapsedInSecondsSinceNanoStart(startNano));
    }

    return recordFieldReference;
  }

  private LiteralObjectReference getLiteralNestedFieldReference(TokenText text, String[] originalKeyPartsNoKeyword,
      String baseRecordTypeUuid, LiteralObjectReferenceTransformerProvider literalObjectReferenceTransformerProvider,
      long startNano
  ) {
    // Example: parts [T, k, A, B] whose A and B segments yield uuids a and b join to "a@b".
    // Segments yielding null or empty are left out, so no doubled separators appear.
    StringJoiner nestedUuidJoiner = new StringJoiner("@");
    // skip the first two segments and join the uuids of the rest
    for (String nestedPart : Arrays.copyOfRange(originalKeyPartsNoKeyword, 2, originalKeyPartsNoKeyword.length)) {
      String nestedUuid = PortableLiteralObjectReferenceFactory.getUuidFromSegment(nestedPart);
      if (!Strings.isNullOrEmpty(nestedUuid)) {
        nestedUuidJoiner.add(nestedUuid);
      }
    }

    String nestedUuidString = nestedUuidJoiner.toString();
    // No usable segment after the first two means there is nothing to reference, so null is
    // returned with no metric.
    if ("".equals(nestedUuidString)) {
      return null;
    }

    // The joined string is passed as the field uuid with a null relationship list, so the nesting
    // lives entirely in that string.
    LiteralObjectReference recordFieldReference = createLiteralRecordFieldReference(text,
        nestedUuidString, baseRecordTypeUuid, literalObjectReferenceTransformerProvider, null);
    metricsObserver.observe(LITERAL_RECORD_FIELD_CREATION_TIME, elapsedInSecondsSinceNanoStart(startNano));

    return recordFieldReference;
  }

  private LiteralObjectReference getLiteralRelationshipReference(TokenText text, String[] originalKeyPartsNoKeyword,
      String baseRecordTypeUuid, LiteralObjectReferenceTransformerProvider literalObjectReferenceTransformerProvider,
      long startNano
  ) {
    LiteralObjectReference relationshipReference = null;
    // The target relationship is the last segment and the earlier ones form the path. For example,
    // [T, k, R1, k, R2] with two trailing segments skipped gives R2 as the target and [R1] as the
    // path.
    String relationshipUuid =
        PortableLiteralObjectReferenceFactory.getUuidFromSegment(originalKeyPartsNoKeyword
            [originalKeyPartsNoKeyword.length - 1]);
    if (relationshipUuid != null) {
      List<String> relationshipUuids = getRelationshipPathFromParts(originalKeyPartsNoKeyword);
      relationshipUuids = relationshipUuids.isEmpty() ? null : relationshipUuids;

      relationshipReference = createLiteralRecordRelationshipReference(text,
          relationshipUuid, baseRecordTypeUuid, literalObjectReferenceTransformerProvider, relationshipUuids);
      metricsObserver.observe(LITERAL_RECORD_RELATIONSHIP_CREATION_TIME, elapsedInSecondsSinceNanoStart(startNano));
    }

    return relationshipReference;
  }

  private LiteralObjectReference getLiteralRecordFieldMetadataReference(TokenText text,
      String[] originalKeyPartsNoKeyword, String baseRecordTypeUuid,
      LiteralObjectReferenceTransformerProvider literalObjectReferenceTransformerProvider, long startNano) {
    LiteralObjectReference metadataReference = null;

    // Both uuids come from fixed positions: "fields" must be fourth from the end and "ui" second
    // from the end, as in [T, "fields", F, "ui", M].
    String recordFieldUuid = getRecordFieldUuidFromFieldPropertiesOrMetadataParts(originalKeyPartsNoKeyword);
    String recordMetadataUuid = getRecordFieldMetadataUuidFromFieldMetadataParts(originalKeyPartsNoKeyword);
    if (recordFieldUuid != null && recordMetadataUuid != null) {
      List<String> relationshipUuids = getRelationshipPathFromParts(originalKeyPartsNoKeyword);
      relationshipUuids = relationshipUuids.isEmpty() ? null : relationshipUuids;

      metadataReference = createLiteralRecordFieldMetadataReference(
          text, recordMetadataUuid, recordFieldUuid, baseRecordTypeUuid, literalObjectReferenceTransformerProvider,
          relationshipUuids);
      metricsObserver.observe(LITERAL_RECORD_FIELD_CREATION_TIME, elapsedInSecondsSinceNanoStart(startNano));
    }

    return metadataReference;
  }

  private LiteralObjectReference getLiteralRecordFieldPropertiesReference(TokenText text,
      String[] originalKeyPartsNoKeyword, String baseRecordTypeUuid,
      LiteralObjectReferenceTransformerProvider literalObjectReferenceTransformerProvider, long startNano) {
    LiteralObjectReference propertiesReference = null;

    String recordFieldUuid = getRecordFieldUuidFromFieldPropertiesOrMetadataParts(originalKeyPartsNoKeyword);
    // Same layout as metadata with "properties" in place of "ui", as in [T, "fields", F,
    // "properties", P].
    String recordPropertiesUuid = getRecordFieldPropertiesUuidFromPropertiesParts(originalKeyPartsNoKeyword);
    if (recordFieldUuid != null && recordPropertiesUuid != null) {
      List<String> relationshipUuids = getRelationshipPathFromParts(originalKeyPartsNoKeyword);
      relationshipUuids = relationshipUuids.isEmpty() ? null : relationshipUuids;

      propertiesReference = createLiteralRecordFieldPropertiesReference(
          text, recordPropertiesUuid, recordFieldUuid, baseRecordTypeUuid, literalObjectReferenceTransformerProvider,
          relationshipUuids);
      metricsObserver.observe(LITERAL_RECORD_FIELD_CREATION_TIME, elapsedInSecondsSinceNanoStart(startNano));
    }

    return propertiesReference;
  }
  private LiteralObjectReference getLiteralSearchResultReference(TokenText text, String[] originalKeyPartsNoKeyword,
      String baseRecordTypeUuid, LiteralObjectReferenceTransformerProvider literalObjectReferenceTransformerProvider,
      long startNano) {
    boolean matchesReference;
    // Read before the branches below, which decide only the matches flag and the search uuid.
    String recordFieldUuid = getRecordFieldUuidFromSearchResult(originalKeyPartsNoKeyword);
    // Stays null unless a trailing segment names a specific search.
    String searchUuid = null;
    //last segment is the search matches segment
    if (
          originalKeyPartsNoKeyword.length >= 1
          && SEARCH_MATCHES_SEGMENT.equals(originalKeyPartsNoKeyword[originalKeyPartsNoKeyword.length - 1])
     ) {
      // Example: [..., "searchResults", F, "{searchMatches}searchMatches"] is a matches reference
      // with no search uuid.
      matchesReference = true;
    }
    //search matches segment followed by a search uuid
    else if (
           originalKeyPartsNoKeyword.length >= 2
           && SEARCH_MATCHES_SEGMENT.equals(originalKeyPartsNoKeyword[originalKeyPartsNoKeyword.length - 2])
    ) {
      // Example: [..., "searchResults", F, "{searchMatches}searchMatches", S] is a matches
      // reference for search S.
      matchesReference = true;
      searchUuid = getUuidFromSegment(originalKeyPartsNoKeyword[originalKeyPartsNoKeyword.length - 1]);
    }
    //custom search uuid two segments after "searchResults"
    else if (
           originalKeyPartsNoKeyword.length >= 3
           && "searchResults".equals(originalKeyPartsNoKeyword[originalKeyPartsNoKeyword.length - 3])
           && (!SEARCH_MATCHES_SEGMENT.equals(originalKeyPartsNoKeyword[originalKeyPartsNoKeyword.length-1]))
    ) {       
      // Example: [..., "searchResults", F, S] names search S directly and is not a matches
      // reference.
      matchesReference = false;
      searchUuid = getUuidFromSegment(originalKeyPartsNoKeyword[originalKeyPartsNoKeyword.length - 1]);
    } else {
      // Any other shape, such as [..., "searchResults", F], gives a plain reference with neither
      // the flag nor a search uuid.
      matchesReference = false;
    }

    // Computed whichever branch was taken; the shared helper skips three or four trailing segments
    // for additional-data shapes.
    List<String> relationshipUuids = getRelationshipPathFromParts(originalKeyPartsNoKeyword);
    relationshipUuids = relationshipUuids.isEmpty() ? null : relationshipUuids;

    // The field uuid is unescaped before storing. A reference is always constructed here, so this
    // path records its metric every time.
    LiteralObjectReference searchResultsReference = createLiteralRecordSearchResultReference(text,
        new RecordSearchResultReference(baseRecordTypeUuid, relationshipUuids,
            LiteralObjectReference.unescapeName(recordFieldUuid), searchUuid, matchesReference),
        literalObjectReferenceTransformerProvider);
    metricsObserver.observe(LITERAL_RECORD_SEARCH_RESULT_CREATION_TIME, elapsedInSecondsSinceNanoStart(startNano));
    return searchResultsReference;
  }

  /* ##### GLOBAL HELPER METHODS ################################################ */

  private static List<String> getRelationshipPathFromParts(String[] originalKeyPartsNoKeyword) {
    // Collects relationship uuids from even positions starting at 2, stopping before the trailing
    // segments that name the target.
    List<String> relationshipUuids = new ArrayList<>();
    int recordFieldIndex = 2;
    int numTrailingSegmentsToSkip;
    if (LiteralObjectReferenceType.isRecordFieldAdditionalDataReference(originalKeyPartsNoKeyword)) {
      // Example: seven parts [T, k, R, "fields", F, "ui", M] treated as additional data skip 4, so
      // the loop runs only for i=2 (2 < 3) and yields [R's uuid]; search result options skip 3
      // instead.
      numTrailingSegmentsToSkip = LiteralObjectReferenceType.isRecordSearchResultOption(originalKeyPartsNoKeyword)
                                  ? 3 : 4;
    } else {
      // Plain references end in a keyword and a target. For example, [T, k, R, k, F] has length 5,
      // minus 2 leaves only i=2, giving [R's uuid]; with [T, k, F] the loop never runs.
      numTrailingSegmentsToSkip = 2;
    }

    for (int i = recordFieldIndex; i < originalKeyPartsNoKeyword.length - numTrailingSegmentsToSkip; i = i+2) {
      // A segment yielding no uuid is added as null, because the list is never filtered.
      relationshipUuids.add(PortableLiteralObjectReferenceFactory.getUuidFromSegment(originalKeyPartsNoKeyword[i]));
    }
    return relationshipUuids;
  }

  private static String getRecordFieldUuidFromFieldPropertiesOrMetadataParts(String[] originalKeyPartsNoKeyword) {
    // Returned unchanged, as an empty string, when "fields" is absent or out of place; null comes
    // only from getUuidFromSegment.
    String recordFieldUuid = "";
    // lastIndexOf picks the last "fields" when a path contains several.
    int recordFieldIndex = Arrays.asList(originalKeyPartsNoKeyword).lastIndexOf("fields");

    // The > 0 test rejects both absence (-1) and a keyword at segment 0; the position test
    // requires "fields", then the field, a keyword and a uuid at the very end.
    if (recordFieldIndex > 0 && recordFieldIndex == originalKeyPartsNoKeyword.length - 4) {
      recordFieldUuid =
          PortableLiteralObjectReferenceFactory.getUuidFromSegment(originalKeyPartsNoKeyword[recordFieldIndex+1]);
    }

    return recordFieldUuid;
  }

  private static String getRecordFieldMetadataUuidFromFieldMetadataParts(String[] originalKeyPartsNoKeyword) {
    String recordFieldMetadataUuid = "";
    // Requires "ui" second from the end so that the metadata uuid is the final segment; otherwise
    // the empty string is returned.
    int recordFieldIndex = Arrays.asList(originalKeyPartsNoKeyword).lastIndexOf("ui");

    if (recordFieldIndex > 0
        && recordFieldIndex == originalKeyPartsNoKeyword.length - 2 && originalKeyPartsNoKeyword.length > recordFieldIndex) {
      recordFieldMetadataUuid =
          PortableLiteralObjectReferenceFactory.getUuidFromSegment(originalKeyPartsNoKeyword[recordFieldIndex+1]);
    }

    return recordFieldMetadataUuid;
  }

  private static String getRecordFieldPropertiesUuidFromPropertiesParts(String[] originalKeyPartsNoKeyword) {
    String recordFieldPropertiesUuid = "";
    int recordPropertiesIndex = Arrays.asList(originalKeyPartsNoKeyword).lastIndexOf("properties");

    // Requires "properties" second from the end so that the properties uuid is the final segment;
    // otherwise the empty string is returned.
    if (recordPropertiesIndex > 0
        && recordPropertiesIndex == originalKeyPartsNoKeyword.length - 2 && originalKeyPartsNoKeyword.length > recordPropertiesIndex) {
      recordFieldPropertiesUuid =
          PortableLiteralObjectReferenceFactory.getUuidFromSegment(originalKeyPartsNoKeyword[recordPropertiesIndex+1]);
    }

    return recordFieldPropertiesUuid;
  }

  private static String getRecordFieldUuidFromSearchResult(String[] originalKeyPartsNoKeyword) {
    // Reads the segment right after the last "searchResults"; if there is none, lastIndexOf gives
    // -1 and segment 0, the base record type, is read.
    int recordFieldIndex = Arrays.asList(originalKeyPartsNoKeyword).lastIndexOf("searchResults") + 1;
    return PortableLiteralObjectReferenceFactory.getUuidFromSegment(originalKeyPartsNoKeyword[recordFieldIndex]);
  }

  private void observeMetricIfReferenceIsPresent(long startNano, LiteralObjectReference reference,
      LiteralObjectReferenceMetric metric) {
    // Records the elapsed seconds from startNano to now, but only for a non-null reference.
    if (reference != null) {
      metricsObserver.observe(metric, elapsedInSecondsSinceNanoStart(startNano));
    }
  }
}
