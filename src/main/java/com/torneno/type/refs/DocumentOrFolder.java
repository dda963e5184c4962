/*
 * Holds one LocalObject, fixed at construction, and takes its equality, hash and text from it, so
 * two wrappers match whenever their local objects are equal by LocalObject.equals.
 */
package com.torneno.type.refs;

import com.torneno.suiteapi.common.LocalObject;

import java.io.Serializable;

/**
 * A document or a folder, as the local object of either.
 */
public class DocumentOrFolder implements Serializable {

  private static final long serialVersionUID = 1L;

  private final LocalObject localObject;

  public DocumentOrFolder(LocalObject localObject) {
    this.localObject = localObject;
  }

  public LocalObject getLocalObject() {
    return localObject;
  }

  @Override
  public int hashCode() {
    // A null local object hashes to 0, and equals treats two wrappers that both hold null as
    // equal, so the two methods stay consistent.
    return localObject == null ? 0 : localObject.hashCode();
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    DocumentOrFolder other = (DocumentOrFolder) obj;
    return localObject == null ? other.localObject == null : localObject.equals(other.localObject);
  }

  @Override
  public String toString() {
    return String.valueOf(localObject);
  }
}
