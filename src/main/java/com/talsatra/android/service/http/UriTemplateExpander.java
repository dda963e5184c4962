package com.talsatra.android.service.http;

import com.talsatra.uri.UriTemplate;

import java.util.HashMap;
import java.util.Map;

/**
 * Expands a uri template with its variables given as name, value pairs.
 */
public class UriTemplateExpander {

    private final UriTemplate template;

    public UriTemplateExpander(final UriTemplate template) {
        this.template = template;
    }

    /**
     * @param namesAndValues each variable's name followed by its value
     * @return the template expanded with those values
     */
    public String expand(final Object... namesAndValues) {
        if (namesAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("A value is missing for " + namesAndValues[namesAndValues.length - 1]);
        }
        final Map<String, Object> values = new HashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            values.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return template.expand(values);
    }
}
