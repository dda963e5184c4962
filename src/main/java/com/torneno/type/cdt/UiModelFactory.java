package com.torneno.type.cdt;

import com.torneno.type.IsTypedValue;

/**
 * Creates the model of a typed value that a model holds as a property.
 */
public interface UiModelFactory {

  <T> T create(IsTypedValue tv);
}
