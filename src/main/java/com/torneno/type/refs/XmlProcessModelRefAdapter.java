/*
 * Converts between the ProcessModelRef interface and a concrete class that JAXB can bind, so a
 * reference is written and read as id and uuid attributes in the types namespace. Marshalling
 * reuses an instance that is already a ProcessModelRefImpl, maps null to null, and otherwise
 * copies both values into a new one. Unmarshalling hands the bound instance back unchanged as the
 * interface type.
 */
package com.torneno.type.refs;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlAdapter;

public class XmlProcessModelRefAdapter  extends XmlAdapter<XmlProcessModelRefAdapter.ProcessModelRefImpl, ProcessModelRef> {

    @Override
    public ProcessModelRefImpl marshal(ProcessModelRef v) throws Exception {
        // An existing ProcessModelRefImpl is passed through as the same object. Any other
        // implementation has its id and uuid read through the getters into a new instance, so
        // later changes to it do not reach the marshalled object.
        return v instanceof ProcessModelRefImpl ? (ProcessModelRefImpl)v
                : v == null ? null : new ProcessModelRefImpl(v);
    }

    @Override
    public ProcessModelRef unmarshal(ProcessModelRefImpl v) throws Exception {
        return v;
    }


    /**
     * Field access means JAXB reads and writes id and uuid directly, so the class needs no setters
     * for unmarshalling.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(
            name = "ProcessModel",
            namespace = "http://www.talsatra.com/ae/types/2009",
            propOrder = { "id", "uuid" })
    public static class ProcessModelRefImpl implements ProcessModelRef {

        private static final long serialVersionUID = 1L;

        @XmlAttribute(name="id", namespace = "http://www.talsatra.com/ae/types/2009")
        private Long id;
        @XmlAttribute(name="uuid", namespace = "http://www.talsatra.com/ae/types/2009")
        private String uuid;

        // JAXB uses this no-arg constructor to create an instance before it fills the fields.
        public ProcessModelRefImpl() {
            super();
        }

        // A null source gives a reference with both fields null rather than throwing.
        public ProcessModelRefImpl(ProcessModelRef o) {
            super();
            this.id = o == null ? null : o.getId();
            this.uuid = o != null ? o.getUuid() : null;
        }

        public ProcessModelRefImpl(Long id) {
            super();
            this.id = id;
        }

        public ProcessModelRefImpl(String uuid) {
            super();
            this.uuid = uuid;
        }

        public ProcessModelRefImpl(Long id, String uuid) {
            super();
            this.id = id;
            this.uuid = uuid;
        }

        // Builds only from the arguments; the values held by this instance are not used.
        @Override
        public Ref<Long, String> build(Long first, String second) {
            return new ProcessModelRefImpl(first, second);
        }

        @Override
        public Long getId() {
            return id;
        }

        @Override
        public String getUuid() {
            return uuid;
        }

        @Override
        public String toString() {
            return "ProcessModelRef[id=" + id + ", uuid=" + uuid + "]";
        }

        @Override
        public int hashCode() {
            // With id and uuid both null, result becomes 31*1+0 = 31, then 31*31+0 = 961.
            final int prime = 31;
            int result = 1;
            result = prime * result + ((id == null) ? 0 : id.hashCode());
            result = prime * result + ((uuid == null) ? 0 : uuid.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            // Because the class must match exactly, a subclass or another ProcessModelRef
            // implementation with the same id and uuid is never equal, which keeps equals
            // symmetric.
            if (getClass() != obj.getClass()) {
                return false;
            }
            ProcessModelRefImpl other = (ProcessModelRefImpl) obj;
            // A null field equals only a null field, which matches hashCode, where null
            // contributes 0.
            if (id == null) {
                if (other.id != null) {
                    return false;
                }
            } else if (!id.equals(other.id)) {
                return false;
            }
            if (uuid == null) {
                if (other.uuid != null) {
                    return false;
                }
            } else if (!uuid.equals(other.uuid)) {
                return false;
            }
            return true;
        }

    }
}
