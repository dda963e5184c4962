package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DesignerDtoRuleFolderConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;
import com.torneno.type.refs.RuleFolderRef;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Same property-backed pattern as the other data types. propOrder fixes the XML order of the six
 * properties, and the string keys below must match those names.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "designerDtoRuleFolder", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "DesignerDtoRuleFolder", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {"description","id","uuid","name","parent","canEdit"},factoryClass = ObjectFactory.class,factoryMethod = "createDesignerDtoRuleFolder")
public class DesignerDtoRuleFolder extends GeneratedCdt{

	public DesignerDtoRuleFolder(final TypedValue tv,final ExtendedDataTypeProvider datatypeProvider){
		super(tv,datatypeProvider);
	}

	public DesignerDtoRuleFolder(final IsTypedValue tv,final ExtendedDataTypeProvider datatypeProvider){
		super(tv,datatypeProvider);
	}

	public DesignerDtoRuleFolder(final ExtendedDataTypeProvider datatypeProvider){
		super(datatypeProvider.getTypeByQualifiedName(DesignerDtoRuleFolderConstants.QNAME),
		    datatypeProvider);
	}

	protected DesignerDtoRuleFolder(final Datatype datatype,final ExtendedDataTypeProvider datatypeProvider){
		super(datatype,datatypeProvider);
	}

	/**
	 * Sets the value of the description property.
	 */
	public void setDescription(final String description) {
		setProperty("description",description);
	}

	/**
	 * Returns the value of the description property.
	 */
	public String getDescription() {
		return getStringProperty("description");
	}

	/**
	 * Sets the value of the id property.
	 */
	
	public void setId(final RuleFolderRef id) {
		// The id is stored as a RuleFolderRef rather than a numeric value.
		setProperty("id",id);
	}

	/**
	 * Returns the value of the id property.
	 */
	
	public RuleFolderRef getId() {
		return getProperty("id");
	}

	/**
	 * Sets the value of the uuid property.
	 */
	public void setUuid(final String uuid) {
		setProperty("uuid",uuid);
	}

	/**
	 * Returns the value of the uuid property.
	 */
	@XmlElement(required = true)
	public String getUuid() {
		return getStringProperty("uuid");
	}

	/**
	 * Sets the value of the name property.
	 */
	public void setName(final String name) {
		setProperty("name",name);
	}

	/**
	 * Returns the value of the name property.
	 */
	@XmlElement(required = true)
	public String getName() {
		return getStringProperty("name");
	}

	/**
	 * Sets the value of the parent property.
	 */
	public void setParent(final RuleFolderRef parent) {
		setProperty("parent",parent);
	}

	/**
	 * Returns the value of the parent property.
	 */
	@XmlElement(required = true)
	public RuleFolderRef getParent() {
		// parent is required in XML, but the getter has no default, so an instance that was never
		// populated may return null.
		return getProperty("parent");
	}

	/**
	 * Sets the value of the canEdit property.
	 */
	public void setCanEdit(final boolean canEdit) {
		setProperty("canEdit",canEdit);
	}

	/**
	 * Returns the value of the canEdit property.
	 */
	public boolean isCanEdit() {
		// Unset reads as false, so a folder with no canEdit value equals one with canEdit set to
		// false.
		return (boolean) getProperty("canEdit",false);
	}

  @Override
  public int hashCode() {
    // Keep these six fields in step with equals.
    return hash(getDescription(),getId(),getUuid(),getName(),getParent(),isCanEdit());
  }

  @Override
  public boolean equals(final Object object) {
    // Rejects null and other types before the identity shortcut.
    if (!(object instanceof DesignerDtoRuleFolder)) {
        return false;
    }
    if (this == object) {
        return true;
    }
    final DesignerDtoRuleFolder value = (DesignerDtoRuleFolder)object;
    return equal(getDescription(),value.getDescription()) && equal(getId(),value.getId()) &&
           equal(getUuid(),value.getUuid()) && equal(getName(),value.getName()) &&
           equal(getParent(),value.getParent()) && equal(isCanEdit(),value.isCanEdit());
  }

  @Override
  public <T> T create(final IsTypedValue tv) {
    return CdtModelFactory.create(tv,this.getDatatypeProvider());
  }

	// BEGIN USER CODE -- Add your class (implicit or explicit) members here.
	// END USER CODE -- Add your class (implicit or explicit) members here.
}
