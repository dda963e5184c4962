package com.torneno.core.data;

/**
 * A reference to a page of a portal, by the uuids of the portal and the page.
 */
public interface PortalPageReference {

  String getPortalUuid();

  String getPageUuid();
}
