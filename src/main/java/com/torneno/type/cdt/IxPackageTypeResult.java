/*
 * Wraps a typed value of the package-type result datatype as a JAXB-bound bean with three
 * properties: a package type enum, an error message and an error type. Each property is read and
 * written by name through the inherited property store. Getter and setter pairs are what JAXB
 * marshals under PROPERTY access, in the propOrder sequence. Equality and hashing are computed
 * from the same getters, so two instances compare by their property values and not by identity.
 * Constructors either wrap an existing value or build an empty one from the datatype the provider
 * resolves for the constants' qualified name.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.IxPackageType;
import com.torneno.core.expr.portable.cdt.IxPackageTypeResultConstants;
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
@XmlRootElement(name="ixPackageTypeResult", namespace="http://www.talsatra.com/ae/types/2009")
@XmlType(name="IxPackageTypeResult", namespace="http://www.talsatra.com/ae/types/2009", factoryClass=ObjectFactory.class, factoryMethod="createIxPackageTypeResult", propOrder={"packageType","errorMessage","errorType"})
@XmlAccessorType(XmlAccessType.PROPERTY)
public class IxPackageTypeResult extends GeneratedCdt
{
  public IxPackageTypeResult(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public IxPackageTypeResult(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public IxPackageTypeResult(ExtendedDataTypeProvider datatypeProvider) {
    // The datatype lookup runs inside the super call, so the one provider both supplies the
    // datatype and is kept for later create calls.
    super(datatypeProvider.getTypeByQualifiedName(IxPackageTypeResultConstants.QNAME), datatypeProvider);
  }

  protected IxPackageTypeResult(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setPackageType(IxPackageType packageType) {
    // Stores the constant's name rather than the enum itself, so getPackageType has to turn the
    // text back into a constant with valueOf; a null enum stores null.
    String packageTypeString = packageType != null ? packageType.name() : null;
    setProperty("packageType", packageTypeString);
  }

  @XmlElement(defaultValue="PATCH")
  public IxPackageType getPackageType() {
    // PATCH.name() is passed as the second argument, matching the XmlElement default. A stored
    // empty string returns null, and text that names no constant makes valueOf throw
    // IllegalArgumentException.
    String packageTypeString = getStringProperty("packageType", IxPackageType.PATCH.name());
    if (isNullOrEmpty(packageTypeString)) return null;
    return IxPackageType.valueOf(packageTypeString);
  }

  public void setErrorMessage(String errorMessage) {
    String errorMessageString = errorMessage;
    setProperty("errorMessage", errorMessageString);
  }

  public String getErrorMessage() {
    return getStringProperty("errorMessage");
  }

  public void setErrorType(String errorType) {
    String errorTypeString = errorType;
    setProperty("errorType", errorTypeString);
  }

  public String getErrorType() {
    return getStringProperty("errorType");
  }

  public int hashCode() {
    return hash(getPackageType(), getErrorMessage(), getErrorType());
  }

  public boolean equals(Object obj) {
    // instanceof is false for null, so a null argument returns false before the identity shortcut;
    // a subclass instance passes and is compared by these three getters.
    if (!(obj instanceof IxPackageTypeResult)) return false;
    if (this == obj) return true;
    IxPackageTypeResult other = (IxPackageTypeResult)obj;
    return
        equal(getPackageType(), other.getPackageType()) &&
        equal(getErrorMessage(), other.getErrorMessage()) &&
        equal(getErrorType(), other.getErrorType());
  }

  // Builds another model object from the given value using this instance's provider; T is taken
  // from the caller's target type.
  public <T> T create(IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
