/*
 * Describes a discovered-model display component. It holds the model result to draw, flags for
 * zoom, panning, interaction, browser rendering, dual timestamps and dark mode, and color metric
 * names with min and max bounds for activities and followers. It also holds the value, saveInto
 * and actions wiring. All values live in the base property store under the keys in propOrder and
 * are read back through typed getters. Most flags read with a false fallback, the dark-mode flag
 * does not, and hashCode and equals cover every property except saveInto.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningDiscoveredModelConstants;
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
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(namespace = "http://www.talsatra.com/ae/types/2009", name = "processMiningDiscoveredModel")
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(factoryClass = ObjectFactory.class,
	factoryMethod = "createProcessMiningDiscoveredModel",
	name = "ProcessMiningDiscoveredModel",
	namespace = "http://www.talsatra.com/ae/types/2009",
	propOrder = {
    "discoveredModel",
    "isDualTimeStamp",
    "enableZoom",
    "enablePanning",
    "enableInteraction",
    "isBrowserRenderingEnabled",
    "value",
    "saveInto",
    "actions",
    "activityColorMetric",
    "followerColorMetric",
    "followerColorMetricMin",
    "followerColorMetricMax",
    "activityColorMetricMin",
    "activityColorMetricMax",
    "isDarkMode"
	}
)
@SuppressWarnings("unused")
public class ProcessMiningDiscoveredModel extends Component {
	
	public ProcessMiningDiscoveredModel(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
		
	}
		
	public ProcessMiningDiscoveredModel(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
	}

	// Builds an empty component of the datatype registered under the QNAME constant, ready for the
	// setters.
	public ProcessMiningDiscoveredModel(ExtendedDataTypeProvider datatypeProvider) {
		super(datatypeProvider.getTypeByQualifiedName(ProcessMiningDiscoveredModelConstants.QNAME), datatypeProvider);
	}
	
	protected ProcessMiningDiscoveredModel(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
		super(datatype, datatypeProvider);
	}	
	
	public void setDiscoveredModel(ProcessMiningDiscoveredModelResultDto discoveredModel) {
	  setProperty("discoveredModel", discoveredModel);
	}
	public ProcessMiningDiscoveredModelResultDto getDiscoveredModel() {
	  return (ProcessMiningDiscoveredModelResultDto) getProperty("discoveredModel");
	}
	// The getter is named isIsDualTimeStamp so that, by bean naming, it pairs with this setter as
	// property isDualTimeStamp, which matches the propOrder entry.
	public void setIsDualTimeStamp(Boolean isDualTimeStamp) {
	  setProperty("isDualTimeStamp", isDualTimeStamp);
	}
	// The XML default and the false passed to getProperty agree, so an unset flag reads the same
	// as one set to false, and the two compare equal in equals.
	@XmlElement(defaultValue="false")
	public Boolean isIsDualTimeStamp() {
	  return getProperty("isDualTimeStamp", false);
	}
	public void setEnableZoom(Boolean enableZoom) {
	  setProperty("enableZoom", enableZoom);
	}
	@XmlElement(defaultValue="false")
	public Boolean isEnableZoom() {
	  return getProperty("enableZoom", false);
	}
	public void setEnablePanning(Boolean enablePanning) {
	  setProperty("enablePanning", enablePanning);
	}
	@XmlElement(defaultValue="false")
	public Boolean isEnablePanning() {
	  return getProperty("enablePanning", false);
	}
	public void setEnableInteraction(Boolean enableInteraction) {
	  setProperty("enableInteraction", enableInteraction);
	}
	@XmlElement(defaultValue="false")
	public Boolean isEnableInteraction() {
	  return getProperty("enableInteraction", false);
	}
	public void setIsBrowserRenderingEnabled(Boolean isBrowserRenderingEnabled) {
	  setProperty("isBrowserRenderingEnabled", isBrowserRenderingEnabled);
	}
	@XmlElement(defaultValue="false")
	public Boolean isIsBrowserRenderingEnabled() {
	  return getProperty("isBrowserRenderingEnabled", false);
	}
	// value is an untyped Object passed through without a cast, so its shape is set by whatever
	// binds it.
	public void setValue(Object value) {
	  setProperty("value", value);
	}
	public Object getValue() {
	  return getProperty("value");
	}
	public void setSaveInto(List<String> saveInto) {
	  setProperty("saveInto", saveInto);
	}
	// nillable = true lets the list be written as an explicit nil element. XmlSchemaType types the
	// entries as Save in the ae namespace, while Java holds them as plain strings.
	@XmlElement(nillable = true)
	@XmlSchemaType(name="Save", namespace = "http://www.talsatra.com/ae/types/2009")
	public List<String> getSaveInto() {
	  return getListProperty("saveInto");
	}
	public void setActions(List<Object> actions) {
	  setProperty("actions", actions);
	}
	// Overrides the Component accessor with the list stored under actions; nillable = false keeps
	// a null list out of the XML instead of writing it as nil.
	@XmlElement(nillable = false)
	@Override
	public List<Object> getActions() {
	  return getListProperty("actions");
	}
	// The color metric names and their min and max bounds are all plain strings, so nothing here
	// checks that they are numbers or that min lies below max.
	public void setActivityColorMetric(String activityColorMetric) {
	  setProperty("activityColorMetric", activityColorMetric);
	}
	public String getActivityColorMetric() {
	  return getStringProperty("activityColorMetric");
	}
	public void setFollowerColorMetric(String followerColorMetric) {
	  setProperty("followerColorMetric", followerColorMetric);
	}
	public String getFollowerColorMetric() {
	  return getStringProperty("followerColorMetric");
	}
	public void setFollowerColorMetricMin(String followerColorMetricMin) {
	  setProperty("followerColorMetricMin", followerColorMetricMin);
	}
	public String getFollowerColorMetricMin() {
	  return getStringProperty("followerColorMetricMin");
	}
	public void setFollowerColorMetricMax(String followerColorMetricMax) {
	  setProperty("followerColorMetricMax", followerColorMetricMax);
	}
	public String getFollowerColorMetricMax() {
	  return getStringProperty("followerColorMetricMax");
	}
	public void setActivityColorMetricMin(String activityColorMetricMin) {
	  setProperty("activityColorMetricMin", activityColorMetricMin);
	}
	public String getActivityColorMetricMin() {
	  return getStringProperty("activityColorMetricMin");
	}
	public void setActivityColorMetricMax(String activityColorMetricMax) {
	  setProperty("activityColorMetricMax", activityColorMetricMax);
	}
	public String getActivityColorMetricMax() {
	  return getStringProperty("activityColorMetricMax");
	}
	public void setIsDarkMode(Boolean isDarkMode) {
	  setProperty("isDarkMode", isDarkMode);
	}
	// Unlike the other flags, this one has no XmlElement default and no false fallback. The raw
	// stored value is cast, so an unset isDarkMode reads as whatever getProperty returns for a
	// missing key rather than as false.
	public Boolean isIsDarkMode() {
	  return (Boolean) getProperty("isDarkMode");
	}

	@Override
	public int hashCode() {
		// saveInto is left out here and in equals, so two components that differ only in their
		// save targets hash and compare the same.
		return hash(getDiscoveredModel(), isIsDualTimeStamp(), isEnableZoom(), isEnablePanning(), isEnableInteraction(), isIsBrowserRenderingEnabled(), getValue(), getActions(), getActivityColorMetric(), getFollowerColorMetric(), getFollowerColorMetricMin(), getFollowerColorMetricMax(), getActivityColorMetricMin(), getActivityColorMetricMax(), isIsDarkMode());
	}
	
	@Override
	public boolean equals(Object object) {
		// After the instanceof and identity checks, the fifteen properties are compared in
		// propOrder order, skipping saveInto, and && stops at the first pair that differs.
		if (!(object instanceof ProcessMiningDiscoveredModel))
			return false;
		if (this == object)
			return true;
		ProcessMiningDiscoveredModel castToThis = (ProcessMiningDiscoveredModel) object;
		return 
			equal(getDiscoveredModel(), castToThis.getDiscoveredModel()) &&
			equal(isIsDualTimeStamp(), castToThis.isIsDualTimeStamp()) &&
			equal(isEnableZoom(), castToThis.isEnableZoom()) &&
			equal(isEnablePanning(), castToThis.isEnablePanning()) &&
			equal(isEnableInteraction(), castToThis.isEnableInteraction()) &&
			equal(isIsBrowserRenderingEnabled(), castToThis.isIsBrowserRenderingEnabled()) &&
			equal(getValue(), castToThis.getValue()) &&
			equal(getActions(), castToThis.getActions()) &&
			equal(getActivityColorMetric(), castToThis.getActivityColorMetric()) &&
			equal(getFollowerColorMetric(), castToThis.getFollowerColorMetric()) &&
			equal(getFollowerColorMetricMin(), castToThis.getFollowerColorMetricMin()) &&
			equal(getFollowerColorMetricMax(), castToThis.getFollowerColorMetricMax()) &&
			equal(getActivityColorMetricMin(), castToThis.getActivityColorMetricMin()) &&
			equal(getActivityColorMetricMax(), castToThis.getActivityColorMetricMax()) &&
			equal(isIsDarkMode(), castToThis.isIsDarkMode());
	}
	
	@SuppressWarnings("unchecked")
	public <T> T create(IsTypedValue value) {
		return (T) CdtModelFactory.create(value, getDatatypeProvider());
	}

}
