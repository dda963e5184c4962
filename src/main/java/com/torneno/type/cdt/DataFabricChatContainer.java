/*
 * Models a layout container that holds a list of contents and a list of actions as named list
 * properties. It binds both to XML in that order and bases equality and hashing on the two lists.
 * Each setter stores the given list under its key, and each getter reads it back through
 * getListProperty. create builds further models with the same datatype provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DataFabricChatContainerConstants;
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

@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "dataFabricChatContainer", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
    name = "DataFabricChatContainer",
    factoryClass = ObjectFactory.class,
    factoryMethod = "createDataFabricChatContainer",
    namespace = "http://www.talsatra.com/ae/types/2009",
    propOrder = { "contents", "actions" }
)
@Hidden()
public class DataFabricChatContainer extends Component implements HasContents, IsLayout {
  public DataFabricChatContainer(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public DataFabricChatContainer(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public DataFabricChatContainer(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(DataFabricChatContainerConstants.QNAME), datatypeProvider);
  }

  protected DataFabricChatContainer(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  // Overrides the HasContents setter. Contents and actions use separate keys, so setting one never
  // touches the other.
  @Override
  public void setContents(List<Object> contents) {
    setProperty("contents", contents);
  }

  // With nillable=false, JAXB omits the element for a null list instead of writing a nil marker;
  // the same applies to actions below.
  @Override
  @XmlElement(nillable = false)
  public List<Object> getContents() {
    return getListProperty("contents");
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
    // Argument order matters to the hash: contents first, then actions, the same order that equals
    // checks.
    return hash(getContents(), getActions());
  }

  @Override
  public boolean equals(Object object) {
    if (!(object instanceof DataFabricChatContainer)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    DataFabricChatContainer that = (DataFabricChatContainer)object;
    // Both lists must match; a mismatch in contents stops the check before actions is read.
    return equal(getContents(), that.getContents()) && equal(getActions(), that.getActions());
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
