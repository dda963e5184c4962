/*
 * Wraps one item of a carousel layout: its actions, its contents list, and two integers giving the
 * item's index and the total item count. Values sit in the base component's property store under
 * string keys. The int setters box their arguments, and the getters narrow any stored Number back
 * to int. hashCode and equals both use the four getters in one fixed order.
 */
package com.torneno.type.cdt;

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
@XmlRootElement(name = "carouselLayoutItem", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "CarouselLayoutItem", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {"actions", "contents", "itemIdx", "totalItemCount"}, factoryClass = ObjectFactory.class, factoryMethod = "createCarouselLayoutItem")
public class CarouselLayoutItem extends Component implements HasContents
{
  protected CarouselLayoutItem(final Datatype datatype, final ExtendedDataTypeProvider edtp)
  {
    super(datatype, edtp);
  }

  public CarouselLayoutItem(final TypedValue templateInstance, final ExtendedDataTypeProvider edtp)
  {
    super(templateInstance, edtp);
  }

  public CarouselLayoutItem(final IsTypedValue templateInstance, final ExtendedDataTypeProvider edtp)
  {
    super(templateInstance, edtp);
  }

  public CarouselLayoutItem(final ExtendedDataTypeProvider edtp)
  {
    // Looks up the carousel item datatype by its qualified name through the provider.
    super(edtp.getTypeByQualifiedName(com.torneno.core.expr.portable.cdt.CarouselLayoutItemConstants.QNAME), edtp);
  }

  public void setActions(final java.util.List<Object> actions) {
    setProperty("actions", actions);
  }
  @Override
  @XmlElement(nillable = false)
  public java.util.List<Object> getActions() {
    return getListProperty("actions");
  }
  // These accessors implement HasContents, so code typed against that interface reads and writes
  // this same contents property.
  @Override
  public void setContents(final java.util.List<Object> contents) {
    setProperty("contents", contents);
  }
  @Override
  @XmlElement(nillable = false)
  public java.util.List<Object> getContents() {
    return getListProperty("contents");
  }
  public void setItemIdx(final int itemIdx) {
    setProperty("itemIdx", itemIdx);
  }
  public int getItemIdx() {
    // Casts to Number rather than Integer, so a stored Long or Double also works; for example, a
    // stored Long 4 returns 4. An unset index falls back to 0. A non-numeric stored value fails
    // the cast.
    return ((Number)getProperty("itemIdx", 0)).intValue();
  }
  public void setTotalItemCount(final int totalItemCount) {
    setProperty("totalItemCount", totalItemCount);
  }
  public int getTotalItemCount() {
    // Same decoding as getItemIdx; returns 0 when no count is stored.
    return ((Number)getProperty("totalItemCount", 0)).intValue();
  }

  @Override
  public int hashCode()
  {
    return hash(getActions(), getContents(), getItemIdx(), getTotalItemCount());
  }

  @Override
  public boolean equals(final Object obj)
  {
    if (!(obj instanceof CarouselLayoutItem))
    {
      return false;
    }
    else if (this == obj)
    {
      return true;
    }
    else
    {
      final CarouselLayoutItem other = (CarouselLayoutItem) obj;
      // The int getters are boxed before equal compares them, so the comparison is by value.
      return equal(getActions(), other.getActions()) && equal(getContents(), other.getContents()) && equal(getItemIdx(), other.getItemIdx()) && equal(getTotalItemCount(), other.getTotalItemCount());
    }
  }

  @Override
  public <T> T create(IsTypedValue typedValue)
  {
    // Delegates to CdtModelFactory with this item's datatype provider.
    return CdtModelFactory.create(typedValue, getDatatypeProvider());
  }

}
