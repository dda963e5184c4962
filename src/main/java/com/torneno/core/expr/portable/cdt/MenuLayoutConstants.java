/*
 * Names the MenuLayout XML type and gives string keys for its twenty-two fields, so callers
 * address menu settings through shared constants. The private constructor keeps this
 * constants-only class from being instantiated.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class MenuLayoutConstants {

    /**
     * The local part here is the same text as LOCAL_PART, so renaming one without the other would
     * make them name different types.
     */
    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", "MenuLayout");
    public static final String LOCAL_PART = "MenuLayout";

    /**
     * Each key is the constant name converted from upper snake case to camel case, for example
     * HEADER_IMAGE_URL becomes headerImageUrl and ARIA_LABEL becomes ariaLabel.
     */
    public static final String HEADER_IMAGE_URL = "headerImageUrl";
    public static final String IS_HORIZONTAL_MENU = "isHorizontalMenu";
    public static final String CONTENTS = "contents";
    public static final String INSERT_DIVIDER_AFTER = "insertDividerAfter";
    public static final String MENU_HEIGHT = "menuHeight";
    public static final String TOOLTIP_STYLE = "tooltipStyle";
    public static final String CLOSE_ON_OPTION_SELECT = "closeOnOptionSelect";
    public static final String ICON = "icon";
    public static final String SIZE = "size";
    public static final String TOOLTIP = "tooltip";
    public static final String HIGHLIGHTED_INDICES = "highlightedIndices";
    public static final String HIGHLIGHT_MENU_ITEMS = "highlightMenuItems";
    public static final String MENU_ALIGNMENT = "menuAlignment";
    public static final String WIDTH = "width";
    public static final String HEADER_TEXT = "headerText";
    public static final String STYLE = "style";
    public static final String ARIA_LABEL = "ariaLabel";
    public static final String BUTTON_SKIN_NAME = "buttonSkinName";
    public static final String ACTIONS = "actions";
    public static final String DISABLED = "disabled";
    public static final String COLOR = "color";
    public static final String HAS_PULLDOWN = "hasPulldown";

    private MenuLayoutConstants() {
    }
}
