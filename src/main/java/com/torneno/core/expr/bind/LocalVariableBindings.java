package com.torneno.core.expr.bind;

import com.torneno.core.expr.Domain;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.tree.PlaceholderFuture;

/**
 * Binds one local variable of a!localVariables to the future of its value, with local as the
 * default domain, so the variable is found by its plain name as well.
 */
public class LocalVariableBindings extends TalsatraBindings {

  private static final long serialVersionUID = 1L;

  @SuppressWarnings({ "unchecked", "rawtypes" })
  public LocalVariableBindings(final Id localVariableId, final PlaceholderFuture<Value> value) {
    super(new TinyMap(localVariableId, value), Domain.LOCAL);
  }
}
