package com.torneno.expr.lor.records;

import com.torneno.core.data.LiteralObjectReferencePropertyEncoder;
import com.torneno.core.expr.portable.storage.StorageConversionException;
import com.torneno.core.expr.tree.LiteralObjectReference;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Represents a reference to an LOR found in a search result e.g. rr!WidgetRecord.relationships.wrParent.searchResults.uuid_wrName,
 * it contains relationship and record details as well as the search result option.
 * <p>
 * Additionally supports a special {@code allSearchFields} field UUID reference
 * which does not point to any specific field UUID.
 */
public final class RecordSearchResultReference implements Comparable<RecordSearchResultReference> {

    /**
     * Field UUID identifier used for special {@code allSearchFields} references.
     */
    private static final String ALL_SEARCH_FIELDS_UUID_KEY = "allSearchFields";

    private final boolean isSearchMatches;
    private final String recordTypeUuid;
    /**
     * May be null when a constructor is given null; getStoredForm, toString and getFieldPath skip
     * it in that case.
     */
    private final List<String> relationshipPath;
    private final String fieldUuid;
    private final RecordSearchResultOption searchResultOption;

    public RecordSearchResultReference(String recordTypeUuid, List<String> relationshipPath, String fieldUuid,
                                       RecordSearchResultOption recordSearchResultOption, boolean isSearchMatches) {
        this.recordTypeUuid = recordTypeUuid;
        this.relationshipPath = relationshipPath;
        this.fieldUuid = fieldUuid;
        this.searchResultOption = recordSearchResultOption;
        this.isSearchMatches = isSearchMatches;
    }

    /**
     * Creates a {@link RecordSearchResultReference} by parsing input data for an LOR related to a record search.
     * @param recordTypeUuid - The recordTypeRef UUID.
     * @param relationshipPath - The relationship path, can be null or empty.
     * @param fieldUuid - The field UUID.
     * @param searchResultOption - (Optional) A string value for {@code RecordSearchResultOption}. If given an empty or
     * null value, {@code RecordSearchResultOption.ALL} will be used as a safe default.
     * @param isSearchMatches - If true the reference includes the searchMatches segment.
     */
    public RecordSearchResultReference(String recordTypeUuid, List<String> relationshipPath, String fieldUuid,
                                       String searchResultOption, boolean isSearchMatches) {
        this.recordTypeUuid = recordTypeUuid;
        this.relationshipPath = relationshipPath;
        this.fieldUuid = fieldUuid;
        this.isSearchMatches = isSearchMatches;

        // Null or empty falls back to ALL; any other text must name a known option, otherwise the
        // Optional get throws.
        if (searchResultOption == null || searchResultOption.isEmpty()) {
            this.searchResultOption = RecordSearchResultOption.ALL;
        } else {
            this.searchResultOption = RecordSearchResultOption.getEnum(searchResultOption).get();
        }
    }

    /**
     * Reads in the query info string to create a RecordSearchResultReference.
     * The segments are separated by "/"; the "searchResults" and "searchMatches" segments are dropped, the first
     * segment is the record type, the last one is the search result option if it names one, the one before that
     * is the field and the segments in between form the relationship path.
     *
     * @param queryInfo - In the form of &lt;recordTypeUuid, relPathUuid0/relPathUuid1, searchResults, fieldUuid0,
     * searchResultOption>
     */
    public RecordSearchResultReference(String queryInfo) {
        // The flag is set when "searchMatches" appears anywhere in the text, but only the
        // "/searchMatches" segment is removed before splitting.
        if (queryInfo.contains("searchMatches")) {
            isSearchMatches = true;
        } else {
            isSearchMatches = false;
        }
        // Segments are decoded after the split, so only the raw "/" separators divide them. For
        // example, "rt/rel1/rel2/searchResults/fld" gives [rt, rel1, rel2, fld]: path [rel1,
        // rel2], field fld, option ALL.
        List<String> queryList = Arrays.stream(queryInfo
                .replace("/searchMatches", "")
                .split("/")).map(LiteralObjectReferencePropertyEncoder::decodeString)
                .filter(str -> !"searchResults".equals(str))
                .collect(Collectors.toList());
        this.recordTypeUuid = queryList.get(0);
        // A last segment that names an option is always taken as the option, never as the field.
        // This branch needs at least three segments and the other at least two; fewer make subList
        // or get throw.
        if (RecordSearchResultOption.getEnum(queryList.get(queryList.size() - 1)).isPresent()) {
            // subList returns a view, so the path shares storage with queryList.
            this.relationshipPath = queryList.subList(1, queryList.size() - 2);
            this.fieldUuid = queryList.get(queryList.size() - 2);
            this.searchResultOption = RecordSearchResultOption.getEnum(queryList.get(queryList.size() - 1)).get();
        } else {
            this.relationshipPath = queryList.subList(1, queryList.size() - 1);
            this.fieldUuid = queryList.get(queryList.size() - 1);
            this.searchResultOption = RecordSearchResultOption.ALL;
        }
    }


