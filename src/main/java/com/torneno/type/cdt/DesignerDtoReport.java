package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DesignerDtoReportConstants;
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

/**
 * Data type backed by a typed value: each property is stored under its string name, and propOrder
 * fixes the XML element order. The names passed to setProperty and the getters must match the
 * propOrder entries.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "designerDtoReport", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "DesignerDtoReport", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {"description","uiExpr","urlStub","id","uuid","name","taskReport","permissionLevel","viewLink"},factoryClass = ObjectFactory.class,factoryMethod = "createDesignerDtoReport")
public class DesignerDtoReport extends GeneratedCdt{

	public DesignerDtoReport(final TypedValue tv,final ExtendedDataTypeProvider datatypeProvider){
		super(tv,datatypeProvider);
	}

	public DesignerDtoReport(final IsTypedValue tv,final ExtendedDataTypeProvider datatypeProvider){
		super(tv,datatypeProvider);
	}

	// Looks up the datatype by its qualified name, so this builds an empty instance of the
	// registered type.
	public DesignerDtoReport(final ExtendedDataTypeProvider datatypeProvider){
		super(datatypeProvider.getTypeByQualifiedName(DesignerDtoReportConstants.QNAME),
		    datatypeProvider);
	}

	protected DesignerDtoReport(final Datatype datatype,final ExtendedDataTypeProvider datatypeProvider){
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
	 * Sets the value of the uiExpr property.
	 */
	public void setUiExpr(final String uiExpr) {
		setProperty("uiExpr",uiExpr);
	}

	/**
	 * Returns the value of the uiExpr property.
	 */
	public String getUiExpr() {
		return getStringProperty("uiExpr");
	}

	/**
	 * Sets the value of the urlStub property.
	 */
	public void setUrlStub(final String urlStub) {
		setProperty("urlStub",urlStub);
	}

	/**
	 * Returns the value of the urlStub property.
	 */
	public String getUrlStub() {
		return getStringProperty("urlStub");
	}

	/**
	 * Sets the value of the id property.
	 */
	public void setId(final long id) {
		setProperty("id",id);
	}

	/**
	 * Returns the value of the id property.
	 */
	public long getId() {
		// An unset id reads as 0. Reading through Number accepts either a stored Integer or a
		// stored Long, so a stored Integer 7 comes back as 7L.
		return ((Number)getProperty("id",0L)).longValue();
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
	 * Sets the value of the taskReport property.
	 */
	public void setTaskReport(final Boolean taskReport) {
		setProperty("taskReport",taskReport);
	}

	/**
	 * Returns the value of the taskReport property.
	 */
	public Boolean isTaskReport() {
		// No default is passed, unlike the primitive getters, so this Boolean can be null and
		// unboxing it directly may throw.
		return getProperty("taskReport");
	}

	/**
	 * Sets the value of the permissionLevel property.
	 */
	public void setPermissionLevel(final String permissionLevel) {
		setProperty("permissionLevel",permissionLevel);
	}

	/**
	 * Returns the value of the permissionLevel property.
	 */
	@XmlElement(required = true)
	public String getPermissionLevel() {
		return getStringProperty("permissionLevel");
	}

	/**
	 * Sets the value of the viewLink property.
	 */
	public void setViewLink(final SafeLink viewLink) {
		setProperty("viewLink",viewLink);
	}

	/**
	 * Returns the value of the viewLink property.
	 */
	@XmlElement(required = true)
	public SafeLink getViewLink() {
		return getProperty("viewLink");
	}

  @Override
  public int hashCode() {
    // Must hash the same nine properties that equals compares, or equal objects could hash
    // differently.
    return hash(getDescription(),getUiExpr(),getUrlStub(),getId(),getUuid(),getName(),isTaskReport(),getPermissionLevel(),getViewLink());
  }

  @Override
  public boolean equals(final Object object) {
    // The instanceof test also rejects null, and instances of subclasses pass it.
    if (!(object instanceof DesignerDtoReport)) {
        return false;
    }
    if (this == object) {
        return true;
    }
    final DesignerDtoReport value = (DesignerDtoReport)object;
    // Comparison goes through the getters, so an unset id and an id of 0 count as equal.
    return equal(getDescription(),value.getDescription()) && equal(getUiExpr(),value.getUiExpr()) &&
           equal(getUrlStub(),value.getUrlStub()) && equal(getId(),value.getId()) &&
           equal(getUuid(),value.getUuid()) && equal(getName(),value.getName()) &&
           equal(isTaskReport(),value.isTaskReport()) && equal(getPermissionLevel(),value.getPermissionLevel())&&
           equal(getViewLink(),value.getViewLink());
  }

  @Override
  public <T> T create(final IsTypedValue tv) {
    // Delegates to the shared factory with this instance's datatype provider.
    return CdtModelFactory.create(tv,this.getDatatypeProvider());
  }

	// BEGIN USER CODE -- Add your class (implicit or explicit) members here.
	// END USER CODE -- Add your class (implicit or explicit) members here.
}
