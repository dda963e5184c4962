/*
 * Holds a page number and a page size for paged process-mining requests, each kept as a numeric
 * property in the inherited store. Each of the two properties has two readers. The _Nullable
 * getter converts the stored Number and returns null when nothing is stored, while the deprecated
 * plain getter maps null to 0. The _Nullable getters are XmlTransient, so XML binding goes through
 * the plain getters, and equals and hashCode use those too.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningPaginationDtoConstants;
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

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(
        name = "processMiningPaginationDto",
        namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
        name = "ProcessMiningPaginationDto",
        namespace = "http://www.talsatra.com/ae/types/2009",
        factoryClass = ObjectFactory.class,
        factoryMethod = "createProcessMiningPaginationDto",
        propOrder = { 
                "page",
                "pageLimit"
        })
public class ProcessMiningPaginationDto
        extends GeneratedCdt
{


    public ProcessMiningPaginationDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public ProcessMiningPaginationDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public ProcessMiningPaginationDto(ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(ProcessMiningPaginationDtoConstants.QNAME), datatypeProvider);
    }

    protected ProcessMiningPaginationDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    
    public void setPage(Integer page) {
        setProperty("page", page);
    }

    // XmlTransient keeps this getter out of XML binding, so the page element comes from getPage
    // and is written as 0 when unset.
    @XmlTransient
    public Integer getPage_Nullable() {
        Number pageNumber = (Number) getProperty("page");
        if (pageNumber == null) {
            return null;
        }
        if (pageNumber instanceof Integer) {
            return (Integer) pageNumber;
        }
        // intValue narrows other Number types: a stored Long of 3000000000 becomes -1294967296,
        // because the value wraps past Integer.MAX_VALUE.
        return pageNumber.intValue();
    }

    @Deprecated
    public Integer getPage() {
        Integer pageNullable = getPage_Nullable();
        // An unset page and an explicit page 0 both read as 0 here.
        return (pageNullable != null ? pageNullable : 0);
    }
    
    public void setPageLimit(Integer pageLimit) {
        setProperty("pageLimit", pageLimit);
    }

    @XmlTransient
    public Integer getPageLimit_Nullable() {
        Number pageLimitNumber = (Number) getProperty("pageLimit");
        if (pageLimitNumber == null) {
            return null;
        }
        if (pageLimitNumber instanceof Integer) {
            return (Integer) pageLimitNumber;
        }
        // Narrows the same way as page; for example, a stored Double 25.9 returns 25.
        return pageLimitNumber.intValue();
    }

    @Deprecated
    public Integer getPageLimit() {
        Integer pageLimitNullable = getPageLimit_Nullable();
        return (pageLimitNullable != null ? pageLimitNullable : 0);
    }
    
    @Override
    public int hashCode() {
        // Uses the defaulting getters, so an unset page and a page of 0 hash alike and compare
        // equal in equals as well.
        return super.hash(getPage(), getPageLimit());
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ProcessMiningPaginationDto)) return false;
        if (this == object) return true;
        ProcessMiningPaginationDto that = (ProcessMiningPaginationDto) object;
        return super.equal(getPage(), that.getPage()) && super.equal(getPageLimit(), that.getPageLimit());
    }
    @Override
    public <T> T create(IsTypedValue tv) {
        return CdtModelFactory.create(tv, getDatatypeProvider());
    }
}
