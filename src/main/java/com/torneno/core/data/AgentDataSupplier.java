/*
 * Resolves agent data by uuid; AgentReference calls it lazily from getName.
 */
package com.torneno.core.data;

public interface AgentDataSupplier {
    AgentData getAgentData(String uuid);
}
