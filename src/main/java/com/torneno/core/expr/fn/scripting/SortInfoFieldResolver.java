/*
 * Turns a sort field written as a stored reference into the query info of the record field or
 * record search result it points to, and returns any other field unchanged. The string is sorted
 * by prefix first. A matching field is checked for its `#"`…`"` wrapper, which is then stripped.
 * The reference type is read from the stripped form, and the matching enum constant builds the
 * object through the environment's storage type factory and reads its query info. All methods are
 * static and no state is kept.
 */
package com.torneno.core.expr.fn.scripting;

import static com.torneno.core.expr.portable.environment.EvaluationEnvironment.getLiteralStorageTypeFactory;
import static com.torneno.core.expr.portable.reference.LiteralObjectReferenceType.fromStoredForm;
import static com.torneno.core.expr.tree.LiteralObjectReference.RECORD_FIELD_PREFIX;
import static com.torneno.core.expr.tree.LiteralObjectReference.RECORD_SEARCH_RESULTS_PREFIX;

import com.torneno.core.data.LiteralObjectReferencePropertyEncoder;
import com.torneno.core.expr.portable.PortableLiteralStorageTypeFactory;
import com.torneno.core.expr.portable.reference.LiteralObjectReferenceType;
import com.torneno.expr.lor.records.RecordSearchResultReference;

import java.util.Optional;

public final class SortInfoFieldResolver {
  private static final String ERROR_MESSAGE_FORMAT = "Unable to parse stored form of reference: %s";

  private SortInfoFieldResolver() {
    // Static methods only - no instantiation
  }

  /**
   * This should be called after we have already checked if the sortInfoField is in stored form for some LOR
   * @param sortInfoField the sortInfo.field in stored form of an LOR
   * @return the queryInfo for the sort, or the given field unchanged if it is not a record field or record search result reference
   */
  public static String getSortInfoField(String sortInfoField) {
    // A string with neither prefix skips parsing and is returned as given.
    return getFieldReferenceType(sortInfoField)
        .map(type -> getQueryInfo(sortInfoField, type))
        .orElse(sortInfoField);
  }

  private static Optional<FieldReferenceType> getFieldReferenceType(String sortInfoField) {
    // The record field prefix is tested first, so a string holding both prefixes is handled as a
    // record field; contains matches the prefix anywhere, including inside the wrapper.
    if (sortInfoField.contains(RECORD_FIELD_PREFIX)) {
      return Optional.of(FieldReferenceType.RECORD_FIELD);
    }
    if (sortInfoField.contains(RECORD_SEARCH_RESULTS_PREFIX)) {
      return Optional.of(FieldReferenceType.RECORD_SEARCH_RESULT);
    }
    return Optional.empty();
  }

  private static String getQueryInfo(String storedFormField, FieldReferenceType fieldReferenceType) {
    String strippedStoredForm = stripStoredFormDelimiters(storedFormField);
    // The factory is fetched from the evaluation environment on every call rather than cached.
    PortableLiteralStorageTypeFactory literalStorageTypeFactory = getLiteralStorageTypeFactory();
    return fieldReferenceType.getQueryInfoFromType(fromStoredForm(strippedStoredForm), literalStorageTypeFactory, strippedStoredForm);
  }

  private static String stripStoredFormDelimiters(String storedFormField) {
    validateStoredFormStructure(storedFormField);
    // Validation has already confirmed the wrapper, so dropping two leading characters and one
    // trailing one leaves the inner form: `#"abc"` (length 6) gives substring(2, 5), which is
    // "abc".
    return storedFormField.substring(2, storedFormField.length() - 1);
  }

  private static void validateStoredFormStructure(String sortInfoField) {
    // A missing wrapper raises IllegalArgumentException that names the offending field.
    if(!sortInfoField.startsWith("#\"") || !sortInfoField.endsWith("\"")) {
      throw new IllegalArgumentException(String.format(ERROR_MESSAGE_FORMAT, sortInfoField));
    }
  }

  /**
   * Each constant knows how to turn the stripped stored form into the query info for its kind of
   * reference.
   */
  private enum FieldReferenceType {
    RECORD_SEARCH_RESULT {
      @Override
      String getQueryInfoFromType(LiteralObjectReferenceType literalObjectReferenceType, PortableLiteralStorageTypeFactory factory, String strippedStoredForm) {
        // The type prefix is removed and the rest is wrapped as a search result reference for the
        // factory.
        String storedFormWithoutPrefix = literalObjectReferenceType.getStoredFormWithoutPrefix(strippedStoredForm);
        return factory.createRecordSearchResult(new RecordSearchResultReference(storedFormWithoutPrefix))
            .getRecordSearchResultData().getQueryInfo();
      }
    },
    RECORD_FIELD {
      @Override
      String getQueryInfoFromType(LiteralObjectReferenceType literalObjectReferenceType, PortableLiteralStorageTypeFactory factory, String strippedStoredForm) {
        // The decoded property yields the property UUID, object UUID and relationship path that
        // createRecordField needs.
        LiteralObjectReferencePropertyEncoder.DecodedObjectProperty decodedObjectPropertyFromStoredForm = literalObjectReferenceType.getDecodedObjectPropertyFromStoredForm(strippedStoredForm);
        return factory.createRecordField(decodedObjectPropertyFromStoredForm.getObjectPropertyUuid(), decodedObjectPropertyFromStoredForm.getObjectUuid(), decodedObjectPropertyFromStoredForm.getRelationshipPath())
            .getRecordFieldData().getQueryInfo();
      }
    };

    abstract String getQueryInfoFromType(LiteralObjectReferenceType literalObjectReferenceType, PortableLiteralStorageTypeFactory factory, String strippedStoredForm);
  }
}
