package com.torneno.core.expr.portable;

import java.util.Locale;

/**
 * The system's own texts, by key and locale.
 */
public interface PreparedBundle {

  String getSystemDefinedText(Locale locale, String key);
}
