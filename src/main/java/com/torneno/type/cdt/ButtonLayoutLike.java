package com.torneno.type.cdt;

import java.util.List;

/**
 * A layout of primary and secondary buttons.
 */
public interface ButtonLayoutLike<B> {

  List<B> getPrimaryButtons();

  List<B> getSecondaryButtons();
}
