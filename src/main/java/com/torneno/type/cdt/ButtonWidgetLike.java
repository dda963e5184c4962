/*
 * Getter-only contract for a button's text, icon, tooltip and style; selected, name-set and flat
 * are nullable Boolean while disabled is primitive.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ButtonWidgetStyle;

/**
 * A button.
 */
public interface ButtonWidgetLike {

  String getLabel();

  String getConfirmMessage();

  boolean isDisabled();

  String getIcon();

  Boolean getIsSelected();

  Boolean getIsNameSet();

  String getIconStyle();

  Boolean getIsFlat();

  String getTooltip();

  String getTooltipPosition();

  ButtonWidgetStyle getStyle();
}
