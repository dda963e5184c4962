package com.talsatra.android.service;

import com.torneno.type.json.AbstractJsonDataTypeProvider;

/**
 * The types of the server's values known to the session: the bootstrap types to start with, then
 * each type that a response from the server brings along.
 */
public class TypeService extends AbstractJsonDataTypeProvider {

    public TypeService() {
        bootstrapTypes();
    }
}
