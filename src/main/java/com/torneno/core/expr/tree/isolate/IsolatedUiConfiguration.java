/*
 * Four on/off switches for the isolated UI function, covering whether it is available and whether
 * it bypasses isolation, each with a general and a sys rule variant; the string constants are the
 * feature keys an implementation can look up.
 */
package com.torneno.core.expr.tree.isolate;

public interface IsolatedUiConfiguration {
  String ISOLATED_UIS_ENABLED = "ae.sail-interface-performance.isolated-uis.enabled";
  String ISOLATED_UIS_INTERNAL_ENABLED = "ae.sail-interface-performance.isolated-uis-internal.enabled";
  String ISOLATED_UIS_FORCE_PASSTHROUGH_ENABLED = "ae.sail-interface-performance.isolated-uis.force-passthrough.enabled";
  String ISOLATED_UIS_FORCE_PASSTHROUGH_INTERNAL_ENABLED = "ae.sail-interface-performance.isolated-uis-internal.force-passthrough.enabled";

  boolean isIsolatedUisEnabled();

  boolean isIsolatedUisInternalEnabled();

  boolean isIsolatedUisForcePassthroughEnabled();

  boolean isIsolatedUisForcePassthroughInternalEnabled();
}
