package com.torneno.debugger;

import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Tree;
import com.torneno.debugger.action.DebuggerAllowedActions;

/**
 * The engine's hook for an expression debugger: each tree about to be evaluated is offered to it,
 * so it can stop there (at a breakpoint, or after a step) and act.
 */
public interface DebuggerService {

  /**
   * Called before the tree is evaluated; runs the debugger actions due at this tree, limited to
   * the allowed ones when any are given.
   */
  void checkForAndExecuteDebuggerActions(Tree tree, TalsatraScriptContext context, EvalPath evalPath,
      DebuggerAllowedActions... allowedActions);

  /**
   * Forgets the state kept for the current evaluation cycle (such as a pending step).
   */
  void clearEvaluationCycleDebuggerState();
}
