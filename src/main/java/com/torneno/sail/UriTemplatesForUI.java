/*
 * Gathers URI templates for a list of data types into one map keyed by template key and builds a
 * single string from it, while implementations supply the templates for each data type.
 */
package com.torneno.sail;

import com.talsatra.uri.UriTemplate;
import com.talsatra.uri.UriTemplateKey;
import com.talsatra.uri.UriTemplateUtils;
import com.torneno.suiteapi.type.Datatype;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface UriTemplatesForUI {
  List<UriTemplateWithKey> getTemplates(Datatype dataType);

  default String uriTemplatesForDataTypes(List<Datatype> dataTypes) {
    Map<UriTemplateKey, UriTemplate> uriTemplateMap = new HashMap<>();
    // When two data types yield the same key, the later one's template replaces the earlier one.
    dataTypes.forEach(dt -> getTemplates(dt).forEach(t -> uriTemplateMap.put(t.key, t.template)));

    return UriTemplateUtils.buildUriTemplateString(uriTemplateMap);
  }

  class UriTemplateWithKey {
    public UriTemplateKey key;
    public UriTemplate template;
    public UriTemplateWithKey(UriTemplateKey key, UriTemplate template) {
      this.key = key;
      this.template = template;
    }
  }
}
