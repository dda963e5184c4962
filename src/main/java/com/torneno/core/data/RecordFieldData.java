/*
 * Describes one record field: its identity, its type, its names, where it sits in a chain of
 * related record types, and whether the reference is valid. Instances are only made through the
 * nested builder: init(), chained setters, then build(), which copies each builder field into a
 * final field. Lists and maps are held by reference, so changing a collection after passing it in
 * also changes what the built object returns. getQueryInfo uses the stored query info when present
 * and otherwise derives it from the uuid. Static helpers convert between the '@' stored form, the
 * '.' query form and the quoted stored-form literal.
 */
package com.torneno.core.data;

import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.cdt.RecordFieldCalculationType;
import com.torneno.core.expr.portable.cdt.RecordFieldSubtype;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

public final class RecordFieldData implements SupportsQueryRecordProperty, HasRecordFieldProperties {
    private final boolean isRecordId;
    private final boolean isRecordTypeSourceDataFabric;
    private final String recordFieldUuid;
    private final Type type;
    private final Type topType;
    private final String fieldName;
    private final String nestedFieldName;
    private final String displayName;
    private final String errorDisplayText;
    /**
     * Read together with invalidRecordReferenceMetadata. That metadata may be null, in which case
     * hasInsufficientPrivileges reports false.
     */
    private final boolean isValid;
    private final InvalidRecordReferenceMetadata invalidRecordReferenceMetadata;

    /**
     * The stored query info. If this field is null, getQueryInfo() derives it from getUuid(): converted to the
     * nested field form for nested fields, or joined with the relationship path for related record fields.
     */
    private final String queryInfo;
    // The object that this field is on
    private final String baseRecordTypeUuid;
    // The relationship path that contains the chain of relationship uuids used to identify the related record
    // This should be null if this is not a related record field
    private final List<String> relationshipPath;
    /**
     * Must be non-null before convertRelationshipUuidsToNamesToImmutableDictionary is called,
     * because that method iterates it without a null check. relationshipUuidsToRelationshipTypes,
     * by contrast, is treated as empty when null.
     */
    private final Map<String, String> relationshipUuidsToNames;
    private final Map<String, String> relationshipUuidsToRelationshipTypes;
    private final boolean hasOneToManyRelationship;
    private final List<String> oneToManyRelationshipNames;
    private final String baseRecordTypeName;
    // The object that this field references (if one exists)
    private final String targetRecordTypeUuid;
    /**
     * Only RecordFieldCalculationType.QUERY_TIME makes getIsQueryTimeCustomField return true. Any
     * other value, including null, gives false.
     */
    private final RecordFieldCalculationType fieldCalculationType;
    private final String designerDefinedDisplayName;
    private final String description;
    private final int fieldLength;
    /**
     * May be null or empty here. getRecordFieldMetadataList turns both cases into an empty list.
     */
    private final List<RecordFieldMetadata> fieldMetadataList;
    private final String storedDisplayName;
    private final String fieldPropertiesUuid;
    private final RecordFieldSubtype subType;
    private final boolean isIndexable;
    private final String displayNameSource;
    private final String descriptionSource;

    // delimiters for nested fields: '@' separates nested fields in the stored form, '.' in the query info
    public static final String STORED_FORM_NESTED_FIELD_DELIMITER = "@";
    public static final String QUERY_INFO_NESTED_FIELD_DELIMITER = ".";

    /**
     * Used by getStoredFormFromQueryInfo on non-synced records: each '.' in the query info is
     * rewritten to the '@' stored delimiter.
     */
    public static final String DISPLAY_NAME_RELATIONSHIP_DELIMITER = ".";

