/*
 * Models a page header layout component whose title, content lists, menus, images, actions,
 * identifiers, omnibox, guidance settings, colour, style and center contents are each stored as a
 * named typed-value property through inherited accessors. JAXB binds the seventeen getter/setter
 * pairs in propOrder order. Three further values, offline enablement, offline tooltip and
 * branding, are read only from foreign attributes, have no setters and are absent from propOrder,
 * yet equals and hashCode include them alongside the seventeen properties.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ApplicationHeaderLayoutConstants;
import com.torneno.core.expr.portable.cdt.ApplicationHeaderLayoutStyle;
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
 * The trailing comma after the last propOrder entry is legal in a Java array initializer and adds
 * no element.
 */
@Hidden @XmlAccessorType(XmlAccessType.PROPERTY) @XmlRootElement(
        name = "applicationHeaderLayout",
        namespace = "http://www.talsatra.com/ae/types/2009")

@XmlType(
        name = "ApplicationHeaderLayout",
        factoryClass = ObjectFactory.class,
        factoryMethod = "createApplicationHeaderLayout",
        namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
                "title",
                "primaryContents",
                "secondaryContents",
                "navigationMenu",
                "profileMenu",
                "backButton",
                "image",
                "actions",
                "objectUuid",
                "uiSourceUuid",
                "omnibox",
                "showGuidance",
                "guidanceContents",
                "menuOptions",
                "backgroundColor",
                "layoutStyle",
                "centerContents",
        }
)
public class ApplicationHeaderLayout extends Component implements HasObjectLock, IsLayout {

	public ApplicationHeaderLayout(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
	}

	public ApplicationHeaderLayout(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
	}

	// Looks up the datatype by ApplicationHeaderLayoutConstants.QNAME; the other public
	// constructors wrap an existing value instead.
	public ApplicationHeaderLayout(ExtendedDataTypeProvider datatypeProvider) {
		super(datatypeProvider.getTypeByQualifiedName(ApplicationHeaderLayoutConstants.QNAME), datatypeProvider);
	}

	protected ApplicationHeaderLayout(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
		super(datatype, datatypeProvider);
	}

	public void setTitle(String title) {
		setProperty("title", title);
	}

	@XmlElement(required = true)
	public String getTitle() {
		return getStringProperty("title");
	}

	public void setPrimaryContents(List<Object> primaryContents) {
		setProperty("primaryContents", primaryContents);
	}

	// With nillable false, a null list is left out of the XML rather than written as a nil
	// element.
	@XmlElement(nillable = false)
	public List<Object> getPrimaryContents() {
		return getListProperty("primaryContents");
	}

	public void setSecondaryContents(List<Object> secondaryContents) {
		setProperty("secondaryContents", secondaryContents);
	}

	@XmlElement(nillable = false)
	public List<Object> getSecondaryContents() {
		return getListProperty("secondaryContents");
	}

	public void setNavigationMenu(MenuLayout navigationMenu) {
		setProperty("navigationMenu", navigationMenu);
	}

	@XmlElement(required = true)
	public MenuLayout getNavigationMenu() {
		// The cast expects a MenuLayout under this name and throws ClassCastException otherwise;
		// null passes through.
		return (MenuLayout)getProperty("navigationMenu");
	}

	// Typed as Object, so any value is accepted and callers must check its type themselves;
	// backButton, image and guidanceContents work the same way.
	public void setProfileMenu(Object profileMenu) {
		setProperty("profileMenu", profileMenu);
	}

	@XmlElement(required = true)
	public Object getProfileMenu() {
		return getProperty("profileMenu");
	}

	public void setBackButton(Object backButton) {
		setProperty("backButton", backButton);
	}

	public Object getBackButton() {
		return getProperty("backButton");
	}

	public void setImage(Object image) {
		setProperty("image", image);
	}

	public Object getImage() {
		return getProperty("image");
	}

    public void setActions(List<Object> actions) {
        setProperty("actions", actions);
    }

    @XmlElement(nillable = false)
    public List<Object> getActions() {
        return getListProperty("actions");
    }

    public void setObjectUuid(String objectUuid) {
        setProperty("objectUuid", objectUuid);
    }

    @XmlElement(required = true)
    public String getObjectUuid() {
        return getStringProperty("objectUuid");
    }

    public void setUiSourceUuid(String uiSourceUuid) {
        setProperty("uiSourceUuid", uiSourceUuid);
    }

    @XmlElement(required = true)
    public String getUiSourceUuid() {
        return getStringProperty("uiSourceUuid");
    }

    public void setOmnibox(OmniboxWidget omnibox) {
        setProperty("omnibox", omnibox);
    }

    @XmlElement(required = true)
    public OmniboxWidget getOmnibox() {
        return (OmniboxWidget)getProperty("omnibox");
    }

    public void setShowGuidance(Boolean showGuidance) {
        setProperty("showGuidance", showGuidance);
    }

