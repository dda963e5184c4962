package com.torneno.core.monitoring;

/**
 * Diagnostics of one top-level evaluation, given to its script context (one per context unless
 * the caller shares one).
 */
public interface Diagnostics {
}
