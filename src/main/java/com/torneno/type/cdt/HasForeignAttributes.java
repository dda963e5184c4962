package com.torneno.type.cdt;

import java.util.Map;
import javax.xml.namespace.QName;

/**
 * A model that holds attributes from other namespaces, keyed by their qualified name.
 */
public interface HasForeignAttributes {

  Map<QName, String> getForeignAttributes();
}
