/*
 * Keys for the attributeType and id fields of the DesignerDtoRecordSourceFieldAttribute structure,
 * plus its local part and qualified XML name.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class DesignerDtoRecordSourceFieldAttributeConstants {

    public static final String ATTRIBUTE_TYPE = "attributeType";
    public static final String ID = "id";
    public static final String LOCAL_PART = "DesignerDtoRecordSourceFieldAttribute";
    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", "DesignerDtoRecordSourceFieldAttribute");

	/**
	 * Private, so the holder is not instantiated.
	 */
	private DesignerDtoRecordSourceFieldAttributeConstants() {
		// unused
	}
}