    /**
     * Creates a new RecordSearchResultReference using the same record type, relationship path, and field UUID as
     * this object but with the specified new option.
      */
    public RecordSearchResultReference copyFromExistingWithNewOption(RecordSearchResultOption newOption) {
        // Passes the searchMatches flag through, so the copy keeps that segment.
        return new RecordSearchResultReference(recordTypeUuid, relationshipPath, fieldUuid, newOption, isSearchMatches());
    }

    public String getRecordTypeUuid() {
        return recordTypeUuid;
    }

    public List<String> getRelationshipPath() {
        return relationshipPath;
    }

    public String getFieldUuid() {
        return fieldUuid;
    }

    public RecordSearchResultOption getSearchResultOption() {
        return searchResultOption;
    }

    /**
     * Builds the prefix plus the URL-encoded segments joined by "/", with no "searchResults"
     * segment, unlike toString. Each segment is encoded on its own, so a "/" inside one becomes
     * %2F and adds no separator. Example: rt, [rel], fld, option name X gives prefix +
     * "rt/rel/fld/X".
     */
    public String getStoredForm() {
        List<String> storedForm = new ArrayList<>();
        storedForm.add(recordTypeUuid);
        if (relationshipPath != null) {
            storedForm.addAll(relationshipPath);
        }
        storedForm.add(fieldUuid);
        if (isSearchMatches) {
            storedForm.add("searchMatches");
        }
        storedForm.add(searchResultOption.getName());

        return LiteralObjectReference.RECORD_SEARCH_RESULTS_PREFIX + storedForm.stream()
                .map(str -> {
                    try {
                        return URLEncoder.encode(str, StandardCharsets.UTF_8.name());
                    } catch (final UnsupportedEncodingException e) {
                        throw new StorageConversionException(
                                "Failed to encode object property " + str + " in UTF-8");
                    }
                })
                .collect(Collectors.joining("/"));
    }

    @Override
    public String toString() {
        // Plain, unencoded form with "searchResults" before the field; containsFieldReference
        // matches against this text.
        List<String> storedForm = new ArrayList<>();
        storedForm.add(recordTypeUuid);
        if (relationshipPath != null) {
            storedForm.addAll(relationshipPath);
        }
        storedForm.add("searchResults");
        storedForm.add(fieldUuid);
        if (isSearchMatches) {
            storedForm.add("searchMatches");
        }
        if (searchResultOption != null) {
            storedForm.add(searchResultOption.getName());
        }

        return String.join("/", storedForm);
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        if(obj == null || this.getClass() != obj.getClass()) {
            return false;
        }
        RecordSearchResultReference that = (RecordSearchResultReference) obj;
        // Compares all five fields, matching hashCode below.
        return
            this.recordTypeUuid.equals(that.recordTypeUuid) &&
            Objects.equals(this.relationshipPath, that.relationshipPath) &&
            this.fieldUuid.equals(that.fieldUuid) &&
            this.searchResultOption.equals(that.searchResultOption) &&
            this.isSearchMatches == that.isSearchMatches;
    }

    @Override
    public int hashCode() {
        return Objects.hash(recordTypeUuid, relationshipPath, fieldUuid, searchResultOption, isSearchMatches);
    }

