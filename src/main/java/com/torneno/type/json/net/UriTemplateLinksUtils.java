package com.torneno.type.json.net;

import com.talsatra.uri.UriTemplate;
import com.talsatra.uri.UriTemplateKey;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Writes a uri template as one link of a link header value (the form {@link WebLink} reads):
 * the template in angle brackets, then its key's relation, media type, data type and scope as
 * quoted parameters; empty ones are left out.
 */
public final class UriTemplateLinksUtils
{
  private UriTemplateLinksUtils()
  {
  }

  /**
   * @param extraParameters further parameters written after the key's, or null
   */
  public static String buildUriTemplateLink(UriTemplateKey key, UriTemplate template, Map<String, String> extraParameters)
  {
    Map<String, String> parameters = new LinkedHashMap<>();
    parameters.put("rel", key.getRel());
    parameters.put("type", key.getType());
    parameters.put("datatype", key.getDatatypeQName() == null ? null : key.getDatatypeQName().toString());
    parameters.put("scope", key.getScope());
    if (extraParameters != null) {
      parameters.putAll(extraParameters);
    }
    StringBuilder link = new StringBuilder().append(WebLink.URI_OPEN).append(template.getTemplate()).append(WebLink.URI_CLOSE);
    for (Map.Entry<String, String> parameter : parameters.entrySet()) {
      if (parameter.getValue() != null && !parameter.getValue().isEmpty()) {
        link.append(WebLink.PARAM_SEPARATOR).append(parameter.getKey()).append('=')
          .append(WebLink.QUOTE).append(parameter.getValue()).append(WebLink.QUOTE);
      }
    }
    return link.toString();
  }
}
