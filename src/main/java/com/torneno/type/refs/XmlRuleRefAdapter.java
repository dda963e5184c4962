/*
 * Adapts the RuleRef interface to RuleRefImpl for JAXB, which writes its id and uuid as attributes
 * in the types namespace. Marshal passes a RuleRefImpl through as the same object, maps null to
 * null, and otherwise copies id and uuid into a new instance. Unmarshal returns the bound instance
 * as a RuleRef.
 */
package com.torneno.type.refs;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.adapters.XmlAdapter;

public class XmlRuleRefAdapter extends XmlAdapter<XmlRuleRefAdapter.RuleRefImpl, RuleRef> {

  @Override
  public RuleRefImpl marshal(RuleRef v) throws Exception {
    return (v instanceof RuleRefImpl) ? (RuleRefImpl) v : (v == null) ? null : new RuleRefImpl(v);
  }

  @Override
  public RuleRef unmarshal(RuleRefImpl v) throws Exception {
    return v;
  }

  public static class RuleRefImpl implements RuleRef {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String uuid;

    /**
     * JAXB creates instances through this constructor when unmarshalling and reaches it
     * reflectively even though it is private, so the compiler sees it as unused.
     */
    @SuppressWarnings("unused")
    private RuleRefImpl() {
      super();
    }

    public RuleRefImpl(Long id, String uuid) {
      super();
      this.id = id;
      this.uuid = uuid;
    }

    public RuleRefImpl(String uuid) {
      super();
      this.uuid = uuid;
    }

    /**
     * ref must not be null, since its getters are called at once; marshal checks for null before
     * it calls this.
     */
    public RuleRefImpl(RuleRef ref) {
      this(ref.getId(), ref.getUuid());
    }

    @Override
    public Ref<Long, String> build(Long first, String second) {
      return new RuleRefImpl(first, second);
    }

    /**
     * The attribute annotations sit on the getters, so JAXB binds id and uuid through the getter
     * and setter pairs rather than through the fields.
     */
    @Override
    @XmlAttribute(name = "uuid", namespace = "http://www.talsatra.com/ae/types/2009")
    public String getUuid() {
      return uuid;
    }

    public void setUuid(String uuid) {
      this.uuid = uuid;
    }

    @Override
    @XmlAttribute(name = "id", namespace = "http://www.talsatra.com/ae/types/2009")
    public Long getId() {
      return id;
    }

    public void setId(Long id) {
      this.id = id;
    }

    @Override
    public String toString() {
      return "RuleRefImpl[id=" + id + ", uuid=" + uuid + "]";
    }

    @Override
    public int hashCode() {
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
      if (getClass() != obj.getClass()) {
        return false;
      }
      // As in hashCode, a null id or uuid counts as equal only to null.
      RuleRefImpl other = (RuleRefImpl) obj;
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
