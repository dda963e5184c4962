/*
 * Supplies fixed settings for an environment without a client. The SAIL configuration is injected
 * or defaults to DefaultSailConfiguration, tracing gets a fresh default configuration, and the
 * debug, editing and photo-folder flags are all false. getClientFeatures builds the feature
 * dictionary from the context's client-features binding and always forces USE_CLIENT_LOCALE on.
 * Methods needing request data, such as the URIs, link root, context path or user agent, throw
 * UnsupportedOperationException.
 */
package com.torneno.environments.core;

import com.torneno.core.configuration.PortableSailConfiguration;
import com.torneno.core.configuration.PortableTracingConfiguration;
import com.torneno.core.data.Dictionary;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.environment.SettingsProvider;
import com.torneno.core.sail.UiSourceBindings;
import com.torneno.core.util.FluentDictionary;

public class DefaultSettingsProvider implements SettingsProvider {

  /**
   * Key that is set to TRUE in every dictionary getClientFeatures returns.
   */
  private static final String USE_CLIENT_LOCALE_KEY = "USE_CLIENT_LOCALE";

  private final PortableSailConfiguration sailConfiguration;

  public DefaultSettingsProvider() {
    this.sailConfiguration = new DefaultSailConfiguration();
  }

  public DefaultSettingsProvider(final PortableSailConfiguration sailConfiguration) {
    this.sailConfiguration = sailConfiguration;
  }

  @Override
  public PortableSailConfiguration getSailConfiguration() {
    return sailConfiguration;
  }

  /**
   * Provides a new default tracing configuration.
   */
  @Override
  public PortableTracingConfiguration getTracingConfiguration() {
    return new DefaultTracingConfiguration();
  }

  @Override
  public FluentDictionary getClientFeatures(final TalsatraScriptContext context) {
    FluentDictionary clientFeatures;
    Value clientFeaturesBinding = context.getAttributeOrNull(UiSourceBindings.ENV_CLIENT_FEATURES);
    // An absent or null binding yields an empty dictionary, so the returned features then hold
    // only USE_CLIENT_LOCALE.
    if (Value.isNull(clientFeaturesBinding)) {
      clientFeatures = FluentDictionary.create();
    } else {
      // The dereferenced binding must hold a Dictionary; any other value type fails the cast with
      // a ClassCastException.
      clientFeatures = FluentDictionary.fromExistingDictionary(((Dictionary) clientFeaturesBinding.dereference().getValue()));
    }
    // Runs after the branch, so it overrides any USE_CLIENT_LOCALE value the binding carried.
    clientFeatures.put(USE_CLIENT_LOCALE_KEY, Value.TRUE);
    return clientFeatures;
  }

  @Override
  public FluentDictionary getUserAgent() {
    throw new UnsupportedOperationException();
  }

  @Override
  public String getSuiteBaseUri() {
    throw new UnsupportedOperationException();
  }

  @Override
  public String getBaseUri() {
    throw new UnsupportedOperationException();
  }

  @Override
  public String getLinkRoot() {
    throw new UnsupportedOperationException();
  }

  @Override
  public String getContextPath() {
    throw new UnsupportedOperationException();
  }

  @Override
  public boolean getToStringExpressionHidesError() {
    return false;
  }

  @Override
  public boolean isDebugEvalErrorMessagesEnabled() {
    return false;
  }

  @Override
  public boolean isSystemRulesEditingEnabled() {
    return false;
  }

  @Override
  public boolean isUserPhotosFolder(final Long userPhotoDocumentFolderId) {
    return false;
  }
}
