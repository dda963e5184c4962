package com.torneno.core.data;

/**
 * Something that holds pages, such as a site.
 */
public interface PageContainerData {

  boolean isValid();

  String getUuid();

  /**
   * What a URL to the container is made from.
   */
  DataForUrl getDataForUrl();

  /**
   * The number of pages of a container and its URL.
   */
  final class DataForUrl {
    private final int pageCount;
    private final String url;

    public DataForUrl(final int pageCount, final String url) {
      this.pageCount = pageCount;
      this.url = url;
    }

    public int getPageCount() {
      return pageCount;
    }

    public String getUrl() {
      return url;
    }
  }
}
