package com.talsatra.android.service;

import org.springframework.http.MediaType;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;

import java.util.Arrays;

/**
 * Reads a legacy form (JSON) laid out for the device's column format.
 */
public class FormJsonMessageConverter extends MappingJackson2HttpMessageConverter {

    public FormJsonMessageConverter(final ColumnFormat columnFormat) {
        setSupportedMediaTypes(Arrays.asList(columnFormat == ColumnFormat.TWO_COLUMNS
                ? MediaTypes.TALSATRA_MOBILE_TWO_COLUMNS : MediaTypes.TALSATRA_MOBILE_ONE_COLUMN,
                MediaType.APPLICATION_JSON));
    }
}
