/*
 * Typed accessor for one chunk of a streamed message: two boolean flags marking completion and
 * error, the content text and an error message. Each setter stores its value under a PROP_ key in
 * the GeneratedCdt base, and each getter reads it back, with false passed as the fallback for both
 * flags. JAXB writes the four properties in propOrder sequence. All four getters feed equals and
 * hashCode.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.CopilotStreamedMessageConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "copilotStreamedMessage", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "CopilotStreamedMessage", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
	"isDone",
	"isError",
	"content",
	"errorMessage"
}, factoryClass = ObjectFactory.class, factoryMethod = "createCopilotStreamedMessage")
public class CopilotStreamedMessage extends GeneratedCdt {
	
	public CopilotStreamedMessage(TypedValue tv, ExtendedDataTypeProvider extendedDataTypeProvider) {
		super(tv, extendedDataTypeProvider);
	}
	
	public CopilotStreamedMessage(IsTypedValue tv, ExtendedDataTypeProvider extendedDataTypeProvider) {
		super(tv, extendedDataTypeProvider);
	}
	
	public CopilotStreamedMessage(ExtendedDataTypeProvider extendedDataTypeProvider) {
		super(extendedDataTypeProvider.getTypeByQualifiedName(CopilotStreamedMessageConstants.QNAME), extendedDataTypeProvider);
	}
	
	protected CopilotStreamedMessage(Datatype datatype, ExtendedDataTypeProvider extendedDataTypeProvider) {
		super(datatype, extendedDataTypeProvider);
	}
	
	public void setIsDone(boolean isDone) {
			setProperty(PROP_IS_DONE, isDone);
	}
	
	// The is prefix on isDone makes the bean property name isDone, which is the name propOrder
	// lists; renaming this getter would break that match. The same applies to isIsError.
	public boolean isIsDone() {
			return getProperty(PROP_IS_DONE, false);
	}
	
	public void setIsError(boolean isError) {
			setProperty(PROP_IS_ERROR, isError);
	}
	
	public boolean isIsError() {
			return getProperty(PROP_IS_ERROR, false);
	}
	
	public void setContent(String content) {
			setProperty(PROP_CONTENT, content);
	}
	
	// required = true marks the element as mandatory in the generated schema; it does not stop
	// setContent from storing null.
	@XmlElement(required = true)
	public String getContent() {
			return getStringProperty(PROP_CONTENT);
	}
	
	public void setErrorMessage(String errorMessage) {
			setProperty(PROP_ERROR_MESSAGE, errorMessage);
	}
	
	// Also required, so the element is declared mandatory even when isError is false.
	@XmlElement(required = true)
	public String getErrorMessage() {
			return getStringProperty(PROP_ERROR_MESSAGE);
	}
	
	@Override
	public int hashCode() {
			return hash(isIsDone(), isIsError(), getContent(), getErrorMessage());
	}
	
	@Override
	public boolean equals(final Object obj) {
			if (!(obj instanceof CopilotStreamedMessage)) {
					return false;
			}
			if (this == obj) {
					return true;
			}
	
			CopilotStreamedMessage other = (CopilotStreamedMessage)obj;
			// The flags are autoboxed for equal, and both fall back to false, so a missing flag
			// and an explicit false compare equal.
			return equal(isIsDone(), other.isIsDone()) && equal(isIsError(), other.isIsError()) && equal(getContent(), other.getContent()) && equal(getErrorMessage(), other.getErrorMessage());
	}
	
	@Override
	public <T> T create(IsTypedValue tv) {
			// Builds a typed object for tv through CdtModelFactory, reusing this instance's
			// datatype provider.
			return CdtModelFactory.create(tv, getDatatypeProvider());
	}
	
	protected static final String PROP_IS_DONE = "isDone";
	protected static final String PROP_IS_ERROR = "isError";
	protected static final String PROP_CONTENT = "content";
	protected static final String PROP_ERROR_MESSAGE = "errorMessage";
}
