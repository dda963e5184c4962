package com.torneno.sail.contracts;

import java.util.Map;

import javax.xml.namespace.QName;

/**
 * A hypermedia link of an interface.
 */
public interface SailLink {

  String getHref();

  String getRel();

  String getTitle();

  Map<QName, String> getForeignAttributes();
}
