/*
 * Immutable record of an agent's name, uuid and validity flag, created only through the nested
 * Builder, whose fields the private constructor copies once.
 */
package com.torneno.core.data;

import java.util.Objects;

public final class AgentData {
    private final String name;
    private final String uuid;
    private final boolean isValid;

    private AgentData(Builder builder) {
        name = builder.name;
        uuid = builder.uuid;
        isValid = builder.isValid; 
    }

    @Override
    public boolean equals(Object obj) {
        // Equality and hashCode use only name and uuid, so a valid and an invalid record with the
        // same name and uuid are equal.
        if (obj == null || getClass() != obj.getClass()) return false;
        AgentData agentData = (AgentData) obj;
        return Objects.equals(name, agentData.name) && Objects.equals(uuid, agentData.uuid);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, uuid);
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getName() {
        return name;
    }

    public boolean isValid() {
        return isValid;
    }

    public String getUuid() {
        return uuid;
    }

    public static final class Builder {
        private String name;
        private String uuid;
        /**
         * Defaults to valid; invalid() is the only way to clear it, and no method sets it back.
         */
        private boolean isValid = true;

        public AgentData build() {
            return new AgentData(this);
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder agentUuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder invalid() {
            isValid = false;
            return this;
        }
    }
}
