/*
 * Carries four paging integers for an attribute search: a page and page size, and a page and page
 * size for values, bound to XML by JAXB property access. Each property has two getters. The
 * _Nullable getter returns null when nothing is stored, and the deprecated getter returns 0
 * instead. The _Nullable getters are marked XmlTransient, so JAXB pairs each setter with the
 * deprecated getter and marshals an unset value as 0. equals and hashCode also use the deprecated
 * getters, so null and 0 count as the same value throughout.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningAttributeSearchPaginationDtoConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@SuppressWarnings("all")
@Hidden
@XmlRootElement(
    name = "processMiningAttributeSearchPaginationDto",
    namespace = "http://www.talsatra.com/ae/types/2009"
)
@XmlType(
    name = "ProcessMiningAttributeSearchPaginationDto",
    namespace = "http://www.talsatra.com/ae/types/2009",
    factoryMethod = "createProcessMiningAttributeSearchPaginationDto",
    factoryClass = ObjectFactory.class,
    propOrder = {"page",
        "pageSize",
        "valuesPage",
        "valuesPageSize"}
)
@XmlAccessorType(XmlAccessType.PROPERTY)
public class ProcessMiningAttributeSearchPaginationDto extends GeneratedCdt {
  public ProcessMiningAttributeSearchPaginationDto(TypedValue raw,
      ExtendedDataTypeProvider datatypeProvider) {
    super(raw, datatypeProvider);
  }

  public ProcessMiningAttributeSearchPaginationDto(IsTypedValue raw,
      ExtendedDataTypeProvider datatypeProvider) {
    super(raw, datatypeProvider);
  }

  public ProcessMiningAttributeSearchPaginationDto(
      ExtendedDataTypeProvider datatypeProvider) {
    // Resolves this type's datatype from its qualified-name constant before passing it to the
    // superclass.
    super(datatypeProvider.getTypeByQualifiedName(ProcessMiningAttributeSearchPaginationDtoConstants.QNAME), datatypeProvider);
  }

  protected ProcessMiningAttributeSearchPaginationDto(Datatype datatype,
      ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setPage(final Integer page) {
    setProperty("page", page);
  }

  // XmlTransient keeps JAXB from binding this as a separate property. A stored Integer is returned
  // as is, and any other Number goes through intValue. For example, a Long 3 reads as 3, while a
  // Long 4294967297 narrows to 1.
  @XmlTransient
  public Integer getPage_Nullable() {
    Number n = (Number)getProperty("page");
    if (n == null)  { return null; }
    if (n instanceof Integer) {
      return (Integer)n;
    } else {
      return Integer.valueOf(n.intValue());
    }
  }

  @Deprecated
  public Integer getPage() {
    // A missing page falls back to 0, so this getter cannot tell an unset page from page 0. Use
    // getPage_Nullable when that difference matters.
    Integer n = getPage_Nullable();
    if (n == null)  { return 0; }
    return n;
  }

  public void setPageSize(final Integer pageSize) {
    setProperty("pageSize", pageSize);
  }

  @XmlTransient
  public Integer getPageSize_Nullable() {
    // Same conversion as for page: an Integer passes through, and other Number types are narrowed
    // with intValue.
    Number n = (Number)getProperty("pageSize");
    if (n == null)  { return null; }
    if (n instanceof Integer) {
      return (Integer)n;
    } else {
      return Integer.valueOf(n.intValue());
    }
  }

  @Deprecated
  public Integer getPageSize() {
    // Unset page size reads as 0 here. JAXB marshals this getter, so the XML shows 0 rather than
    // omitting the value.
    Integer n = getPageSize_Nullable();
    if (n == null)  { return 0; }
    return n;
  }

  public void setValuesPage(final Integer valuesPage) {
    setProperty("valuesPage", valuesPage);
  }

  @XmlTransient
  public Integer getValuesPage_Nullable() {
    // Converts the stored number the same way as the other _Nullable getters, returning null when
    // nothing is stored.
    Number n = (Number)getProperty("valuesPage");
    if (n == null)  { return null; }
    if (n instanceof Integer) {
      return (Integer)n;
    } else {
      return Integer.valueOf(n.intValue());
    }
  }

  @Deprecated
  public Integer getValuesPage() {
    // Falls back to 0 for a missing values page, like the other deprecated getters.
    Integer n = getValuesPage_Nullable();
    if (n == null)  { return 0; }
    return n;
  }

  public void setValuesPageSize(final Integer valuesPageSize) {
    setProperty("valuesPageSize", valuesPageSize);
  }

  @XmlTransient
  public Integer getValuesPageSize_Nullable() {
    Number n = (Number)getProperty("valuesPageSize");
    if (n == null)  { return null; }
    if (n instanceof Integer) {
      return (Integer)n;
    } else {
      return Integer.valueOf(n.intValue());
    }
  }

  @Deprecated
  public Integer getValuesPageSize() {
    // Falls back to 0 for a missing values page size, so this getter never returns null.
    Integer n = getValuesPageSize_Nullable();
    if (n == null)  { return 0; }
    return n;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof ProcessMiningAttributeSearchPaginationDto)) {
      return false;
    }
    if (this == o) {
        return true;
    }
    ProcessMiningAttributeSearchPaginationDto c = (ProcessMiningAttributeSearchPaginationDto) o;
    // Because the defaulting getters are compared, an instance with page unset and another with
    // page set to 0 both read 0 and are equal.
    return equal(getPage(),c.getPage()) && equal(getPageSize(),c.getPageSize()) && equal(getValuesPage(),c.getValuesPage()) && equal(getValuesPageSize(),c.getValuesPageSize());
  }

  @Override
  public int hashCode() {
    // Hashes the same defaulting getters that equals uses, so an unset field and an explicit 0
    // also hash alike.
    return hash(getPage(),getPageSize(),getValuesPage(),getValuesPageSize());
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T create(IsTypedValue cdt) {
    // Delegates to CdtModelFactory with this instance's provider. T is unchecked, so a mismatch
    // surfaces only at the caller.
    return (T) CdtModelFactory.create(cdt, getDatatypeProvider());
  }
}
