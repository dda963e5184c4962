/*
 * A registry that maps keys to templates in the order they were registered and looks templates up
 * by key. It can also return a template with a fixed host prefix removed from the front, rebuilt
 * through a shared factory. Null keys and null templates are refused when registering.
 */
package com.talsatra.uri;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class UriTemplateProviderImpl implements UriTemplateProvider {

    /**
     * A single shared factory, used only to build the relative templates.
     */
    private static final UriTemplateFactory uriTemplateFactory = new UriTemplateFactoryImpl();

    private final Map<UriTemplateKey, UriTemplate> uriTemplates = new LinkedHashMap<UriTemplateKey, UriTemplate>();

    private final String hostPrefix;

    /**
     * The initial mappings pass through register, so their null checks apply, and are registered
     * before the host prefix is stored.
     */
    UriTemplateProviderImpl(Map<UriTemplateKey, UriTemplate> uriTemplates,String hostPrefix) {
        registerAll(uriTemplates);
        this.hostPrefix = hostPrefix;
    }

    @Override
    public Map<UriTemplateKey, UriTemplate> getUriTemplates() {
        // A read-only view that still reflects later registrations.
        return Collections.unmodifiableMap(uriTemplates);
    }

    @Override
    public Map<UriTemplateKey, UriTemplate> getUriTemplates(UriTemplateKey... keys) {
        // Keys with no template map to null in the result, and a repeated key appears once.
        Map<UriTemplateKey, UriTemplate> map = new LinkedHashMap<UriTemplateKey, UriTemplate>(keys.length);
        for (UriTemplateKey key : keys) {
            map.put(key, getUriTemplate(key));
        }
        return map;
    }

    @Override
    public UriTemplate getRelativeUriTemplate(UriTemplateKey key) {
        if (hostPrefix == null) {
            throw new IllegalStateException("Host prefix cannot be null or empty");
        }
        UriTemplate uriTemplate = getUriTemplate(key);
        String template = uriTemplate == null ? null : uriTemplate.getTemplate();
        if (template == null || template.isEmpty() || !template.startsWith(hostPrefix)) {
            throw new IllegalStateException("Uri Template does not begin with host prefix");
        }
        String relative = template.substring(hostPrefix.length());
        return uriTemplateFactory.build(relative);
    }

    @Override
    public UriTemplate getUriTemplate(UriTemplateKey key) {
        return uriTemplates.get(key);
    }

    @Override
    public UriTemplate register(final UriTemplateKey key, final UriTemplate value) {
        if (key == null) {
            throw new NullPointerException("key is null");
        } else if (value == null) {
            throw new NullPointerException("value is null");
        }
        // Replaces any earlier template under an equal key and returns it, or returns null if
        // there was none.
        return uriTemplates.put(key, value);
    }

    @Override
    public void registerAll(final Map<UriTemplateKey, UriTemplate> mappings) {
        if (mappings == null) {
            throw new NullPointerException("mappings is null");
        }
        // Registration stops at the first null key or template, and entries registered before it
        // stay in place.
        for (Map.Entry<UriTemplateKey, UriTemplate> entry : mappings.entrySet()) {
            register(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public Set<Map.Entry<UriTemplateKey, UriTemplate>> entries() {
        // The entry set comes from a read-only view, so entries cannot be removed or changed
        // through it.
        return Collections.unmodifiableMap(uriTemplates).entrySet();
    }

}
