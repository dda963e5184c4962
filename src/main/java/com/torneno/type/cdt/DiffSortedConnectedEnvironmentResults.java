/*
 * Holds two lists as named entries of a generated typed value: ConnectedEnvironmentDto objects
 * under "sortedEnvs" and integer ids under "envIdsWithDiffFeature". Both lists are read with
 * getListProperty and written as given with setProperty, under the same keys listed in the JAXB
 * propOrder. The class has no no-argument constructor, so JAXB builds instances through
 * ObjectFactory. equals and hashCode both read the two list getters.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DiffSortedConnectedEnvironmentResultsConstants;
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

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "diffSortedConnectedEnvironmentResults", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "DiffSortedConnectedEnvironmentResults", namespace = "http://www.talsatra.com/ae/types/2009",
		propOrder = {
			"sortedEnvs",
			"envIdsWithDiffFeature"		
		},
		factoryClass=com.torneno.type.cdt.ObjectFactory.class,
		factoryMethod="createDiffSortedConnectedEnvironmentResults")
public class DiffSortedConnectedEnvironmentResults extends GeneratedCdt {
	public DiffSortedConnectedEnvironmentResults(TypedValue tv,
			ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
	}

	public DiffSortedConnectedEnvironmentResults(IsTypedValue tv,
			ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
	}
	
	// Resolves the Datatype under DiffSortedConnectedEnvironmentResultsConstants.QNAME and hands
	// it to the protected constructor together with the same provider.
	public DiffSortedConnectedEnvironmentResults(ExtendedDataTypeProvider datatypeProvider) {
		this(datatypeProvider.getTypeByQualifiedName(DiffSortedConnectedEnvironmentResultsConstants.QNAME), datatypeProvider);
	}

	protected DiffSortedConnectedEnvironmentResults(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
		super(datatype, datatypeProvider);
	}
	
	// Stores the list as given; nothing here sorts it, so whatever order the caller passes is the
	// order kept.
	public void setSortedEnvs(List<ConnectedEnvironmentDto> val) {
		setProperty("sortedEnvs", val);
	}
	
	// nillable = false makes JAXB leave the element out when the list is null rather than writing
	// xsi:nil.
	@XmlElement(nillable = false)
	public List<ConnectedEnvironmentDto> getSortedEnvs() {
		return this.<ConnectedEnvironmentDto>getListProperty("sortedEnvs");
	}

	// Nothing here checks that these ids appear among the environments in sortedEnvs; the two
	// lists are set independently.
	public void setEnvIdsWithDiffFeature(List<Integer> val) {
		setProperty("envIdsWithDiffFeature", val);
	}
	
	// type = Integer.class supplies the list's element type, which erasure removes, so JAXB can
	// marshal each entry.
	@XmlElement(nillable = false, type=Integer.class)
	public List<Integer> getEnvIdsWithDiffFeature() {
		return this.<Integer>getListProperty("envIdsWithDiffFeature");
	}



	@Override
	public int hashCode() {
		// Combines both lists, the same values that equals compares.
		return hash(
			this.getSortedEnvs(),
			this.getEnvIdsWithDiffFeature()
		);
	}

	@Override
	public boolean equals(Object obj) {
		boolean _zz_return = false;
		// The instanceof check also rejects null and runs ahead of the identity shortcut.
		if(!(obj instanceof DiffSortedConnectedEnvironmentResults)) {
			return _zz_return;
		}
		if(this == obj) {
			return true;
		}
		DiffSortedConnectedEnvironmentResults _zz_other = (DiffSortedConnectedEnvironmentResults) obj;
		_zz_return =
			equal(this.getSortedEnvs(), _zz_other.getSortedEnvs()) && 
			equal(this.getEnvIdsWithDiffFeature(), _zz_other.getEnvIdsWithDiffFeature());
		return _zz_return;
	}
	

	// Builds nested model objects, such as list entries, through CdtModelFactory with this
	// instance's provider.
	@Override
	public <T> T create(IsTypedValue tv) {
		return CdtModelFactory.create(tv, getDatatypeProvider());
	}
}
