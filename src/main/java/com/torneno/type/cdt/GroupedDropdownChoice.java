/*
 * Wraps a typed value as one node of a grouped dropdown tree. Each setter writes a named property
 * into the store kept by GeneratedCdt and each getter reads the same key back, so the class holds
 * no fields of its own. JAXB binds through these getter and setter pairs, orders elements by
 * propOrder, and builds instances through ObjectFactory because the class has no no-argument
 * constructor. The children property nests further GroupedDropdownChoice values, and equals and
 * hashCode cover the same eleven properties.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.GroupedDropdownChoiceConstants;
import com.torneno.core.expr.portable.cdt.GroupedDropdownChoiceType;
import com.torneno.core.expr.portable.cdt.HasLabel;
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
 * The propOrder entries must match both the keys passed to setProperty and the accessor names;
 * renaming one without the others breaks the XML mapping.
 */
@XmlRootElement(name = "groupedDropdownChoice", namespace = "http://www.talsatra.com/ae/types/2009")
@Hidden
@XmlType(name = "GroupedDropdownChoice", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class,
factoryMethod = "createGroupedDropdownChoice", propOrder = { "choiceType", "groupId", "nodeIndex", "indexPath", "label",
"selectionLabel", "icon", "selectable", "children", "infoMap", "hidden"})
@XmlAccessorType(XmlAccessType.PROPERTY)

public class GroupedDropdownChoice extends GeneratedCdt implements HasLabel {
  public GroupedDropdownChoice(TypedValue val, ExtendedDataTypeProvider tp) {
    super(val, tp);
  }

  public GroupedDropdownChoice(IsTypedValue val, ExtendedDataTypeProvider tp) {
    super(val, tp);
  }

  // Starts from an empty value of the datatype registered under the constant qualified name, so
  // the provider must know that name.
  public GroupedDropdownChoice(ExtendedDataTypeProvider tp) {
    super(tp.getTypeByQualifiedName(GroupedDropdownChoiceConstants.QNAME), tp);
  }

  protected GroupedDropdownChoice(Datatype type, ExtendedDataTypeProvider tp) {
    super(type, tp);
  }
	
	// Stores the enum constant's name rather than the enum, so the property stays a plain string;
	// a null argument stores null.
	public void setChoiceType(GroupedDropdownChoiceType in) {
		setProperty("choiceType", in != null ? in.name() : null);
	}

  // Null and empty text both read as unset. Any other string must exactly match a constant name,
  // because valueOf throws IllegalArgumentException otherwise; for example, stored text "foo"
  // fails here.
  public GroupedDropdownChoiceType getChoiceType() {
  	String test = getStringProperty("choiceType");
    return isNullOrEmpty(test) ? null : GroupedDropdownChoiceType.valueOf(test);
  }
	
	public void setGroupId(int in) {
		setProperty("groupId", in);
	}
	
  // The cast to Number lets either an Integer or a Long stored value convert through intValue; 0
  // is passed as the default.
  public int getGroupId() {
    return ((Number) getProperty("groupId",0)).intValue();
  }

	public void setNodeIndex(int in) {
		setProperty("nodeIndex", in);
	}
	
  public int getNodeIndex() {
    return ((Number) getProperty("nodeIndex",0)).intValue();
  }

	public void setIndexPath(List<Integer> in) {
		setProperty("indexPath", in);
	}
	
  @XmlElement(nillable=false, type=Integer.class)
  public List<Integer> getIndexPath() {
    return getListProperty("indexPath");
  }

	public void setLabel(String in) {
		setProperty("label", in);
	}
	
  @Override
  public String getLabel() {
    return getStringProperty("label");
  }

	public void setSelectionLabel(String in) {
		setProperty("selectionLabel", in);
	}
	
  public String getSelectionLabel() {
    return getStringProperty("selectionLabel");
  }

	public void setIcon(Object in) {
		setProperty("icon", in);
	}
	
  public Object getIcon() {
    return getProperty("icon");
  }

	public void setSelectable(boolean in) {
		setProperty("selectable", in);
	}
	
  // The primitive cast unboxes the stored object, so a non-Boolean value throws
  // ClassCastException; false is passed as the default.
  public boolean isSelectable() {
    return (boolean) getProperty("selectable",false);
  }

	public void setChildren(List<GroupedDropdownChoice> in) {
		setProperty("children", in);
	}
	
  @XmlElement(nillable=false)
  public List<GroupedDropdownChoice> getChildren() {
    return getListProperty("children");
  }

	public void setInfoMap(TypedValue in) {
		setProperty("infoMap", in);
	}
	
  public TypedValue getInfoMap() {
    return getTypedValueProperty("infoMap");
  }

	public void setHidden(boolean in) {
		setProperty("hidden", in);
	}
	
  public boolean isHidden() {
    return (boolean) getProperty("hidden",false);
  }

  @Override
  public int hashCode() {
    // Hashes the same getters that equals compares, in the same order, so any new property must be
    // added to both to keep equal objects hashing alike.
    return hash(getChoiceType(), getGroupId(), getNodeIndex(), getIndexPath(), getLabel(), getSelectionLabel(), getIcon(), isSelectable(), getChildren(), getInfoMap(), isHidden());
  }

  @Override
  public boolean equals(Object other) {
    // The instanceof test also rejects null before the cast. Because it is not an exact class
    // check, a subclass instance can compare equal to this one.
    if (!(other instanceof GroupedDropdownChoice)) {
      return false;
    }
    if (this == other) {
      return true;
    }
    GroupedDropdownChoice obj = (GroupedDropdownChoice) other;
    return equal(getChoiceType(), obj.getChoiceType()) && equal(getGroupId(), obj.getGroupId()) && equal(getNodeIndex(), obj.getNodeIndex()) && equal(getIndexPath(), obj.getIndexPath()) && equal(getLabel(), obj.getLabel()) && equal(getSelectionLabel(), obj.getSelectionLabel()) && equal(getIcon(), obj.getIcon()) && equal(isSelectable(), obj.isSelectable()) && equal(getChildren(), obj.getChildren()) && equal(getInfoMap(), obj.getInfoMap()) && equal(isHidden(), obj.isHidden());
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T create(IsTypedValue val) {
    return (T) CdtModelFactory.create(val, getDatatypeProvider());
  }
}
