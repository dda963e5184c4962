package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

/**
 * This class determines the custom storage class name to use for the given type at runtime.
 */
public final class CustomStorageProvider {
	private CustomStorageProvider () {
		// do nothing
	}

	/**
	 * Returns a storage class name for the three listed QNames and null for any other QName,
	 * including a null argument.
	 */
	public static String getCustomStorageOrNull(QName qName) {
		if (ControlPanelReferenceConstants.QNAME.equals(qName)) {
			// Class names are plain strings, so the compiler will not catch a renamed or moved
			// storage class.
			return "com.torneno.core.expr.portable.storage.StorageControlPanelReference";
		}
		if (ImmutableParseModelConstants.QNAME.equals(qName)) {
			return "com.torneno.core.expr.portable.storage.StorageImmutableParseModel";
		}
		if (AgentReferenceConstants.QNAME.equals(qName)) {
			return "com.torneno.core.expr.portable.storage.StorageAgentReference";
		}
		return null;
	}
}
