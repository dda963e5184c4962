package com.torneno.type.cdt;

import java.util.List;

/**
 * A component that runs actions of its own besides its main one.
 */
public interface HasSecondaryActions {

  List<Object> getActions();
}
