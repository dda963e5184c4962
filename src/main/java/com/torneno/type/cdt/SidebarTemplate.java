/*
 * Models a sidebar template component: title and secondary text of any type, three colour strings,
 * an image with a size, a width, extra contents, padding and actions, each stored as a named
 * property on the Component base. Enum properties are kept as constant names and rebuilt with
 * valueOf. Image size, width and padding pass SMALL_PLUS, MEDIUM and STANDARD as read defaults,
 * matching their XmlElement defaults. JAXB binds the class through its getter/setter pairs in
 * propOrder sequence, and equals and hashCode use the same eleven getter values.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ContentLayoutPadding;
import com.torneno.core.expr.portable.cdt.HeaderTemplateImageSize;
import com.torneno.core.expr.portable.cdt.HeaderTemplateSideBarWidthSize;
import com.torneno.core.expr.portable.cdt.SidebarTemplateConstants;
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
 * JAXB creates instances through ObjectFactory.createSidebarTemplate, and the eleven-entry
 * propOrder must list every bound property.
 */
@Hidden
@XmlRootElement(name = "sidebarTemplate", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(factoryClass = ObjectFactory.class,
		 factoryMethod = "createSidebarTemplate",
		 name = "SidebarTemplate",
		 namespace = "http://www.talsatra.com/ae/types/2009",
		 propOrder = { "title",
		 			   "secondaryText",
					   "titleColor",
					   "secondaryTextColor",
					   "backgroundColor",
					   "image",
					   "imageSize",
					   "width",
					   "additionalContents",
					   "padding",
					   "actions" })
public class SidebarTemplate
	extends Component
{

	public SidebarTemplate(final TypedValue  in, final ExtendedDataTypeProvider dtp) { super(in, dtp); }
	public SidebarTemplate(final IsTypedValue in, final ExtendedDataTypeProvider dtp) { super(in, dtp); }
	// A fresh template takes its datatype from the provider's entry for
	// SidebarTemplateConstants.QNAME.
	public SidebarTemplate(final ExtendedDataTypeProvider dtp)
	{
		super(dtp.getTypeByQualifiedName(SidebarTemplateConstants.QNAME), dtp);
	}
	// Lets subclasses supply their own datatype instead of using the QNAME lookup.
	protected SidebarTemplate(final Datatype dt, final ExtendedDataTypeProvider dtp)
	{
		super(dt, dtp);
	}
	
	//title : Any
	public void setTitle(Object in) { setProperty("title", in); }
	// Title, secondary text and image are untyped Object properties, so this class applies no
	// conversion or checks to them.
	public Object getTitle() { return getProperty("title"); }
	
	//secondaryText : Any
	public void setSecondaryText(Object in) { setProperty("secondaryText", in); }
	public Object getSecondaryText() { return getProperty("secondaryText"); }
	
	//titleColor : String
	public void setTitleColor(String in) { setProperty("titleColor", in); }
	public String getTitleColor()
	{
		// Colour strings are returned as stored, with no format check or default; the other two
		// colours behave the same way.
		return getStringProperty("titleColor");
	}
	
	//secondaryTextColor : String
	public void setSecondaryTextColor(String in) { setProperty("secondaryTextColor", in); }
	public String getSecondaryTextColor()
	{
		return getStringProperty("secondaryTextColor");
	}

	//backgroundColor : String
	public void setBackgroundColor(String in) { setProperty("backgroundColor", in); }
	public String getBackgroundColor()
	{
		return getStringProperty("backgroundColor");
	}

	//image : Any
	public void setImage(Object in) { setProperty("image", in); }
	public Object getImage() { return getProperty("image"); }

	//imageSize : HeaderTemplateImageSize
	public void setImageSize(HeaderTemplateImageSize in)
	{
		// Stores the constant name so the getter can rebuild it; null stores null.
		setProperty("imageSize", in != null ? in.name() : null);
	}

	@XmlElement(defaultValue = "SMALL_PLUS")
	public HeaderTemplateImageSize getImageSize()
	{
		// Passes SMALL_PLUS's name as the lookup default, the same value the XmlElement declares.
		final String lp = getStringProperty("imageSize",
				HeaderTemplateImageSize.SMALL_PLUS.name());
		// Returns null for a null or empty name instead of SMALL_PLUS, and valueOf throws for any
		// name that is not a constant.
		return isNullOrEmpty(lp) ? null : HeaderTemplateImageSize.valueOf(lp);
	}

	//width : HeaderTemplateSideBarWidthSize
	public void setWidth(HeaderTemplateSideBarWidthSize in)
	{
		setProperty("width", in != null ? in.name() : null);
	}

	@XmlElement(defaultValue = "MEDIUM")
	public HeaderTemplateSideBarWidthSize getWidth()
	{
		// Follows the image-size pattern, with MEDIUM as both the lookup default and the XML
		// default.
		final String lp = getStringProperty("width",
				HeaderTemplateSideBarWidthSize.MEDIUM.name());
		return isNullOrEmpty(lp) ? null :  HeaderTemplateSideBarWidthSize.valueOf(lp);
	}
	
	//additionalContents : [Any]
	public void setAdditionalContents(List<Object> in) { setProperty("additionalContents", in); }
	// Not nillable, so JAXB writes no nil element for this list.
	@XmlElement(nillable = false)
	public List<Object> getAdditionalContents() { return getListProperty("additionalContents"); }
	
	//padding : ContentLayoutPadding
	public void setPadding(ContentLayoutPadding in)
	{
		setProperty("padding", in != null ? in.name() : null);
	}
	@XmlElement(defaultValue = "STANDARD")
	public ContentLayoutPadding getPadding()
	{
		// Passes STANDARD's name as the default. A null or empty result becomes null, and an
		// unknown name makes valueOf throw.
		final String lp = getStringProperty("padding", ContentLayoutPadding.STANDARD.name());
		return isNullOrEmpty(lp) ? null : ContentLayoutPadding.valueOf(lp);
	}
	
	//actions : [Any]
	public void setActions(List<Object> in) { setProperty("actions", in); }
	@Override
	@XmlElement(nillable = false)
	public List<Object> getActions() { return getListProperty("actions"); }

	@Override
	public int hashCode()
	{
		// Hashes the same eleven values equals compares, in the same order, so equal templates
		// hash alike.
		return hash(getTitle(),
				getSecondaryText(),
				getTitleColor(),
				getSecondaryTextColor(),
				getBackgroundColor(),
				getImage(),
				getImageSize(),
				getWidth(),
				getAdditionalContents(),
				getPadding(),
				getActions());
	}

	@Override
	public boolean equals(Object obj)
	{
		// The instanceof test also rejects null, so only non-null templates reach the identity
		// shortcut.
		if(!(obj instanceof SidebarTemplate)) { return false; }
		if(this == obj) { return true; }

		SidebarTemplate other = (SidebarTemplate) obj;

		// Compares through the getters, so enum properties are compared after valueOf conversion
		// rather than as raw stored strings.
		return
			equal(getTitle(), other.getTitle())
			&& equal(getSecondaryText(), other.getSecondaryText())
			&& equal(getTitleColor(), other.getTitleColor())
			&& equal(getSecondaryTextColor(), other.getSecondaryTextColor())
			&& equal(getBackgroundColor(), other.getBackgroundColor())
			&& equal(getImage(), other.getImage())
			&& equal(getImageSize(), other.getImageSize())
			&& equal(getWidth(), other.getWidth())
			&& equal(getAdditionalContents(), other.getAdditionalContents())
			&& equal(getPadding(), other.getPadding())
			&& equal(getActions(), other.getActions());
	}

	@Override
	public <T> T create(IsTypedValue in)
	{
		// Delegates to CdtModelFactory with this template's provider, so created values share its
		// type lookup.
		return CdtModelFactory.create(in, getDatatypeProvider());
	}
}
