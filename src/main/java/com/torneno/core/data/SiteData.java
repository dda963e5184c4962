/*
 * Holds an immutable snapshot of a site and its pages, assembled through Builder. The site's own
 * fields are copied first. Then every PageDataFactory given to the builder is called with the new
 * SiteData, so each page can point back at its site. The pages are kept in a map keyed by page
 * UUID, which backs getPage, getPages and the page count reported by getDataForUrl.
 */
package com.torneno.core.data;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public final class SiteData implements PageContainerData {
  private final boolean isValid;
  private final Map<String, SitePageData> pages;
  private final String name;
  private final String siteUrl;
  private final String uuid;
  private final String siteUrlStub;
  private final int pageCount;
  private final String description;

  private SiteData(Builder builder) {
    this.name = builder.name;
    this.isValid = builder.isValid;
    this.siteUrl = builder.siteUrl;
    this.siteUrlStub = builder.siteUrlStub;
    this.uuid = builder.uuid;
    // Each factory gets this SiteData while it is still being built: name, validity, URLs and UUID
    // are already set, but pages, pageCount and description are not. Collectors.toMap throws
    // IllegalStateException if two pages share a UUID, and a factory returning null also fails the
    // build.
    this.pages = builder.pageDataFactories.stream()
        .map(factory -> factory.buildWithSiteData(this))
        .collect(Collectors.toMap(SitePageData::getPageUuid, Function.identity()));
    // Fixed at build time; with the builder's default empty factory list it is 0.
    this.pageCount = pages.size();
    this.description = builder.description;
  }

  public static Builder builder() {
    return new Builder();
  }

  public String getName() {
    return name;
  }

  public String getSiteUrl() {
    return siteUrl;
  }

  @Override
  public boolean isValid() {
    return isValid;
  }

  @Override
  public String getUuid() {
    return uuid;
  }

  public String getSiteUrlStub() {
    return siteUrlStub;
  }

  public Collection<SitePageData> getPages() {
    // Iteration order follows the map, not the order of the factory list.
    return pages.values();
  }

  public SitePageData getPage(String sitePageUuid) {
    return pages.get(sitePageUuid);
  }

  public int getPageCount() {
    return pageCount;
  }

  @Override
  public DataForUrl getDataForUrl() {
    return new DataForUrl(getPageCount(), getSiteUrl());
  }

  public String getDescription() {
    return this.description;
  }

  @FunctionalInterface
  public interface PageDataFactory {
    SitePageData buildWithSiteData(SiteData siteData);
  }

  public static final class Builder {
    /**
     * Defaults to empty, so a site built without pages() has no pages; the list given to pages()
     * is kept as is and only read in build().
     */
    private List<PageDataFactory> pageDataFactories = Collections.emptyList();
    private String name;
    private String siteUrl;
    private String siteUrlStub;
    private boolean isValid = true;
    private String uuid;
    private String description;

    public SiteData build() {
      return new SiteData(this);
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder siteUrl(String siteUrl) {
      this.siteUrl = siteUrl;
      return this;
    }

    public Builder siteUrlStub(String siteUrlStub) {
      this.siteUrlStub = siteUrlStub;
      return this;
    }

    public Builder invalid() {
      this.isValid = false;
      return this;
    }

    public Builder siteUuid(String uuid) {
      this.uuid = uuid;
      return this;
    }

    public Builder pages(
        List<SiteData.PageDataFactory> pageDataFactories
    ) {
      this.pageDataFactories = pageDataFactories;
      return this;
    }

    public Builder description(String description) {
      this.description = description;
      return this;
    }
  }
}
