package com.talsatra.uri;

import java.util.LinkedHashMap;

/**
 * Builds a {@link UriTemplateProvider} holding no templates yet; templates are registered on it later.
 */
public class UriTemplateProviderBuilderImpl {

    public UriTemplateProvider build() {
        return new UriTemplateProviderImpl(new LinkedHashMap<UriTemplateKey, UriTemplate>(), null);
    }
}
