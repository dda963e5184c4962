/*
 * Holds the settings of a layout component with a body, tabs, actions, header parts and display
 * options. Each setting lives in the inherited property store under a string key, and JAXB binds
 * it through getter and setter pairs in propOrder sequence. Enum settings are stored as constant
 * names and rebuilt with valueOf, and flags default to false. Several slots accept any Object:
 * body, context widget, logo link, and the actions and header component lists. Equality and
 * hashing cover all fifteen properties.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.NavigationCollapseMode;
import com.torneno.core.expr.portable.cdt.NavigationHeaderSkin;
import com.torneno.core.expr.portable.cdt.NavigationLayoutConstants;
import com.torneno.core.expr.portable.cdt.NavigationLayoutType;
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
 * Both enum elements, primaryNavLayoutType and primaryNavSkinName, are marked required in the
 * schema, though their setters accept null.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "navigationLayout", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "NavigationLayout", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createNavigationLayout", propOrder = {
        "body",
        "primaryNavLayoutType",
        "primaryNavSkinName",
        "tabs",
        "actions",
        "contextWidget",
        "userProfileLayout",
        "displayName",
        "showNavigation",
        "isTaskNotification",
        "pageWidth",
        "bodyBackgroundColor",
        "collapseMode",
        "headerComponents",
        "logoLink"
})
public class NavigationLayout extends Component implements IsLayout {
    public NavigationLayout(TypedValue tv, ExtendedDataTypeProvider extendedDataTypeProvider) {
        super(tv, extendedDataTypeProvider);
    }

    public NavigationLayout(IsTypedValue itv, ExtendedDataTypeProvider extendedDataTypeProvider) {
        super(itv, extendedDataTypeProvider);
    }

    public NavigationLayout(ExtendedDataTypeProvider extendedDataTypeProvider) {
        // Looks up the NavigationLayout datatype by qualified name, so the provider must know that
        // type.
        super(extendedDataTypeProvider.getTypeByQualifiedName(NavigationLayoutConstants.QNAME), extendedDataTypeProvider);
    }

    // Protected so subclasses can supply their own datatype instead of the looked-up one.
    protected NavigationLayout(Datatype datatype, ExtendedDataTypeProvider extendedDataTypeProvider) {
        super(datatype, extendedDataTypeProvider);
    }

    public void setBody(Object body1) {
        setProperty("body", body1);
    }

    public Object getBody() {
        // Returned as plain Object, so the body may hold any value and callers must check its type
        // before use.
        return getProperty("body");
    }

    public void setPrimaryNavLayoutType(NavigationLayoutType primaryNavLayoutType1) {
        // Stores the constant name, or null for null, so the property holds text rather than the
        // enum object.
        setProperty("primaryNavLayoutType", (primaryNavLayoutType1 != null) ? primaryNavLayoutType1.name() : null);
    }

    @XmlElement(required = true)
    public NavigationLayoutType getPrimaryNavLayoutType() {
        String str = getStringProperty("primaryNavLayoutType");
        // A null or empty name maps to null. Any other string that is not an exact
        // NavigationLayoutType constant makes valueOf throw IllegalArgumentException.
        return isNullOrEmpty(str) ? null : NavigationLayoutType.valueOf(str);
    }

    public void setPrimaryNavSkinName(NavigationHeaderSkin primaryNavSkinName1) {
        setProperty("primaryNavSkinName", (primaryNavSkinName1 != null) ? primaryNavSkinName1.name() : null);
    }

    @XmlElement(required = true)
    public NavigationHeaderSkin getPrimaryNavSkinName() {
        String str = getStringProperty("primaryNavSkinName");
        // Same conversion rule as getPrimaryNavLayoutType, applied to NavigationHeaderSkin.
        return isNullOrEmpty(str) ? null : NavigationHeaderSkin.valueOf(str);
    }

    public void setTabs(List<NavigationMenuTab> tabs1) {
        setProperty("tabs", tabs1);
    }

    @XmlElement(nillable = false)
    public List<NavigationMenuTab> getTabs() {
        return getListProperty("tabs");
    }

    public void setActions(List<Object> actions1) {
        setProperty("actions", actions1);
    }

    // Overrides an inherited declaration; the list elements are typed Object, so each action must
    // be type-checked by the caller.
    @Override
    @XmlElement(nillable = false)
    public List<Object> getActions() {
        return getListProperty("actions");
    }

    public void setContextWidget(Object contextWidget1) {
        setProperty("contextWidget", contextWidget1);
    }

    public Object getContextWidget() {
        return getProperty("contextWidget");
    }

    public void setUserProfileLayout(UserProfileLayout userProfileLayout1) {
        setProperty("userProfileLayout", userProfileLayout1);
    }

    public UserProfileLayout getUserProfileLayout() {
        // The cast throws ClassCastException if another type is stored under this key.
        return (UserProfileLayout) getProperty("userProfileLayout");
    }

    public void setDisplayName(String displayName1) {
        setProperty("displayName", displayName1);
    }

    public String getDisplayName() {
        return getStringProperty("displayName");
    }

    public void setShowNavigation( boolean showNavigation1) {
        setProperty("showNavigation", showNavigation1);
    }

    public boolean isShowNavigation() {
        // Passes false as the default and unboxes it, so an unset flag reads as false.
        // isIsTaskNotification follows the same pattern.
        return getProperty("showNavigation", Boolean.valueOf(false)).booleanValue();
    }

    public void setIsTaskNotification( boolean isTaskNotification1) {
        setProperty("isTaskNotification", isTaskNotification1);
    }

    public boolean isIsTaskNotification() {
        return getProperty("isTaskNotification", Boolean.valueOf(false)).booleanValue();
    }

    public void setPageWidth(String pageWidth1) {
        setProperty("pageWidth", pageWidth1);
    }

    public String getPageWidth() {
        return getStringProperty("pageWidth");
    }

    public void setBodyBackgroundColor(String bodyBackgroundColor1) {
        setProperty("bodyBackgroundColor", bodyBackgroundColor1);
    }

    public String getBodyBackgroundColor() {
        return getStringProperty("bodyBackgroundColor");
    }

    public void setCollapseMode(NavigationCollapseMode collapseMode1) {
        setProperty("collapseMode", (collapseMode1 != null) ? collapseMode1.name() : null);
    }

    public NavigationCollapseMode getCollapseMode() {
        String str = getStringProperty("collapseMode");
        // Same rule as the other enum getters: empty gives null, and an unknown name makes valueOf
        // throw.
        return isNullOrEmpty(str) ? null : NavigationCollapseMode.valueOf(str);
    }

    public void setHeaderComponents(List<Object> headerComponents1) {
        setProperty("headerComponents", headerComponents1);
    }

    @XmlElement(nillable = false)
    public List<Object> getHeaderComponents() {
        // nillable false, like the other lists here, so the list is not written as a nil element.
        return getListProperty("headerComponents");
    }

    public void setLogoLink(Object logoLink1) {
        setProperty("logoLink", logoLink1);
    }

    public Object getLogoLink() {
        return getProperty("logoLink");
    }

    @Override
    public int hashCode() {
        // Covers the same fifteen values as equals, in the same order, so equal layouts hash
        // alike. Keep the two lists in step when adding a property.
        return hash(getBody(),
                getPrimaryNavLayoutType(),
                getPrimaryNavSkinName(),
                getTabs(),
                getActions(),
                getContextWidget(),
                getUserProfileLayout(),
                getDisplayName(),
                isShowNavigation(),
                isIsTaskNotification(),
                getPageWidth(),
                getBodyBackgroundColor(),
                getCollapseMode(),
                getHeaderComponents(),
                getLogoLink());
    }

    @Override
    public boolean equals(Object o) {
        // The instanceof test runs first and also rejects null.
        if (!(o instanceof NavigationLayout)) {
            return false;
        }
        if (this == o) {
            return true;
        }
        NavigationLayout that = (NavigationLayout) o;
        // Enum settings compare after being rebuilt from their names, and defaulted flags make an
        // unset flag equal an explicit false.
        return equal(getBody(), that.getBody()) &&
                equal(getPrimaryNavLayoutType(), that.getPrimaryNavLayoutType()) &&
                equal(getPrimaryNavSkinName(), that.getPrimaryNavSkinName()) &&
                equal(getTabs(), that.getTabs()) &&
                equal(getActions(), that.getActions()) &&
                equal(getContextWidget(), that.getContextWidget()) &&
                equal(getUserProfileLayout(), that.getUserProfileLayout()) &&
                equal(getDisplayName(), that.getDisplayName()) &&
                equal(isShowNavigation(), that.isShowNavigation()) &&
                equal(isIsTaskNotification(), that.isIsTaskNotification()) &&
                equal(getPageWidth(), that.getPageWidth()) &&
                equal(getBodyBackgroundColor(), that.getBodyBackgroundColor()) &&
                equal(getCollapseMode(), that.getCollapseMode()) &&
                equal(getHeaderComponents(), that.getHeaderComponents()) &&
                equal(getLogoLink(), that.getLogoLink());
    }

    @Override
    public <T> T create(IsTypedValue value) {
        // Delegates to CdtModelFactory with this layout's datatype provider, so created values
        // resolve types through the same provider.
        return CdtModelFactory.create(value, getDatatypeProvider());
    }
}
