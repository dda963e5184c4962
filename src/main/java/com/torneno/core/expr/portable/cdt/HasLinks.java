/*
 * Pairs a getter and a setter over a list of links whose elements are typed only as Object.
 */
package com.torneno.core.expr.portable.cdt;

import java.util.List;

public interface HasLinks {
  List<Object> getLinks();

  void setLinks(List<Object> links);
}
