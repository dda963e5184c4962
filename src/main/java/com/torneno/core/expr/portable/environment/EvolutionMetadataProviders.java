package com.torneno.core.expr.portable.environment;

import com.torneno.core.expr.evolution.RuleEvolutionMetadataProvider;

/**
 * The metadata of versioned design objects.
 */
public interface EvolutionMetadataProviders {

  RuleEvolutionMetadataProvider getRuleEvolutionMetadataProvider();
}
