package com.torneno.core.expr.portable.environment;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Tree;

/**
 * Records which lines of an expression ran.
 */
public interface CodeCoverageController {

  void storeCoverageInfoForLine(Tree tree, TalsatraScriptContext context);
}