    /**
     * Private, so build() is the only way in. Every field is assigned as-is with no validation or
     * defaulting, so unset builder values arrive as false, 0 or null.
     */
    private RecordFieldData(
        RecordFieldDataBuilder recordFieldDataBuilder
    ) {
        this.isRecordId = recordFieldDataBuilder.isRecordId;
        this.isRecordTypeSourceDataFabric = recordFieldDataBuilder.isRecordTypeSourceDataFabric;
        this.recordFieldUuid = recordFieldDataBuilder.recordFieldUuid;
        this.type = recordFieldDataBuilder.type;
        this.topType = recordFieldDataBuilder.topType;
        this.fieldName = recordFieldDataBuilder.fieldName;
        this.nestedFieldName = recordFieldDataBuilder.nestedFieldName;
        this.displayName = recordFieldDataBuilder.displayName;
        this.errorDisplayText = recordFieldDataBuilder.errorDisplayText;
        this.isValid = recordFieldDataBuilder.isValid;
        this.invalidRecordReferenceMetadata = recordFieldDataBuilder.invalidRecordReferenceMetadata;
        this.queryInfo = recordFieldDataBuilder.queryInfo;
        this.baseRecordTypeUuid = recordFieldDataBuilder.baseRecordTypeUuid;
        this.relationshipPath = recordFieldDataBuilder.relationshipPath;
        this.relationshipUuidsToNames = recordFieldDataBuilder.relationshipUuidsToNames;
        this.relationshipUuidsToRelationshipTypes = recordFieldDataBuilder.relationshipUuidsToRelationshipTypes;
        this.hasOneToManyRelationship = recordFieldDataBuilder.hasOneToManyRelationship;
        this.oneToManyRelationshipNames = recordFieldDataBuilder.oneToManyRelationshipNames;
        this.baseRecordTypeName = recordFieldDataBuilder.baseRecordTypeName;
        this.targetRecordTypeUuid = recordFieldDataBuilder.targetRecordTypeUuid;
        this.fieldCalculationType = recordFieldDataBuilder.fieldCalculationType;
        this.designerDefinedDisplayName = recordFieldDataBuilder.designerDefinedDisplayName;
        this.description = recordFieldDataBuilder.description;
        this.fieldLength = recordFieldDataBuilder.fieldLength;
        this.fieldMetadataList = recordFieldDataBuilder.fieldMetadataList;
        this.storedDisplayName = recordFieldDataBuilder.storedDisplayName;
        this.fieldPropertiesUuid = recordFieldDataBuilder.fieldPropertiesUuid;
        this.subType = recordFieldDataBuilder.subType;
        this.isIndexable = recordFieldDataBuilder.isIndexable;
        this.displayNameSource = recordFieldDataBuilder.displayNameSource;
        this.descriptionSource = recordFieldDataBuilder.descriptionSource;
    }

    public boolean isRecordId() {
        return isRecordId;
    }

    public boolean isRecordTypeSourceDataFabric() {
        return this.isRecordTypeSourceDataFabric;
    }

    @Override
    public Type getType() {
        return type;
    }

    public Type getTopType() {
        return topType;
    }

    public int getFieldLength() {
        return this.fieldLength;
    }

    /**
     * gets the storage key
     * @return queryInfo
     */
    @Override
    public String getStorageKey() {
        return this.queryInfo;
    }

    /**
     * gets the display key
     * @return fieldName
     */
    @Override
    public String getDisplayKey() {
        return this.fieldName;
    }

