package com.torneno.core.expr.fn.text;

import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.fn.UniformStringNoNullCheck;

import java.util.ResourceBundle;
import java.util.Set;

public class Resource extends UniformStringNoNullCheck {

  public static final String FN_NAME = "resource";
  /*
   * Bundle used to look up the text for a key; it is loaded lazily on first use
   */
  private static final String BUNDLE_NAME = "resource_expression_function";
  /**
   * Shared across all calls. It stays null if loading fails, so the next call tries again.
   */
  private static ResourceBundle bundle = null;

  @Override
  public String op(String key) {
    return resource(key);
  }

  /**
   * Returns the bundle text for key, or the key itself when the bundle lacks it or cannot be
   * loaded. Null returns null.
   */
  public static String resource(String key) {
    if (key == null) {
      return null;
    }
    try {
      if (bundle == null) {
        bundle = ResourceBundle.getBundle(BUNDLE_NAME);
      }

      if (bundle.containsKey(key)) {
        key = bundle.getString(key);
      }

    } catch (Exception e) {
      // Fall back to returning the key itself
    }
    return key;
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.PARTIALLY_SUPPORTED_IN_DYNAMIC_OFFLINE;
  }

}
