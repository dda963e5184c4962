/*
 * Wraps a typed value as a code text component holding a values list and an actions list, both
 * stored by key in the inherited property store. JAXB binds the two properties in the order
 * values, actions and creates instances through ObjectFactory.createCodeText. equals and hashCode
 * compare and hash the same two lists.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.CodeTextConstants;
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
@XmlType(
    name = "CodeText",
    namespace = "http://www.vendor.example/ae/types/2009",
    factoryClass = ObjectFactory.class,
    factoryMethod = "createCodeText",
    propOrder = {
        "values",
        "actions"
    }
)
@XmlRootElement(
    name = "codeText",
    namespace = "http://www.vendor.example/ae/types/2009"
)
@Hidden
public class CodeText extends Component implements Formattable
{
  public CodeText(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider)
  {
    super(tv, datatypeProvider);
  }

  public CodeText(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider)
  {
    super(tv, datatypeProvider);
  }

  public CodeText(final ExtendedDataTypeProvider datatypeProvider)
  {
    // Resolves the datatype registered under CodeTextConstants.QNAME, so a caller needs only the
    // provider.
    super(datatypeProvider.getTypeByQualifiedName(CodeTextConstants.QNAME), datatypeProvider);
  }

  protected CodeText(final Datatype datatype, final ExtendedDataTypeProvider datatypeProvider)
  {
    super(datatype, datatypeProvider);
  }

  public void setValues(final List<Object> values)
  {
    setProperty("values", values);
  }

  // With nillable false, a null values list is left out of the XML rather than written as an
  // xsi:nil element.
  @XmlElement(nillable = false)
  public List<Object> getValues()
  {
    return getListProperty("values");
  }

  public void setActions(final List<Object> actions)
  {
    setProperty("actions", actions);
  }

  @Override
  @XmlElement(nillable = false)
  public List<Object> getActions()
  {
    return getListProperty("actions");
  }

  @Override
  public int hashCode()
  {
    // Hashes the same two lists that equals compares, so equal instances yield equal hash codes.
    return hash(getValues(), getActions());
  }

  @Override
  public boolean equals(Object object)
  {
    // A null argument fails this instanceof test, so equals returns false without reading any
    // property.
    if (!(object instanceof CodeText))
    {
      return false;
    }

    if (this == object)
    {
      return true;
    }

    final CodeText rhs = (CodeText) object;
    // The actions lists are compared only when the values lists are already equal.
    return equal(getValues(), rhs.getValues()) && equal(getActions(), rhs.getActions());
  }

  @Override
  public <T> T create(IsTypedValue tv)
  {
    // Delegates to CdtModelFactory with this component's provider, so the new value resolves types
    // the same way.
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
