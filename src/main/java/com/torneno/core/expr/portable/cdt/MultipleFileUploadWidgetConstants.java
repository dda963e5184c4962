/*
 * Defines the qualified XML name and the property keys for the MultipleFileUploadWidget type as
 * static string constants. It shares most of its keys with the field variant but has no label,
 * labelPosition, marginAbove, marginBelow, helpTooltip or acceptedTypes key.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

/**
 * Constants for MultipleFileUploadWidget component.
 **/
public final class MultipleFileUploadWidgetConstants {
    /**
     * The private constructor prevents instantiation, because the class only carries constants.
     */
    private MultipleFileUploadWidgetConstants() {}

    public static final String LOCAL_PART = "MultipleFileUploadWidget";
    /**
     * Uses the same namespace as the field variant with a different local part, so the two types
     * keep distinct qualified names.
     */
    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

    public static final String SAVE_INTO = "saveInto";
    public static final String REQUIRED = "required";
    public static final String ACTIONS = "actions";
    public static final String VALUE = "value";
    public static final String DISABLED = "disabled";
    public static final String VALIDATIONS = "validations";
    public static final String TARGET = "target";
    public static final String MAX_SELECTIONS = "maxSelections";

    public static final String UPLOAD_LABEL = "uploadLabel";
    public static final String INSTRUCTIONS = "instructions";
    /**
     * Together with validateExtension, uploadMethods, documentActions, clientErrors and
     * showBorder, this key has no counterpart in MultipleFileUploadFieldConstants.
     */
    public static final String DROP_ZONE_STYLE = "dropZoneStyle";
    public static final String BUTTON_STYLE = "buttonStyle";
    public static final String BUTTON_SIZE = "buttonSize";
    public static final String BUTTON_DISPLAY = "buttonDisplay";
    public static final String BUTTON_COLOR = "buttonColor";
    public static final String BUTTON_ICON = "buttonIcon";
    public static final String ADD_FILE_LABEL = "addFileLabel";
    public static final String PLACEHOLDER = "placeholder";
    public static final String VALIDATE_EXTENSION = "validateExtension";
    public static final String VIRUS_SCANNING_TEXT = "virusScanningText";
    public static final String UPLOAD_METHODS = "uploadMethods";
    public static final String DOCUMENT_ACTIONS = "documentActions";
    public static final String CLIENT_ERRORS = "clientErrors";
    public static final String SHOW_BORDER = "showBorder";
}
