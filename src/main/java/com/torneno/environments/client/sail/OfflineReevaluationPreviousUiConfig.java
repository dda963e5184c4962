package com.torneno.environments.client.sail;

import com.torneno.core.data.Record;
import com.torneno.core.expr.fn.ref.Devariant;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.json.JsonContext;
import com.torneno.core.expr.portable.json.JsonConverter;
import com.torneno.core.util.PortablePreconditions;
import com.torneno.sail.ContextContainer;
import com.torneno.sail.ContextType;
import com.torneno.sail.contracts.SailI18NInfo;
import com.torneno.sail.contracts.SailPreviousUiConfig;

/**
 * Implementation to act as a container for an uiConfigResponse from the server.
 *
 * Offline Form specific because it has the ability to take in a new context instead of relying on the previous UiConfig
 * context.
 */
public class OfflineReevaluationPreviousUiConfig implements SailPreviousUiConfig {

  private static final String ATTRIBUTES = "@attributes";
  private static final String LINK_REL_UPDATE = "update";
  private static final String LINKS_KEY = "links";
  private static final String UPDATES_KEY = "updates";

  private final Record uiConfig;
  private final Value updates;
  private final Record[] links;
  private final SailI18NInfo i18nInfo;
  /**
   * This is the only non-final field, though nothing in this class reassigns it.
   */
  private String latestContext;

  /**
   * Constructs a reevaluation response with a new context
   */
  public OfflineReevaluationPreviousUiConfig(
      String serverPreviousUiConfigJson,
      JsonContext context,
      SailI18NInfo i18NInfo,
      String latestContext
  ) {
    // Parses the server JSON and then delegates, so the Record check below also applies to JSON
    // input.
    this(
        JsonConverter.fromJson(serverPreviousUiConfigJson, context),
        i18NInfo,
        latestContext
    );
  }

  /**
   * Constructs a reevaluation response with a new context
   */
  public OfflineReevaluationPreviousUiConfig(
      Value uiConfig,
      SailI18NInfo i18NInfo,
      String latestContext
  ) {
    // Rejects a non-Record uiConfig with a clear message before the cast, instead of failing with
    // a ClassCastException.
    PortablePreconditions.checkArgument(
        uiConfig.getValue() instanceof Record,
        "Expected uiConfig to be of type Record."
    );
    this.uiConfig = (Record) uiConfig.getValue();
    // Updates come from the config's own "updates" entry here. The four-argument constructor takes
    // them from the caller instead.
    this.updates = this.uiConfig.getValue(UPDATES_KEY).getRuntimeValue();

    // The "links" entry must hold a Record array or null; any other type throws ClassCastException
    // here.
    this.links = (Record[]) this.uiConfig.getValue(LINKS_KEY).getValue();
    this.i18nInfo = i18NInfo;
    this.latestContext = latestContext;
  }

  /**
   * Constructs a reevaluation response with a new context and the given updates
   */
  public OfflineReevaluationPreviousUiConfig(
      Value uiConfig,
      Value updates,
      SailI18NInfo i18NInfo,
      String latestContext
  ) {
    PortablePreconditions.checkArgument(
        uiConfig.getValue() instanceof Record,
        "Expected uiConfig to be of type Record."
    );
    this.uiConfig = (Record) uiConfig.getValue();
    this.updates = updates;

    this.links = (Record[]) this.uiConfig.getValue(LINKS_KEY).getValue();
    this.i18nInfo = i18NInfo;
    this.latestContext = latestContext;
  }

  public Record[] getLinks() {
    return links;
  }

  @Override
  public Value<?> getUpdates() {
    return updates;
  }

  @Override
  public SailI18NInfo getSailI18nInfo() {
    return i18nInfo;
  }

  @Override
  public String getUuid() {
    return uiConfig.getValue("uuid").toString();
  }

  /**
   * Uses the latest context when one was given, otherwise the ui config's own context
   */
  @Override
  public Value<?> getContext() {
    // A non-null latestContext replaces the stored context and is wrapped as a
    // STATELESS_OFFLINE_IN_MEMORY context.
    if (latestContext != null) {
      return ContextContainer.of(ContextType.STATELESS_OFFLINE_IN_MEMORY, latestContext).toValue();
    }
    return Devariant.devariant(uiConfig.getValue("context"));
  }

  /**
   * Search the response links for an "update" link
   *
   * @return The href of the update link, or null if there is none
   */
  public String getUpdateLink() {
    // Null links yield null. Links without "@attributes" are skipped, and the first link whose rel
    // is "update" wins.
    if (links == null) return null;
    for (Record link : links) {
      Record attrs = (Record) link.get(ATTRIBUTES);
      if (attrs != null && LINK_REL_UPDATE.equals(attrs.get("rel"))) {
        return (String) attrs.get("href");
      }
    }
    return null;
  }

  public ContextContainer getOfflineContextContainer() {
    return ContextContainer.of(getContext());
  }
}
