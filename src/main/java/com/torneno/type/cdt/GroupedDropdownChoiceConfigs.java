/*
 * Holds the options for a grouped dropdown lookup as named properties in the GeneratedCdt store:
 * record type identifiers, lists of relationship and type strings, boxed Boolean switches, a
 * TypedValue rename map and a search term. Each setter writes one key and its getter reads the
 * same key back, so the string keys, the propOrder list and the accessor names must stay aligned.
 * JAXB requires recordTypeUuid and topRecordTypeUuid, and equals and hashCode compare all sixteen
 * properties.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.cdt.GroupedDropdownChoiceConfigsConstants;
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

@XmlRootElement(name = "groupedDropdownChoiceConfigs", namespace = "http://www.talsatra.com/ae/types/2009")
@Hidden
@XmlType(name = "GroupedDropdownChoiceConfigs", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class,
factoryMethod = "createGroupedDropdownChoiceConfigs", propOrder = { "recordTypeUuid", "relationshipTypes",
"relationshipPath", "allowedTypes", "excludeTypeInfo", "omitQueryTimeCustomFields", "selectedLabels",
"topRecordTypeUuid", "filterRecordTypesNotVisibleInDataFabric", "requireDataStewardAccess", "excludedRelationshipUuids",
"includeTransformationRecordTypes", "filterCircularRelationships", "hideCircularRelationships",
"queryInfoToFieldRenameMap", "searchTerm" })
@XmlAccessorType(XmlAccessType.PROPERTY)

public class GroupedDropdownChoiceConfigs extends GeneratedCdt {
  public GroupedDropdownChoiceConfigs(TypedValue val, ExtendedDataTypeProvider tp) {
    super(val, tp);
  }

  public GroupedDropdownChoiceConfigs(IsTypedValue val, ExtendedDataTypeProvider tp) {
    super(val, tp);
  }

  // Creates an empty configuration of the datatype registered under the constant qualified name.
  public GroupedDropdownChoiceConfigs(ExtendedDataTypeProvider tp) {
    super(tp.getTypeByQualifiedName(GroupedDropdownChoiceConfigsConstants.QNAME), tp);
  }

  protected GroupedDropdownChoiceConfigs(Datatype type, ExtendedDataTypeProvider tp) {
    super(type, tp);
  }
	
	public void setRecordTypeUuid(String in) {
		setProperty("recordTypeUuid", in);
	}
	
  // Only the XML binding marks this value as required; setRecordTypeUuid accepts null without
  // complaint.
  @XmlElement(required=true)
  public String getRecordTypeUuid() {
    return getStringProperty("recordTypeUuid");
  }

	public void setRelationshipTypes(List<String> in) {
		setProperty("relationshipTypes", in);
	}
	
  // With nillable=false, a null list is left out of the XML rather than written as nil; the same
  // holds for the other list getters here.
  @XmlElement(nillable=false)
  public List<String> getRelationshipTypes() {
    return getListProperty("relationshipTypes");
  }

	public void setRelationshipPath(List<String> in) {
		setProperty("relationshipPath", in);
	}
	
  @XmlElement(nillable=false)
  public List<String> getRelationshipPath() {
    return getListProperty("relationshipPath");
  }

	public void setAllowedTypes(List<Type> in) {
		setProperty("allowedTypes", in);
	}
	
  // The cast is unchecked, so the stored list's elements are only verified as Type when a caller
  // reads one.
  @XmlElement(nillable=false)
  public List<Type> getAllowedTypes() {
    return (List<Type>) getListProperty("allowedTypes");
  }

	// Takes a boxed Boolean, so null can be stored as well as true and false; the same holds for
	// every flag setter in this class.
	public void setExcludeTypeInfo(Boolean in) {
		setProperty("excludeTypeInfo", in);
	}
	
  // Casts the stored object without supplying a default, unlike the boolean getters of
  // GroupedDropdownChoice. Whatever was stored, including null, is returned as is, and a
  // non-Boolean value throws ClassCastException.
  public Boolean isExcludeTypeInfo() {
    return (Boolean) getProperty("excludeTypeInfo");
  }

	public void setOmitQueryTimeCustomFields(Boolean in) {
		setProperty("omitQueryTimeCustomFields", in);
	}
	
  public Boolean isOmitQueryTimeCustomFields() {
    return (Boolean) getProperty("omitQueryTimeCustomFields");
  }

	public void setSelectedLabels(List<String> in) {
		setProperty("selectedLabels", in);
	}
	
  @XmlElement(nillable=false)
  public List<String> getSelectedLabels() {
    return getListProperty("selectedLabels");
  }

	public void setTopRecordTypeUuid(String in) {
		setProperty("topRecordTypeUuid", in);
	}
	
  @XmlElement(required=true)
  public String getTopRecordTypeUuid() {
    return getStringProperty("topRecordTypeUuid");
  }

	public void setFilterRecordTypesNotVisibleInDataFabric(Boolean in) {
		setProperty("filterRecordTypesNotVisibleInDataFabric", in);
	}
	
  public Boolean isFilterRecordTypesNotVisibleInDataFabric() {
    return (Boolean) getProperty("filterRecordTypesNotVisibleInDataFabric");
  }

	public void setRequireDataStewardAccess(Boolean in) {
		setProperty("requireDataStewardAccess", in);
	}
	
  public Boolean isRequireDataStewardAccess() {
    return (Boolean) getProperty("requireDataStewardAccess");
  }

	public void setExcludedRelationshipUuids(List<String> in) {
		setProperty("excludedRelationshipUuids", in);
	}
	
  @XmlElement(nillable=false)
  public List<String> getExcludedRelationshipUuids() {
    return getListProperty("excludedRelationshipUuids");
  }

	public void setIncludeTransformationRecordTypes(Boolean in) {
		setProperty("includeTransformationRecordTypes", in);
	}
	
  public Boolean isIncludeTransformationRecordTypes() {
    return (Boolean) getProperty("includeTransformationRecordTypes");
  }

	public void setFilterCircularRelationships(Boolean in) {
		setProperty("filterCircularRelationships", in);
	}
	
  public Boolean isFilterCircularRelationships() {
    return (Boolean) getProperty("filterCircularRelationships");
  }

	public void setHideCircularRelationships(Boolean in) {
		setProperty("hideCircularRelationships", in);
	}
	
  public Boolean isHideCircularRelationships() {
    return (Boolean) getProperty("hideCircularRelationships");
  }

	// The rename map is kept as an opaque TypedValue; no key or value structure is enforced here.
	public void setQueryInfoToFieldRenameMap(TypedValue in) {
		setProperty("queryInfoToFieldRenameMap", in);
	}
	
  public TypedValue getQueryInfoToFieldRenameMap() {
    return getTypedValueProperty("queryInfoToFieldRenameMap");
  }

	public void setSearchTerm(String in) {
		setProperty("searchTerm", in);
	}
	
  public String getSearchTerm() {
    return getStringProperty("searchTerm");
  }

  @Override
  public int hashCode() {
    // Lists the same sixteen getters in the same order as equals, so adding a property means
    // adding it to both.
    return hash(getRecordTypeUuid(), getRelationshipTypes(), getRelationshipPath(), getAllowedTypes(), isExcludeTypeInfo(), isOmitQueryTimeCustomFields(), getSelectedLabels(), getTopRecordTypeUuid(), isFilterRecordTypesNotVisibleInDataFabric(), isRequireDataStewardAccess(), getExcludedRelationshipUuids(), isIncludeTransformationRecordTypes(), isFilterCircularRelationships(), isHideCircularRelationships(), getQueryInfoToFieldRenameMap(), getSearchTerm());
  }

  @Override
  public boolean equals(Object other) {
    // Rejects null and unrelated types before the cast; the identity check then short-circuits
    // comparing a value with itself.
    if (!(other instanceof GroupedDropdownChoiceConfigs)) {
      return false;
    }
    if (this == other) {
      return true;
    }
    GroupedDropdownChoiceConfigs obj = (GroupedDropdownChoiceConfigs) other;
    // Every property must match. The Boolean flags are compared as boxed values, so a stored null
    // and a stored false reach equal as different inputs.
    return equal(getRecordTypeUuid(), obj.getRecordTypeUuid()) && equal(getRelationshipTypes(), obj.getRelationshipTypes()) && equal(getRelationshipPath(), obj.getRelationshipPath()) && equal(getAllowedTypes(), obj.getAllowedTypes()) && equal(isExcludeTypeInfo(), obj.isExcludeTypeInfo()) && equal(isOmitQueryTimeCustomFields(), obj.isOmitQueryTimeCustomFields()) && equal(getSelectedLabels(), obj.getSelectedLabels()) && equal(getTopRecordTypeUuid(), obj.getTopRecordTypeUuid()) && equal(isFilterRecordTypesNotVisibleInDataFabric(), obj.isFilterRecordTypesNotVisibleInDataFabric()) && equal(isRequireDataStewardAccess(), obj.isRequireDataStewardAccess()) && equal(getExcludedRelationshipUuids(), obj.getExcludedRelationshipUuids()) && equal(isIncludeTransformationRecordTypes(), obj.isIncludeTransformationRecordTypes()) && equal(isFilterCircularRelationships(), obj.isFilterCircularRelationships()) && equal(isHideCircularRelationships(), obj.isHideCircularRelationships()) && equal(getQueryInfoToFieldRenameMap(), obj.getQueryInfoToFieldRenameMap()) && equal(getSearchTerm(), obj.getSearchTerm());
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T create(IsTypedValue val) {
    return (T) CdtModelFactory.create(val, getDatatypeProvider());
  }
}
