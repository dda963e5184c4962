/*
 * Declares a registry of UriTemplates by UriTemplateKey; the link template classes read it through
 * getUriTemplate and treat a null provider or a null result as no template sent.
 */
package com.talsatra.uri;

import java.util.Map;
import java.util.Set;

/**
 * Holds the {@link UriTemplate}s registered by {@link UriTemplateKey}.
 */
public interface UriTemplateProvider {

    Map<UriTemplateKey, UriTemplate> getUriTemplates();

    Map<UriTemplateKey, UriTemplate> getUriTemplates(UriTemplateKey... keys);

    UriTemplate getRelativeUriTemplate(UriTemplateKey key);

    UriTemplate getUriTemplate(UriTemplateKey key);

    UriTemplate register(UriTemplateKey key, UriTemplate value);

    void registerAll(Map<UriTemplateKey, UriTemplate> mappings);

    Set<Map.Entry<UriTemplateKey, UriTemplate>> entries();
}
