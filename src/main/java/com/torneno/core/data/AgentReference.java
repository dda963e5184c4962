/*
 * Refers to an agent by uuid string and resolves its name lazily through an AgentDataSupplier,
 * caching the AgentData on first use. Equality, hashing and ordering depend only on the uuid.
 */
package com.torneno.core.data;

import com.torneno.type.Uuid;

import java.io.Serializable;
import java.util.Objects;

public class AgentReference implements Comparable<AgentReference>, Uuid<String>, Serializable {
    private static final long serialVersionUID = 1;

    /**
     * Both this cache and the supplier are transient, so only the uuid survives serialization.
     */
    private transient AgentData agentData;

    private final String uuid;
    private final transient AgentDataSupplier agentDataSupplier;

    public AgentReference(String uuid, AgentDataSupplier agentDataSupplier) {
        this.uuid = uuid;
        this.agentDataSupplier = agentDataSupplier;
    }

    private AgentData getAgentData() {
        if (agentData == null) {
            // If the supplier returns null, nothing is cached and the next call asks again.
            agentData = agentDataSupplier.getAgentData(uuid);
        }
        return agentData;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    public String getName() {
        // A deserialized reference has no supplier, so it has no name.
        return agentDataSupplier == null ? null : getAgentData().getName();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || o.getClass() != this.getClass()) {
            return false;
        }

        AgentReference that = (AgentReference) o;
        // equals and compareTo call methods on the uuid directly, so a null uuid throws
        // NullPointerException there, while hashCode accepts it.
        return this.uuid.equals(that.uuid);
    }

    @Override
    public int hashCode() {
        return Objects.hash(uuid);
    }

    @Override
    public int compareTo(AgentReference other) {
        return this.uuid.compareTo(other.uuid);
    }
}
