/*
 * An image component gets its document's opaque id through the same eval as a download link. The
 * subclass adds only its own type and constructor, so any change to how the id is found or written
 * changes both components.
 */
package com.torneno.expr.client.scriptingfunctions;

import com.torneno.core.cache.PortableTalsatraCacheFactory;
import com.torneno.core.expr.portable.content.PortableContentVersionService;
import com.torneno.core.expr.portable.environment.SettingsProvider;
import com.torneno.core.expr.portable.validation.opaqueid.PortableOpaqueUrlBuilder;

/**
 * Gives a document image the opaque id of its document, as a document link gets it.
 */
public class UpdateDocumentImageWithOpaqueId extends UpdateDocumentDownloadLinkWithOpaqueId {
  private static final long serialVersionUID = 1L;

  public UpdateDocumentImageWithOpaqueId(PortableOpaqueUrlBuilder opaqueUrlBuilder,
      PortableContentVersionService portableContentVersionService, PortableTalsatraCacheFactory talsatraCacheFactory,
      SettingsProvider settingsProvider) {
    // Only the opaque url builder is kept by the parent; the other three arguments are accepted
    // and passed on but go unused there.
    super(opaqueUrlBuilder, portableContentVersionService, talsatraCacheFactory, settingsProvider);
  }
}
