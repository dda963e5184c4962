/*
 * Immutable user reference whose id is a String, paired with a String uuid; either may be null,
 * and equals and hashCode use both.
 */
package com.torneno.type.refs;

/**
 * A reference to a user, by user name.
 */
public class UserRefImpl implements UserRef {

  private static final long serialVersionUID = 1L;

  private final String id;
  private final String uuid;

  public UserRefImpl(String id, String uuid) {
    this.id = id;
    this.uuid = uuid;
  }

  @Override
  public String getId() {
    return id;
  }

  @Override
  public String getUuid() {
    return uuid;
  }

  @Override
  public Ref<String, String> build(String id, String uuid) {
    // Returns a new UserRefImpl from the given id and uuid, declared as Ref<String, String>.
    return new UserRefImpl(id, uuid);
  }

  @Override
  public int hashCode() {
    // Both parts are Strings and a null part counts as 0, so a ref with both fields null hashes to
    // 0.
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
    UserRefImpl other = (UserRefImpl) obj;
    return (id == null ? other.id == null : id.equals(other.id))
        && (uuid == null ? other.uuid == null : uuid.equals(other.uuid));
  }

  @Override
  public String toString() {
    return "UserRefImpl[id=" + id + ", uuid=" + uuid + "]";
  }
}
