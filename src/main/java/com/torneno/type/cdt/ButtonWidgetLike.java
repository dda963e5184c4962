package com.torneno.type.cdt;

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
}
