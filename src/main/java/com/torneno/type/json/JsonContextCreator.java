package com.torneno.type.json;

import com.torneno.type.ExtendedDataTypeProvider;

/**
 * The JSON context the client reads and writes typed values with: the types come from the given
 * provider (the session's type service).
 */
public final class JsonContextCreator {

  private JsonContextCreator() {
  }

  public static JsonContext create(ExtendedDataTypeProvider datatypeProvider) {
    return new JsonContext(datatypeProvider);
  }
}
