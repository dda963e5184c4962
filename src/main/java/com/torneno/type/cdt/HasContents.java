package com.torneno.type.cdt;

import java.util.List;

/**
 * A layout whose contents are a list of components.
 */
public interface HasContents {

  List<Object> getContents();

  void setContents(List<Object> contents);
}
