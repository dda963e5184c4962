/*
 * Models rich paragraph text as a typed value holding two lists, values and actions, in the
 * property store inherited from Component. Setters store each list under its key, and getters read
 * it back with getListProperty. hashCode and equals compare the same two getter results. create
 * forwards to CdtModelFactory with this object's datatype provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ParagraphTextConstants;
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

/**
 * JAXB binds through accessors in propOrder, so values is written before actions, and new
 * instances come from ObjectFactory's createParagraphText.
 */
@Hidden
@XmlAccessorType(value=XmlAccessType.PROPERTY)
@XmlRootElement(namespace="http://www.talsatra.com/ae/types/2009", name="paragraphText")
@XmlType(name="ParagraphText", namespace="http://www.talsatra.com/ae/types/2009", propOrder={"values", "actions"}, factoryClass = com.torneno.type.cdt.ObjectFactory.class, factoryMethod = "createParagraphText")
public class ParagraphText extends Component {

  public ParagraphText(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ParagraphText(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Builds an empty instance from the datatype resolved for ParagraphTextConstants.QNAME.
  public ParagraphText(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(ParagraphTextConstants.QNAME), datatypeProvider);
  }

  protected ParagraphText(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setValues(List<Object> values) {
    setProperty("values", values);
  }

  // values is both required and non-nillable in the schema, while actions is only non-nillable.
  @XmlElement(nillable=false, required=true)
  public List<Object> getValues() {
    return getListProperty("values");
  }

  public void setActions(List<Object> actions) {
    setProperty("actions", actions);
  }

  @Override
  @XmlElement(nillable=false)
  public List<Object> getActions() {
    return getListProperty("actions");
  }

  @Override
  public int hashCode() {
    // Hashes the same two lists that equals compares, so equal objects share a hash.
    return hash(getValues(),
                getActions());
  }

  @Override
  public boolean equals(Object object) {
    // A null argument fails instanceof and returns false; subclasses pass the test.
    if (!(object instanceof ParagraphText)) return false;
    if (this == object) return true;
    ParagraphText gold = (ParagraphText) object;
    return equal(getValues(), gold.getValues()) &&
           equal(getActions(), gold.getActions());
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
