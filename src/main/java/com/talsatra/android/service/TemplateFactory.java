package com.talsatra.android.service;

import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

/**
 * Makes the RestTemplates the services call the server with, each reading and writing bodies with
 * the given converters.
 */
public interface TemplateFactory {

  RestTemplate createTemplate(HttpMessageConverter<?>... converters);
}
