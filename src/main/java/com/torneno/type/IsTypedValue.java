package com.torneno.type;

import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.TypedValue;

/**
 * Anything that can be seen as a typed value: a data type and the raw value of that type.
 */
public interface IsTypedValue {

    Datatype datatype();

    Object toTypedValue_Value();

    /**
     * The plain typed value: the id of the data type and the raw value.
     */
    default TypedValue toTypedValue() {
        return new TypedValue(datatype().getId(), toTypedValue_Value());
    }
}
