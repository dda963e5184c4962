package com.talsatra.uri;

import javax.xml.namespace.QName;

/**
 * Names of the foreign attributes of a Tempo action link.
 */
public final class TempoActionLinkTemplate {

    /**
     * The opaque id of the action the link starts.
     */
    public static final QName OPAQUE_ACTION_ID = new QName("opaqueActionId");

    private TempoActionLinkTemplate() {
    }
}
