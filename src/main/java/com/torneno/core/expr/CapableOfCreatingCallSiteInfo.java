package com.torneno.core.expr;

import com.torneno.core.expr.monitoring.CallSiteInfo;

/**
 * Something that can say where in an evaluation it is called from.
 */
public interface CapableOfCreatingCallSiteInfo {

  CallSiteInfo createCallSiteInfo(TalsatraScriptContext context, EvalPath evalPath);
}
