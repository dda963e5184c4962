package com.talsatra.uri;

import java.util.Map;

/**
 * A uri template (RFC 6570) that expands values into a uri and matches a uri back into values.
 */
public interface UriTemplate {

    String getTemplate();

    String expand(Map<String, Object> values);

    String expand(String k1, Object v1);

    String expand(String k1, Object v1, String k2, Object v2);

    String expand(String k1, Object v1, String k2, Object v2, String k3, Object v3);

    String expand();

    Map<String, Object> match(String uri) throws UriParseException;
}
