/*
 * Models a link column of a grid as a typed value with label, field, data, alignment and actions
 * properties. These live in the inherited property store and are exposed through accessor pairs
 * that JAXB binds in propOrder order. Alignment is kept as its enum constant name and falls back
 * to DEFAULT when nothing is stored. equals and hashCode cover the same five getter results.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.GridColumnAlignment;
import com.torneno.core.expr.portable.cdt.GridLinkColumnConstants;
import com.torneno.core.expr.portable.cdt.HasGridColumnAlignment;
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
@XmlRootElement(name = "gridLinkColumn", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
  factoryClass = ObjectFactory.class, factoryMethod = "createGridLinkColumn", 
  name = "GridLinkColumn", namespace = "http://www.talsatra.com/ae/types/2009", 
  propOrder = { "label", "field", "data", "alignment", "actions" })
public class GridLinkColumn
  extends Component
  implements HasGridColumnAlignment, GridColumn
{
  public GridLinkColumn(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) { super(tv, datatypeProvider); }
  
  public GridLinkColumn(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) { super(tv, datatypeProvider); }
  
  // Looks up the link-column datatype by its qualified-name constant so that only the provider is
  // needed.
  public GridLinkColumn(ExtendedDataTypeProvider datatypeProvider) { super(datatypeProvider.getTypeByQualifiedName(GridLinkColumnConstants.QNAME), datatypeProvider);
  }
  
  protected GridLinkColumn(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) { super(datatype, datatypeProvider); }
  



  public void setLabel(String label)
  {
    setProperty("label", label);
  }
  
  public String getLabel()
  {
    return getStringProperty("label");
  }
  




  public void setField(String field)
  {
    setProperty("field", field);
  }
  
  public String getField()
  {
    return getStringProperty("field");
  }
  




  public void setData(List<Object> data)
  {
    setProperty("data", data);
  }
  
  // A null data list is written as a nil element, while the actions list, marked nillable=false,
  // is omitted when null.
  @XmlElement(nillable=true)
  public List<Object> getData()
  {
    return getListProperty("data");
  }
  




  public void setAlignment(GridColumnAlignment alignment)
  {
    // Stores the constant's name string, or null when alignment is null.
    setProperty("alignment", alignment != null ? alignment.name() : null);
  }
  
  @XmlElement(defaultValue="DEFAULT")
  public GridColumnAlignment getAlignment()
  {
    // DEFAULT's name is the fallback string, matching the XML defaultValue, so an unset alignment
    // reads as DEFAULT.
    String stringProperty = getStringProperty("alignment", 
      GridColumnAlignment.DEFAULT.name());
    // An empty stored string yields null, and a string matching no GridColumnAlignment constant
    // makes valueOf throw IllegalArgumentException.
    return 
    
      isNullOrEmpty(stringProperty) ? null : GridColumnAlignment.valueOf(stringProperty);
  }
  




  public void setActions(List<Object> actions)
  {
    setProperty("actions", actions);
  }
  
  @XmlElement(nillable=false)
  public List<Object> getActions()
  {
    return getListProperty("actions");
  }
  
  public int hashCode()
  {
    // Hashes the same five values equals compares, so equal columns produce equal hashes.
    return hash(
    

      new Object[] {getLabel(), getField(), getData(), getAlignment(), 
      getActions() });
  }
  

  public boolean equals(Object object)
  {
    if (!(object instanceof GridLinkColumn)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    GridLinkColumn that = (GridLinkColumn)object;
    return 
    






      (equal(getLabel(), that.getLabel())) && (equal(getField(), that.getField())) && (equal(getData(), that.getData())) && (equal(getAlignment(), that.getAlignment())) && (equal(getActions(), that.getActions()));
  }
  

  public <T> T create(IsTypedValue typedValue)
  {
    // The unchecked cast to the caller's T fails with ClassCastException only where a mismatched
    // result is used.
    return (T)CdtModelFactory.create(typedValue, getDatatypeProvider());
  }
}
