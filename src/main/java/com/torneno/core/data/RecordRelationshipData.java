/*
 * Describes a relationship from a base record type to a target record type as an immutable value
 * built only through the nested Builder. Builder setters store their arguments, and build hands
 * the builder to the private constructor, which copies each field reference without validation or
 * defensive copying. The record-key methods expose the relationship uuid as storage key and the
 * relationship name as display key. The value type comes from the target record type's proxy and
 * becomes a list when the relationship is N-to-many. Equality and hashing cover only a subset of
 * the fields.
 */
package com.torneno.core.data;

import com.torneno.core.expr.portable.RecordProxyDatatypeUtils;
import com.torneno.core.expr.portable.Type;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class RecordRelationshipData implements SupportsQueryRecordProperty {
    private final String recordRelationshipUuid;
    private final String relationshipName;
    private final String baseRecordTypeUuid;
    private final String baseRecordTypeName;
    private final String targetRecordTypeUuid;
    /**
     * Stored by reference, so later changes to the list passed to the builder show up here.
     */
    private final List<String> relationshipPath;
    private final boolean hasOneToManyRelationship;
    /**
     * Also stored by reference from the builder.
     */
    private final Map<String, String> relationshipUuidsToNames;
    private final boolean isValid;
    /**
     * May be null; hasInsufficientPrivileges treats null as false.
     */
    private final InvalidRecordReferenceMetadata invalidRecordReferenceMetadata;
    private final boolean isNToMany;
    private final String errorDisplayText;
    private final String relationshipType;
    private final boolean isNonCascading;
    /**
     * The two join field uuids are only stored and returned, and they play no part in equality or
     * hashing.
     */
    private final String sourceJoinFieldUuid;
    private final String targetJoinFieldUuid;
    /**
     * Returned by getQueryInfoPrefix for every relationship.
     */
    public final static String RELATIONSHIP_QUERY_INFO_PREFIX = "&";

    /**
     * Copies every builder field as is, so unset strings stay null and unset booleans stay false.
     */
    private RecordRelationshipData(Builder builder) {
        this.recordRelationshipUuid = builder.uuid;
        this.relationshipName = builder.relationshipName;
        this.baseRecordTypeUuid = builder.baseRecordTypeUuid;
        this.baseRecordTypeName = builder.baseRecordTypeName;
        this.targetRecordTypeUuid = builder.targetRecordTypeUuid;
        this.relationshipPath = builder.relationshipPath;
        this.hasOneToManyRelationship = builder.hasOneToManyRelationship;
        this.relationshipUuidsToNames = builder.relationshipUuidsToNames;
        this.isValid = builder.isValid;
        this.invalidRecordReferenceMetadata = builder.invalidRecordReferenceMetadata;
        this.isNToMany = builder.isNToMany;
        this.errorDisplayText = builder.errorDisplayText;
        this.relationshipType = builder.relationshipType;
        this.isNonCascading = builder.isNonCascading;
        this.sourceJoinFieldUuid = builder.sourceJoinFieldUuid;
        this.targetJoinFieldUuid = builder.targetJoinFieldUuid;
    }

    @Override
    public String getUuid() {
        return this.recordRelationshipUuid;
    }

    public String getRelationshipName() { return this.relationshipName; }

    public String getTargetRecordTypeUuid() { return this.targetRecordTypeUuid; }

    @Override
    public Type getType() {
        // For example, a target proxy type T gives T for a single-valued relationship and T's list
        // type when isNToMany is true.
        final Type type = RecordProxyDatatypeUtils.getProxyType(this.targetRecordTypeUuid);
        return this.isNToMany ? type.listOf() : type;
    }

    @Override
    public String getStorageKey() { return this.recordRelationshipUuid; }

    @Override
    public String getDisplayKey() {
        return this.relationshipName;
    }

    public String getBaseRecordTypeName() {
        return this.baseRecordTypeName;
    }

    @Override
    public String getBaseRecordTypeUuid() { return this.baseRecordTypeUuid; }

    @Override
    public boolean isValid() { return this.isValid; }

    public InvalidRecordReferenceMetadata getInvalidRecordReferenceMetadata() { return invalidRecordReferenceMetadata; }

    @Override
    public boolean hasInsufficientPrivileges() {
        // Null metadata counts as having sufficient privileges.
        return this.invalidRecordReferenceMetadata != null && this.invalidRecordReferenceMetadata.hasInsufficientPrivileges();
    }

    public boolean isNToMany() { return this.isNToMany; }

    /**
     * Set separately from isNToMany; getType reads only isNToMany.
     */
    public boolean hasOneToManyRelationship() { return hasOneToManyRelationship; }

    @Override
    public List<String> getRelationshipPath() { return this.relationshipPath; }

    public Map<String, String> getRelationshipUuidsToNames() {
        return relationshipUuidsToNames;
    }

    @Override
    public String getErrorDisplayText() {
        return this.errorDisplayText;
    }

    public String getRelationshipType() {
        return this.relationshipType;
    }

    /**
     * Prefixed "get" rather than following the is-style naming of the other boolean accessors.
     */
    public boolean getIsNonCascading() {
        return isNonCascading;
    }

    public String getSourceJoinFieldUuid() {
        return sourceJoinFieldUuid;
    }

    public String getTargetJoinFieldUuid() {
        return targetJoinFieldUuid;
    }

    /**
     * Compares isNToMany, uuid, name, base and target uuids, path, validity, error text, metadata
     * and relationship type. The base name, hasOneToManyRelationship, the uuid-to-name map,
     * isNonCascading and the join field uuids are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RecordRelationshipData that = (RecordRelationshipData) o;
        return this.isNToMany == that.isNToMany && Objects.equals(this.recordRelationshipUuid, that.recordRelationshipUuid) &&
                Objects.equals(this.relationshipName, that.relationshipName) &&
                Objects.equals(this.baseRecordTypeUuid, that.baseRecordTypeUuid) &&
                Objects.equals(this.targetRecordTypeUuid, that.targetRecordTypeUuid) &&
                Objects.equals(this.relationshipPath, that.relationshipPath) &&
                Objects.equals(this.isValid, that.isValid) &&
                Objects.equals(this.errorDisplayText, that.errorDisplayText) &&
                Objects.equals(this.invalidRecordReferenceMetadata, that.invalidRecordReferenceMetadata) &&
                Objects.equals(this.relationshipType, that.relationshipType);
    }

    @Override
    public int hashCode() {
        // Hashes a subset of the fields that equals compares, leaving out errorDisplayText, so
        // equal objects still hash alike.
        return Objects.hash(this.recordRelationshipUuid, this.relationshipName, this.relationshipPath, this.baseRecordTypeUuid,
                this.targetRecordTypeUuid, this.isValid, this.invalidRecordReferenceMetadata, this.isNToMany, this.relationshipType);
    }

    public static Builder builder() {
        // Equivalent to Builder.init(); each call returns a fresh builder.
        return Builder.init();
    }

    @Override
    public String getQueryInfoPrefix() {
        return RELATIONSHIP_QUERY_INFO_PREFIX;
    }

    @Override
    public String getQueryInfo() {
        // Combines the relationship path with this relationship's uuid through the interface
        // helper, so two relationships with the same uuid but different paths yield different
        // query info.
        return joinRelationshipPathAndPropertyUuid(this.getRelationshipPath(), this.getUuid());
    }

    /**
     * Mutable and reusable: each build call creates a new instance that shares the builder's
     * current list and map references.
     */
    public final static class Builder {
        private String uuid;
        private String relationshipName;
        private String baseRecordTypeUuid;
        private String baseRecordTypeName;
        private String targetRecordTypeUuid;
        private List<String> relationshipPath;
        private boolean hasOneToManyRelationship;
        private Map<String, String> relationshipUuidsToNames;
        private boolean isValid;
        private InvalidRecordReferenceMetadata invalidRecordReferenceMetadata;
        private boolean isNToMany;
        private String errorDisplayText;
        private String relationshipType;
        private boolean isNonCascading;
        private String sourceJoinFieldUuid;
        private String targetJoinFieldUuid;

        private Builder() {
        }

        public static Builder init() {
            return new Builder();
        }

        /**
         * Performs no checks, so a builder with no uuid produces an instance whose storage key is
         * null.
         */
        public RecordRelationshipData build() {
            return new RecordRelationshipData(this);
        }

        public Builder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder relationshipName(String relationshipName) {
            this.relationshipName = relationshipName;
            return this;
        }

        public Builder relationshipPath(List<String> relationshipPath) {
            this.relationshipPath = relationshipPath;
            return this;
        }

        public Builder hasOneToManyRelationship(boolean hasOneToManyRelationship) {
            this.hasOneToManyRelationship = hasOneToManyRelationship;
            return this;
        }

        public Builder relationshipUuidsToNames(Map<String, String> relationshipUuidsToNames) {
            this.relationshipUuidsToNames = relationshipUuidsToNames;
            return this;
        }

        public Builder baseRecordTypeUuid(String recordTypeUuid) {
            this.baseRecordTypeUuid = recordTypeUuid;
            return this;
        }

        public Builder baseRecordTypeName(String recordTypeName) {
            this.baseRecordTypeName = recordTypeName;
            return this;
        }

        public Builder targetRecordTypeUuid(String recordTypeUuid) {
            this.targetRecordTypeUuid = recordTypeUuid;
            return this;
        }

        /**
         * Defaults to false when never called.
         */
        public Builder isValid(boolean isValid) {
            this.isValid = isValid;
            return this;
        }

        public Builder invalidRecordReferenceMetadata(InvalidRecordReferenceMetadata invalidRecordRelationshipMetadata) {
            this.invalidRecordReferenceMetadata = invalidRecordRelationshipMetadata;
            return this;
        }

        /**
         * Determines whether getType returns a list type.
         */
        public Builder isNToMany(boolean isNToMany) {
            this.isNToMany = isNToMany;
            return this;
        }

        public Builder errorDisplayText(String errorDisplayText) {
            this.errorDisplayText = errorDisplayText;
            return this;
        }

        public Builder relationshipType(String relationshipType) {
            this.relationshipType = relationshipType;
            return this;
        }

        public Builder isNonCascading(boolean isNonCascading) {
            this.isNonCascading = isNonCascading;
            return this;
        }

        public Builder sourceJoinFieldUuid(String sourceJoinFieldUuid) {
            this.sourceJoinFieldUuid = sourceJoinFieldUuid;
            return this;
        }

        public Builder targetJoinFieldUuid(String targetJoinFieldUuid) {
            this.targetJoinFieldUuid = targetJoinFieldUuid;
            return this;
        }
    }
}
