/*
 * A Jackson converter limited to BootstrapResponse; which content types it reads depends on
 * includeFeedTypes.
 */
package com.talsatra.android.service;

import com.talsatra.android.model.BootstrapResponse;

import org.springframework.http.MediaType;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;

import java.util.Arrays;

/**
 * Reads the session bootstrap (JSON) as a {@link BootstrapResponse}.
 */
public class SessionBootstrapMessageConverter extends MappingJackson2HttpMessageConverter {

    public SessionBootstrapMessageConverter(final SessionManager session, final boolean includeFeedTypes) {
        // With includeFeedTypes, a bootstrap served as the Talsatra feed type is read too; without
        // it, only application/json is.
        setSupportedMediaTypes(includeFeedTypes
                ? Arrays.asList(MediaType.APPLICATION_JSON, MediaTypes.TALSATRA_FEED)
                : Arrays.asList(MediaType.APPLICATION_JSON));
    }

    @Override
    protected boolean supports(final Class<?> clazz) {
        return BootstrapResponse.class.isAssignableFrom(clazz);
    }
}
