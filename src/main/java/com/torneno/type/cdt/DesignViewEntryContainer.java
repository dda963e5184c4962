/*
 * A layout container for design view entries with a title, a contents list, a style and an actions
 * list, all stored as named properties on the Component base. The style enum is kept as its name
 * string and turned back into a DesignViewEntryContainerStyle on each read, with ID_LIGHT as the
 * fallback. It takes part in HasStyle, HasContents and IsLayout, and all four values feed equals
 * and hashCode.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DesignViewEntryContainerConstants;
import com.torneno.core.expr.portable.cdt.DesignViewEntryContainerStyle;
import com.torneno.core.expr.portable.cdt.HasStyle;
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
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name="designViewEntryContainer", namespace="http://www.vendor.example/ae/types/2009")
@XmlType(
  name="DesignViewEntryContainer",
  namespace="http://www.vendor.example/ae/types/2009",
  factoryClass=ObjectFactory.class,
  factoryMethod="createDesignViewEntryContainer",
  propOrder={"title","contents","style","actions"}
)
public class DesignViewEntryContainer extends Component implements HasStyle<DesignViewEntryContainerStyle>, HasContents, IsLayout {

  public DesignViewEntryContainer(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public DesignViewEntryContainer(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public DesignViewEntryContainer(ExtendedDataTypeProvider datatypeProvider) {
    // Resolves the type by DesignViewEntryContainerConstants.QNAME inside the super call.
    super(datatypeProvider.getTypeByQualifiedName(DesignViewEntryContainerConstants.QNAME), datatypeProvider);
  }

  protected DesignViewEntryContainer(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setTitle(final String title) {
    setProperty("title", title);
  }

  public String getTitle() {
    return getStringProperty("title");
  }

  @Override
  public void setContents(final List<Object> contents) {
    setProperty("contents", contents);
  }

  @Override
  @XmlElement(nillable = false)
  public List<Object> getContents() {
    return getListProperty("contents");
  }

  public void setStyle(final DesignViewEntryContainerStyle style) {
    // Stores the enum's name rather than the enum itself, and stores null for a null style, so the
    // property holds only plain strings.
    setProperty("style", style != null ? style.name() : null);
  }

  @Override
  @XmlElement(defaultValue="ID_LIGHT")
  public DesignViewEntryContainerStyle getStyle() {
    // The second argument supplies ID_LIGHT's name as the fallback, which matches the defaultValue
    // declared on the XmlElement.
    final String val = getStringProperty("style", DesignViewEntryContainerStyle.ID_LIGHT.name());
    // A null or empty string, as judged by isNullOrEmpty, gives null; any other text goes to
    // valueOf, which throws IllegalArgumentException for a name that is not a constant, so
    // "ID_LIGHT" maps to ID_LIGHT.
    return isNullOrEmpty(val) ? null : DesignViewEntryContainerStyle.valueOf(val);
  }

  public void setActions(final List<Object> actions) {
    setProperty("actions", actions);
  }

  @Override
  @XmlElement(nillable = false)
  public List<Object> getActions() {
    // Shares the "actions" key with setActions, and nillable false means JAXB writes no xsi:nil
    // element for it.
    return getListProperty("actions");
  }

  @Override
  public int hashCode() {
    // Hashes the converted enum rather than the stored string, in the same order that equals
    // compares.
    return hash(getTitle(),getContents(),getStyle(),getActions());
  }

  @Override
  public boolean equals(final Object object) {
    if (!(object instanceof DesignViewEntryContainer)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    final DesignViewEntryContainer that = (DesignViewEntryContainer)object;
    // The style is compared as an enum, so both sides go through the same fallback and conversion
    // in getStyle.
    return equal(this.getTitle(), that.getTitle())
    && equal(this.getContents(), that.getContents())
    && equal(this.getStyle(), that.getStyle())
    && equal(this.getActions(), that.getActions())
    ;
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    // Builds the model object for the given value through CdtModelFactory, reusing this instance's
    // provider.
    return CdtModelFactory.<T>create(tv, this.getDatatypeProvider());
  }
}
