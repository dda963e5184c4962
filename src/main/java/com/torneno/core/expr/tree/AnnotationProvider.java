package com.torneno.core.expr.tree;

import com.torneno.core.expr.AnnotationList;

/**
 * A tree written with annotations.
 */
public interface AnnotationProvider {

  AnnotationList getAnnotations();
}
