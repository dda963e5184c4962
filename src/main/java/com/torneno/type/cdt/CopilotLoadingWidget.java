/*
 * Typed accessor for a loading-widget component: alignment, a list of carousel texts with their
 * rotation interval and start time, foreground and background colours, a size enum and actions.
 * The enum fields (align, size) are stored as constant names and parsed back on read. The numeric
 * fields are normalised to Integer or Double from whatever Number is stored. The interval has two
 * getters: a transient one that does the conversion with a 2500 fallback, and a deprecated one
 * that JAXB serialises and that equality uses. Every serialised getter feeds equals and hashCode.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ComponentAlign;
import com.torneno.core.expr.portable.cdt.CopilotLoadingWidgetConstants;
import com.torneno.core.expr.portable.cdt.CopilotLoadingWidgetSize;
import com.torneno.core.expr.portable.cdt.HasColor;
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
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "copilotLoadingWidget", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "CopilotLoadingWidget", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
	"actions",
	"align",
	"carouselTextList",
	"carouselInterval",
	"carouselStartTimeMs",
	"color",
	"backgroundColor",
	"size"
}, factoryClass = ObjectFactory.class, factoryMethod = "createCopilotLoadingWidget")
public class CopilotLoadingWidget extends Component implements HasColor {

	public CopilotLoadingWidget(TypedValue tv, ExtendedDataTypeProvider extendedDataTypeProvider) {
		super(tv, extendedDataTypeProvider);
	}

	public CopilotLoadingWidget(IsTypedValue tv, ExtendedDataTypeProvider extendedDataTypeProvider) {
		super(tv, extendedDataTypeProvider);
	}

	public CopilotLoadingWidget(ExtendedDataTypeProvider extendedDataTypeProvider) {
		super(extendedDataTypeProvider.getTypeByQualifiedName(CopilotLoadingWidgetConstants.QNAME), extendedDataTypeProvider);
	}

	protected CopilotLoadingWidget(Datatype datatype, ExtendedDataTypeProvider extendedDataTypeProvider) {
		super(datatype, extendedDataTypeProvider);
	}

	public void setActions(List<Object> actions) {
		setProperty(PROP_ACTIONS, actions);
	}

	@Override
	@XmlElement(nillable = false)
	public List<Object> getActions() {
		return getListProperty(PROP_ACTIONS);
	}

	public void setAlign(ComponentAlign align) {
		// Stores the constant's name, or null when align is null.
		setProperty(PROP_ALIGN, (align != null) ? align.name() : null);
	}

	@XmlElement(defaultValue = "START")
	public ComponentAlign getAlign() {
		// Falls back to START's name. An empty string yields null, and an unknown name makes
		// valueOf throw IllegalArgumentException.
		String strAlign = getStringProperty(PROP_ALIGN, ComponentAlign.START.name());
		return isNullOrEmpty(strAlign) ? null : ComponentAlign.valueOf(strAlign);
	}

	public void setCarouselTextList(List<String> carouselTextList) {
		setProperty(PROP_CAROUSEL_TEXT_LIST, carouselTextList);
	}

	@XmlElement(nillable = false)
	public List<String> getCarouselTextList() {
		return getListProperty(PROP_CAROUSEL_TEXT_LIST);
	}

	public void setCarouselInterval(Integer carouselInterval) {
		setProperty(PROP_CAROUSEL_INTERVAL, carouselInterval);
	}

	// XmlTransient keeps this getter out of the XML, so the interval is written only once, through
	// getCarouselInterval.
	@XmlTransient
	public Integer getCarouselInterval_Nullable() {
		// 2500 is passed as the fallback, which matches the defaultValue on the serialised getter.
		Number carouselInterval = getProperty(PROP_CAROUSEL_INTERVAL, 2500);
		// An Integer is returned unchanged and any other Number is truncated by intValue, so Long
		// 3000 gives 3000 and Double 2500.9 gives 2500.
		return (carouselInterval instanceof Integer) ? (Integer) carouselInterval : carouselInterval.intValue();
	}

	@Deprecated
	@XmlElement(defaultValue = "2500")
	public Integer getCarouselInterval() {
		Integer carouselInterval = getCarouselInterval_Nullable();
		// A null from the nullable getter becomes 0, so callers of this getter never see null.
		return (carouselInterval != null) ? carouselInterval.intValue() : 0;
	}

	public void setCarouselStartTimeMs(Double carouselStartTimeMs) {
		setProperty(PROP_CAROUSEL_START_TIME_MS, carouselStartTimeMs);
	}

	public Double getCarouselStartTimeMs() {
		Number value = (Number) getProperty(PROP_CAROUSEL_START_TIME_MS);
		// Any Number becomes a Double, so Long 1500 gives 1500.0. No fallback is passed here, so a
		// null stored value returns null.
		return (value == null) ? null : (value instanceof Double) ? (Double) value : value.doubleValue();
	}

	public void setColor(String color) {
		setProperty(PROP_COLOR, color);
	}

	@Override
	public String getColor() {
		// Read as a plain string with no default, unlike align.
		return getStringProperty(PROP_COLOR);
	}

	public void setBackgroundColor(String backgroundColor) {
		setProperty(PROP_BACKGROUND_COLOR, backgroundColor);
	}

	public String getBackgroundColor() {
		return getStringProperty(PROP_BACKGROUND_COLOR);
	}

	public void setSize(CopilotLoadingWidgetSize size) {
		setProperty(PROP_SIZE, (size != null) ? size.name() : null);
	}

	public CopilotLoadingWidgetSize getSize() {
		// Unlike align, size has no fallback name, so an absent or empty value yields null.
		String strSize = getStringProperty(PROP_SIZE);
		// A stored name that is not a CopilotLoadingWidgetSize constant makes valueOf throw
		// IllegalArgumentException.
		return isNullOrEmpty(strSize) ? null : CopilotLoadingWidgetSize.valueOf(strSize);
	}

	@Override
	public int hashCode() {
		// Uses the deprecated interval getter, which maps null to 0, so a null interval and a
		// stored 0 hash and compare alike.
		return hash(getActions(), getAlign(), getCarouselTextList(), getCarouselInterval(), getCarouselStartTimeMs(), getColor(), getBackgroundColor(), getSize());
	}

	@Override
	public boolean equals(final Object obj) {
		// A null argument fails instanceof and returns false.
		if (!(obj instanceof CopilotLoadingWidget)) {
			return false;
		}
		if (this == obj) {
			return true;
		}

		CopilotLoadingWidget other = (CopilotLoadingWidget) obj;
		return equal(getActions(), other.getActions()) && equal(getAlign(), other.getAlign()) && equal(getCarouselTextList(), other.getCarouselTextList())
				&& equal(getCarouselInterval(), other.getCarouselInterval()) && equal(getCarouselStartTimeMs(), other.getCarouselStartTimeMs())
				&& equal(getColor(), other.getColor()) && equal(getBackgroundColor(), other.getBackgroundColor()) && equal(getSize(), other.getSize());
	}

	@Override
	public <T> T create(IsTypedValue tv) {
		return CdtModelFactory.create(tv, getDatatypeProvider());
	}

	// These keys are the names values are stored and read under, and they match the propOrder
	// entries.
	protected static final String PROP_ACTIONS = "actions";
	protected static final String PROP_ALIGN = "align";
	protected static final String PROP_CAROUSEL_TEXT_LIST = "carouselTextList";
	protected static final String PROP_CAROUSEL_INTERVAL = "carouselInterval";
	protected static final String PROP_CAROUSEL_START_TIME_MS = "carouselStartTimeMs";
	protected static final String PROP_COLOR = "color";
	protected static final String PROP_BACKGROUND_COLOR = "backgroundColor";
	protected static final String PROP_SIZE = "size";
}
