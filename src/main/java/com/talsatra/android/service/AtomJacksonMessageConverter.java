package com.talsatra.android.service;

import org.springframework.http.MediaType;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;

import java.util.Arrays;

/**
 * Reads a feed in the JSON form of an Atom feed, as the server sends feeds and the site bootstrap.
 */
public class AtomJacksonMessageConverter extends MappingJackson2HttpMessageConverter {

    public AtomJacksonMessageConverter(final SessionManager session) {
        setSupportedMediaTypes(Arrays.asList(MediaTypes.TALSATRA_FEED, MediaType.APPLICATION_JSON,
                new MediaType("application", "atom+json")));
    }
}
