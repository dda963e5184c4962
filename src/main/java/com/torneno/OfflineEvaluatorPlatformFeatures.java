package com.torneno;

/**
 * Features the platform hosting the offline evaluator offers it; a platform passes the set it has.
 */
public enum OfflineEvaluatorPlatformFeatures {
}
