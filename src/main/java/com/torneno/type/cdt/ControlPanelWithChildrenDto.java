/*
 * Typed accessor for a control-panel record that holds its tier items and a dirty flag. Each
 * setter stores its value in the GeneratedCdt base under one of the PROP_ key strings, and each
 * getter reads it back, wrapping or casting it where needed. JAXB uses the same getters, in
 * propOrder sequence, to write the record as XML. Equality and hashing are built from all four
 * getters, so two instances holding the same stored values compare equal whichever constructor
 * built them.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ControlPanelWithChildrenDtoConstants;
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

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "controlPanelWithChildrenDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "ControlPanelWithChildrenDto", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
	"id",
	"controlPanelDto",
	"tierItemDtos",
	"controlPanelDirty"
}, factoryClass = ObjectFactory.class, factoryMethod = "createControlPanelWithChildrenDto")
public class ControlPanelWithChildrenDto extends GeneratedCdt {
	
	public ControlPanelWithChildrenDto(TypedValue tv, ExtendedDataTypeProvider extendedDataTypeProvider) {
		super(tv, extendedDataTypeProvider);
	}
	
	public ControlPanelWithChildrenDto(IsTypedValue tv, ExtendedDataTypeProvider extendedDataTypeProvider) {
		super(tv, extendedDataTypeProvider);
	}
	
	// Builds an instance with no values set by resolving the datatype from the qualified-name
	// constant, so the provider must be able to find that type.
	public ControlPanelWithChildrenDto(ExtendedDataTypeProvider extendedDataTypeProvider) {
		super(extendedDataTypeProvider.getTypeByQualifiedName(ControlPanelWithChildrenDtoConstants.QNAME), extendedDataTypeProvider);
	}
	
	protected ControlPanelWithChildrenDto(Datatype datatype, ExtendedDataTypeProvider extendedDataTypeProvider) {
		super(datatype, extendedDataTypeProvider);
	}
	
	public void setId(ControlPanelWithChildrenDesignObject id) {
			setProperty(PROP_ID, id);
	}
	
	// Each call wraps the raw stored value in a new ControlPanelWithChildrenDesignObject, so two
	// calls return distinct objects; compare them with equals, never with ==.
	public ControlPanelWithChildrenDesignObject getId() {
			return new ControlPanelWithChildrenDesignObject(getDatatypeProvider(), getProperty(PROP_ID));
	}
	
	public void setControlPanelDto(ControlPanelDto controlPanelDto) {
			setProperty(PROP_CONTROL_PANEL_DTO, controlPanelDto);
	}
	
	public ControlPanelDto getControlPanelDto() {
			// A plain cast, so a stored value that is not a ControlPanelDto throws
			// ClassCastException here.
			return (ControlPanelDto) getProperty(PROP_CONTROL_PANEL_DTO);
	}
	
	public void setTierItemDtos(List<ControlPanelTierItemDto> tierItemDtos) {
			setProperty(PROP_TIER_ITEM_DTOS, tierItemDtos);
	}
	
	// With nillable false, JAXB writes no element for a null list instead of an xsi:nil one.
	@XmlElement(nillable = false)
	public List<ControlPanelTierItemDto> getTierItemDtos() {
			return getListProperty(PROP_TIER_ITEM_DTOS);
	}
	
	public void setControlPanelDirty(boolean controlPanelDirty) {
			setProperty(PROP_CONTROL_PANEL_DIRTY, controlPanelDirty);
	}
	
	public boolean isControlPanelDirty() {
			// False is passed as the fallback for the flag.
			return getProperty(PROP_CONTROL_PANEL_DIRTY, false);
	}
	
	@Override
	public int hashCode() {
			return hash(getId(), getControlPanelDto(), getTierItemDtos(), isControlPanelDirty());
	}
	
	@Override
	public boolean equals(final Object obj) {
			// instanceof is false for null, so a null argument returns false before any getter is
			// read; subclass instances pass this check.
			if (!(obj instanceof ControlPanelWithChildrenDto)) {
					return false;
			}
			if (this == obj) {
					return true;
			}
	
			ControlPanelWithChildrenDto other = (ControlPanelWithChildrenDto)obj;
			return equal(getId(), other.getId()) && equal(getControlPanelDto(), other.getControlPanelDto()) && equal(getTierItemDtos(), other.getTierItemDtos()) && equal(isControlPanelDirty(), other.isControlPanelDirty());
	}
	
	@Override
	public <T> T create(IsTypedValue tv) {
			// Builds a typed object for tv through CdtModelFactory with this instance's provider;
			// T is inferred at the call site, so a wrong expectation fails there with
			// ClassCastException.
			return CdtModelFactory.create(tv, getDatatypeProvider());
	}
	
	// These keys are the names values are stored and read under, and they match the propOrder
	// entries; changing one changes which stored value the getter finds.
	protected static final String PROP_ID = "id";
	protected static final String PROP_CONTROL_PANEL_DTO = "controlPanelDto";
	protected static final String PROP_TIER_ITEM_DTOS = "tierItemDtos";
	protected static final String PROP_CONTROL_PANEL_DIRTY = "controlPanelDirty";
}
