package com.talsatra.android.service;

import com.talsatra.android.DeviceAttributes;
import com.talsatra.android.service.converters.ReactValueJsonConverter;

/**
 * Sends an offline form's reevaluation to the server when the offline evaluator falls back to it,
 * and reads the server's answer (the form's JSON) as it is.
 */
public class ReactFallbackMessageConverter extends ReactValueJsonConverter {

  public ReactFallbackMessageConverter(final DeviceAttributes deviceAttributes) {
    super();
  }
}
