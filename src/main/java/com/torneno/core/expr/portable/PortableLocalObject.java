package com.torneno.core.expr.portable;

/**
 * A reference to an object of the hosting system: its kind and its numeric or text id.
 */
public interface PortableLocalObject {

  Integer getType();

  Long getId();

  String getStringId();
}
