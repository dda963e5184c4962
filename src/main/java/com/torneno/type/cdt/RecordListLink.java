/*
 * Wraps a typed value of the record-list-link datatype as a bean that JAXB can bind. Each setter
 * writes a named property through the inherited setProperty, and each getter reads it back under
 * the same name, so the string keys here must match the names in propOrder. The constructors
 * either wrap an existing value or look the datatype up from the provider. equals, hashCode and
 * create all go through the same getters, so a new property has to be added to propOrder, both
 * accessors, equals and hashCode together.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HasLabel;
import com.torneno.core.expr.portable.cdt.RecordListLinkConstants;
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
 * PROPERTY access makes JAXB bind through the getter and setter pairs below, and propOrder fixes
 * the order of child elements when marshalling, from label first to actions last.
 */
@XmlRootElement(name = "recordListLink", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "RecordListLink", propOrder = { "label", "urlstub", "siteUrlStub", "sitePageUrlStub",
    "view", "actions" }, namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createRecordListLink")
@Hidden
public class RecordListLink extends Component implements HasLabel {
	
	public RecordListLink(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
	}
	
	public RecordListLink(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
	}

    // Builds an empty instance by resolving the datatype from the provider by
    // RecordListLinkConstants.QNAME, so the provider must know that qualified name.
    public RecordListLink(ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(RecordListLinkConstants.QNAME), datatypeProvider); 
    }

    protected RecordListLink(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider); 
    }    
    
    public void setLabel(String label) {
	 setProperty("label", label);
    }

    @Override
    public String getLabel() {
	 return getStringProperty("label");
    }

    public void setUrlstub(String urlstub) {
	 setProperty("urlstub", urlstub);
    }

    @XmlElement(required = true)
    public String getUrlstub() {
	 return getStringProperty("urlstub");
    }

    public void setSiteUrlStub(String siteUrlStub) {
	 setProperty("siteUrlStub", siteUrlStub);
    }

    @XmlElement(required = true)
    public String getSiteUrlStub() {
	 return getStringProperty("siteUrlStub");
    }

    public void setSitePageUrlStub(String sitePageUrlStub) {
	 setProperty("sitePageUrlStub", sitePageUrlStub);
    }

    @XmlElement(required = true)
    public String getSitePageUrlStub() {
	 return getStringProperty("sitePageUrlStub");
    }

    public void setView(String view) {
	 setProperty("view", view);
    }

    @XmlElement(required = true)
    public String getView() {
	 return getStringProperty("view");
    }

    public void setActions(List<Object> actions) {
	 setProperty("actions", actions);
    }

    @Override
    @XmlElement(nillable = false)
    public List<Object> getActions() {
	 return getListProperty("actions");
    }
    
    @Override
    public int hashCode() {
	// Hashes the same six values that equals compares, so two links equal by equals also share a
	// hash code.
	return hash(getLabel(), getUrlstub(), getSiteUrlStub(), getSitePageUrlStub(), getView(), getActions());
    }

    @Override
    public boolean equals(Object object) {
    	// The instanceof test also makes a null argument return false before any getter is called.
    	if (!(object instanceof RecordListLink)) {
    		return false;
		}
    	
    	if (this == object) {
    		return true;
    	}

    	RecordListLink other = (RecordListLink) object;
    	return equal(getLabel(), other.getLabel())
		&& equal(getUrlstub(), other.getUrlstub())
		&& equal(getSiteUrlStub(), other.getSiteUrlStub())
		&& equal(getSitePageUrlStub(), other.getSitePageUrlStub())
		&& equal(getView(), other.getView())
		&& equal(getActions(), other.getActions());
    }
    
    @Override
    public <T> T create(IsTypedValue tv) {
      // Delegates to CdtModelFactory with this link's datatype provider, so the object it builds
      // resolves types through the same provider.
      return CdtModelFactory.create(tv, getDatatypeProvider());
    }
}
