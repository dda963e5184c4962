/*
 * Wraps a typed value as a header-text component whose four fields (values, headerSize, disabled
 * and actions) are read and written in the Component property store by string key, so the
 * accessors hold no Java fields of their own. JAXB binds the class through these getters and
 * setters (PROPERTY access) in propOrder sequence and builds instances through
 * ObjectFactory.createHeaderText. The headerSize enum is stored as its name() string and turned
 * back into a constant on read. equals and hashCode compare getter results, and create hands a
 * typed value to CdtModelFactory along with this instance's datatype provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HasDisabled;
import com.torneno.core.expr.portable.cdt.HeaderSize;
import com.torneno.core.expr.portable.cdt.HeaderTextConstants;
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

@Hidden
@XmlAccessorType(value = XmlAccessType.PROPERTY)
@XmlRootElement(name = "headerText", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createHeaderText", name = "HeaderText", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
      "values",
      "headerSize",
      "disabled",
      "actions"
})
public class HeaderText extends Component implements HasDisabled, Formattable {
  public HeaderText(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public HeaderText(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Resolves the datatype by the HeaderTextConstants.QNAME qualified name, so an empty header text
  // can be built from a provider alone.
  public HeaderText(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(HeaderTextConstants.QNAME), datatypeProvider);
  }

  protected HeaderText(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setValues(List<Object> values) {
    setProperty("values", values);
  }

  @XmlElement(nillable = false)
  public List<Object> getValues() {
    return getListProperty("values");
  }

  public void setHeaderSize(HeaderSize headerSize) {
    // Stores the constant's name string rather than the enum, and null when headerSize is null.
    setProperty("headerSize", headerSize != null ? headerSize.name() : null);
  }

  @XmlElement(defaultValue = "SMALL")
  public HeaderSize getHeaderSize() {
    // A null or empty stored string yields null rather than a constant. Any other string must
    // exactly match a HeaderSize name, because valueOf throws IllegalArgumentException otherwise;
    // a stored "SMALL", for example, returns HeaderSize.SMALL.
    String headerSize = getStringProperty("headerSize", HeaderSize.SMALL.name());
    return isNullOrEmpty(headerSize) ? null : HeaderSize.valueOf(headerSize);
  }

  public void setDisabled(boolean disabled) {
    setProperty("disabled", disabled);
  }

  @Override
  public boolean isDisabled() {
    // Passes false as the fallback argument, then unboxes to the primitive boolean that
    // HasDisabled requires.
    return getProperty("disabled", Boolean.valueOf(false)).booleanValue();
  }

  public void setActions(List<Object> actions) {
    setProperty("actions", actions);
  }

  @Override
  @XmlElement(nillable = false)
  public List<Object> getActions() {
    return getListProperty("actions");
  }

  @Override
  public int hashCode() {
    return hash(getValues(), getHeaderSize(), isDisabled(), getActions());
  }

  @Override
  public boolean equals(Object obj) {
    // The instanceof test runs first, so a null argument returns false before the identity check.
    if (!(obj instanceof HeaderText)) {
      return false;
    } else if (this == obj) {
      return true;
    }

    HeaderText that = (HeaderText) obj;
    return equal(this.getValues(), that.getValues()) &&
        equal(this.getHeaderSize(), that.getHeaderSize()) &&
        equal(Boolean.valueOf(this.isDisabled()), Boolean.valueOf(that.isDisabled())) &&
        equal(this.getActions(), that.getActions());
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T create(IsTypedValue tv) {
    return (T) CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
