/*
 * Models a form as a generated typed value with a configuration object, title, type, links, flags
 * and a task id, each kept as a named property of GeneratedCdt. Setters and getters share the
 * property keys, FormType is stored as its name and parsed on read, and JAXB maps the pairs in
 * propOrder sequence. equals and hashCode compare the same seven getter values.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.FormConstants;
import com.torneno.core.expr.portable.cdt.FormType;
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
 * formConfiguration, title and type are marked required for the schema, and every mapped pair must
 * also appear in propOrder.
 */
@XmlRootElement(name = "form", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "Form", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass=ObjectFactory.class, factoryMethod="createForm", propOrder = {
        "formConfiguration",
        "empty",
        "links",
        "title",
        "type",
        "mobileEnabled",
        "taskId"
})
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
public class Form extends GeneratedCdt {

  public Form(TypedValue tv, ExtendedDataTypeProvider _typeService) {
    super(tv, _typeService);
  }

  public Form(IsTypedValue tv, ExtendedDataTypeProvider _typeService) {
    super(tv, _typeService);
  }

  public Form(ExtendedDataTypeProvider _typeService) {
    // Resolves the datatype from FormConstants.QNAME, so a form can be built from the provider
    // alone.
    super(_typeService.getTypeByQualifiedName(FormConstants.QNAME), _typeService);
  }

  protected Form(Datatype datatype, ExtendedDataTypeProvider _typeService) {
    super(datatype, _typeService);
  }

  
  public void setFormConfiguration(Object formConfiguration) {
    setProperty("formConfiguration", formConfiguration);
  }

  @XmlElement(required=true)
  public Object getFormConfiguration() {
    return getProperty("formConfiguration");
  }

  
  public void setEmpty(boolean isEmpty) {
    setProperty("empty", isEmpty);
  }

  public boolean isEmpty() {
    // Boolean.FALSE is the fallback, so the primitive result has a value when the property is
    // unset.
    return getProperty("empty", Boolean.FALSE);
  }

  
  public void setLinks(List<Link> links) {
    setProperty("links", links);
  }

  @XmlElement(nillable=true)
  public List<Link> getLinks() {
    return getListProperty("links");
  }

  
  public void setTitle(String title) {
    setProperty("title", title);
  }

  @XmlElement(required=true)
  public String getTitle() {
    return getStringProperty("title");
  }

  
  public void setType(FormType type) {
    setProperty("type", type!=null?type.name():null);
  }

  @XmlElement(required=true)
  public FormType getType() {
    String type = getStringProperty("type");
    // An unset or empty type gives null, and an unknown name makes valueOf throw
    // IllegalArgumentException.
    return isNullOrEmpty(type) ? null : FormType.valueOf(type);
  }

  
  public void setMobileEnabled(boolean mobileEnabled) {
    setProperty("mobileEnabled", mobileEnabled);
  }

  public boolean isMobileEnabled() {
    return getProperty("mobileEnabled", Boolean.FALSE);
  }

  
  public void setTaskId(int taskId) {
    setProperty("taskId", taskId);
  }

  public int getTaskId() {
    // The cast to Number accepts any stored numeric type, such as a Long, then truncates it to
    // int. The fallback of 0 covers an unset id.
    return ((Number)getProperty("taskId", 0)).intValue();
  }

  
  @Override
  public int hashCode() {
    // Hashes the same values that equals compares; update both together.
    return hash(
      getFormConfiguration(),
      isEmpty(),
      getLinks(),
      getTitle(),
      getType(),
      isMobileEnabled(),
      getTaskId()
    );
  }

  
  @Override
  public boolean equals(Object other) {
    // null and non-Form objects return false, and the identity check skips the field comparisons.
    if (!(other instanceof Form)) {
      return false;
    } else if (this == other) {
      return true;
    }

    Form o = (Form) other;
    return
      equal(getFormConfiguration(), o.getFormConfiguration()) 
      && equal(isEmpty(), o.isEmpty()) 
      && equal(getLinks(), o.getLinks()) 
      && equal(getTitle(), o.getTitle()) 
      && equal(getType(), o.getType()) 
      && equal(isMobileEnabled(), o.isMobileEnabled()) 
      && equal(getTaskId(), o.getTaskId()) 
      ;
  }

  @Override
  public <T> T create(IsTypedValue tv) { return CdtModelFactory.create(tv, getDatatypeProvider()); }
}
