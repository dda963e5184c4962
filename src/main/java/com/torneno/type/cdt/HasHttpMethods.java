package com.torneno.type.cdt;

/**
 * A link that names the HTTP method it is opened with.
 */
public interface HasHttpMethods {

  String getHttpMethod();
}
