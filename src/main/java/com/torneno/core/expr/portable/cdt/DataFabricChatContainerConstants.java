/*
 * Keys for the two fields, actions and contents, of the DataFabricChatContainer structure, plus
 * its local part and qualified XML name.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class DataFabricChatContainerConstants {

    public static final String ACTIONS = "actions";
    public static final String CONTENTS = "contents";
    public static final String LOCAL_PART = "DataFabricChatContainer";
    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", "DataFabricChatContainer");

	private DataFabricChatContainerConstants() {
		// unused
	}
}
