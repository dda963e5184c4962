/*
 * Immutable group reference from a Long id and a String uuid, each of which may be null; it offers
 * only the two-argument constructor, so both parts are given explicitly.
 */
package com.torneno.type.refs;

/**
 * A reference to a group.
 */
public class GroupRefImpl implements GroupRef {

  private static final long serialVersionUID = 1L;

  private final Long id;
  private final String uuid;

  public GroupRefImpl(Long id, String uuid) {
    this.id = id;
    this.uuid = uuid;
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
  public Ref<Long, String> build(Long id, String uuid) {
    // The result is declared as Ref but is at run time a new GroupRefImpl built only from the
    // arguments.
    return new GroupRefImpl(id, uuid);
  }

  @Override
  public int hashCode() {
    // For example, id 2 with a null uuid gives 31 * 2 + 0 = 62.
    return 31 * (id == null ? 0 : id.hashCode()) + (uuid == null ? 0 : uuid.hashCode());
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    GroupRefImpl other = (GroupRefImpl) obj;
    return (id == null ? other.id == null : id.equals(other.id))
        && (uuid == null ? other.uuid == null : uuid.equals(other.uuid));
  }

  @Override
  public String toString() {
    return "GroupRefImpl[id=" + id + ", uuid=" + uuid + "]";
  }
}
