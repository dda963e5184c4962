package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.UserDtoFacetOptionConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Holds only a list of filters, so two options are equal exactly when their filter lists are
 * equal. The property name must stay in step with propOrder.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "UserDtoFacetOption", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "filters"
}, factoryClass = ObjectFactory.class, factoryMethod = "createUserDtoFacetOption")
@XmlRootElement(name = "userDtoFacetOption", namespace = "http://www.talsatra.com/ae/types/2009")
public class UserDtoFacetOption extends GeneratedCdt {


  private static final String FILTERS_PROPERTY = "filters";

  public UserDtoFacetOption(TypedValue typedValue, ExtendedDataTypeProvider datatypeProvider) {
      super(typedValue, datatypeProvider);
  }

  public UserDtoFacetOption(IsTypedValue typedValue, ExtendedDataTypeProvider datatypeProvider) {
      super(typedValue, datatypeProvider);
  }

  public UserDtoFacetOption(ExtendedDataTypeProvider datatypeProvider) {
      // The qualified-name lookup requires the provider to have this type registered.
      super(datatypeProvider.getTypeByQualifiedName(UserDtoFacetOptionConstants.QNAME), datatypeProvider);
  }

  protected UserDtoFacetOption(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
      super(datatype, datatypeProvider);
  }

  public void setFilters(List<UserDtoFacetOptionFilter> value) {
      this.setProperty(FILTERS_PROPERTY, value);
  }

  // A null filter list is omitted from the XML, not written as nil.
  @XmlElement(nillable = false)
  public List<UserDtoFacetOptionFilter> getFilters() {
      return getListProperty(FILTERS_PROPERTY);
  }

  @Override
  public int hashCode() {
    // Must use the same field as equals, so equal options hash alike.
    return hash(getFilters());
  }
  
  @Override
  public boolean equals(Object obj) {
    // A null argument fails the instanceof test and returns false.
    if (!(obj instanceof UserDtoFacetOption)) {
      return false;
    } else if (this == obj) {
      return true;
    }
    UserDtoFacetOption other = (UserDtoFacetOption) obj;
    return equal(getFilters(), other.getFilters());
  }

  @Override
  public <T> T create(IsTypedValue typedValue) {
      return CdtModelFactory.create(typedValue, getDatatypeProvider());
  }

}
