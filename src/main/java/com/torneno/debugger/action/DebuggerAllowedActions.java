package com.torneno.debugger.action;

/**
 * The actions a debugger may take where the engine stops for it.
 */
public enum DebuggerAllowedActions {
  STEP
}
