package com.torneno.core.data;

/**
 * A reference to a portal, by uuid.
 */
public interface PortalReference {

  String getUuid();
}