    /**
     * gets the record field uuid
     * @return recordFieldUuid
     */
    @Override
    public String getUuid() {
        return recordFieldUuid;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getNestedFieldName() {
        return nestedFieldName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDesignerDefinedDisplayName() {
        return designerDefinedDisplayName;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public boolean getIsQueryTimeCustomField() {
        // Calling equals on the constant keeps this null-safe when no calculation type was set.
        return RecordFieldCalculationType.QUERY_TIME.equals(fieldCalculationType);
    }

    @Override
    public RecordFieldSubtype getSubType() {
        return subType;
    }

    public boolean getIsIndexable() {
        return isIndexable;
    }

    @Override
    public String getErrorDisplayText() {
        return errorDisplayText;
    }

    @Override
    public boolean isValid() {
        return isValid;
    }

    public InvalidRecordReferenceMetadata getInvalidRecordFieldMetadata() {
        return invalidRecordReferenceMetadata;
    }

    @Override
    public boolean hasInsufficientPrivileges() {
        // A field with no invalid-reference metadata never reports insufficient privileges.
        return invalidRecordReferenceMetadata != null && invalidRecordReferenceMetadata.hasInsufficientPrivileges();
    }

    public String getDisplayNameSource() {
        return displayNameSource;
    }

    public String getDescriptionSource() {
        return descriptionSource;
    }

    /**
     * The stored queryInfo always wins. Otherwise the nested check runs first, so a field that is
     * both nested and related gets the nested form and no relationship path. Example: uuid "a@b"
     * with no stored value gives "a.b". A related field gets its relationship path joined with the
     * uuid. A plain field gets the uuid itself.
     */
    @Override
    public String getQueryInfo() {
        String fieldQueryInfo = this.queryInfo;
        if (fieldQueryInfo == null) {
            fieldQueryInfo = getUuid();
            if (isNestedRecordField()) {
                fieldQueryInfo = convertToNestedFieldQueryInfo(getUuid());
            } else if (isRelatedRecordField()) {
                fieldQueryInfo = joinRelationshipPathAndPropertyUuid(getRelationshipPath(), getUuid());
            }
        }
        return fieldQueryInfo;
    }

    @Override
    public String getBaseRecordTypeUuid() {
        return baseRecordTypeUuid;
    }

    @Override
    public List<String> getRelationshipPath() {
        return relationshipPath;
    }

    public Map<String, String> getRelationshipUuidsToNames() {
        return relationshipUuidsToNames;
    }

    /**
     * Each name is wrapped with Type.STRING.valueOf into a fresh HashMap before the dictionary is
     * built. A null map is not handled here.
     */
    public ImmutableDictionary convertRelationshipUuidsToNamesToImmutableDictionary() {
        Map<String, Object> immutableMap = new HashMap<>();
        relationshipUuidsToNames.forEach((key, value) -> immutableMap.put(key, Type.STRING.valueOf(value)));
        return ImmutableDictionary.of(immutableMap);
    }

    public ImmutableDictionary getImmutableRelationshipUuidsToRelationshipTypes() {
        Map<String, String> nullableInputMap = relationshipUuidsToRelationshipTypes;
        // A null map becomes an empty one, so the result is an empty dictionary rather than a
        // failure.
        Map<String, String> nonNullRelationshipUuidsToRelationshipTypes = nullableInputMap == null ? Collections.emptyMap() : nullableInputMap;
        // The cast to Object lets Collectors.toMap produce a Map<String, Object>, which
        // ImmutableDictionary.of takes.
        Map<String, Object> immutableMap = nonNullRelationshipUuidsToRelationshipTypes.entrySet().stream()
            .collect(Collectors.toMap(entry -> entry.getKey(),
                    entry -> ((Object)Type.STRING.valueOf(entry.getValue()))));
        return ImmutableDictionary.of(immutableMap);
    }

    public boolean hasOneToManyRelationship() {
        return hasOneToManyRelationship;
    }

    public List<String> getOneToManyRelationshipNames() {
        return oneToManyRelationshipNames;
    }

    /**
     * A record type sourced from data fabric never counts as nested, even when its uuid contains
     * '@' or a nestedFieldName is set. Otherwise either signal is enough: uuid "a@b" with no
     * nestedFieldName returns true.
     */
    public boolean isNestedRecordField() {
        if (this.isRecordTypeSourceDataFabric) {
            return false;
        }

        return this.nestedFieldName != null || (getUuid() != null && getUuid().contains(STORED_FORM_NESTED_FIELD_DELIMITER));
    }

    public boolean isRelatedRecordField() {
        // Any non-null path counts, including an empty list.
        return relationshipPath != null;
    }

    public String getBaseRecordTypeName() {
        return baseRecordTypeName;
    }

    public String getTargetRecordTypeUuid() {
        return targetRecordTypeUuid;
    }

    public List<RecordFieldMetadata> getRecordFieldMetadataList() {
        // A non-empty list is returned as the stored instance itself, so callers share it. Null or
        // empty gives the immutable Collections.emptyList().
        return this.fieldMetadataList != null && !this.fieldMetadataList.isEmpty() ? this.fieldMetadataList : Collections.emptyList();
    }

    public String getStoredDisplayName() {
        return storedDisplayName;
    }

    public String getFieldPropertiesUuid() {
        return fieldPropertiesUuid;
    }

    public RecordFieldCalculationType getFieldCalculationType() {
        return fieldCalculationType;
    }

    public static String[] getRecordFieldPath(String queryInfo) {
        // '@' has no special meaning in a regex, so this splits on the literal character. Example:
        // "a@b@c" gives ["a","b","c"]. String.split drops trailing empty segments, so "a@" gives
        // ["a"].
        return queryInfo.split(STORED_FORM_NESTED_FIELD_DELIMITER);
    }

    /**
     * converts a stored form identifier delimited by '@' to the query info form -- delimited by '.'.
     *
     * @param queryInfo the stored form identifier delimited by '@'
     * @return the query info -- delimited by '.'
     */
    public static String convertToNestedFieldQueryInfo(String queryInfo) {
        // '@' matches literally in the regex, and '.' has no special meaning in a replacement
        // string. Example: "x@y@z" becomes "x.y.z".
        return queryInfo.replaceAll(STORED_FORM_NESTED_FIELD_DELIMITER, QUERY_INFO_NESTED_FIELD_DELIMITER);
    }

    /**
     * Returns a stored form to represent the queryInfo. See RecordField.getStoredForm for more info.
     * @param recordTypeUuid the uuid of the record type
     * @param queryInfo an expression path to the queryInfo
     * @param isSyncedRecord true if the record is synced
     * @return a stored form to represent the queryInfo
     */
    public static String getStoredFormFromQueryInfo(String recordTypeUuid, String queryInfo, boolean isSyncedRecord) {
        String fieldName;
        List<String> nestedFieldNames = new ArrayList<>();
        if (!isSyncedRecord) {
            // The backslash escapes '.', so the regex matches a literal dot instead of any
            // character. Example: "a.b" becomes fieldName "a@b", with nestedFieldNames left empty.
            fieldName = queryInfo.replaceAll("\\" + DISPLAY_NAME_RELATIONSHIP_DELIMITER,
                RecordFieldData.STORED_FORM_NESTED_FIELD_DELIMITER);
        } else {
            // the last segment of the path is the field name, the segments before it are the nested field path
            String[] queryInfoSplit = queryInfo.split("/");
            List<String> queryInfoList = Arrays.asList(queryInfoSplit);
            int lastIndex = queryInfoList.size() - 1;
            fieldName = queryInfoList.get(lastIndex);
            if (queryInfoList.size() > 1) {
                // subList is a view over the fixed-size list built on the split array, and it is
                // passed on without copying.
                nestedFieldNames = queryInfoList.subList(0, lastIndex);
            }
        }
        return String.format("#\"%s\"", RecordField.getStoredForm(recordTypeUuid, fieldName, nestedFieldNames));
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RecordFieldData that = (RecordFieldData) o;
        return isRecordId == that.isRecordId &&
            Objects.equals(recordFieldUuid, that.recordFieldUuid) &&
            Objects.equals(type, that.type) &&
            Objects.equals(fieldName, that.fieldName) &&
            Objects.equals(queryInfo, that.queryInfo) &&
            Objects.equals(baseRecordTypeUuid, that.baseRecordTypeUuid) &&
            Objects.equals(targetRecordTypeUuid, that.targetRecordTypeUuid) &&
            Objects.equals(relationshipPath, that.relationshipPath) &&
            Objects.equals(nestedFieldName, that.nestedFieldName) &&
            Objects.equals(isValid, that.isValid) &&
            Objects.equals(invalidRecordReferenceMetadata, that.invalidRecordReferenceMetadata) &&
            Objects.equals(relationshipUuidsToNames, that.relationshipUuidsToNames);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares. Adding a field to one method without the
        // other breaks the equals/hashCode contract.
        return Objects.hash(isRecordId, recordFieldUuid, type, fieldName, queryInfo, baseRecordTypeUuid, targetRecordTypeUuid, relationshipPath, nestedFieldName,
                isValid, invalidRecordReferenceMetadata, relationshipUuidsToNames);
    }

    /**
     * Mutable and unvalidated: every setter just stores its argument and returns this for
     * chaining. build() may be called repeatedly, and each result shares any collections passed
     * in.
     */
    public static final class RecordFieldDataBuilder {
        private boolean isRecordId;
        private boolean isRecordTypeSourceDataFabric;
        private String recordFieldUuid;
        private Type type;
        private Type topType;
        private String fieldName;
        private String nestedFieldName;
        private String displayName;
        private String errorDisplayText;
        private boolean isValid;
        private InvalidRecordReferenceMetadata invalidRecordReferenceMetadata;
        private String queryInfo;
        private String baseRecordTypeUuid;
        private String targetRecordTypeUuid;
        private List<String> relationshipPath;
        private Map<String, String> relationshipUuidsToNames;
        private Map<String, String> relationshipUuidsToRelationshipTypes;
        private boolean hasOneToManyRelationship;
        private List<String> oneToManyRelationshipNames;
        private RecordFieldCalculationType fieldCalculationType;
        private String designerDefinedDisplayName;
        private String description;
        private int fieldLength;
        private String baseRecordTypeName;
        private List<RecordFieldMetadata> fieldMetadataList;
        private String storedDisplayName;
        private String fieldPropertiesUuid;
        private RecordFieldSubtype subType;
        private boolean isIndexable;
        private String displayNameSource;
        private String descriptionSource;

        private RecordFieldDataBuilder() {
        }

        /**
         * The constructor is private, so this is the only way to obtain a builder.
         */
        public static RecordFieldDataBuilder init() {
            return new RecordFieldDataBuilder();
        }

        public RecordFieldData build() {
            return new RecordFieldData(this);
        }

        public RecordFieldDataBuilder isRecordId(boolean isRecordId) {
            this.isRecordId = isRecordId;
            return this;
        }

        public RecordFieldDataBuilder isRecordTypeSourceDataFabric(boolean isRecordTypeSourceDataFabric) {
            this.isRecordTypeSourceDataFabric = isRecordTypeSourceDataFabric;
            return this;
        }

        public RecordFieldDataBuilder recordFieldUuid(String recordFieldUuid) {
            this.recordFieldUuid = recordFieldUuid;
            return this;
        }

        public RecordFieldDataBuilder type(Type type) {
            this.type = type;
            return this;
        }

        public RecordFieldDataBuilder topType(Type topType) {
            this.topType = topType;
            return this;
        }

        /**
         * Left at 0 when not set.
         */
        public RecordFieldDataBuilder fieldLength(int fieldLength) {
            this.fieldLength = fieldLength;
            return this;
        }

        public RecordFieldDataBuilder fieldName(String fieldName) {
            this.fieldName = fieldName;
            return this;
        }

        public RecordFieldDataBuilder nestedFieldName(String nestedFieldName) {
            this.nestedFieldName = nestedFieldName;
            return this;
        }

        public RecordFieldDataBuilder relationshipPath(List<String> relationshipPath) {
            this.relationshipPath = relationshipPath;
            return this;
        }

        public RecordFieldDataBuilder displayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        public RecordFieldDataBuilder designerDefinedDisplayName(String designerDefinedDisplayName) {
            this.designerDefinedDisplayName = designerDefinedDisplayName;
            return this;
        }

        public RecordFieldDataBuilder description(String description) {
            this.description = description;
            return this;
        }

        public RecordFieldDataBuilder errorDisplayText(String errorDisplayText) {
            this.errorDisplayText = errorDisplayText;
            return this;
        }

        public RecordFieldDataBuilder isValid(boolean isValid) {
            this.isValid = isValid;
            return this;
        }

        /**
         * Sets the field backing getInvalidRecordFieldMetadata and hasInsufficientPrivileges.
         */
        public RecordFieldDataBuilder invalidRecordFieldMetadata(
            InvalidRecordReferenceMetadata invalidRecordReferenceMetadata) {
            this.invalidRecordReferenceMetadata = invalidRecordReferenceMetadata;
            return this;
        }

        public RecordFieldDataBuilder relationshipUuidsToNames(Map<String, String> relationshipUuidsToNames) {
            this.relationshipUuidsToNames = relationshipUuidsToNames;
            return this;
        }

        public RecordFieldDataBuilder relationshipUuidsToRelationshipTypes(Map<String, String> relationshipUuidsToRelationshipTypes) {
            this.relationshipUuidsToRelationshipTypes = relationshipUuidsToRelationshipTypes;
            return this;
        }

        public RecordFieldDataBuilder hasOneToManyRelationship(boolean hasOneToManyRelationship) {
            this.hasOneToManyRelationship = hasOneToManyRelationship;
            return this;
        }

        public RecordFieldDataBuilder oneToManyRelationshipNames(List<String> oneToManyRelationshipNames) {
            this.oneToManyRelationshipNames = oneToManyRelationshipNames;
            return this;
        }

        public RecordFieldDataBuilder queryInfo(String queryInfo) {
            this.queryInfo = queryInfo;
            return this;
        }

        public RecordFieldDataBuilder baseRecordTypeUuid(String baseRecordTypeUuid) {
            this.baseRecordTypeUuid = baseRecordTypeUuid;
            return this;
        }

        /**
         * Stores into baseRecordTypeName, which getBaseRecordTypeName returns.
         */
        public RecordFieldDataBuilder recordTypeName(String baseRecordTypeName) {
            this.baseRecordTypeName = baseRecordTypeName;
            return this;
        }

        public RecordFieldDataBuilder targetRecordTypeUuid(String targetRecordTypeUuid) {
            this.targetRecordTypeUuid = targetRecordTypeUuid;
            return this;
        }

        public RecordFieldDataBuilder fieldCalculationType(RecordFieldCalculationType fieldCalculationType) {
            this.fieldCalculationType = fieldCalculationType;
            return this;
        }

        public RecordFieldDataBuilder fieldMetadataList(List<RecordFieldMetadata> fieldMetadataList) {
            this.fieldMetadataList = fieldMetadataList;
            return this;
        }

        public RecordFieldDataBuilder storedDisplayName(String storedDisplayName) {
            this.storedDisplayName = storedDisplayName;
            return this;
        }

        public RecordFieldDataBuilder fieldPropertiesUuid(String fieldPropertiesUuid) {
            this.fieldPropertiesUuid = fieldPropertiesUuid;
            return this;
        }

        public RecordFieldDataBuilder subType(RecordFieldSubtype subType) {
            this.subType = subType;
            return this;
        }

        public RecordFieldDataBuilder isIndexable(boolean isIndexable) {
            this.isIndexable = isIndexable;
            return this;
        }

        public RecordFieldDataBuilder displayNameSource(String displayNameSource) {
            this.displayNameSource = displayNameSource;
            return this;
        }

        public RecordFieldDataBuilder descriptionSource(String descriptionSource) {
            this.descriptionSource = descriptionSource;
            return this;
        }
    }

}
