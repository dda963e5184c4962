/*
 * Models a literal reference to a record field's search results, such as a field on a record type
 * reached through a relationship path, with a search-result option and a search-matches flag. It
 * reuses the field-reference superclass for the UUIDs and the path, and keeps the original
 * RecordSearchResultReference for its extra settings. Evaluation and deferral rebuild that
 * reference from the current getters, and evaluation caches the built value under the unvalidated
 * stored form. The static helpers turn field display text into search-result text by swapping the
 * `.fields.` keyword and appending option and match segments.
 */
package com.torneno.expr.lor.records;

import com.torneno.core.data.RecordField;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.discovery.DiscoveryBindings;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class LiteralRecordSearchResultReference extends LiteralRecordFieldReference {
  /**
   * Option copied from the search result reference at construction; it drives the option segment
   * in the formatted text and is passed on when eval rebuilds the reference.
   */
  private final RecordSearchResultOption searchResultOption;
  private final LiteralRecordFieldReferenceTransformer literalRecordSearchResultReferenceTransformer;
  /**
   * Kept for isSearchMatches, which eval and defer0 read when they rebuild a reference.
   */
  private final RecordSearchResultReference searchResultReference;

  public LiteralRecordSearchResultReference(TokenText source,
      RecordSearchResultReference searchResultReference, LiteralRecordFieldReferenceTransformer literalRecordSearchResultReferenceTransformer) {
    this(null, null, source, searchResultReference, literalRecordSearchResultReferenceTransformer);
  }

  private LiteralRecordSearchResultReference(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source,
      RecordSearchResultReference searchResultReference, LiteralRecordFieldReferenceTransformer literalRecordSearchResultReferenceTransformer) {
    // Field UUID, record type UUID and relationship path go to the superclass, so getUuid,
    // getBaseRecordTypeUuid and getRelationshipPath return the search reference's values.
    super(lexicalEvalPath, lexicalContext, source, searchResultReference.getFieldUuid(), searchResultReference.getRecordTypeUuid(), searchResultReference.getRelationshipPath(), literalRecordSearchResultReferenceTransformer);
    this.searchResultOption = searchResultReference.getSearchResultOption();
    this.literalRecordSearchResultReferenceTransformer = literalRecordSearchResultReferenceTransformer;
    this.searchResultReference = searchResultReference;
  }

  protected LiteralRecordSearchResultReference(final LiteralRecordSearchResultReference copy, final Type castType) {
    super(copy, castType);
    this.searchResultOption = copy.searchResultOption;
    this.literalRecordSearchResultReferenceTransformer = copy.literalRecordSearchResultReferenceTransformer;
    this.searchResultReference = copy.searchResultReference;
  }

  protected LiteralRecordSearchResultReference(final LiteralRecordSearchResultReference copy, final Tree[] body) {
    super(copy, body);
    this.searchResultOption = copy.searchResultOption;
    this.literalRecordSearchResultReferenceTransformer = copy.literalRecordSearchResultReferenceTransformer;
    this.searchResultReference = copy.searchResultReference;
  }

  @Override
  public LiteralRecordSearchResultReference withChildren(final Tree[] body) {
    return new LiteralRecordSearchResultReference(this, body);
  }

  @Override
  public Tree withCastType(Type castType) {
    return sameCastType(castType) ? this : new LiteralRecordSearchResultReference(this, castType);
  }

  @Override
  protected Value<?> eval(EvalPath evalPath, TalsatraScriptContext context, Value[] body) throws ScriptException {
    // A new reference is assembled from the superclass getters, the stored option and the original
    // search-matches flag, then handed to the factory. Cached values are keyed by the unvalidated
    // stored form, so the factory runs only on a cache miss.
    RecordSearchResultReference searchResultReference = new RecordSearchResultReference(getBaseRecordTypeUuid(),
        getRelationshipPath(), getUuid(), getSearchResultOption(), this.searchResultReference.isSearchMatches());
    return context.getCachedLiteralObjectReference(this, asStoredFormWithoutValidation(),
        () -> context.getExpressionEnvironment()
            .getLiteralStorageTypeFactory()
            .createRecordSearchResultAsValue(searchResultReference, context));
  }

  @Override
  protected Tree defer0(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext) {
    // Rebuilds the reference the same way as eval, so the deferred copy carries the same field,
    // path, option and match flag along with the new lexical state.
    RecordSearchResultReference searchResultReference = new RecordSearchResultReference(getBaseRecordTypeUuid(),
        getRelationshipPath(), getUuid(), getSearchResultOption(), this.searchResultReference.isSearchMatches());
    return new LiteralRecordSearchResultReference(lexicalEvalPath, lexicalContext, source, searchResultReference, literalRecordSearchResultReferenceTransformer);
  }


  public static Id asId(RecordSearchResultReference searchResultReference, String recordTypeName,
      Map<String, String> relationshipUuidsToNames, String fieldNameOrNestedFieldName) {
    // As in the relationship reference, the Id lives in the RECORD_TYPE_REFERENCE domain; only the
    // text marks it as a search result.
    String formattedSearchResultReferenceText = buildFormattedRecordSearchResultsReferenceText(
        searchResultReference, recordTypeName, relationshipUuidsToNames, fieldNameOrNestedFieldName);
    return new Id(Domain.RECORD_TYPE_REFERENCE, formattedSearchResultReferenceText);
  }

  @Override
  public String getMetricKey() {
    return "RECORD_SEARCH_RESULT";
  }

  @Override
  public void discover(DiscoveryBindings ab) {
    // Unlike the relationship reference, the record type is reported with the relationship path
    // alone, without appending the field UUID.
    ab.useLiteralUuidWithRelationshipPath(Type.RECORD_TYPE_REFERENCE, getBaseRecordTypeUuid(), TokenText.getLine(source), getRelationshipPath());
    // Registers the field's stored form built from the type UUID, field UUID and path.
    ab.useLiteralUuid(Type.RECORD_FIELD, RecordField.getStoredForm(getBaseRecordTypeUuid(), getUuid(), getRelationshipPath()), TokenText.getLine(source));
    ab.addLiteralRecordField(getBaseRecordTypeUuid(), getUuid(), getRelationshipPath());
    // Reports the literal as both a field use and a search-result use.
    ab.addLiteralRecordSearchResult(getBaseRecordTypeUuid(), getUuid(), getRelationshipPath());
  }

  private static String buildFormattedRecordSearchResultsReferenceText(
      RecordSearchResultReference searchReferenceResult,
      String recordTypeName, Map<String, String> relationshipUuidsToNames,
      String recordFieldName
  ) {
    String formattedRecordSearchResultText = getFormattedFieldReferenceText(
        searchReferenceResult.getRecordTypeUuid(),
        recordTypeName,
        searchReferenceResult.getRelationshipPath(),
        relationshipUuidsToNames,
        searchReferenceResult.getFieldUuid(),
        recordFieldName);
    // Pattern.quote below makes the dots in ".fields." match literally rather than as any
    // character.
    String fieldsKeyword = String.format(".%s.", "fields");
    String searchResultsKeyword = String.format(".%s.", "searchResults");
    RecordSearchResultOption recordSearchResultOption = searchReferenceResult
        .getSearchResultOption();
    // The search-matches segment is appended after the keyword swap, so it never takes part in the
    // replacement.
    String searchMatchesQueryText =
        searchReferenceResult.isSearchMatches() ? ".{searchMatches}searchMatches"
            : "";
    // Only the first `.fields.` is replaced; if the field text has none, it passes through
    // unchanged. The replacement text contains no `$` or backslash, so it is inserted as written.
    String formattedRecordSearchResultsReferenceText = formattedRecordSearchResultText
        .replaceFirst(Pattern.quote(fieldsKeyword), searchResultsKeyword);

    // For option ALL the result is the swapped text plus any match segment. Any other option,
    // named N, adds `.{N}N`, e.g. `...searchResults.<field>.{searchMatches}searchMatches.{N}N`
    // when matches are on.
    return recordSearchResultOption.equals(RecordSearchResultOption.ALL)
        ? formattedRecordSearchResultsReferenceText + searchMatchesQueryText
        : String
            .format("%s%s.{%s}%s", formattedRecordSearchResultsReferenceText, searchMatchesQueryText,
                recordSearchResultOption.getName(), recordSearchResultOption.getName());
  }

  public static String getFriendlyErrorDisplayTextForValidSearchResult(
      String recordTypeName,
      List<String> relationshipPath,
      Map<String, String> relationshipUuidsToNames,
      String recordFieldName
  ) {
    // Reuses the field helper with "searchResults" as the keyword, so the text differs from a
    // plain field reference only in that keyword.
    return getFriendlyErrorDisplayTextForValidField(
        recordTypeName,
        relationshipPath,
        relationshipUuidsToNames,
        recordFieldName,
        "searchResults"
    );
  }

  public RecordSearchResultOption getSearchResultOption() {
    return searchResultOption;
  }

  public RecordSearchResultReference getSearchResultReference() {
    return searchResultReference;
  }
}
