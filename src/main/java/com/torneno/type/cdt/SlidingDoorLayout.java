/*
 * Models a sliding-door layout component: a rear pane and a front pane, both column layouts, plus
 * a list of actions and a resizer setting, each held as a named property of the component's typed
 * value. JAXB binds the getter/setter pairs and writes the four elements in propOrder, creating
 * instances through ObjectFactory.createSlidingDoorLayout. equals and hashCode both cover exactly
 * these four properties, read back through the getters.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ResizerContext;
import com.torneno.core.expr.portable.cdt.SlidingDoorLayoutConstants;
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
@XmlRootElement(name = "slidingDoorLayout", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createSlidingDoorLayout", name = "SlidingDoorLayout", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "rearPane",
    "frontPane",
    "actions",
    "resizerContext"
})
public class SlidingDoorLayout extends Component implements IsLayout {

  public SlidingDoorLayout(TypedValue typedValue, ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(typedValue, extendedDataTypeProvider);
  }

  public SlidingDoorLayout(IsTypedValue isTypedValue, ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(isTypedValue, extendedDataTypeProvider);
  }

  // The datatype comes from looking up SlidingDoorLayoutConstants.QNAME, so the provider must be
  // able to resolve that name before the component can be built.
  public SlidingDoorLayout(ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(extendedDataTypeProvider.getTypeByQualifiedName(SlidingDoorLayoutConstants.QNAME), extendedDataTypeProvider);
  }
  
  protected SlidingDoorLayout(Datatype dt, ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(dt, extendedDataTypeProvider);
  }

  public void setRearPane(ColumnLayout rearPane) {
    setProperty("rearPane", rearPane);
  }
  
  @XmlElement(required = true)
  public ColumnLayout getRearPane() {
    return (com.torneno.type.cdt.ColumnLayout)getProperty("rearPane");
  }
  
  public void setFrontPane(ColumnLayout frontPane) {
    setProperty("frontPane", frontPane);
  }
  
  @XmlElement(required = true)
  public ColumnLayout getFrontPane() {
    return (com.torneno.type.cdt.ColumnLayout)getProperty("frontPane");
  }
    
  public void setActions(List<Object> actions) {
    setProperty("actions", actions);
  }
  
  @Override
  @XmlElement(nillable = false)
  public List<Object> getActions() {
    return getListProperty("actions");
  }
  
  // The enum's name string is stored rather than the enum itself, so the property holds plain
  // text; a null context stores null.
  public void setResizerContext(ResizerContext resizerContext) {
    setProperty("resizerContext", resizerContext != null ? resizerContext.name() : null);
  }

  @XmlElement(defaultValue="NONE")
  public ResizerContext getResizerContext() {
    // NONE's name is passed as the fallback value; a null or empty name yields null, and any other
    // text goes to valueOf, which throws IllegalArgumentException if no constant has that name,
    // e.g. a stored "NONE" comes back as ResizerContext.NONE.
    String name = getStringProperty("resizerContext", ResizerContext.NONE.name());
    return isNullOrEmpty(name) ? null : ResizerContext.valueOf(name);
  }
  
  // This reads a foreign attribute rather than a property, and it is not part of equals or
  // hashCode.
  public Boolean getHasTemplates() {
    return getBooleanForeignAttribute("hasTemplates");
  }

  @Override
  public int hashCode() {
    return hash(
        getRearPane(), 
        getFrontPane(), 
        getActions(),
        getResizerContext());
  }

  @Override
  public boolean equals(Object obj) {
    // null fails the instanceof test before the identity shortcut, so after this block the cast is
    // always valid.
    if (!(obj instanceof SlidingDoorLayout)) {
      return false;
    } else if (this == obj)    {
      return true;
    }
    SlidingDoorLayout other = (SlidingDoorLayout)obj;
    return 
        equal(getRearPane(), other.getRearPane()) &&
        equal(getFrontPane(), other.getFrontPane()) && 
        equal(getActions(), other.getActions()) &&
        equal(getResizerContext(), other.getResizerContext());
  }

  @Override
  public <T> T create(IsTypedValue val) {
    return CdtModelFactory.create(val, getDatatypeProvider());
  }
}
