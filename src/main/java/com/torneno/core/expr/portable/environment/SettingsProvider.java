/*
 * Supplies system settings to evaluation: configuration objects, base uris and paths, user agent
 * data and several boolean switches.
 */
package com.torneno.core.expr.portable.environment;

import com.torneno.core.configuration.PortableSailConfiguration;
import com.torneno.core.configuration.PortableTracingConfiguration;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.util.FluentDictionary;

/**
 * The settings of the system that expressions are evaluated in.
 */
public interface SettingsProvider {

  PortableSailConfiguration getSailConfiguration();

  PortableTracingConfiguration getTracingConfiguration();

  /**
   * The only method that takes an evaluation context, so the client features returned can differ
   * from one evaluation to another.
   */
  FluentDictionary getClientFeatures(TalsatraScriptContext context);

  FluentDictionary getUserAgent();

  String getSuiteBaseUri();

  String getBaseUri();

  String getLinkRoot();

  String getContextPath();

  boolean getToStringExpressionHidesError();

  boolean isDebugEvalErrorMessagesEnabled();

  boolean isSystemRulesEditingEnabled();

  boolean isUserPhotosFolder(Long userPhotoDocumentFolderId);
}
