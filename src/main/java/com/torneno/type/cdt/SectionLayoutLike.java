package com.torneno.type.cdt;

/**
 * A section layout.
 */
public interface SectionLayoutLike<A, C> {

  String getLabel();

  A getContent();
}
