/*
 * Exposes a component typed value as a bean with a uri string and an actions list, which JAXB
 * reads and writes as the gWTPlaceWidget element and which other code can compare by value. Each
 * setter and getter goes through the inherited property store under a fixed key, so this class
 * keeps no fields of its own and the wrapped value is the only state. equals and hashCode are
 * built from the same two getters. create hands a typed value back to CdtModelFactory together
 * with this instance's datatype provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.GWTPlaceWidgetConstants;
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
 * PROPERTY access makes JAXB bind through the getter and setter pairs below, and propOrder writes
 * uri before actions.
 */
@Hidden
@XmlRootElement(name = "gWTPlaceWidget", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "GWTPlaceWidget", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createGWTPlaceWidget", propOrder = { "uri", "actions" })
public class GWTPlaceWidget  extends Component {


  /**
   * Wraps an existing typed value.
   */
  public GWTPlaceWidget(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  /**
   * Wraps an existing typed value.
   */
  public GWTPlaceWidget(final IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  /**
   * Create a new prototype of the type, not wrapping an existing
   * {@code TypedValue}.
   */
  public GWTPlaceWidget(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(GWTPlaceWidgetConstants.QNAME), datatypeProvider);
  }

  protected GWTPlaceWidget(final Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setUri(String uri) {
    setProperty("uri", uri);
  }

  @XmlElement(required = true)
  public String getUri() {
    return getStringProperty("uri");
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
    // Hashes exactly the two properties that equals compares, so values that equals accepts feed
    // the same inputs to hash.
    return hash(getUri(), getActions());
  }

  @Override
  public boolean equals(final Object object) {
    // instanceof is false for null, so the cast below never receives null.
    if (!(object instanceof GWTPlaceWidget)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    final GWTPlaceWidget that = (GWTPlaceWidget) object;
    return equal(getUri(), that.getUri()) && equal(getActions(), that.getActions());
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }

}
