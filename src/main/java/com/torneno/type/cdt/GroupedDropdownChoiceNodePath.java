/*
 * Wraps a single ordered list of integers, the same element type as the indexPath of
 * GroupedDropdownChoice, as the nodePath property of a GeneratedCdt value. Lists of these values
 * form the value side of GroupedDropdownChoiceCacheEntry, and equality and hashing depend on
 * nodePath alone.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.GroupedDropdownChoiceNodePathConstants;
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

@XmlRootElement(name = "groupedDropdownChoiceNodePath", namespace = "http://www.talsatra.com/ae/types/2009")
@Hidden
@XmlType(name = "GroupedDropdownChoiceNodePath", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class,
factoryMethod = "createGroupedDropdownChoiceNodePath", propOrder = { "nodePath"})
@XmlAccessorType(XmlAccessType.PROPERTY)

public class GroupedDropdownChoiceNodePath extends GeneratedCdt {
  public GroupedDropdownChoiceNodePath(TypedValue val, ExtendedDataTypeProvider tp) {
    super(val, tp);
  }

  public GroupedDropdownChoiceNodePath(IsTypedValue val, ExtendedDataTypeProvider tp) {
    super(val, tp);
  }

  public GroupedDropdownChoiceNodePath(ExtendedDataTypeProvider tp) {
    super(tp.getTypeByQualifiedName(GroupedDropdownChoiceNodePathConstants.QNAME), tp);
  }

  protected GroupedDropdownChoiceNodePath(Datatype type, ExtendedDataTypeProvider tp) {
    super(type, tp);
  }
	
	// The list is handed to setProperty as given, and a null argument is passed through.
	public void setNodePath(List<Integer> in) {
		setProperty("nodePath", in);
	}
	
  // With nillable=false, a null list is omitted from the XML instead of being written as nil;
  // unlike indexPath, no element type is declared here.
  @XmlElement(nillable=false)
  public List<Integer> getNodePath() {
    return getListProperty("nodePath");
  }

  @Override
  public int hashCode() {
    // Only nodePath feeds the hash, which matches the single comparison made in equals.
    return hash(getNodePath());
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof GroupedDropdownChoiceNodePath)) {
      return false;
    }
    if (this == other) {
      return true;
    }
    GroupedDropdownChoiceNodePath obj = (GroupedDropdownChoiceNodePath) other;
    return equal(getNodePath(), obj.getNodePath());
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T create(IsTypedValue val) {
    return (T) CdtModelFactory.create(val, getDatatypeProvider());
  }
}
