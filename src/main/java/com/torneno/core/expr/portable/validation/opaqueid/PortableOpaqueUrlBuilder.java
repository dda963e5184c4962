package com.torneno.core.expr.portable.validation.opaqueid;

/**
 * Turns content ids into the opaque ids that links carry instead.
 */
public interface PortableOpaqueUrlBuilder {

  /**
   * @param contentId the document id
   * @param version the document version, or -1 for the latest known
   * @return the opaque id of that document version
   * @throws IllegalStateException if the id cannot be made opaque
   */
  String makeContentIdOpaque(Long contentId, int version);
}
