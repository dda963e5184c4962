/*
 * Wraps a placeholder widget made of a required message string, an untyped templates value and a
 * list of actions, all kept in the inherited property store under string keys. JAXB writes them in
 * the order message, templates, actions. hashCode and equals cover all three, and create builds
 * other model objects through CdtModelFactory using the same datatype provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.EmptyLiveViewWidgetConstants;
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
@XmlRootElement(name = "emptyLiveViewWidget", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
    name = "EmptyLiveViewWidget",
    namespace = "http://www.talsatra.com/ae/types/2009",
    propOrder = {"message", "templates", "actions"},
    factoryClass = ObjectFactory.class,
    factoryMethod = "createEmptyLiveViewWidget")
public class EmptyLiveViewWidget extends Component {
  public EmptyLiveViewWidget(TypedValue value, ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(value, extendedDataTypeProvider);
  }

  public EmptyLiveViewWidget(IsTypedValue value, ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(value, extendedDataTypeProvider);
  }

  public EmptyLiveViewWidget(ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(extendedDataTypeProvider.getTypeByQualifiedName(EmptyLiveViewWidgetConstants.QNAME), extendedDataTypeProvider);
  }

  protected EmptyLiveViewWidget(Datatype datatype, ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(datatype, extendedDataTypeProvider);
  }

  public void setMessage(String value) {
    setProperty("message", value);
  }

  // required=true makes message mandatory in the schema. The getter does not enforce this and
  // returns whatever getStringProperty yields.
  @XmlElement(required = true)
  public String getMessage() {
    return getStringProperty("message");
  }

  // templates accepts any Object, and the getter returns it without a cast, so callers must check
  // its type themselves. Equality on this field then depends on that object's own equals.
  public void setTemplates(Object value) {
    setProperty("templates", value);
  }

  public Object getTemplates() {
    return getProperty("templates");
  }

  public void setActions(List<Object> value) {
    setProperty("actions", value);
  }

  // With nillable=false, a null actions list is left out of the XML rather than written as nil.
  @Override
  @XmlElement(nillable = false)
  public List<Object> getActions() {
    return getListProperty("actions");
  }

  @Override
  public int hashCode() {
    return hash(
        getMessage(),
        getTemplates(),
        getActions());
  }

  // The type check comes first and handles both null and unrelated classes. The identity shortcut
  // then skips three getter comparisons when the argument is the same instance.
  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof EmptyLiveViewWidget)) {
      return false;
    }

    if (this == obj) {
      return true;
    }

    EmptyLiveViewWidget other = (EmptyLiveViewWidget) obj;
    return equal(getMessage(), other.getMessage())
        && equal(getTemplates(), other.getTemplates())
        && equal(getActions(), other.getActions());
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T create(IsTypedValue value) {
    return (T) CdtModelFactory.create(value, getDatatypeProvider());
  }
}
