package com.torneno.type.json.net;

import com.torneno.type.json.CachingDataTypeProvider;

import java.util.TreeSet;

/**
 * The headers with which a client asks the server for a stateful UI and tells it which datatypes it
 * already holds, so that a response brings along only the types the client lacks.
 */
public final class CustomHttpHeaders {

  public static final String STATEFUL_UI = "X-Talsatra-Stateful-Ui";
  public static final String CACHED_DATATYPES = "X-Talsatra-Cached-Datatypes";

  /**
   * The headers of a request, whatever the HTTP library.
   */
  public interface Headers {
    void set(String name, String value);
  }

  private CustomHttpHeaders() {
  }

  public static void statefulUiRequest(Headers headers) {
    headers.set(STATEFUL_UI, "true");
  }

  public static DatatypeCache datatypeCache(Headers headers) {
    return new DatatypeCache(headers);
  }

  /**
   * Writes the ids of the datatypes a client holds.
   */
  public static final class DatatypeCache {
    private final Headers headers;

    DatatypeCache(Headers headers) {
      this.headers = headers;
    }

    /**
     * The ids in ascending order, comma separated; nothing is written when none are known.
     */
    public void writeCachedIds(CachingDataTypeProvider provider) {
      TreeSet<Long> ids = provider.getKnownDatatypeIds();
      if (ids == null || ids.isEmpty()) {
        return;
      }
      StringBuilder value = new StringBuilder();
      for (Long id : ids) {
        if (value.length() > 0) {
          value.append(',');
        }
        value.append(id);
      }
      headers.set(CACHED_DATATYPES, value.toString());
    }
  }
}
