package com.torneno.sailapplication.sail.navigation;

import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

/**
 * Builds env!uriInfo: the path segments and query parameters of the uri an interface is shown at,
 * and whether that uri names a directory (ends with "/").
 */
public final class SailNavigationUriInfoBuilder {

  private String[] path = new String[0];

  private ImmutableDictionary query = ImmutableDictionary.empty();

  private boolean isDirectoryRequest;

  private SailNavigationUriInfoBuilder() {
  }

  public static SailNavigationUriInfoBuilder get() {
    return new SailNavigationUriInfoBuilder();
  }

  public SailNavigationUriInfoBuilder path(String[] path) {
    this.path = path;
    return this;
  }

  public SailNavigationUriInfoBuilder query(ImmutableDictionary query) {
    this.query = query;
    return this;
  }

  public SailNavigationUriInfoBuilder isDirectoryRequest(boolean isDirectoryRequest) {
    this.isDirectoryRequest = isDirectoryRequest;
    return this;
  }

  public ImmutableDictionary build() {
    return new ImmutableDictionary(new String[] {"path", "query", "isDirectoryRequest"}, new Value[] {
        Type.LIST_OF_STRING.valueOf(path), Type.MAP.valueOf(query), Type.getBooleanValue(isDirectoryRequest)});
  }
}
