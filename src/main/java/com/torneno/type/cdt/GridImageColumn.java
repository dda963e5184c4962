/*
 * Models an image column of a grid as a typed value whose fields live in the inherited property
 * store rather than in Java fields. Each setter writes one named property and each getter reads it
 * back, so JAXB's PROPERTY access binds exactly these accessor pairs, in the propOrder sequence.
 * The style enum is stored by its constant name and parsed on read. equals and hashCode work from
 * the same seven getter results, so instances with equal properties hash alike.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.GridImageColumnConstants;
import com.torneno.core.expr.portable.cdt.ImageStyle;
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
@XmlRootElement(name = "gridImageColumn", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
  factoryClass = ObjectFactory.class, factoryMethod = "createGridImageColumn", 
  name = "GridImageColumn", namespace = "http://www.talsatra.com/ae/types/2009", 
  propOrder = { "label", "field", "data", "size", "actions", "isThumbnail", "style" })
public class GridImageColumn
  extends Component
  implements GridColumn
{
  public GridImageColumn(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) { super(tv, datatypeProvider); }
  
  public GridImageColumn(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) { super(tv, datatypeProvider); }
  
  // Resolves the datatype from the provider through the qualified-name constant, so a column built
  // this way carries the image-column type without the caller supplying it.
  public GridImageColumn(ExtendedDataTypeProvider datatypeProvider) { super(datatypeProvider.getTypeByQualifiedName(GridImageColumnConstants.QNAME), datatypeProvider);
  }
  
  // Lets subclasses pass their own datatype while reusing these accessors.
  protected GridImageColumn(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) { super(datatype, datatypeProvider); }
  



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
  
  // nillable lets a null data list be written as an explicit nil element, whereas actions below,
  // marked nillable=false, is left out when null.
  @XmlElement(nillable=true)
  public List<Object> getData()
  {
    return getListProperty("data");
  }
  




  public void setSize(String size)
  {
    setProperty("size", size);
  }
  
  public String getSize()
  {
    return getStringProperty("size");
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
  






  public void setIsThumbnail(boolean isThumbnail)
  {
    // Stored boxed; the getter passes false as its fallback, so a flag with no stored value reads
    // as false.
    setProperty("isThumbnail", Boolean.valueOf(isThumbnail));
  }
  
  public boolean isIsThumbnail()
  {
    return getProperty("isThumbnail", Boolean.valueOf(false)).booleanValue();
  }
  




  public void setStyle(ImageStyle style)
  {
    // Keeps the constant's name string rather than the enum itself; a null style stores null.
    setProperty("style", style != null ? style.name() : null);
  }
  
  public ImageStyle getStyle()
  {
    // A null or empty stored string yields null; any other string must match an ImageStyle
    // constant exactly, or valueOf throws IllegalArgumentException.
    String stringProperty = getStringProperty("style");
    return 
    
      isNullOrEmpty(stringProperty) ? null : ImageStyle.valueOf(stringProperty);
  }
  
  // Hashes the same getter results that equals compares, in the same order, which keeps the two
  // consistent.
  public int hashCode()
  {
    return hash(
    





      new Object[] {getLabel(), getField(), getData(), getSize(), getActions(), 
      Boolean.valueOf(isIsThumbnail()), getStyle() });
  }
  









  public boolean equals(Object object)
  {
    // The instanceof test runs before the cast, so null and unrelated types return false without a
    // ClassCastException.
    if (!(object instanceof GridImageColumn)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    GridImageColumn that = (GridImageColumn)object;
    return 
    






      (equal(getLabel(), that.getLabel())) && (equal(getField(), that.getField())) && (equal(getData(), that.getData())) && (equal(getSize(), that.getSize())) && (equal(getActions(), that.getActions())) && (equal(Boolean.valueOf(isIsThumbnail()), Boolean.valueOf(that.isIsThumbnail()))) && (equal(getStyle(), that.getStyle()));
  }
  

  public <T> T create(IsTypedValue typedValue)
  {
    // The unchecked cast lets the caller choose T; a wrong choice only shows up as a
    // ClassCastException where the result is used.
    return (T)CdtModelFactory.create(typedValue, getDatatypeProvider());
  }
}
