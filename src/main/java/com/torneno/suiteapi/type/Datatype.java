package com.torneno.suiteapi.type;

/**
 * A data type: its properties, the properties each of its instances holds (a record's fields) and
 * the properties of the type itself (a union's member types ...). Property lookups by name return
 * null for a name the type does not hold.
 */
public class Datatype extends DatatypeProperties {

    private NamedTypedValue[] instanceProperties = new NamedTypedValue[0];
    private NamedTypedValue[] typeProperties = new NamedTypedValue[0];

    public Datatype() {
    }

    public NamedTypedValue[] getInstanceProperties() { return instanceProperties; }
    public void setInstanceProperties(NamedTypedValue[] instanceProperties) { this.instanceProperties = instanceProperties; }

    public NamedTypedValue[] getTypeProperties() { return typeProperties; }
    public void setTypeProperties(NamedTypedValue[] typeProperties) { this.typeProperties = typeProperties; }

    public NamedTypedValue getInstanceProperty(String name) {
        return find(instanceProperties, name);
    }

    public NamedTypedValue getTypeProperty(String name) {
        return find(typeProperties, name);
    }

    private static NamedTypedValue find(NamedTypedValue[] properties, String name) {
        if (properties == null || name == null) {
            return null;
        }
        for (NamedTypedValue property : properties) {
            if (property != null && name.equals(property.getName())) {
                return property;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "Datatype[id=" + getId() + ",qname=" + getQualifiedName() + "]";
    }
}
