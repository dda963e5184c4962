/*
 * Keys for the twenty-eight fields of the DesignerDtoRecordSourceField structure, plus its local
 * part and qualified XML name.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class DesignerDtoRecordSourceFieldConstants {

    public static final String COMPOSITE_PK_PRECEDENCE = "compositePkPrecedence";
    /**
     * CUSTOM_FIELD_DEFAULT_VALUE and CUSTOM_FIELD_EXPR are separate keys that stand alongside
     * IS_CUSTOM_FIELD, and none of the three implies the others in this holder.
     */
    public static final String CUSTOM_FIELD_DEFAULT_VALUE = "customFieldDefaultValue";
    public static final String CUSTOM_FIELD_EXPR = "customFieldExpr";
    public static final String DESCRIPTION = "description";
    /**
     * DESCRIPTION_SOURCE and DISPLAY_NAME_SOURCE are keys of their own, distinct from DESCRIPTION
     * and DISPLAY_NAME.
     */
    public static final String DESCRIPTION_SOURCE = "descriptionSource";
    public static final String DISPLAY_NAME = "displayName";
    public static final String DISPLAY_NAME_SOURCE = "displayNameSource";
    public static final String EXPRS_ARE_EVALUABLE = "exprsAreEvaluable";
    public static final String FIELD_ATTRIBUTES = "fieldAttributes";
    public static final String FIELD_CALCULATION_TYPE = "fieldCalculationType";
    public static final String FIELD_FORMAT = "fieldFormat";
    /**
     * The string is fieldMetaData with a capital D, so code that spells the field name by hand
     * must match that exact casing.
     */
    public static final String FIELD_META_DATA = "fieldMetaData";
    /**
     * FIELD_NAME and SOURCE_FIELD_NAME are different keys, as are TYPE and SOURCE_FIELD_TYPE, so
     * each pair names two separate fields.
     */
    public static final String FIELD_NAME = "fieldName";
    public static final String FIELD_TEMPLATE_TYPE = "fieldTemplateType";
    public static final String ID = "id";
    public static final String INTERCHANGEABLE_TYPES = "interchangeableTypes";
    public static final String IS_CUSTOM_FIELD = "isCustomField";
    public static final String IS_HIDDEN = "isHidden";
    public static final String IS_INDEXABLE = "isIndexable";
    /**
     * IS_RECORD_ID and COMPOSITE_PK_PRECEDENCE are independent keys here.
     */
    public static final String IS_RECORD_ID = "isRecordId";
    public static final String IS_UNIQUE = "isUnique";
    public static final String LOCAL_PART = "DesignerDtoRecordSourceField";
    public static final String PURPOSE_IN_PRODUCT = "purposeInProduct";
    public static final String RECORD_FIELD_SECURITY_MEMBERSHIP_FILTER = "recordFieldSecurityMembershipFilter";
    public static final String SOURCE_FIELD_NAME = "sourceFieldName";
    public static final String SOURCE_FIELD_TYPE = "sourceFieldType";
    public static final String SUB_TYPE = "subType";
    public static final String TYPE = "type";
    public static final String UUID = "uuid";
    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", "DesignerDtoRecordSourceField");

	private DesignerDtoRecordSourceFieldConstants() {
		// unused
	}
}
