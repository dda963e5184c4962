/*
 * Names the MessageBanner XML type and the string keys of its ten fields, and the class only
 * carries constants.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class MessageBannerConstants {

    /**
     * The local part equals LOCAL_PART, so keep the two strings identical.
     */
    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", "MessageBanner");
    public static final String LOCAL_PART = "MessageBanner";

    public static final String ANNOUNCE_BEHAVIOR = "announceBehavior";
    public static final String CONTENTS = "contents";
    public static final String STYLE = "style";
    public static final String LIVE_MESSAGE = "liveMessage";
    public static final String SHOW_DECORATIVE_BAR = "showDecorativeBar";
    /**
     * Margin keys come in a pair, marginAbove and marginBelow, one for each side.
     */
    public static final String MARGIN_ABOVE = "marginAbove";
    public static final String MARGIN_BELOW = "marginBelow";
    public static final String ACTIONS = "actions";
    public static final String HIGHLIGHT_COLOR = "highlightColor";
    public static final String SHAPE = "shape";

    private MessageBannerConstants() {
    }
}
