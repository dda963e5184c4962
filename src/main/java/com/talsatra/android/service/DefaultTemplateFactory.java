package com.talsatra.android.service;

import com.talsatra.android.service.http.TalsatraRequestFactory;

import java.util.Arrays;

import javax.inject.Inject;

import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

/**
 * Templates send their requests through the app's request factory (the current account's
 * cookies and headers, the response cache when offline is on). Without converters a template
 * keeps RestTemplate's default ones.
 */
public class DefaultTemplateFactory implements TemplateFactory {

  private final TalsatraRequestFactory requestFactory;

  @Inject
  public DefaultTemplateFactory(TalsatraRequestFactory requestFactory, SessionManager sessionManager) {
    this.requestFactory = requestFactory;
  }

  @Override
  public RestTemplate createTemplate(HttpMessageConverter<?>... converters) {
    final RestTemplate template = new RestTemplate(requestFactory);
    if (converters.length > 0) {
      template.setMessageConverters(Arrays.asList(converters));
    }
    return template;
  }
}
