package com.torneno.expr.client.scriptingfunctions;

import com.torneno.core.Data;
import com.torneno.core.cache.PortableTalsatraCacheFactory;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.content.PortableContentVersionService;
import com.torneno.core.expr.portable.environment.SettingsProvider;
import com.torneno.core.expr.portable.validation.opaqueid.PortableOpaqueUrlBuilder;

/**
 * Gives a document link (or any component with a "document" field) the opaque id of its document,
 * as its "opaqueId" attribute, the way links carry it (see {@code OpaqueIdBasedTemplate}). On a
 * client the opaque ids are the ones the server sent for the latest known document versions; a
 * component whose document has none, or no document, is returned unchanged.
 */
public class UpdateDocumentDownloadLinkWithOpaqueId extends PublicFunction {
  private static final long serialVersionUID = 1L;

  private static final Value[] DOCUMENT_INDICES = { Type.STRING.valueOf("document") };
  private static final Value[] OPAQUE_ID_INDICES = { Type.STRING.valueOf("@attributes"),
      Type.STRING.valueOf("@anyAttribute"), Type.STRING.valueOf("opaqueId") };
  /**
   * The latest version the opaque url builder knows of.
   */
  private static final int LATEST_VERSION = -1;

  private final transient PortableOpaqueUrlBuilder opaqueUrlBuilder;

  public UpdateDocumentDownloadLinkWithOpaqueId(PortableOpaqueUrlBuilder opaqueUrlBuilder,
      PortableContentVersionService portableContentVersionService, PortableTalsatraCacheFactory talsatraCacheFactory,
      SettingsProvider settingsProvider) {
    this.opaqueUrlBuilder = opaqueUrlBuilder;
  }

  @Override
  public Value eval(EvalPath evalPath, Value[] params, TalsatraScriptContext context) {
    check(params, 1, 1);
    final Value component = params[0];
    if (component.isNull()) {
      return component;
    }
    final Value document = Data.select(component, DOCUMENT_INDICES, Type.NULL.nullValue(), context);
    if (document.isNull()) {
      return component;
    }
    final String opaqueId;
    try {
      opaqueId = opaqueUrlBuilder.makeContentIdOpaque(document.longValue(), LATEST_VERSION);
    } catch (IllegalStateException e) {
      return component;
    }
    return Data.update(component, OPAQUE_ID_INDICES, Type.STRING.valueOf(opaqueId), context);
  }
}
