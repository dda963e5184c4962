package com.torneno.cache;

/**
 * A {@link Cache} whose values are {@link CoupledElements} put under each of their {@link CoupledKey}s.
 */
public interface CoupledCache extends Cache {
}
