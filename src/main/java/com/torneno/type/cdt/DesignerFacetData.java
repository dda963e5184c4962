package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DesignerFacetDataConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Holds four expression strings: start date, end date, min and max, in that XML order. The string
 * keys used below must match the propOrder names.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "designerFacetData", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "DesignerFacetData", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {"startDateExpression","endDateExpression","minExpression","maxExpression"},factoryClass = ObjectFactory.class,factoryMethod = "createDesignerFacetData")
public class DesignerFacetData extends GeneratedCdt{

	public DesignerFacetData(final TypedValue tv,final ExtendedDataTypeProvider datatypeProvider){
		super(tv,datatypeProvider);
	}

	public DesignerFacetData(final IsTypedValue tv,final ExtendedDataTypeProvider datatypeProvider){
		super(tv,datatypeProvider);
	}

	// Creates an empty instance of the type registered under the constant's qualified name.
	public DesignerFacetData(final ExtendedDataTypeProvider datatypeProvider){
		super(datatypeProvider.getTypeByQualifiedName(DesignerFacetDataConstants.QNAME),
		    datatypeProvider);
	}

	protected DesignerFacetData(final Datatype datatype,final ExtendedDataTypeProvider datatypeProvider){
		super(datatype,datatypeProvider);
	}

	/**
	 * Sets the value of the startDateExpression property.
	 */
	public void setStartDateExpression(final String startDateExpression) {
		setProperty("startDateExpression",startDateExpression);
	}

	/**
	 * Returns the value of the startDateExpression property.
	 */
	public String getStartDateExpression() {
		return getStringProperty("startDateExpression");
	}

	/**
	 * Sets the value of the endDateExpression property.
	 */
	public void setEndDateExpression(final String endDateExpression) {
		setProperty("endDateExpression",endDateExpression);
	}

	/**
	 * Returns the value of the endDateExpression property.
	 */
	public String getEndDateExpression() {
		return getStringProperty("endDateExpression");
	}

	/**
	 * Sets the value of the minExpression property.
	 */
	public void setMinExpression(final String minExpression) {
		setProperty("minExpression",minExpression);
	}

	/**
	 * Returns the value of the minExpression property.
	 */
	public String getMinExpression() {
		return getStringProperty("minExpression");
	}

	/**
	 * Sets the value of the maxExpression property.
	 */
	public void setMaxExpression(final String maxExpression) {
		setProperty("maxExpression",maxExpression);
	}

	/**
	 * Returns the value of the maxExpression property.
	 */
	public String getMaxExpression() {
		return getStringProperty("maxExpression");
	}

  @Override
  public int hashCode() {
    // Covers the same four expressions as equals. Keep the two in step.
    return hash(getStartDateExpression(),getEndDateExpression(),getMinExpression(),getMaxExpression());
  }

  @Override
  public boolean equals(final Object object) {
    // instanceof runs first, so null is rejected before the identity check.
    if (!(object instanceof DesignerFacetData)) {
        return false;
    }
    if (this == object) {
        return true;
    }
    final DesignerFacetData value = (DesignerFacetData)object;
    // Two values are equal only when all four expression strings compare equal.
    return equal(getStartDateExpression(),value.getStartDateExpression()) &&
           equal(getEndDateExpression(),value.getEndDateExpression()) &&
           equal(getMinExpression(),value.getMinExpression()) &&
           equal(getMaxExpression(),value.getMaxExpression());
  }

  @Override
  public <T> T create(final IsTypedValue tv) {
    // Delegates to the shared factory with this instance's datatype provider.
    return CdtModelFactory.create(tv,this.getDatatypeProvider());
  }

	// BEGIN USER CODE -- Add your class (implicit or explicit) members here.
	// END USER CODE -- Add your class (implicit or explicit) members here.
}
