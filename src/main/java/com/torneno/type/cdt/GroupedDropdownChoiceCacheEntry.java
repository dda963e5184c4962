/*
 * Pairs a string key with a list of GroupedDropdownChoiceNodePath values, both stored as named
 * properties in the GeneratedCdt store and both marked required for JAXB. Equality and hashing use
 * exactly those two properties, and create hands the wrapping of new values back to
 * CdtModelFactory.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.GroupedDropdownChoiceCacheEntryConstants;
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

@XmlRootElement(name = "groupedDropdownChoiceCacheEntry", namespace = "http://www.talsatra.com/ae/types/2009")
@Hidden
@XmlType(name = "GroupedDropdownChoiceCacheEntry", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class,
factoryMethod = "createGroupedDropdownChoiceCacheEntry", propOrder = { "key", "value"})
@XmlAccessorType(XmlAccessType.PROPERTY)

public class GroupedDropdownChoiceCacheEntry extends GeneratedCdt {
  public GroupedDropdownChoiceCacheEntry(TypedValue val, ExtendedDataTypeProvider tp) {
    super(val, tp);
  }

  public GroupedDropdownChoiceCacheEntry(IsTypedValue val, ExtendedDataTypeProvider tp) {
    super(val, tp);
  }

  public GroupedDropdownChoiceCacheEntry(ExtendedDataTypeProvider tp) {
    super(tp.getTypeByQualifiedName(GroupedDropdownChoiceCacheEntryConstants.QNAME), tp);
  }

  protected GroupedDropdownChoiceCacheEntry(Datatype type, ExtendedDataTypeProvider tp) {
    super(type, tp);
  }
	
	public void setKey(String in) {
		setProperty("key", in);
	}
	
  // required=true makes the XML schema demand a key element, but setKey itself still accepts null.
  @XmlElement(required=true)
  public String getKey() {
    return getStringProperty("key");
  }

	public void setValue(List<GroupedDropdownChoiceNodePath> in) {
		setProperty("value", in);
	}
	
  // With nillable=false, JAXB omits the element for a null list instead of writing it as nil,
  // while required=true still declares it mandatory in the schema.
  @XmlElement(required=true,nillable=false)
  public List<GroupedDropdownChoiceNodePath> getValue() {
    return getListProperty("value");
  }

  @Override
  public int hashCode() {
    // Key and value are the only inputs, so two entries with the same key but different paths
    // differ in both hash and equality.
    return hash(getKey(), getValue());
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof GroupedDropdownChoiceCacheEntry)) {
      return false;
    }
    if (this == other) {
      return true;
    }
    GroupedDropdownChoiceCacheEntry obj = (GroupedDropdownChoiceCacheEntry) other;
    return equal(getKey(), obj.getKey()) && equal(getValue(), obj.getValue());
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T create(IsTypedValue val) {
    return (T) CdtModelFactory.create(val, getDatatypeProvider());
  }
}
