/*
 * Refers to a site page by its site and page UUIDs and loads the page lazily through a
 * PortableSiteDataSupplier. getSitePageData fetches and caches the page on first use and backs the
 * URL stub and site name getters. getSitePageDataAsAdmin fetches through the runAsAdmin wrapper
 * and caches in a separate field. Only the two UUIDs are serialized, so equality, hashing and
 * asParameter work after deserialization, while the supplier and both caches are not kept.
 */
package com.torneno.core.data;

import com.torneno.core.expr.portable.reference.PortableSiteDataSupplier;
import com.torneno.suiteapi.common.DeepCloneable;
import com.torneno.type.Uuid;

import java.io.Serializable;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Supplier;

public class SitePageReference implements Comparable<SitePageReference>, Uuid<String>, DeepCloneable, Serializable {

  private static final long serialVersionUID = 1L;
  /**
   * Receives the lookup as a Supplier and returns its result, so the caller decides how the fetch
   * runs with admin rights.
   */
  private final transient Function<Supplier<SitePageData>, SitePageData> runAsAdmin;
  private final transient PortableSiteDataSupplier dataSupplier;
  private final String siteUuid;
  private final String sitePageUuid;
  private transient SitePageData sitePageData;
  private transient SitePageData adminSitePageData;

  public SitePageReference(
      PortableSiteDataSupplier dataSupplier,
      String siteUuid,
      String sitePageUuid,
      Function<Supplier<SitePageData>, SitePageData> runAsAdmin
  ) {
    this.dataSupplier = dataSupplier;
    this.siteUuid = siteUuid;
    this.sitePageUuid = sitePageUuid;
    this.runAsAdmin = runAsAdmin;
  }

  @Override
  public String getUuid() {
    return sitePageUuid;
  }

  public String getSiteUuid() {
    return siteUuid;
  }

  public String getUrlStub() {
    return getSitePageData().getUrlStub();
  }

  public String getSiteName() {
    return this.getSitePageData().getSiteData().getName();
  }

  public String getSiteUrlStub() {
    return this.getSitePageData().getSiteUrlStub();
  }

  public String getGroupUrlStub() {
    return this.getSitePageData().getGroupUrlStub();
  }

  public SitePageData getSitePageData() {
    // A null from the supplier is not cached, so the lookup is repeated on the next call.
    if (this.sitePageData == null) {
      this.sitePageData = this.dataSupplier.getSitePageData(this.siteUuid, this.sitePageUuid);
    }
    return this.sitePageData;
  }

  public SitePageData getSitePageDataAsAdmin() {
    if (this.adminSitePageData == null) {
      // Kept apart from sitePageData so an admin result never answers a normal lookup, and the
      // reverse.
      this.adminSitePageData = runAsAdmin.apply(() -> this.dataSupplier.getSitePageData(this.siteUuid, this.sitePageUuid));
    }
    return this.adminSitePageData;
  }

  public String asParameter() {
    return LiteralObjectReferencePropertyEncoder.encodeUuid(this.siteUuid, this.sitePageUuid);
  }

  @Override
  public int compareTo(SitePageReference object) {
    // Orders by page UUID alone, while equals also compares the site UUID.
    return this.sitePageUuid.compareTo(object.sitePageUuid);
  }

  @Override
  public boolean equals(Object object) {
    // Uses getClass rather than instanceof, so a subclass instance never equals a plain
    // SitePageReference.
    if (object == null || this.getClass() != object.getClass()) {
      return false;
    }
    if (object == this) {
      return true;
    }
    SitePageReference that = (SitePageReference) object;
    return this.siteUuid.equals(that.siteUuid) &&
        this.sitePageUuid.equals(that.sitePageUuid);
  }

  @Override
  public int hashCode() {
    return Objects.hash(this.siteUuid, this.sitePageUuid);
  }

  @Override
  public Object clone() {
    // Returns this instance instead of a copy.
    return this;
  }
}