    @Override
    public int compareTo(RecordSearchResultReference o) {
        // Orders by option name, then field UUID only. Record type, path and the searchMatches
        // flag take no part, so references differing only there compare as 0.
        int optionComparison = this.searchResultOption.getName().compareTo(o.searchResultOption.getName());
        if (optionComparison != 0) {
            return optionComparison;
        }
        return this.fieldUuid.compareTo(o.fieldUuid);
    }

    /**
     * Determine whether an object property is a record search result LOR path by checking whether it contains
     * "searchResults" sub-path.
     *
     * @param path a path to a record type object property
     * @return whether the path is a record search result LOR path
     */
    public static boolean isSearchResult(String path) {
        // Plain substring test; "searchResults" anywhere in the path counts.
        return path.contains("searchResults");
    }

    /**
     * Creates an "all search fields" reference, a special reference whose field UUID is
     * {@code allSearchFields} instead of a specific field UUID.
     *
     * @param recordTypeUuid the record type UUID
     * @param relationshipPath the relationship path
     * @return the all search fields reference
     */
    public static RecordSearchResultReference createAllSearchFieldsReference(
            String recordTypeUuid, List<String> relationshipPath) {

        return new RecordSearchResultReference(recordTypeUuid, relationshipPath, ALL_SEARCH_FIELDS_UUID_KEY,
                RecordSearchResultOption.ALL, false);
    }

    public boolean isSearchMatches() {
        return isSearchMatches;
    }

    /**
     * Checks if LOR reference string passed in is contained in this
     * RecordSearchResultReference's string value, with the "/searchResults"
     * segment removed.
     *
     * @param fieldReference fragment of the LOR string to check for LOR
     * containment
     * @return true if contained, false otherwise
     */
    public boolean containsFieldReference(String fieldReference) {
        // Example: toString "rt/rel/searchResults/fld" becomes "rt/rel/fld", so "rel/fld" and
        // "rt/rel" both match.
        String fieldReferenceWithRelationshipPathAndFieldUuid = removeSearchResultsKey(toString());
        return fieldReferenceWithRelationshipPathAndFieldUuid
                .contains(fieldReference);
    }

    /**
     * Checks if this RecordSearchResultReference is contained in a set of LOR
     * reference strings. It is considered contained if any string of the Set
     * passed in is contained in this reference's string value.
     *
     * @param setOfLORReferences set of String LOR reference values
     * @return true if contained, false otherwise
     */
    public boolean isContainedIn(Set<String> setOfLORReferences) {
        boolean isContained = false;
        // Stops at the first match; an empty set gives false.
        for (String reference : setOfLORReferences) {
            if (containsFieldReference(reference)) {
                isContained = true;
                break;
            }
        }
        return isContained;
    }

    /**
     * Indicates whether this is the special reference to all search fields.
     * @return true if this is a reference to all search fields, false otherwise
     */
    public boolean isAllSearchFieldsReference() {
        return ALL_SEARCH_FIELDS_UUID_KEY.equals(fieldUuid);
    }

    /**
     * Returns the field path of the record search result reference.
     * @return the field path of the record search result reference.
     */
    public String getFieldPath() {
        // Example: path [a, b] and field f give "a/b/f".
        if (relationshipPath == null || relationshipPath.isEmpty()) {
            return fieldUuid;
        }
        return String.join("/", relationshipPath) + "/" + fieldUuid;
    }

    /**
     * Gets the stored form of a LOR reference from the query info included in a query's meta data.
     *
     * @param queryInfo - In the form of &lt;recordTypeUuid, relPathUuid0/relPathUuid1, searchResults, fieldUuid0,
     * searchResultOption>
     * @return the stored form of the LOR reference
     */
    public static String getStoredFormFromQueryInfo(String queryInfo) {
        // Keeps the query segments as given, without encoding, and wraps the result in #"...".
        // Example: "rt/searchResults/fld" gives #" + prefix + rt/fld".
        return "#\"" + LiteralObjectReference.RECORD_SEARCH_RESULTS_PREFIX + queryInfo.replace(
                "searchResults/", "") + '"';
    }

    /**
     * Removes the instance of the string "/searchResults" from the given string.
     *
     * @param str String to have "/searchResults" removed from.
     * @return The given string without the "/searchResults" instance.
     */
    private String removeSearchResultsKey(String str) {
        return str.replace("/searchResults", "");
    }
}
