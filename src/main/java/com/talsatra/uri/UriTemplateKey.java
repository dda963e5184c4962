/*
 * A serializable key under which templates are registered. Keys are equal by datatype QName, rel
 * and type, and a null or empty rel or type counts as unset. Scope is stored and shown by
 * toString, but it affects neither equality nor the hash code. Builder gathers the fields and
 * passes them to the package-private constructor.
 */
package com.talsatra.uri;

import java.io.Serializable;

import javax.xml.namespace.QName;

/**
 * Key to register a {@link UriTemplate}
 */
public class UriTemplateKey implements Serializable {

    private static final long serialVersionUID = 1L;

    private final QName datatypeQName;

    private final String rel;

    @Deprecated
    private final String type;

    @Deprecated
    private final String scope;

    /**
     * Creates a key with no scope.
     */
    UriTemplateKey(final String rel, final String type, final QName datatypeQName) {
        this(rel, type, datatypeQName, null);
    }

    @Deprecated
    UriTemplateKey(final String rel, final String type, final QName datatypeQName, final String scope) {
        // The datatype QName is required. A null throws NullPointerException here, including from
        // Builder.build().
        if (datatypeQName == null) {
            throw new NullPointerException();
        }
        this.datatypeQName = datatypeQName;
        this.rel = rel;
        this.type = type;
        this.scope = scope;
    }

    /**
     * The media-type the backing {@link UriTemplate} targets
     * 
     * @return the media type
     */
    public String getType() {
        return type;
    }

    /**
     * The link relation the backing {@link UriTemplate} should be grouped by.
     * 
     * @return the link relation
     */
    public String getRel() {
        return rel;
    }

    /**
     * The scope the backing {@link UriTemplate} targets
     * 
     * @return the scope
     */
    public String getScope() {
        return scope;
    }

    public QName getDatatypeQName() {
        return datatypeQName;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (((datatypeQName != null) && !"".equals(datatypeQName)) ? datatypeQName.hashCode() : 0);
        // A null or empty rel or type adds 0, which keeps the hash code consistent with equals,
        // where null and "" match.
        result = prime * result + ((rel != null && !"".equals(rel)) ? rel.hashCode() : 0);
        result = prime * result + ((type != null && !"".equals(type)) ? type.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof UriTemplateKey)) {
            return false;
        }
        UriTemplateKey other = (UriTemplateKey) obj;
        if (datatypeQName != null && !"".equals(datatypeQName)) {
            if (!datatypeQName.equals(other.datatypeQName)) {
                return false;
            }
        } else if (other.datatypeQName != null && !"".equals(other.datatypeQName)) {
            return false;
        }
        // For rel and type, two values match when both are unset, null or "", or when they are
        // equal. A key with rel null equals one with rel "" if the other fields also match.
        if (rel != null && !"".equals(rel)) {
            if (!rel.equals(other.rel)) {
                return false;
            }
        } else if (other.rel != null && !"".equals(other.rel)) {
            return false;
        }
        if (type != null && !"".equals(type)) {
            if (!type.equals(other.type)) {
                return false;
            }
        } else if (other.type != null && !"".equals(other.type)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Scope is printed here even though it plays no part in equals or hashCode.
        return getClass().getName() + " [datatypeQName=" + datatypeQName + ", type=" + type + ", rel=" + rel + ", scope=" + scope
                + "]";
    }

    /**
     * Get a {@link UriTemplateKey} {@link Builder} with the given datatype qname.
     */
    public static Builder builder(QName datatypeQName) {
        return new Builder(datatypeQName);

    }

    /**
     * Builder for {@link UriTemplateKey} instances
     * 
     * 
     */
    public static class Builder {
        private String type = null;

        private String rel = null;

        private String scope = null;

        private QName datatypeQName;

        Builder(QName datatypeQName) {
            this.datatypeQName = datatypeQName;
        }

        @Deprecated
        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setRel(String rel) {
            this.rel = rel;
            return this;
        }

        @Deprecated
        public Builder setScope(String scope) {
            this.scope = scope;
            return this;
        }

        /**
         * Uses only its arguments and ignores any values set on this builder.
         */
        public UriTemplateKey build(String rel, String type, QName datatypeQName, String scope) {
            return new UriTemplateKey(rel, type, datatypeQName, scope);
        }

        /**
         * Builds from the fields set so far. Unset rel, type and scope stay null.
         */
        public UriTemplateKey build() {
            return new UriTemplateKey(this.rel, this.type, this.datatypeQName, this.scope);
        }
    }

}
