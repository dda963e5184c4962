/*
 * Immutable description of one page of a site, built with Builder and linked back to its SiteData.
 * Besides its own UUID and URL stubs it carries group and validity flags, the object inputs
 * exposed through getObjectInputs, the object it refers to, a display name and a visibility
 * Expression. getSiteUrlStub and getPageContainerData reach through the stored SiteData, so a page
 * needs site() set on its builder before those are used.
 */
package com.torneno.core.data;

import com.torneno.core.expr.Expression;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SitePageData implements PageData<SiteData> {

  private final SiteData siteData;
  private final boolean isValid;
  private final List<ObjectInputData> objectInputData;
  private final String urlStub;
  private final String groupUrlStub;
  private final boolean isGroup;
  private final String pageUuid;
  private final boolean areUrlParametersEncrypted;
  private final String objectUuid;
  private final String objectType;
  private final Expression visibilityExpr;
  private final String name;
  private final boolean isStaticDisplayName;
  private final boolean autoContextUpdateEnabled;

  private SitePageData(
      Builder builder
  ) {
    this.pageUuid = builder.pageUuid;
    this.siteData = builder.siteData;
    this.urlStub = builder.urlStub;
    this.groupUrlStub = builder.groupUrlStub;
    this.isGroup = builder.isGroup;
    this.isValid = builder.isValid;
    this.areUrlParametersEncrypted = builder.areUrlParametersEncrypted;
    this.autoContextUpdateEnabled = builder.autoContextUpdateEnabled;
    // Wraps the builder's list in a read-only view rather than copying it, so later changes to a
    // list passed to urlParameters still show here; a null list from urlParameters makes this
    // throw NullPointerException.
    this.objectInputData = Collections.unmodifiableList(builder.objectInputData);
    this.objectUuid = builder.objectUuid;
    this.objectType = builder.objectType;
    this.name = builder.name;
    this.isStaticDisplayName = builder.isStaticDisplayName;
    this.visibilityExpr = builder.visibilityExpr;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public String getPageUuid() {
    return pageUuid;
  }

  public SiteData getSiteData() {
    return siteData;
  }

  public String getSiteUrlStub() {
    // Delegates to the owning site; with no site set on the builder this throws
    // NullPointerException.
    return getSiteData().getSiteUrlStub();
  }

  @Override
  public SiteData getPageContainerData() {
    return getSiteData();
  }

  @Override
  public String getUrlStub() {
    return urlStub;
  }

  @Override
  public String getGroupUrlStub() {
    return groupUrlStub;
  }

  @Override
  public boolean isGroup() {
    return isGroup;
  }

  @Override
  public boolean isValid() {
    return isValid;
  }

  @Override
  public boolean areUrlParametersEncrypted() {
    return areUrlParametersEncrypted;
  }

  @Override
  public boolean autoContextUpdateEnabled() {
    return autoContextUpdateEnabled;
  }

  @Override
  public List<ObjectInputData> getObjectInputs() {
    // Unmodifiable view, so callers cannot add or remove inputs through it.
    return objectInputData;
  }

  public String getObjectType() {
    return objectType;
  }

  public String getObjectUuid() {
    return objectUuid;
  }

  public String getName() {
    return name;
  }

  public boolean isStaticDisplayName() {
    return isStaticDisplayName;
  }

  public Expression getVisibilityExpr() {
    return visibilityExpr;
  }

  public static class Builder {
    private String pageUuid;
    private SiteData siteData;
    private String urlStub;
    private String groupUrlStub;
    private boolean isGroup;
    /**
     * Pages start valid; only invalid() clears the flag, and nothing sets it back.
     */
    private boolean isValid = true;
    /**
     * Each builder starts with its own empty list, so a page built without urlParameters has no
     * object inputs rather than a null list.
     */
    private List<ObjectInputData> objectInputData = new ArrayList<>();
    private boolean areUrlParametersEncrypted;
    private String objectUuid;
    private String objectType;
    private String name;
    private boolean isStaticDisplayName;
    private Expression visibilityExpr;
    public boolean autoContextUpdateEnabled;

    /**
     * Can be called more than once; each call makes a new SitePageData with the same field values
     * and the same input list.
     */
    public SitePageData build() {
      return new SitePageData(this);
    }

    /**
     * Sets the site for this SitePageData
     *
     * @param siteData The site which contains this page
     * @return this object for method chaining
     */
    public Builder site(
        SiteData siteData
    ) {
      this.siteData = siteData;
      return this;
    }

    public Builder sitePage(String sitePageUuid) {
      this.pageUuid = sitePageUuid;
      return this;
    }

    public Builder urlStub(String urlStub) {
      this.urlStub = urlStub;
      return this;
    }

    public Builder groupUrlStub(String groupUrlStub) {
      this.groupUrlStub = groupUrlStub;
      return this;
    }

    public Builder isGroup(boolean isGroup) {
      this.isGroup = isGroup;
      return this;
    }

    /**
     * Stores the caller's list itself; it becomes the page's inputs at build time and must not be
     * null.
     */
    public Builder urlParameters(List<ObjectInputData> objectInputData) {
      this.objectInputData = objectInputData;
      return this;
    }

    public Builder areUrlParametersEncrypted(boolean areUrlParametersEncrypted) {
      this.areUrlParametersEncrypted = areUrlParametersEncrypted;
      return this;
    }

    public Builder invalid() {
      this.isValid = false;
      return this;
    }

    public Builder objectUuid(String objectUuid) {
      this.objectUuid = objectUuid;
      return this;
    }

    public Builder objectType(String objectType) {
      this.objectType = objectType;
      return this;
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder isStaticDisplayName(boolean isStaticName) {
      this.isStaticDisplayName = isStaticName;
      return this;
    }

    public Builder visibilityExpr(Expression visibilityExpr) {
      this.visibilityExpr = visibilityExpr;
      return this;
    }

    public Builder autoContextUpdateEnabled(boolean autoContextUpdateEnabled) {
      this.autoContextUpdateEnabled = autoContextUpdateEnabled;
      return this;
    }
  }
}
