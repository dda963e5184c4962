/*
 * Base for looping functions whose analyzed result structure is a single boolean.
 */
package com.torneno.core.expr.fn.looping;

import com.torneno.core.Structure;
import com.torneno.core.expr.bind.StructureBindings;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.structure.StructureType;

/**
 * A looping function whose result is one boolean.
 */
public abstract class BooleanLoopingFunction extends LoopingFunction {

  @Override
  public Structure analyze(StructureBindings bindings, String[] keywords, Structure... parameters) {
    // Whatever the bindings, keywords or parameter structures are, analysis reports a BOOLEAN
    // structure.
    return new StructureType(Type.BOOLEAN);
  }
}
