/*
 * Holds a list of token strings as a typed value, extending GeneratedCdt rather than Component.
 * The single tokens list is stored and read through the inherited property store, and equality and
 * hashing depend only on that list. create forwards to CdtModelFactory with this object's datatype
 * provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ParseModelTokensConstants;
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
 * JAXB marshals it as parseModelTokens with the tokens list as its only element, creating
 * instances through ObjectFactory's createParseModelTokens.
 */
@Hidden
@XmlAccessorType(value=XmlAccessType.PROPERTY)
@XmlRootElement(namespace="http://www.talsatra.com/ae/types/2009", name="parseModelTokens")
@XmlType(name="ParseModelTokens", namespace="http://www.talsatra.com/ae/types/2009", propOrder={"tokens"}, factoryClass = com.torneno.type.cdt.ObjectFactory.class, factoryMethod = "createParseModelTokens")
public class ParseModelTokens extends GeneratedCdt {

  public ParseModelTokens(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ParseModelTokens(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Builds an empty instance from the datatype the provider resolves for
  // ParseModelTokensConstants.QNAME.
  public ParseModelTokens(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(ParseModelTokensConstants.QNAME), datatypeProvider);
  }

  protected ParseModelTokens(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setTokens(List<String> tokens) {
    setProperty("tokens", tokens);
  }

  // Marked non-nillable, so a null list has no nil element in the schema.
  @XmlElement(nillable=false)
  public List<String> getTokens() {
    return getListProperty("tokens");
  }

  @Override
  public int hashCode() {
    // Hashes only the token list, matching the single comparison in equals.
    return hash(getTokens());
  }

  @Override
  public boolean equals(Object object) {
    // A null argument fails instanceof and returns false before the identity check.
    if (!(object instanceof ParseModelTokens)) return false;
    if (this == object) return true;
    ParseModelTokens gold = (ParseModelTokens) object;
    return equal(getTokens(), gold.getTokens());
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    // Passes this object's provider so the new value resolves types against the same provider.
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
