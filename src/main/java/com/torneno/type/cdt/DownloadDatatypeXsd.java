/*
 * Wraps one encodedDatatypeXsd string as a property of a typed value, mapped to XML as the type's
 * only element, with equality and hashing based on that string alone.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DownloadDatatypeXsdConstants;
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
@XmlRootElement(name = "downloadDatatypeXsd", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "DownloadDatatypeXsd", namespace = "http://www.talsatra.com/ae/types/2009", factoryMethod = "createDownloadDatatypeXsd",
         factoryClass = ObjectFactory.class, propOrder = { "encodedDatatypeXsd" })
public class DownloadDatatypeXsd
  extends GeneratedCdt
{

  public DownloadDatatypeXsd(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public DownloadDatatypeXsd(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Resolves the datatype from its qualified-name constant before the base constructor runs.
  public DownloadDatatypeXsd(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(DownloadDatatypeXsdConstants.QNAME), datatypeProvider);
  }

  protected DownloadDatatypeXsd(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setEncodedDatatypeXsd(String encodedDatatypeXsd) {
    setProperty("encodedDatatypeXsd", encodedDatatypeXsd);
  }

  public String getEncodedDatatypeXsd() {
    return getStringProperty("encodedDatatypeXsd");
  }

  @Override
  public int hashCode() {
    // Hashes only the stored string, so instances holding equal text share a hash code as equals
    // requires.
    return hash(getEncodedDatatypeXsd());
  }

  @Override
  public boolean equals(final Object obj) {
    // A null argument fails instanceof and returns false at once.
    if(!(obj instanceof DownloadDatatypeXsd)) {
      return false;
    }
    if(this == obj) {
      return true;
    }
    final DownloadDatatypeXsd o = (DownloadDatatypeXsd) obj;
    return equal(getEncodedDatatypeXsd(), o.getEncodedDatatypeXsd());
  }
  
  @Override
  public <T> T create(IsTypedValue tv) {
    // Delegates creation to CdtModelFactory using this instance's provider; the returned value is
    // cast to T unchecked.
    return (T) CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
