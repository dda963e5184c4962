/*
 * Represents a site template as a JAXB-bindable bean. Its state lives in the property store
 * inherited from GeneratedCdt, not in fields of this class. Each setter writes one named property
 * through setProperty, and each getter reads it back through getProperty, getStringProperty or
 * getListProperty. On the way back, getters widen numbers to Long, turn enum names into
 * NavigationLayoutType, and pass a default for the display options that have one. JAXB reads and
 * writes the object through these getter and setter pairs, and hashCode and equals call the same
 * getters, so they compare the converted and defaulted values that callers see.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.NavigationLayoutType;
import com.torneno.core.expr.portable.cdt.SiteTemplateConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * XmlAccessType.PROPERTY makes JAXB bind through the getter and setter pairs, so every name in
 * propOrder must match a bean property derived from those methods. propOrder fixes the order of
 * elements in the XML. factoryClass and factoryMethod make JAXB obtain instances from
 * ObjectFactory.createSiteTemplate, which is needed because this class declares no no-argument
 * constructor.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "siteTemplate", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name="SiteTemplate", propOrder={"id","uuid","versionUuid","name","urlStub","description","pages","logoUuid","logoHref","faviconUuid","faviconHref","headerBackgroundColor","selectedTabBackgroundColor","headerBackgroundColorExpr","selectedTabBackgroundColorExpr","accentColor","accentColorExpr","logoExpr","faviconExpr","showName","tempoLinkVisibility","tempoLinkViewerGroupUuids","showRecordNews","tasksInSitesVisibility","tasksInSitesViewerGroupUuids","versionOf","versionNumber","logoAltTextSource","logoAltText","isLatestVersion","buttonShape","loadingBarColor","loadingBarColorExpr","navBarStyle","inputShape","exprsAreEvaluable","displayName","isStaticDisplayName","primaryNavLayoutType","buttonLabelCase","dialogShape","pageNameCase","showUserProfile","showUserSettings"}, factoryClass = ObjectFactory.class,
  factoryMethod = "createSiteTemplate", namespace = "http://www.talsatra.com/ae/types/2009")
public class SiteTemplate extends GeneratedCdt {

    // Wraps an existing TypedValue. The provider handed to super is the one create later gets back
    // through getDatatypeProvider.
    public SiteTemplate(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public SiteTemplate(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    // Builds a new template by resolving the datatype registered under
    // SiteTemplateConstants.QNAME. The resolved datatype goes straight to the super constructor,
    // so the provider must know that name.
    public SiteTemplate(ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(SiteTemplateConstants.QNAME), datatypeProvider);
    }

    // Protected so that subclasses can supply their own datatype while reusing every accessor
    // below.
    protected SiteTemplate(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    // Overridden only to attach XmlAnyAttribute. JAXB then gathers XML attributes that no property
    // binds into this QName-keyed map when reading, and writes them back out when writing.
    @Override
    @XmlAnyAttribute
    public Map<QName,String> getForeignAttributes() {
        return super.getForeignAttributes();
    }

    public void setId(Long id) {
        setProperty("id", id);
    }

    // The stored value is cast to Number, so any numeric type is accepted. A Long is returned as
    // is, and other types go through longValue. For example, an Integer 42 becomes 42L and a
    // Double 3.9 is truncated to 3L. A stored non-Number makes the cast throw ClassCastException.
    public Long getId() {
        Number n = (Number) getProperty("id");
        return (n == null) ? null : (n instanceof Long) ? (Long) n : n.longValue();
    }

    public void setUuid(String uuid) {
        setProperty("uuid", uuid);
    }

    public String getUuid() {
        return getStringProperty("uuid");
    }

    public void setVersionUuid(String versionUuid) {
        setProperty("versionUuid", versionUuid);
    }

    public String getVersionUuid() {
        return getStringProperty("versionUuid");
    }

    public void setName(String name) {
        setProperty("name", name);
    }

    public String getName() {
        return getStringProperty("name");
    }

    public void setUrlStub(String urlStub) {
        setProperty("urlStub", urlStub);
    }

    public String getUrlStub() {
        return getStringProperty("urlStub");
    }

    public void setDescription(String description) {
        setProperty("description", description);
    }

    public String getDescription() {
        return getStringProperty("description");
    }

    public void setPages(List<SitePageTemplate> pages) {
        setProperty("pages", pages);
    }

    // nillable=false means that when the list is null JAXB leaves the element out instead of
    // writing it as a nil element.
    @XmlElement(nillable=false)
    public List<SitePageTemplate> getPages() {
        return getListProperty("pages");
    }

    public void setLogoUuid(String logoUuid) {
        setProperty("logoUuid", logoUuid);
    }

    public String getLogoUuid() {
        return getStringProperty("logoUuid");
    }

    public void setLogoHref(String logoHref) {
        setProperty("logoHref", logoHref);
    }

    public String getLogoHref() {
        return getStringProperty("logoHref");
    }

    public void setFaviconUuid(String faviconUuid) {
        setProperty("faviconUuid", faviconUuid);
    }

    public String getFaviconUuid() {
        return getStringProperty("faviconUuid");
    }

    public void setFaviconHref(String faviconHref) {
        setProperty("faviconHref", faviconHref);
    }

    public String getFaviconHref() {
        return getStringProperty("faviconHref");
    }

    public void setHeaderBackgroundColor(String headerBackgroundColor) {
        setProperty("headerBackgroundColor", headerBackgroundColor);
    }

    public String getHeaderBackgroundColor() {
        return getStringProperty("headerBackgroundColor");
    }

    public void setSelectedTabBackgroundColor(String selectedTabBackgroundColor) {
        setProperty("selectedTabBackgroundColor", selectedTabBackgroundColor);
    }

    public String getSelectedTabBackgroundColor() {
        return getStringProperty("selectedTabBackgroundColor");
    }

    // The literal color and its Expr counterpart are separate properties. Nothing in this class
    // links them or chooses one over the other.
    public void setHeaderBackgroundColorExpr(String headerBackgroundColorExpr) {
        setProperty("headerBackgroundColorExpr", headerBackgroundColorExpr);
    }

    public String getHeaderBackgroundColorExpr() {
        return getStringProperty("headerBackgroundColorExpr");
    }

    public void setSelectedTabBackgroundColorExpr(String selectedTabBackgroundColorExpr) {
        setProperty("selectedTabBackgroundColorExpr", selectedTabBackgroundColorExpr);
    }

    public String getSelectedTabBackgroundColorExpr() {
        return getStringProperty("selectedTabBackgroundColorExpr");
    }

    public void setAccentColor(String accentColor) {
        setProperty("accentColor", accentColor);
    }

    public String getAccentColor() {
        return getStringProperty("accentColor");
    }

    public void setAccentColorExpr(String accentColorExpr) {
        setProperty("accentColorExpr", accentColorExpr);
    }

    public String getAccentColorExpr() {
        return getStringProperty("accentColorExpr");
    }

    public void setLogoExpr(String logoExpr) {
        setProperty("logoExpr", logoExpr);
    }

    public String getLogoExpr() {
        return getStringProperty("logoExpr");
    }

    public void setFaviconExpr(String faviconExpr) {
        setProperty("faviconExpr", faviconExpr);
    }

    public String getFaviconExpr() {
        return getStringProperty("faviconExpr");
    }

    public void setShowName(Boolean showName) {
        setProperty("showName", showName);
    }

    // Passes false as the default argument, the same value the XmlElement defaultValue declares,
    // so the schema default and the Java default agree.
    @XmlElement(defaultValue="false")
    public Boolean isShowName() {
        return getProperty("showName", false);
    }

    public void setTempoLinkVisibility(String tempoLinkVisibility) {
        setProperty("tempoLinkVisibility", tempoLinkVisibility);
    }

    // HIDDEN is both the XML default and the default passed to the getter. The value is a free
    // string, and nothing here checks it against a fixed set.
    @XmlElement(defaultValue="HIDDEN")
    public String getTempoLinkVisibility() {
        return getStringProperty("tempoLinkVisibility", "HIDDEN");
    }

    public void setTempoLinkViewerGroupUuids(List<String> tempoLinkViewerGroupUuids) {
        setProperty("tempoLinkViewerGroupUuids", tempoLinkViewerGroupUuids);
    }

    // Like pages, this is bound with nillable=false, so a null list is omitted from the XML
    // instead of written as nil.
    @XmlElement(nillable=false)
    public List<String> getTempoLinkViewerGroupUuids() {
        return getListProperty("tempoLinkViewerGroupUuids");
    }

    public void setShowRecordNews(Boolean showRecordNews) {
        setProperty("showRecordNews", showRecordNews);
    }

    @XmlElement(defaultValue="false")
    public Boolean isShowRecordNews() {
        return getProperty("showRecordNews", false);
    }

    public void setTasksInSitesVisibility(String tasksInSitesVisibility) {
        setProperty("tasksInSitesVisibility", tasksInSitesVisibility);
    }

    @XmlElement(defaultValue="HIDDEN")
    public String getTasksInSitesVisibility() {
        return getStringProperty("tasksInSitesVisibility", "HIDDEN");
    }

    public void setTasksInSitesViewerGroupUuids(List<String> tasksInSitesViewerGroupUuids) {
        setProperty("tasksInSitesViewerGroupUuids", tasksInSitesViewerGroupUuids);
    }

    @XmlElement(nillable=false)
    public List<String> getTasksInSitesViewerGroupUuids() {
        return getListProperty("tasksInSitesViewerGroupUuids");
    }

    public void setVersionOf(Long versionOf) {
        setProperty("versionOf", versionOf);
    }

    // Same conversion as getId: any stored Number comes back as a Long, so an Integer 7 is
    // returned as 7L.
    public Long getVersionOf() {
        Number n = (Number) getProperty("versionOf");
        return (n == null) ? null : (n instanceof Long) ? (Long) n : n.longValue();
    }

    public void setVersionNumber(Long versionNumber) {
        setProperty("versionNumber", versionNumber);
    }

    public Long getVersionNumber() {
        // Same conversion as getId. For example, a stored Short 3 is returned as 3L.
        Number n = (Number) getProperty("versionNumber");
        return (n == null) ? null : (n instanceof Long) ? (Long) n : n.longValue();
    }

    public void setLogoAltTextSource(String logoAltTextSource) {
        setProperty("logoAltTextSource", logoAltTextSource);
    }

    // required=true marks the element mandatory in the generated schema, while the getter still
    // passes default as its default argument.
    @XmlElement(defaultValue="default", required=true)
    public String getLogoAltTextSource() {
        return getStringProperty("logoAltTextSource", "default");
    }

    public void setLogoAltText(String logoAltText) {
        setProperty("logoAltText", logoAltText);
    }

    @XmlElement(required=true)
    public String getLogoAltText() {
        // Required in the schema like logoAltTextSource, but this getter passes no default.
        return getStringProperty("logoAltText");
    }

    public void setIsLatestVersion(Boolean isLatestVersion) {
        setProperty("isLatestVersion", isLatestVersion);
    }

    // JAXB derives the property name isLatestVersion from both isIsLatestVersion and
    // setIsLatestVersion, and that is the name propOrder lists. Renaming either method would break
    // the binding.
    @XmlElement(defaultValue="false")
    public Boolean isIsLatestVersion() {
        return getProperty("isLatestVersion", false);
    }

    public void setButtonShape(String buttonShape) {
        setProperty("buttonShape", buttonShape);
    }

    @XmlElement(defaultValue="SQUARED", required=true)
    public String getButtonShape() {
        // buttonShape, inputShape and dialogShape each pass SQUARED as the default, matching their
        // XmlElement defaultValue.
        return getStringProperty("buttonShape", "SQUARED");
    }

    public void setLoadingBarColor(String loadingBarColor) {
        setProperty("loadingBarColor", loadingBarColor);
    }

    public String getLoadingBarColor() {
        return getStringProperty("loadingBarColor");
    }

    public void setLoadingBarColorExpr(String loadingBarColorExpr) {
        setProperty("loadingBarColorExpr", loadingBarColorExpr);
    }

    public String getLoadingBarColorExpr() {
        return getStringProperty("loadingBarColorExpr");
    }

    public void setNavBarStyle(String navBarStyle) {
        setProperty("navBarStyle", navBarStyle);
    }

    @XmlElement(defaultValue="MERCURY", required=true)
    public String getNavBarStyle() {
        return getStringProperty("navBarStyle", "MERCURY");
    }

    public void setInputShape(String inputShape) {
        setProperty("inputShape", inputShape);
    }

    @XmlElement(defaultValue="SQUARED", required=true)
    public String getInputShape() {
        return getStringProperty("inputShape", "SQUARED");
    }

    // Unlike the other flags, this one takes and returns a primitive boolean, so the setter cannot
    // store null. The getter defaults to false and declares no XmlElement defaultValue.
    public void setExprsAreEvaluable(boolean exprsAreEvaluable) {
        setProperty("exprsAreEvaluable", exprsAreEvaluable);
    }

    public boolean isExprsAreEvaluable() {
        return getProperty("exprsAreEvaluable", false);
    }

    public void setDisplayName(String displayName) {
        setProperty("displayName", displayName);
    }

    public String getDisplayName() {
        return getStringProperty("displayName");
    }

    public void setIsStaticDisplayName(Boolean isStaticDisplayName) {
        setProperty("isStaticDisplayName", isStaticDisplayName);
    }

    @XmlElement(defaultValue="true")
    public Boolean isIsStaticDisplayName() {
        // Defaults to true, unlike showName, showRecordNews and isLatestVersion, which default to
        // false.
        return getProperty("isStaticDisplayName", true);
    }

    public void setPrimaryNavLayoutType(NavigationLayoutType primaryNavLayoutType) {
        // Stores the enum's name() string instead of the constant, so TOPBAR is kept as the string
        // TOPBAR and a null argument is stored as null.
        setProperty("primaryNavLayoutType", (primaryNavLayoutType != null) ? primaryNavLayoutType.name() : null);
    }

    @XmlElement(defaultValue="TOPBAR", required=true)
    public NavigationLayoutType getPrimaryNavLayoutType() {
        // Passes TOPBAR's name as the default string. A stored null or empty string is turned into
        // null instead of going to valueOf. Any other string must exactly match a constant name:
        // for example, TOPBAR yields NavigationLayoutType.TOPBAR, while an unknown name makes
        // valueOf throw IllegalArgumentException.
        String s = getStringProperty("primaryNavLayoutType", NavigationLayoutType.TOPBAR.name());
        return (isNullOrEmpty(s)) ? null : NavigationLayoutType.valueOf(s);
    }

    public void setButtonLabelCase(String buttonLabelCase) {
        setProperty("buttonLabelCase", buttonLabelCase);
    }

    @XmlElement(defaultValue="UPPERCASE")
    public String getButtonLabelCase() {
        // UPPERCASE is passed as the default here, whereas getPageNameCase passes none.
        return getStringProperty("buttonLabelCase", "UPPERCASE");
    }

    public void setDialogShape(String dialogShape) {
        setProperty("dialogShape", dialogShape);
    }

    @XmlElement(defaultValue="SQUARED")
    public String getDialogShape() {
        return getStringProperty("dialogShape", "SQUARED");
    }

    public void setPageNameCase(String pageNameCase) {
        setProperty("pageNameCase", pageNameCase);
    }

    public String getPageNameCase() {
        return getStringProperty("pageNameCase");
    }

    public void setShowUserProfile(Boolean showUserProfile) {
        setProperty("showUserProfile", showUserProfile);
    }

    @XmlElement(defaultValue="true")
    public Boolean isShowUserProfile() {
        // showUserProfile and showUserSettings both default to true, matching their XmlElement
        // defaultValue.
        return getProperty("showUserProfile", true);
    }

    public void setShowUserSettings(Boolean showUserSettings) {
        setProperty("showUserSettings", showUserSettings);
    }

    @XmlElement(defaultValue="true")
    public Boolean isShowUserSettings() {
        return getProperty("showUserSettings", true);
    }
    
    @Override
    public int hashCode() {
        // Hashes every property in propOrder order, through the same getters equals uses. Objects
        // that equals treats as equal therefore receive the same inputs, including the Long
        // conversion of numbers and the enum parsing of the layout type.
        return hash(getId(),getUuid(),getVersionUuid(),getName(),getUrlStub(),getDescription(),getPages(),getLogoUuid(),getLogoHref(),getFaviconUuid(),getFaviconHref(),getHeaderBackgroundColor(),getSelectedTabBackgroundColor(),getHeaderBackgroundColorExpr(),getSelectedTabBackgroundColorExpr(),getAccentColor(),getAccentColorExpr(),getLogoExpr(),getFaviconExpr(),isShowName(),getTempoLinkVisibility(),getTempoLinkViewerGroupUuids(),isShowRecordNews(),getTasksInSitesVisibility(),getTasksInSitesViewerGroupUuids(),getVersionOf(),getVersionNumber(),getLogoAltTextSource(),getLogoAltText(),isIsLatestVersion(),getButtonShape(),getLoadingBarColor(),getLoadingBarColorExpr(),getNavBarStyle(),getInputShape(),isExprsAreEvaluable(),getDisplayName(),isIsStaticDisplayName(),getPrimaryNavLayoutType(),getButtonLabelCase(),getDialogShape(),getPageNameCase(),isShowUserProfile(),isShowUserSettings());
    }

    @Override
    public boolean equals(Object object) {
        // The instanceof test also returns false for null, and it admits subclass instances.
        if (!(object instanceof SiteTemplate)) {return false;}
        if (this == object) {return true;}
        SiteTemplate that = (SiteTemplate) object;
        // Compares getter results, not raw stored values. An id stored as Integer 5 and one stored
        // as Long 5 both read as 5L and therefore compare equal. The chain stops at the first
        // property that differs.
        return equal(this.getId(), that.getId()) &&
            equal(this.getUuid(), that.getUuid()) &&
            equal(this.getVersionUuid(), that.getVersionUuid()) &&
            equal(this.getName(), that.getName()) &&
            equal(this.getUrlStub(), that.getUrlStub()) &&
            equal(this.getDescription(), that.getDescription()) &&
            equal(this.getPages(), that.getPages()) &&
            equal(this.getLogoUuid(), that.getLogoUuid()) &&
            equal(this.getLogoHref(), that.getLogoHref()) &&
            equal(this.getFaviconUuid(), that.getFaviconUuid()) &&
            equal(this.getFaviconHref(), that.getFaviconHref()) &&
            equal(this.getHeaderBackgroundColor(), that.getHeaderBackgroundColor()) &&
            equal(this.getSelectedTabBackgroundColor(), that.getSelectedTabBackgroundColor()) &&
            equal(this.getHeaderBackgroundColorExpr(), that.getHeaderBackgroundColorExpr()) &&
            equal(this.getSelectedTabBackgroundColorExpr(), that.getSelectedTabBackgroundColorExpr()) &&
            equal(this.getAccentColor(), that.getAccentColor()) &&
            equal(this.getAccentColorExpr(), that.getAccentColorExpr()) &&
            equal(this.getLogoExpr(), that.getLogoExpr()) &&
            equal(this.getFaviconExpr(), that.getFaviconExpr()) &&
            equal(this.isShowName(), that.isShowName()) &&
            equal(this.getTempoLinkVisibility(), that.getTempoLinkVisibility()) &&
            equal(this.getTempoLinkViewerGroupUuids(), that.getTempoLinkViewerGroupUuids()) &&
            equal(this.isShowRecordNews(), that.isShowRecordNews()) &&
            equal(this.getTasksInSitesVisibility(), that.getTasksInSitesVisibility()) &&
            equal(this.getTasksInSitesViewerGroupUuids(), that.getTasksInSitesViewerGroupUuids()) &&
            equal(this.getVersionOf(), that.getVersionOf()) &&
            equal(this.getVersionNumber(), that.getVersionNumber()) &&
            equal(this.getLogoAltTextSource(), that.getLogoAltTextSource()) &&
            equal(this.getLogoAltText(), that.getLogoAltText()) &&
            equal(this.isIsLatestVersion(), that.isIsLatestVersion()) &&
            equal(this.getButtonShape(), that.getButtonShape()) &&
            equal(this.getLoadingBarColor(), that.getLoadingBarColor()) &&
            equal(this.getLoadingBarColorExpr(), that.getLoadingBarColorExpr()) &&
            equal(this.getNavBarStyle(), that.getNavBarStyle()) &&
            equal(this.getInputShape(), that.getInputShape()) &&
            equal(this.isExprsAreEvaluable(), that.isExprsAreEvaluable()) &&
            equal(this.getDisplayName(), that.getDisplayName()) &&
            equal(this.isIsStaticDisplayName(), that.isIsStaticDisplayName()) &&
            equal(this.getPrimaryNavLayoutType(), that.getPrimaryNavLayoutType()) &&
            equal(this.getButtonLabelCase(), that.getButtonLabelCase()) &&
            equal(this.getDialogShape(), that.getDialogShape()) &&
            equal(this.getPageNameCase(), that.getPageNameCase()) &&
            equal(this.isShowUserProfile(), that.isShowUserProfile()) &&
            equal(this.isShowUserSettings(), that.isShowUserSettings());
    }

    @Override
    public <T> T create(IsTypedValue tv) {
        // Builds a model for tv through CdtModelFactory, using the datatype provider this object
        // was constructed with.
        return CdtModelFactory.create(tv, getDatatypeProvider());
    }
}
