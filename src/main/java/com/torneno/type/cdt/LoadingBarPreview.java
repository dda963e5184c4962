/*
 * Typed component model for a loading bar preview whose only data is its actions list, stored
 * under the "actions" key of the inherited property store. Constructors either start from an
 * existing typed value or resolve the datatype by qualified name. Equality and hashing rest only
 * on that list, so two previews with equal action lists are equal, and create passes typed values
 * to CdtModelFactory with this object's provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.LoadingBarPreviewConstants;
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
 * JAXB maps the single actions property through its getter and builds instances through
 * ObjectFactory.createLoadingBarPreview.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "loadingBarPreview", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "LoadingBarPreview", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
      "actions"
}, factoryClass = ObjectFactory.class, factoryMethod = "createLoadingBarPreview")
@Hidden
public class LoadingBarPreview extends Component {

  public LoadingBarPreview(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public LoadingBarPreview(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }
  
  public LoadingBarPreview(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(LoadingBarPreviewConstants.QNAME), datatypeProvider);
  }
  
  // Protected so that subclasses can supply their own datatype instead of the qualified-name
  // lookup.
  protected LoadingBarPreview(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setActions(final List<Object> value) {
    setProperty("actions", value);
  }

  @Override
  @XmlElement(nillable = false)
  public List<Object> getActions() {
    return getListProperty("actions");
  }

  @Override
  public int hashCode() {
    return hash(getActions());
  }

  @Override
  public boolean equals(Object object) {
    // Only actions is compared, and the instanceof test rejects null before the cast.
    return (object instanceof LoadingBarPreview) && (this == object || equal(getActions(),
        ((LoadingBarPreview) object).getActions()));
  }

  @Override
  public <T> T create(final IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }

}
