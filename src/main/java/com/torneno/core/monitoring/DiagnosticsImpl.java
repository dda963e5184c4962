package com.torneno.core.monitoring;

/**
 * The diagnostics a script context gets when its caller gives none.
 */
public class DiagnosticsImpl implements Diagnostics {
}
