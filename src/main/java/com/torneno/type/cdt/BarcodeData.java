/*
 * Pairs a barcode's text value with its type string, both held in the inherited property store
 * under the keys "value" and "type". JAXB serializes the two in that order and builds instances
 * through ObjectFactory.createBarcodeData, because there is no no-arg constructor. Equality and
 * hashing use both strings.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.BarcodeDataConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "BarcodeData", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class,
    factoryMethod = "createBarcodeData",
    propOrder = {"value",
"type"
})
@XmlRootElement(name = "barcodeData", namespace = "http://www.talsatra.com/ae/types/2009")
public class BarcodeData extends GeneratedCdt
{

  public BarcodeData(TypedValue tv, ExtendedDataTypeProvider edtp)
  {
    super(tv, edtp);
  }

  public BarcodeData(IsTypedValue tv, ExtendedDataTypeProvider edtp)
  {
    super(tv, edtp);
  }

  public BarcodeData(ExtendedDataTypeProvider edtp)
  {
    // Resolves the barcode datatype by its qualified-name constant so callers supply only the
    // provider.
    super(edtp.getTypeByQualifiedName(BarcodeDataConstants.QNAME), edtp);
  }

  protected BarcodeData(Datatype datatype, ExtendedDataTypeProvider edtp)
  {
    super(datatype, edtp);
  }

  public void setValue(String value)
  {
    setProperty("value", value);
  }
  public String getValue()
  {
    return getStringProperty("value");
  }
  public void setType(String type)
  {
    setProperty("type", type);
  }
  public String getType()
  {
    return getStringProperty("type");
  }

  @Override
  public int hashCode() {
    return hash(getValue(), getType());
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof BarcodeData))
      return false;
    if (this == obj)
      return true;

    BarcodeData thatCdt = (BarcodeData) obj;

    // Both strings must match, so the same value under a different type counts as a different
    // barcode.
    return equal(getValue(), thatCdt.getValue())
      && equal(getType(), thatCdt.getType());
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T> T create(IsTypedValue itv) {
    // Builds through CdtModelFactory with this object's provider. The unchecked cast defers any
    // type mismatch to where the caller uses the result.
    return (T) CdtModelFactory.create(itv, getDatatypeProvider());
  }
}
