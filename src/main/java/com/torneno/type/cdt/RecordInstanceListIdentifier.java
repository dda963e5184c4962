/*
 * Identifies a record list location through five strings: urlStub, siteUrlStub, pageUrlStub, view
 * and viewData, each stored by property name through the inherited string accessors. An instance
 * either wraps an existing typed value or is built from the datatype the provider returns for
 * RecordInstanceListIdentifierConstants.QNAME. The XML binding emits the five strings in that
 * order, and equality and hashing compare all five.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.RecordInstanceListIdentifierConstants;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlRootElement(
      name = "recordInstanceListIdentifier"
    , namespace = "http://www.talsatra.com/ae/types/2009"
)
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(
      name = "RecordInstanceListIdentifier"
    , namespace = "http://www.talsatra.com/ae/types/2009"
    , factoryClass = ObjectFactory.class
    , factoryMethod = "createRecordInstanceListIdentifier"
    , propOrder = { "urlStub"
                , "siteUrlStub"
                , "pageUrlStub"
                , "view"
                , "viewData" }
)
public class RecordInstanceListIdentifier
      extends com.torneno.type.cdt.GeneratedCdt {

  public RecordInstanceListIdentifier(com.torneno.suiteapi.type.TypedValue typedValue, ExtendedDataTypeProvider dtp) {
    super(typedValue, dtp);
  }

  public RecordInstanceListIdentifier(com.torneno.type.IsTypedValue isTypedValue, ExtendedDataTypeProvider dtp) {
    super(isTypedValue, dtp);
  }

  // Resolves the datatype through the provider by its qualified name before delegating to the
  // superclass.
  public RecordInstanceListIdentifier(ExtendedDataTypeProvider dtp) {
    super(dtp.getTypeByQualifiedName(RecordInstanceListIdentifierConstants.QNAME),
           dtp);
  }

  protected RecordInstanceListIdentifier(com.torneno.suiteapi.type.Datatype datatype, ExtendedDataTypeProvider dtp) {
    super(datatype, dtp);
  }

  public void setUrlStub(String urlStub) {
    setProperty("urlStub", urlStub);
  }

  // With nillable true, a null urlStub is written as an element marked xsi:nil rather than being
  // left out. The other four getters carry the same setting.
  @XmlElement(nillable = true)
  public String getUrlStub() {
    return getStringProperty("urlStub");
  }

  public void setSiteUrlStub(String siteUrlStub) {
    setProperty("siteUrlStub", siteUrlStub);
  }

  @XmlElement(nillable = true)
  public String getSiteUrlStub() {
    return getStringProperty("siteUrlStub");
  }

  public void setPageUrlStub(String pageUrlStub) {
    setProperty("pageUrlStub", pageUrlStub);
  }

  @XmlElement(nillable = true)
  public String getPageUrlStub() {
    return getStringProperty("pageUrlStub");
  }

  public void setView(String view) {
    setProperty("view", view);
  }

  @XmlElement(nillable = true)
  public String getView() {
    return getStringProperty("view");
  }

  public void setViewData(String viewData) {
    setProperty("viewData", viewData);
  }

  @XmlElement(nillable = true)
  public String getViewData() {
    return getStringProperty("viewData");
  }

  @Override
  public int hashCode() {
    // Hashes the same five getters that equals compares, so identifiers that compare equal pass
    // identical inputs to hash.
    return hash(
        getUrlStub(),
        getSiteUrlStub(),
        getPageUrlStub(),
        getView(),
        getViewData()
      );
  }

  @Override
  public boolean equals(Object object) {
    // Rejects null and other types before the identity check. A subclass instance passes the
    // instanceof test and is then compared field by field.
    if(!(object instanceof RecordInstanceListIdentifier)) { return false; }
    if(this == object) { return true; }

    RecordInstanceListIdentifier that = (RecordInstanceListIdentifier) object;
    return
      equal(getUrlStub(), that.getUrlStub()) &&
      equal(getSiteUrlStub(), that.getSiteUrlStub()) &&
      equal(getPageUrlStub(), that.getPageUrlStub()) &&
      equal(getView(), that.getView()) &&
      equal(getViewData(), that.getViewData());
  }

  // Delegates to CdtModelFactory with this identifier's provider; the caller's context decides T.
  public <T> T create(IsTypedValue isTypedValue) {
    return CdtModelFactory.create(isTypedValue, getDatatypeProvider());
  }

}
