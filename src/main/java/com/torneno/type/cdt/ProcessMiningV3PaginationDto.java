package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningV3PaginationDtoConstants;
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

/**
 * The wrapped type that stores values for processMiningV3PaginationDto
 *
 * Paging parameters for Grids.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "processMiningV3PaginationDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createProcessMiningV3PaginationDto", name = "ProcessMiningV3PaginationDto", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "page",
    "pageSize",
    "returnAll"
})
public class ProcessMiningV3PaginationDto
    extends GeneratedCdt
{


    /**
     * Constructor for framework use. 
     *
     */
    public ProcessMiningV3PaginationDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        // Wraps an existing typed value, reading and writing through the supplied provider.
        super(tv, datatypeProvider);
    }

    /**
     * Constructor for framework use. 
     *
     */
    public ProcessMiningV3PaginationDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    /**
     * Basic instantiation with only a datatype provider. 
     *
     */
    public ProcessMiningV3PaginationDto(ExtendedDataTypeProvider datatypeProvider) {
        // Looks up the datatype by its qualified name, so the provider must already know this
        // type.
        super(datatypeProvider.getTypeByQualifiedName(ProcessMiningV3PaginationDtoConstants.QNAME), datatypeProvider);
    }

    protected ProcessMiningV3PaginationDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        // Protected so a subclass can supply its own datatype.
        super(datatype, datatypeProvider);
    }

    /**
     * Sets the page.
     * @param page
     *     an integer representing the page of the grid currently viewing.
     */
    public void setPage(Integer page) {
        setProperty("page", page);
    }

    /**
     * Gets the page.
     * @return an integer representing the page of the grid currently viewing.
     */
    @XmlTransient
    public Integer getPage_Nullable() {
        // The stored value may be any Number, so it is narrowed to int here. intValue keeps only
        // the low 32 bits of a long: a Long of 4294967297 (2^32 + 1) reads back as 1, and a Double
        // of 2.9 reads back as 2. A value that is not a Number fails the cast with
        // ClassCastException.
        Number returnVal = ((Number) getProperty("page"));
        if (returnVal == null) {
            return (null);
        } else {
            if (returnVal instanceof Integer) {
                return ((Integer) returnVal);
            } else {
                return (returnVal.intValue());
            }
        }
    }

    /**
     * Gets the page.
     * @return an integer representing the page of the grid currently viewing.
     * @deprecated use getPage_Nullable()
     */
    @Deprecated
    public Integer getPage() {
        Integer returnVal = this.getPage_Nullable();
        // An unset page reads as 0, so this cannot tell "not set" from page 0. Use
        // getPage_Nullable when that matters.
        return (returnVal!= null? returnVal.intValue(): (0));
    }

    /**
     * Sets the pageSize.
     * @param pageSize
     *     an integer that represents the number of rows to return.
     */
    public void setPageSize(Integer pageSize) {
        setProperty("pageSize", pageSize);
    }

    /**
     * Gets the pageSize.
     * @return an integer that represents the number of rows to return.
     */
    @XmlTransient
    public Integer getPageSize_Nullable() {
        // Same narrowing to int as the page getter.
        Number returnVal = ((Number) getProperty("pageSize"));
        if (returnVal == null) {
            return (null);
        } else {
            if (returnVal instanceof Integer) {
                return ((Integer) returnVal);
            } else {
                return (returnVal.intValue());
            }
        }
    }

    /**
     * Gets the pageSize.
     * @return an integer that represents the number of rows to return.
     * @deprecated use getPageSize_Nullable()
     */
    @Deprecated
    public Integer getPageSize() {
        Integer returnVal = this.getPageSize_Nullable();
        // An unset pageSize reads as 0.
        return (returnVal!= null? returnVal.intValue(): (0));
    }

    /**
     * Sets the returnAll.
     * @param returnAll
     *     a boolean that indicates if the entire result set can be returned
     */
    public void setReturnAll(Boolean returnAll) {
        setProperty("returnAll", returnAll);
    }

    /**
     * Gets the returnAll.
     * @return a boolean that indicates if the entire result set can be returned
     */
    public Boolean isReturnAll() {
        // There is no default, so this returns null when unset. Unboxing to boolean without a
        // check throws NullPointerException.
        Boolean returnVal = ((Boolean) getProperty("returnAll"));
        return (returnVal);
    }

    @Override
    public int hashCode() {
        // Uses the defaulting getters, so an unset page or pageSize hashes the same as 0. This
        // matches equals.
        return (super.hash(this.getPage(), this.getPageSize(), this.isReturnAll()));
    }

    @Override
    public boolean equals(Object objectToCompare) {
        // instanceof also rejects null before the cast below.
        if (!(objectToCompare instanceof ProcessMiningV3PaginationDto)) {
            return (false);
        }
        if (this == objectToCompare) {
            return (true);
        }
        final ProcessMiningV3PaginationDto that = ((ProcessMiningV3PaginationDto) objectToCompare);
        // An unset page compares equal to page 0, and likewise for pageSize. For returnAll, null,
        // true and false are three distinct values.
        return ((super.equal(this.getPage(), that.getPage())&&super.equal(this.getPageSize(), that.getPageSize()))&&super.equal(this.isReturnAll(), that.isReturnAll()));
    }

    @Override
    public <T> T create(IsTypedValue isTypedValue) {
        // T is inferred at the call site. If the factory builds another type, the
        // ClassCastException appears in the calling code.
        return CdtModelFactory.create(isTypedValue, getDatatypeProvider());
    }

}
