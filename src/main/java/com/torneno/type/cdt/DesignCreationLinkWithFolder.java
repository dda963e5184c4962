/*
 * A Component subtype that describes a creation link with a designer string, a folder id and a
 * list of secondary actions. All three are kept by key in the inherited property store. It meets
 * HasSecondaryActions through getActions, which also overrides an inherited declaration. equals
 * and hashCode look only at these three properties, and neither calls the superclass version.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DesignCreationLinkWithFolderConstants;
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
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createDesignCreationLinkWithFolder", name = "DesignCreationLinkWithFolder", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
  "designer",
  "folderId",
  "actions"
})
@XmlRootElement(name = "designCreationLinkWithFolder", namespace = "http://www.talsatra.com/ae/types/2009")
public class DesignCreationLinkWithFolder extends Component implements HasSecondaryActions {

  public DesignCreationLinkWithFolder(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public DesignCreationLinkWithFolder(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // The datatype comes from the QNAME constant and is resolved within the super call, which must
  // run first.
  public DesignCreationLinkWithFolder(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(DesignCreationLinkWithFolderConstants.QNAME), datatypeProvider);
  }

  protected DesignCreationLinkWithFolder(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setDesigner(String designer) {
    setProperty("designer", designer);
  }

  public String getDesigner() {
    return getStringProperty("designer");
  }

  public void setFolderId(String folderId) {
    setProperty("folderId", folderId);
  }

  public String getFolderId() {
    return getStringProperty("folderId");
  }

  public void setActions(java.util.List<Object> actions) {
    setProperty("actions", actions);
  }

  // One getter serves both the HasSecondaryActions contract and the JAXB element, and nillable =
  // false keeps a null list from being written as a nil element.
  @Override
  @XmlElement(nillable = false)
  public java.util.List<Object> getActions() {
    return getListProperty("actions");
  }

  @Override
  public int hashCode() {
    return hash(
        getDesigner(),
        getFolderId(),
        getActions()
      );
  }

  @Override
  public boolean equals(Object object) {
    // instanceof rejects null and accepts subclasses before the identity shortcut is tried.
    if (!(object instanceof DesignCreationLinkWithFolder)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    DesignCreationLinkWithFolder o = (DesignCreationLinkWithFolder) object;
    return (
      equal(getDesigner(), o.getDesigner()) &&
      equal(getFolderId(), o.getFolderId()) &&
      equal(getActions(), o.getActions())
    );
  }

  // Nested values are wrapped by CdtModelFactory with this instance's provider, so T is fixed by
  // the factory's result.
  @Override
  public <T> T create(IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
