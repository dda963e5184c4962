/*
 * Wraps one LocalObject standing for a user or a group, fixed at construction, and takes equality,
 * hash and text from it, so two wrappers are equal whenever their local objects are equal.
 */
package com.torneno.type.refs;

import com.torneno.suiteapi.common.LocalObject;

import java.io.Serializable;

/**
 * A user or a group, as the local object of either.
 */
public class UserOrGroup implements Serializable {

  private static final long serialVersionUID = 1L;

  private final LocalObject localObject;

  public UserOrGroup(LocalObject localObject) {
    this.localObject = localObject;
  }

  public LocalObject getLocalObject() {
    return localObject;
  }

  @Override
  public int hashCode() {
    return localObject == null ? 0 : localObject.hashCode();
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      // The exact-class check keeps a UserOrGroup from ever equaling a DocumentOrFolder around the
      // same local object.
      return false;
    }
    UserOrGroup other = (UserOrGroup) obj;
    return localObject == null ? other.localObject == null : localObject.equals(other.localObject);
  }

  @Override
  public String toString() {
    return String.valueOf(localObject);
  }
}
