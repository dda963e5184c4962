package com.talsatra.uri;

/**
 * Builds {@link UriTemplate}s from template strings.
 */
public interface UriTemplateFactory {

    UriTemplate build(String uriTemplate);

    ReversibleUriTemplate buildReversible(String uriTemplate);
}