    // Returns a boxed Boolean with no fallback argument, and the cast allows null, so callers must
    // check before unboxing.
    public Boolean isShowGuidance() {
        return (Boolean)getProperty("showGuidance");
    }

    public void setGuidanceContents(Object guidanceContents) {
        setProperty("guidanceContents", guidanceContents);
    }

    public Object getGuidanceContents() {
        return getProperty("guidanceContents");
    }

    public void setMenuOptions(MenuLayout menuOptions) {
        setProperty("menuOptions", menuOptions);
    }

    // Uses the same MenuLayout type as navigationMenu but is not marked required.
    public MenuLayout getMenuOptions() {
        return (MenuLayout)getProperty("menuOptions");
    }

    public void setBackgroundColor(String backgroundColor) {
        setProperty("backgroundColor", backgroundColor);
    }

    public String getBackgroundColor() {
        return getStringProperty("backgroundColor");
    }

    // Stores the style's constant name, and null clears it; getLayoutStyle reverses this.
    public void setLayoutStyle(ApplicationHeaderLayoutStyle layoutStyle) {
        setProperty("layoutStyle", layoutStyle != null ? layoutStyle.name() : null);
    }

    public ApplicationHeaderLayoutStyle getLayoutStyle() {
        // No fallback name is passed, so an unset style gets no default here; null or empty maps
        // to null, and any other string must match an ApplicationHeaderLayoutStyle constant
        // exactly or valueOf throws IllegalArgumentException.
        String stringProperty = getStringProperty("layoutStyle");
        return isNullOrEmpty(stringProperty) ? null : ApplicationHeaderLayoutStyle.valueOf(stringProperty);
    }

    public void setCenterContents(List<Object> centerContents) {
        setProperty("centerContents", centerContents);
    }

    @XmlElement(nillable = false)
    public List<Object> getCenterContents() {
        return getListProperty("centerContents");
    }
	
	// Read from a foreign attribute rather than a property and has no setter, so under PROPERTY
	// access JAXB does not bind it as an element.
	public Boolean getOfflineEnabled() {
		return getBooleanForeignAttribute("offlineEnabled");
	}
	
	public String getOfflineTooltip() {
		return getForeignAttribute("offlineTooltip");
	}
	
	// Like getOfflineEnabled, a read-only Boolean taken from a foreign attribute.
	public Boolean getHonorBranding() {
		return getBooleanForeignAttribute("honorBranding");
	}

	@Override
	public int hashCode() {
		// The last three entries come from foreign attributes, so two layouts with identical
		// properties still hash and compare differently when those attributes differ.
		return hash(
				getTitle(),
				getPrimaryContents(),
				getSecondaryContents(),
				getNavigationMenu(),
				getProfileMenu(),
				getBackButton(),
				getImage(),
				getActions(),
				getObjectUuid(),
				getUiSourceUuid(),
				getOmnibox(),
				isShowGuidance(),
				getGuidanceContents(),
				getMenuOptions(),
				getBackgroundColor(),
				getLayoutStyle(),
				getCenterContents(),
				getOfflineEnabled(),
				getOfflineTooltip(),
				getHonorBranding()
		);
	}

	@Override
	public boolean equals(Object object) {
		// A null argument fails the instanceof test, and the identity check only skips the twenty
		// comparisons below.
		if (!(object instanceof ApplicationHeaderLayout)) {
			return false;
		}
		if (this == object) {
			return true;
		}
		ApplicationHeaderLayout rhs = (ApplicationHeaderLayout)object;
		return equal(getTitle(), rhs.getTitle())
				&& equal(getPrimaryContents(), rhs.getPrimaryContents())
				&& equal(getSecondaryContents(), rhs.getSecondaryContents())
				&& equal(getNavigationMenu(), rhs.getNavigationMenu())
				&& equal(getProfileMenu(), rhs.getProfileMenu())
				&& equal(getBackButton(), rhs.getBackButton())
				&& equal(getImage(), rhs.getImage())
                && equal(getActions(), rhs.getActions())
                && equal(getObjectUuid(), rhs.getObjectUuid())
                && equal(getUiSourceUuid(), rhs.getUiSourceUuid())
                && equal(getOmnibox(), rhs.getOmnibox())
                && equal(isShowGuidance(), rhs.isShowGuidance())
                && equal(getGuidanceContents(), rhs.getGuidanceContents())
                && equal(getMenuOptions(), rhs.getMenuOptions())
                && equal(getBackgroundColor(), rhs.getBackgroundColor())
                && equal(getLayoutStyle(), rhs.getLayoutStyle())
                && equal(getCenterContents(), rhs.getCenterContents())
				&& equal(getOfflineEnabled(), rhs.getOfflineEnabled())
				&& equal(getOfflineTooltip(), rhs.getOfflineTooltip())
				&& equal(getHonorBranding(), rhs.getHonorBranding());
	}

	@Override
	public <T> T create(IsTypedValue tv) {
		return CdtModelFactory.create(tv, getDatatypeProvider());
	}

}
