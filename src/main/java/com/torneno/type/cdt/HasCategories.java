package com.torneno.type.cdt;

import java.util.List;

/**
 * A chart with categories.
 */
public interface HasCategories {

  List<String> getCategories();
}
