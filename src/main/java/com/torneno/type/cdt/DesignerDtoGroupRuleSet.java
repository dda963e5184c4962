/*
 * Typed view over a generic CDT value that ties a group reference to an entity type, a group type
 * id and a list of rule set expressions. Every accessor reads or writes a named entry in the
 * inherited property store. JAXB marshals the class through the getter/setter pairs in propOrder
 * order and creates instances via ObjectFactory. equals and hashCode both go through the four
 * getters, and create delegates back to CdtModelFactory with this object's datatype provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DesignerDtoGroupRuleSetConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;
import com.torneno.type.refs.GroupRef;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlAccessorType(value=XmlAccessType.PROPERTY) 
@XmlRootElement(namespace="http://www.talsatra.com/ae/types/2009", name="designerDtoGroupRuleSet")
@XmlType(name="DesignerDtoGroupRuleSet", propOrder={"groupId","entityType","groupTypeId","expressions"}, namespace="http://www.talsatra.com/ae/types/2009", factoryClass=ObjectFactory.class, factoryMethod="createDesignerDtoGroupRuleSet")
public class DesignerDtoGroupRuleSet extends GeneratedCdt {

    public DesignerDtoGroupRuleSet(TypedValue typedValue, ExtendedDataTypeProvider extendedDataTypeProvider) {
        super(typedValue, extendedDataTypeProvider);
    }

    public DesignerDtoGroupRuleSet(IsTypedValue typedValue, ExtendedDataTypeProvider extendedDataTypeProvider) {
        super(typedValue, extendedDataTypeProvider);
    }

    // Resolves the datatype through its qualified name constant, so that type must be registered
    // with the provider first.
    public DesignerDtoGroupRuleSet(ExtendedDataTypeProvider extendedDataTypeProvider) {
        super(extendedDataTypeProvider.getTypeByQualifiedName(DesignerDtoGroupRuleSetConstants.QNAME), extendedDataTypeProvider);
    }

    protected DesignerDtoGroupRuleSet(Datatype datatype, ExtendedDataTypeProvider extendedDataTypeProvider) {
        super(datatype, extendedDataTypeProvider);
    }

    public void setGroupId(GroupRef groupId) {
        this.setProperty("groupId",groupId);
    }

    // required=true only affects how JAXB describes the element; the getter itself just casts
    // whatever is stored.
    @XmlElement(required=true)
    public GroupRef getGroupId() {
        return ((GroupRef)this.getProperty("groupId"));
    }

    public void setEntityType(String entityType) {
        this.setProperty("entityType",entityType);
    }

    public String getEntityType() {
        // No fallback is passed, so whatever getStringProperty returns for an unset entry is what
        // comes back.
        return this.getStringProperty("entityType");
    }

    public void setGroupTypeId(String groupTypeId) {
        this.setProperty("groupTypeId",groupTypeId);
    }

    public String getGroupTypeId() {
        return this.getStringProperty("groupTypeId");
    }

    public void setExpressions(List<DesignerDtoGroupRuleSetExpression> expressions) {
        this.setProperty("expressions",expressions);
    }

    @XmlElement(nillable=false)
    public List<DesignerDtoGroupRuleSetExpression> getExpressions() {
        // nillable=false keeps JAXB from emitting an xsi:nil element for this list.
        return this.getListProperty("expressions");
    }

    public int hashCode() {
        return GeneratedCdt.hash(this.getGroupId(),this.getEntityType(),this.getGroupTypeId(),this.getExpressions());
    }

    public boolean equals(Object object) {
        // The instanceof test precedes the identity check, so null yields false; after that the
        // four getter results are compared pairwise with GeneratedCdt.equal.
        if (!(object instanceof DesignerDtoGroupRuleSet)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        DesignerDtoGroupRuleSet that = ((DesignerDtoGroupRuleSet) object);
        return GeneratedCdt.equal(this.getGroupId(),that.getGroupId())&&GeneratedCdt.equal(this.getEntityType(),that.getEntityType())&&GeneratedCdt.equal(this.getGroupTypeId(),that.getGroupTypeId())&&GeneratedCdt.equal(this.getExpressions(),that.getExpressions());
    }

    public <T >T create(IsTypedValue tv) {
        // T is chosen by the caller and the cast is unchecked, so a mismatched T surfaces as
        // ClassCastException at the assignment.
        return ((T) CdtModelFactory.create(tv, getDatatypeProvider()));
    }

}
