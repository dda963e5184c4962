/*
 * Models a split-content layout: a title, header buttons, left and right pane content, a footer
 * button layout and actions, each held as a named property of the component's typed value. JAXB
 * binds the getter/setter pairs and writes the six elements in propOrder, creating instances
 * through ObjectFactory.createSplitContentLayout. equals and hashCode both cover these six
 * properties through their getters. The hasTemplates attribute is read separately and takes no
 * part in either.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.SplitContentLayoutConstants;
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
@XmlRootElement(name = "splitContentLayout", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createSplitContentLayout", name = "SplitContentLayout", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "title",
    "headerButtons",    
    "leftPaneContent",
    "rightPaneContent",
    "footerButtons",
    "actions"
})
public class SplitContentLayout extends Component implements IsLayout {

  public SplitContentLayout(TypedValue typedValue, ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(typedValue, extendedDataTypeProvider);
  }

  public SplitContentLayout(IsTypedValue isTypedValue, ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(isTypedValue, extendedDataTypeProvider);
  }

  // The provider must resolve SplitContentLayoutConstants.QNAME, because that lookup supplies the
  // datatype.
  public SplitContentLayout(ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(extendedDataTypeProvider.getTypeByQualifiedName(SplitContentLayoutConstants.QNAME), extendedDataTypeProvider);
  }
  
  protected SplitContentLayout(Datatype dt, ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(dt, extendedDataTypeProvider);
  }

  public void setTitle(String title) {
    setProperty("title", title);
  }

  public String getTitle() {
    return getStringProperty("title");
  }
  
  public void setHeaderButtons(List<ButtonWidget> headerButtons) {
    setProperty("headerButtons", headerButtons);
  }

  @XmlElement(nillable = false)
  public List<ButtonWidget> getHeaderButtons() {
    return getListProperty("headerButtons");
  }

  // Pane content is typed Object, so any value is stored as given and comes back uncast from
  // getLeftPaneContent.
  public void setLeftPaneContent(Object leftPaneContent) {
    setProperty("leftPaneContent", leftPaneContent);
  }
  
  public Object getLeftPaneContent() {
    return getProperty("leftPaneContent");
  }

  public void setRightPaneContent(Object rightPaneContent) {
    setProperty("rightPaneContent", rightPaneContent);
  }
  
  public Object getRightPaneContent() {
    return getProperty("rightPaneContent");
  }
  
  public void setFooterButtons(ButtonLayout footerButtons) {
    setProperty("footerButtons", footerButtons);
  }

  // The stored value is cast on read, so anything other than a ButtonLayout or null under
  // footerButtons throws ClassCastException here; equals and hashCode call this getter too.
  public ButtonLayout getFooterButtons() {
    return (ButtonLayout)getProperty("footerButtons");
  }

  public void setActions(List<Object> actions) {
    setProperty("actions", actions);
  }

  @Override
  @XmlElement(nillable = false)
  public List<Object> getActions() {
    return getListProperty("actions");
  }

  // This reads the hasTemplates foreign attribute as a Boolean rather than as a typed property.
  public Boolean getHasTemplates() {
    return getBooleanForeignAttribute("hasTemplates");
  }

  @Override
  public int hashCode() {
    return hash(
       getTitle(),
       getHeaderButtons(),
       getLeftPaneContent(),
       getRightPaneContent(),
       getFooterButtons(),
       getActions());
  }

  @Override
  public boolean equals(Object obj) {
    // null and objects of other types fail instanceof and return false; the same instance returns
    // true without comparing any properties.
    if (!(obj instanceof SplitContentLayout)) {
      return false;
    } else if (this == obj) {
      return true;
    }
    SplitContentLayout other = (SplitContentLayout) obj;
    return 
       equal(getTitle(), other.getTitle()) &&
       equal(getHeaderButtons(), other.getHeaderButtons()) &&
       equal(getLeftPaneContent(), other.getLeftPaneContent()) &&
       equal(getRightPaneContent(), other.getRightPaneContent()) &&
       equal(getFooterButtons(), other.getFooterButtons()) && 
       equal(getActions(), other.getActions());
  }

  // Delegates to CdtModelFactory with this layout's datatype provider, so values created for it
  // resolve their types through the same provider.
  @Override
  public <T> T create(IsTypedValue val) {
    return CdtModelFactory.create(val, getDatatypeProvider());
  }
}
