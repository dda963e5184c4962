/*
 * Wraps a typed value of the SuggestedQuestion datatype and exposes three string fields, icon
 * name, icon color and question, through getters and setters that read and write named properties
 * on the inherited store. JAXB binds the class through those accessor pairs, writes the elements
 * in propOrder, and builds instances through ObjectFactory.createSuggestedQuestion. Equality and
 * hashing are computed from the same three getters, so two instances holding the same three
 * strings are equal.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.SuggestedQuestionConstants;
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
@XmlRootElement(name = "suggestedQuestion", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
    factoryClass = ObjectFactory.class,
    factoryMethod = "createSuggestedQuestion",
    name = "SuggestedQuestion", 
    namespace = "http://www.talsatra.com/ae/types/2009", 
    propOrder = {
        "iconName",
        "iconColor",
        "question"
    }
)
public class SuggestedQuestion extends GeneratedCdt {
  public SuggestedQuestion(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public SuggestedQuestion(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Resolves the datatype by SuggestedQuestionConstants.QNAME from the given provider, so the new
  // value is tied to whatever type that provider registers under that name.
  public SuggestedQuestion(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(SuggestedQuestionConstants.QNAME), datatypeProvider);
  }

  // Lets a subclass pass its own datatype instead of relying on the QNAME lookup.
  protected SuggestedQuestion(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setIconName(String iconName) {
    setProperty("iconName", iconName);
  }

  @XmlElement(required = true) public String getIconName() {
    return getStringProperty("iconName");
  }

  public void setIconColor(String iconColor) {
    setProperty("iconColor", iconColor);
  }

  @XmlElement(required = true) public String getIconColor() {
    return getStringProperty("iconColor");
  }

  public void setQuestion(String question) {
    setProperty("question", question);
  }

  @XmlElement(required = true) public String getQuestion() {
    return getStringProperty("question");
  }

  @Override public int hashCode() {
    return hash(getIconName(), getIconColor(), getQuestion());
  }

  // The instanceof test runs first and also rejects null; instances of subclasses pass it and are
  // then compared only by the three fields.
  @Override public boolean equals(Object object) {
    if (!(object instanceof SuggestedQuestion))
      return false;

    if (this == object) {
      return true;
    }

    final SuggestedQuestion rhs = (SuggestedQuestion) object;
    return equal(getIconName(), rhs.getIconName()) && equal(getIconColor(), rhs.getIconColor()) && equal(
        getQuestion(), rhs.getQuestion());
  }

  // Delegates to CdtModelFactory with this object's datatype provider; T is whatever the caller's
  // context infers.
  @Override public <T> T create(IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
