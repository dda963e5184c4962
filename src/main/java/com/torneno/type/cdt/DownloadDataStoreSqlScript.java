/*
 * Carries three strings as keyed properties of a typed value, mapped to XML in this order: a data
 * store id, an XSD file document id and an encoded datatype XSD. Each setter writes the key its
 * getter reads. equals and hashCode are built from the same three getters.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DownloadDataStoreSqlScriptConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlRootElement(name = "downloadDataStoreSqlScript", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "DownloadDataStoreSqlScript", namespace = "http://www.talsatra.com/ae/types/2009", factoryMethod = "createDownloadDataStoreSqlScript",
         factoryClass = ObjectFactory.class, propOrder = { "dataStoreId", "xsdFileDocId", "encodedDatatypeXsd"})
public class DownloadDataStoreSqlScript
  extends GeneratedCdt
{

  public DownloadDataStoreSqlScript(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public DownloadDataStoreSqlScript(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Finds the datatype by its qualified-name constant so a new empty instance is typed from just a
  // provider.
  public DownloadDataStoreSqlScript(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(DownloadDataStoreSqlScriptConstants.QNAME), datatypeProvider);
  }

  // Protected so subclasses can pass their own Datatype.
  protected DownloadDataStoreSqlScript(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setDataStoreId(String dataStoreId) {
    setProperty("dataStoreId", dataStoreId);
  }

  public String getDataStoreId() {
    return getStringProperty("dataStoreId");
  }

  public void setXsdFileDocId(String xsdFileDocId) {
    setProperty("xsdFileDocId", xsdFileDocId);
  }

  public String getXsdFileDocId() {
    return getStringProperty("xsdFileDocId");
  }

  public void setEncodedDatatypeXsd(String encodedDatatypeXsd) {
    setProperty("encodedDatatypeXsd", encodedDatatypeXsd);
  }

  public String getEncodedDatatypeXsd() {
    return getStringProperty("encodedDatatypeXsd");
  }

  @Override
  public int hashCode() {
    return hash(getDataStoreId(), getXsdFileDocId(), getEncodedDatatypeXsd());
  }

  @Override
  public boolean equals(final Object obj) {
    // instanceof is false for null and for unrelated types, so both return false before any
    // property is read.
    if(!(obj instanceof DownloadDataStoreSqlScript)) {
      return false;
    }
    if(this == obj) {
      return true;
    }
    final DownloadDataStoreSqlScript o = (DownloadDataStoreSqlScript) obj;
    // Plain string comparison of all three properties; a property added later must join both this
    // chain and hashCode.
    return equal(getDataStoreId(), o.getDataStoreId()) && equal(getXsdFileDocId(), o.getXsdFileDocId()) && equal(getEncodedDatatypeXsd(), o.getEncodedDatatypeXsd());
  }
  
  @Override
  public <T> T create(IsTypedValue tv) {
    // Builds a new model object via CdtModelFactory with this instance's provider; the unchecked
    // cast means a wrong T surfaces as ClassCastException at the caller.
    return (T) CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
