package com.torneno.core.expr.tree;

import com.torneno.core.data.ReferableProvider;
import com.torneno.core.expr.Id;

/**
 * A tree that names a variable.
 */
public interface IsVariable extends ReferableProvider {

  Id getId();
}
