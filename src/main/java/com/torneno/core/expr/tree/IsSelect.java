package com.torneno.core.expr.tree;

import com.torneno.core.data.ReferableProvider;

/**
 * A tree that selects from a value by indices (x[1], x.field).
 */
public interface IsSelect extends ReferableProvider {
}
