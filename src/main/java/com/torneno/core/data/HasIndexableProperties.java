package com.torneno.core.data;

import com.torneno.core.expr.portable.Value;

import java.util.Map;

/**
 * A reference whose properties can be read by name (reference.name).
 */
public interface HasIndexableProperties {

  Value getProperty(String index);

  Map<String, Value> getAllProperties();
}
