/*
 * Models a fixed pane layout as a typed component holding a header title and three lists:
 * contents, backgroundUi and actions. Each setter and getter pair reads and writes one named
 * property of the inherited Component, and JAXB maps those pairs in propOrder sequence. equals and
 * hashCode compare the same four getter values.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.FixedPaneLayoutConstants;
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
 * propOrder must name every mapped getter/setter pair, so a new property needs adding here as well
 * as to equals and hashCode.
 */
@XmlRootElement(name = "fixedPaneLayout", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "FixedPaneLayout", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass=ObjectFactory.class, factoryMethod="createFixedPaneLayout", propOrder = {
        "headerTitle",
        "contents",
        "backgroundUi",
        "actions"
})
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
public class FixedPaneLayout extends Component implements HasContents, IsLayout {

    public FixedPaneLayout(TypedValue tv, ExtendedDataTypeProvider _typeService) {
        super(tv, _typeService);
    }

    public FixedPaneLayout(IsTypedValue tv, ExtendedDataTypeProvider _typeService) {
        super(tv, _typeService);
    }

    public FixedPaneLayout(ExtendedDataTypeProvider _typeService) {
        // Resolves the datatype from FixedPaneLayoutConstants.QNAME, so a layout can be built from
        // the provider alone.
        super(_typeService.getTypeByQualifiedName(FixedPaneLayoutConstants.QNAME), _typeService);
    }

    protected FixedPaneLayout(Datatype datatype, ExtendedDataTypeProvider _typeService) {
        super(datatype, _typeService);
    }

    
    public void setHeaderTitle(String headerTitle) {
        setProperty("headerTitle", headerTitle);
    }

    public String getHeaderTitle() {
        return getStringProperty("headerTitle");
    }

    
    @Override
    public void setContents(List<Object> contents) {
        setProperty("contents", contents);
    }

    // nillable=false means JAXB leaves out a null list rather than writing an explicit nil
    // element.
    @Override
    @XmlElement(nillable=false)
    public List<Object> getContents() {
        return getListProperty("contents");
    }

    
    public void setBackgroundUi(List<Object> backgroundUi) {
        setProperty("backgroundUi", backgroundUi);
    }

    @XmlElement(nillable=false)
    public List<Object> getBackgroundUi() {
        return getListProperty("backgroundUi");
    }

    
    public void setActions(List<Object> actions) {
        setProperty("actions", actions);
    }

    @Override
    @XmlElement(nillable=false)
    public List<Object> getActions() {
        return getListProperty("actions");
    }

    @Override
    public int hashCode() {
      // Covers the same four values as equals; keep the two lists matching.
      return hash(
        getHeaderTitle(),
        getContents(),
        getBackgroundUi(),
        getActions()
      );
    }

    @Override
    public boolean equals(Object other) {
        // A null argument fails instanceof and returns false, and subclasses pass the check.
        if (!(other instanceof FixedPaneLayout)) {
            return false;
        } else if (this == other) {
            return true;
        }

        FixedPaneLayout o = (FixedPaneLayout)other;
        return equal(getHeaderTitle(), o.getHeaderTitle()) &&
      
equal(getContents(), o.getContents()) &&
      
equal(getBackgroundUi(), o.getBackgroundUi()) &&
      
equal(getActions(), o.getActions());
    }

    @Override
    public <T> T create(IsTypedValue tv) { return CdtModelFactory.create(tv, getDatatypeProvider()); }

}
