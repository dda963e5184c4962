/*
 * Converts a record type reference, or a list of them, into integer record type ids for script
 * code. The eval method branches on the argument's declared type, reads each id through
 * getIdFromRecordTypeReference, and wraps the result as a single id or a list of ids. Any other
 * argument type raises IllegalArgumentException.
 */
package com.torneno.core.expr.fn.records;

import com.torneno.core.data.RecordTypeReference;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Arrays;
import java.util.Objects;

public class GetRecordIdsFromRecordTypeReferences extends Function {
	
	public static final String FN_NAME = "getRecordIdsFromRecordTypeReferences";
    public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);
    
	@Override
	public Value eval(EvalPath relPath, Value[] args, TalsatraScriptContext ctx) throws ScriptException {
		check(args, 1, 1);
		
		if (args[0].getType() == Type.LIST_OF_RECORD_TYPE_REFERENCE) {
            RecordTypeReference[] tsArray = (RecordTypeReference[]) args[0].getValue();

            if (tsArray == null || tsArray.length == 0) {
                // An empty or null list gives a null single RECORD_TYPE_ID rather than an empty
                // list.
                return Type.RECORD_TYPE_ID.nullValue();
            }

            // Null entries are dropped, so the output can be shorter than the input: [r1, null,
            // r2] gives two ids.
            Integer[] res = Arrays.stream(tsArray).filter(Objects::nonNull).map(t -> getIdFromRecordTypeReference(t))
                    .toArray(Integer[]::new);
            return Type.LIST_OF_RECORD_TYPE_ID.valueOf(res);
        }

        if (args[0].getType() == Type.RECORD_TYPE_REFERENCE) {
            RecordTypeReference tf = (RecordTypeReference) args[0].getValue();

            if (tf == null) {
                return Type.RECORD_TYPE_ID.nullValue();
            }

            return Type.RECORD_TYPE_ID.valueOf(getIdFromRecordTypeReference(tf));
        }

        throw new IllegalArgumentException("Could not cast type to record type id. Type: " + args[0].getType());
    }
	
	 /**
	  * Any exception thrown while reading the id becomes -1 instead of propagating, so one
	  * unreadable reference does not fail a whole list.
	  */
	 private static int getIdFromRecordTypeReference(RecordTypeReference tf) {
		int id;
		try {
	            // -1 is used when the id of the reference cannot be read
	        	id = (int) tf.getId();
	         } catch (Exception e) {
	        	id = -1;
	         }
		return id;
	}
}
