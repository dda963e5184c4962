package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ParagraphFieldHeight;

/**
 * A paragraph field with a height.
 */
public interface HasParagraphFieldHeight {

  ParagraphFieldHeight getHeight();
}
