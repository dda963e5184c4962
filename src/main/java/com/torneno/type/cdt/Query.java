/*
 * Wraps a typed value of the query datatype and exposes its three parts as JAXB-mapped properties:
 * a selection or aggregation, a logical expression, filter or search, and paging info. Each setter
 * and getter pair writes and reads the inherited property store under the same key string, so the
 * two literals must stay identical. Equality and hashing are computed from the same three getters.
 * create hands conversion of nested values to CdtModelFactory, together with this object's
 * datatype provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.QueryConstants;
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
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "query", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
    name = "Query",
    namespace = "http://www.talsatra.com/ae/types/2009",
    factoryClass = ObjectFactory.class,
    factoryMethod = "createQuery",
    propOrder = {
        "selectionOrAggregation",
        "logicalExpressionOrFilterOrSearch",
        "pagingInfo"
    }
)
public class Query extends GeneratedCdt {
    public Query(TypedValue typedValue,
                 ExtendedDataTypeProvider typeProvider) {
        super(typedValue, typeProvider);
    }

    public Query(IsTypedValue isValue,
                 ExtendedDataTypeProvider typeProvider) {
        super(isValue, typeProvider);
    }

    // Builds an empty query whose datatype is looked up from the provider under
    // QueryConstants.QNAME, rather than taken from an existing value.
    public Query(ExtendedDataTypeProvider typeProvider) {
        super(typeProvider.getTypeByQualifiedName(QueryConstants.QNAME),
            typeProvider);
    }

    protected Query(Datatype type,
                    ExtendedDataTypeProvider typeProvider) {
        super(type, typeProvider);
    }

    // The key joins both alternative names with a pipe, and getSelectionOrAggregation reads the
    // same literal. The parameter is a plain Object because either alternative may be stored under
    // this one key.
    public void setSelectionOrAggregation(Object selectionOrAggregation) {
        setProperty("selection|aggregation", selectionOrAggregation);
    }

    public Object getSelectionOrAggregation() {
        return getProperty("selection|aggregation");
    }

    public void setLogicalExpressionOrFilterOrSearch(Object logicalExpressionOrFilterOrSearch) {
        setProperty("logicalExpression|filter|search", logicalExpressionOrFilterOrSearch);
    }

    public Object getLogicalExpressionOrFilterOrSearch() {
        return getProperty("logicalExpression|filter|search");
    }

    public void setPagingInfo(PagingInfo pagingInfo) {
        setProperty("pagingInfo", pagingInfo);
    }

    public PagingInfo getPagingInfo() {
        return (PagingInfo) getProperty("pagingInfo");
    }

    @Override
    public int hashCode() {
        return hash(
                getSelectionOrAggregation(),
                getLogicalExpressionOrFilterOrSearch(),
                getPagingInfo()
        );
    }

    @Override
    public boolean equals(Object other) {
    	// The type check comes first, so null and non-Query arguments return false before the
    	// identity shortcut is reached. Subclasses of Query can still compare equal when these
    	// three properties match.
    	if (!(other instanceof Query)) {
    		return false;
        }
    	
        if (this == other) {
        	return true;
        }

        Query that = (Query) other;

        return equal(this.getSelectionOrAggregation(), that.getSelectionOrAggregation()) &&
                equal(this.getLogicalExpressionOrFilterOrSearch(), that.getLogicalExpressionOrFilterOrSearch()) &&
                equal(this.getPagingInfo(), that.getPagingInfo());
    }

    @Override
    public <T> T create(IsTypedValue isTypedValue) {
        return CdtModelFactory.create(isTypedValue, this.getDatatypeProvider());
    }
}
