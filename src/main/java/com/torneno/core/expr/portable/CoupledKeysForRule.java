/*
 * Fixes a CoupledElements instance at three key slots for a rule (uuid, name, content id) and
 * labels them by index. For merge, a new argument-less instance of this class is handed to the
 * superclass merge.
 */
package com.torneno.core.expr.portable;

import com.torneno.cache.CoupledElements;

import java.io.Serializable;

public class CoupledKeysForRule extends CoupledElements implements Serializable {
  private static final long serialVersionUID = 1L;
  
  public static final int KEY_UUID = 0;
  public static final int KEY_NAME = 1;
  public static final int KEY_CONTENT_ID = 2;
  /**
   * Three slots, indexes 0 to 2.
   */
  public static final int COUNT_OF_KEY_RULES = KEY_CONTENT_ID + 1;

  public CoupledKeysForRule(final Serializable... keys) {
    super(COUNT_OF_KEY_RULES, keys);
  }

  @Override
  public CoupledElements merge(final CoupledElements rhs) {
    return super.merge(rhs, new CoupledKeysForRule());
  }

  @Override
  public String getElementName(final int elementType) {
    switch (elementType) {
      case KEY_UUID:           return "KEY_UUID";
      case KEY_NAME:           return "KEY_NAME";
      case KEY_CONTENT_ID:     return "KEY_CONTENT_ID";
      // Any other index, such as 3 or -1, is labeled KEY_UNKNOWN.
      default:                 return "KEY_UNKNOWN";
    }
  }
}
