/*
 * Holds the qualified XML name and the property-key strings for the MultipleFileUploadField type,
 * so code that reads or writes these properties shares one spelling instead of repeating literals.
 * Nothing is computed here except the QName, and each key string is the camelCase form of its
 * constant's name.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

/**
 * Constants for MultipleFileUploadField component.
 **/
public final class MultipleFileUploadFieldConstants {
    /**
     * The private constructor stops anyone from creating an instance, so the class can only be
     * used through its static fields.
     */
    private MultipleFileUploadFieldConstants() {}

    public static final String LOCAL_PART = "MultipleFileUploadField";
    /**
     * Combines the types namespace with LOCAL_PART. The same namespace literal appears in the
     * XmlType annotations of the enums in this package, so it has to be changed everywhere
     * together.
     */
    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

    /**
     * Many of these keys, such as uploadLabel, maxSelections and virusScanningText, also appear
     * with identical strings in MultipleFileUploadWidgetConstants, and renaming one here does not
     * change the other.
     */
    public static final String LABEL = "label";
    public static final String INSTRUCTIONS = "instructions";
    public static final String MARGIN_ABOVE = "marginAbove";
    public static final String MARGIN_BELOW = "marginBelow";
    public static final String HELP_TOOLTIP = "helpTooltip";
    public static final String REQUIRED = "required";
    public static final String LABEL_POSITION = "labelPosition";
    public static final String SAVE_INTO = "saveInto";
    public static final String ACTIONS = "actions";
    public static final String VALUE = "value";
    public static final String DISABLED = "disabled";
    public static final String VALIDATIONS = "validations";
    public static final String TARGET = "target";
    public static final String UPLOAD_LABEL = "uploadLabel";
    public static final String MAX_SELECTIONS = "maxSelections";
    public static final String BUTTON_STYLE = "buttonStyle";
    public static final String BUTTON_SIZE = "buttonSize";
    public static final String BUTTON_DISPLAY = "buttonDisplay";
    public static final String BUTTON_COLOR = "buttonColor";
    public static final String BUTTON_ICON = "buttonIcon";
    public static final String ADD_FILE_LABEL = "addFileLabel";
    public static final String PLACEHOLDER = "placeholder";
    public static final String ACCEPTED_TYPES = "acceptedTypes";
    public static final String VIRUS_SCANNING_TEXT = "virusScanningText";
}
