/*
 * Converts between JSON and a long value: numbers are narrowed with longValue, numeric strings are
 * parsed, and writing accepts any Number and emits it as a long.
 */
package com.torneno.type.json;

import com.torneno.suiteapi.type.Datatype;
import com.google.common.base.Preconditions;

final class LongJsonConverter extends JsonConverter {

	  @Override
	   Object fromJson0(Datatype dt, Object jo, boolean isNillable, JsonContext context) {
	    if( jo instanceof Number)
	      return ((Number)jo).longValue();
	    else if( jo instanceof String )
	      return Long.parseLong((String)jo);
	    throw new IllegalArgumentException("Not a Number: " + jo);
	  }


	  @Override
	   Object toJson0(Datatype dt, Object value, JsonContext context) {
	    Preconditions.checkArgument( value instanceof Number, "Not a Number");
	    return ((Number)value).longValue();
	  }

}
