/*
 * Refers to a site by UUID and loads its SiteData lazily from a PortableSiteDataSupplier to answer
 * getName. Identity, ordering and hashing use the UUID alone.
 */
package com.torneno.core.data;

import com.torneno.core.expr.portable.reference.PortableSiteDataSupplier;
import com.torneno.suiteapi.common.DeepCloneable;
import com.torneno.type.Uuid;

import java.io.Serializable;
import java.util.Objects;

public class SiteReference implements Comparable<SiteReference>, Uuid<String>, DeepCloneable, Serializable {
  private static final long serialVersionUID = 1L;
  private final String uuid;
  /**
   * Transient, so after deserialization only the UUID is left and getName gives null.
   */
  private final transient PortableSiteDataSupplier dataSupplier;
  private transient SiteData siteData;

  public SiteReference(String uuid, PortableSiteDataSupplier dataSupplier) {
    this.uuid = uuid;
    this.dataSupplier = dataSupplier;
  }

  private SiteData getSiteData() {
    if (this.siteData == null) {
      // Cached after the first lookup; a null result is fetched again on the next call.
      this.siteData = dataSupplier.getSiteData(uuid);
    }
    return this.siteData;
  }

  @Override
  public String getUuid() {
    return uuid;
  }

  public String getName() {
    return dataSupplier == null ? null : getSiteData().getName();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Uses instanceof, so subclasses with the same UUID compare equal.
    if (!(o instanceof SiteReference)) return false;
    SiteReference that = (SiteReference) o;
    return uuid.equals(that.uuid);
  }

  @Override
  public int hashCode() {
    return Objects.hash(this.uuid);
  }

  @Override
  public int compareTo(SiteReference o) {
    return this.uuid.compareTo(o.uuid);
  }

  @Override
  public Object clone() {
    // Returns the same instance instead of a copy.
    return this;
  }
}
