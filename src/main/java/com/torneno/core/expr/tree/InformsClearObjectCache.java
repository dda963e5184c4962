package com.torneno.core.expr.tree;

import com.torneno.core.expr.Tree;

/**
 * A tree that tells whether evaluating it as a save must clear the context's object cache.
 */
public interface InformsClearObjectCache {

  boolean getClearObjectCache();

  /**
   * A tree that does not tell is taken to change objects, so the cache is cleared.
   */
  static boolean shouldClearCacheForTree(Tree tree) {
    return !(tree instanceof InformsClearObjectCache) || ((InformsClearObjectCache)tree).getClearObjectCache();
  }
}
