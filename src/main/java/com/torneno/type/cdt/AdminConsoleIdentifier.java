/*
 * Wraps a single optional page string in a generated CDT. The page is stored and read under the
 * property name "page" through the inherited property accessors. That same getter feeds JAXB,
 * equality and hashing.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.AdminConsoleIdentifierConstants;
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
@XmlRootElement(name = "adminConsoleIdentifier", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "AdminConsoleIdentifier", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createAdminConsoleIdentifier", propOrder = {
    "page"
})
public class AdminConsoleIdentifier extends GeneratedCdt {

  public AdminConsoleIdentifier(TypedValue typedValue, ExtendedDataTypeProvider edtp) {
    super(typedValue, edtp);
  }

  public AdminConsoleIdentifier(IsTypedValue isTypedValue, ExtendedDataTypeProvider edtp) {
    super(isTypedValue, edtp);
  }

  public AdminConsoleIdentifier(ExtendedDataTypeProvider edtp) {
    this(
        edtp.getTypeByQualifiedName(AdminConsoleIdentifierConstants.QNAME),
        edtp
    );
  }

  protected AdminConsoleIdentifier(Datatype datatype, ExtendedDataTypeProvider edtp) {
    super(datatype, edtp);
  }


  public void setPage(String page) {
    setProperty("page", page);
  }

  // nillable lets JAXB write a null page as an explicit nil element instead of dropping it.
  @XmlElement(nillable = true)
  public String getPage() {
    return getStringProperty("page");
  }

  @Override
  public int hashCode() {
    return hash(getPage());
  }

  @Override
  public boolean equals(Object obj) {
    // A null argument fails the instanceof test and returns false. Otherwise equality rests only
    // on the page value.
    if (!(obj instanceof AdminConsoleIdentifier)) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    AdminConsoleIdentifier other = (AdminConsoleIdentifier) obj;
    return equal(getPage(), other.getPage());
  }

  @Override
  public <T> T create(IsTypedValue isTypedValue) {
    return CdtModelFactory.create(isTypedValue, getDatatypeProvider());
  }
}
