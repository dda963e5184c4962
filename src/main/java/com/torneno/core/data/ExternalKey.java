/*
 * Extends the unbound external key with a bound key value, kept next to the datasource, bound type
 * and sequence number. The constructor that takes a parameter array rebuilds a key from the array
 * made by asParameter. Slots 0 to 2 are read by the superclass constructor, and slots 3 and 4 hold
 * the bound key's raw data and its type id. isNull also reports null when the bound key is missing
 * or null.
 */
package com.torneno.core.data;

import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

import java.io.Serializable;

/**
 * In-place extension of an ExternalKeyUnbound to hold its bound key.
 * @see	ExternalKeyUnbound
 */
public class ExternalKey extends ExternalKeyUnbound implements CoreData, Cloneable, Serializable, Nullable
{
  //declare serial version id
  static final long serialVersionUID = 1;
  
	/**
	 * Slot of the bound key's raw data in the parameter array, placed just after the superclass
	 * slots, so it is 3.
	 */
	public static final int BOUND_KEY_DATA = ExternalKeyUnbound.SEQ_NUMBER + 1;
	public static final int BOUND_KEY_TYPE = BOUND_KEY_DATA + 1;	
	
	private final Value boundKey;	

	/**
	 * Constructs an ExternalKey of the given type and datasource from the given parameter object.
	 * @see #asParameter()
	 */
	public ExternalKey(Object param) throws InvalidTypeException {
		// The superclass reads slots 0 to 2 first and throws on a null parameter.
		super(param);
    if(param instanceof Object[]) {
      Object theParam[] = (Object[]) param;
      
      Object keyData = theParam[BOUND_KEY_DATA];
      int type_id = ((Number)theParam[BOUND_KEY_TYPE]).intValue();
      // The type id in slot 4 picks the Type that turns the raw data back into a Value.
      boundKey = Type.getType(Integer.valueOf(type_id)).valueOf(keyData);  
    }
    else if(param instanceof int[]) {
      int theParam[] = (int[]) param;
      
      // In the int[] form the key data is the int in slot 3, boxed, so this form carries only
      // integer keys.
      Integer keyData = theParam[BOUND_KEY_DATA];
      boundKey = Type.getType(Integer.valueOf(theParam[BOUND_KEY_TYPE])).valueOf(keyData);  
    }
    else {
      throw new IllegalArgumentException("Invalid type");
    }
	}

	/** Constructs a ExternalKey of the given type and datasource */
	public ExternalKey(final Value boundKey, final int datasource, Type bound_type, int seq_number)
		throws InvalidTypeException, ArrayIndexOutOfBoundsException, IllegalArgumentException
	{
		super(datasource, bound_type, seq_number);
		this.boundKey = boundKey.clone();
	}
	
	public boolean isNull() {
    return (boundKey == null) || boundKey.isNull();
  }
	
  /** {@inheritDoc} */
  public ExternalKey clone() {
    // Object.clone copies shallowly, so the clone shares the same boundKey.
    return (ExternalKey) super.clone();
  }
  
	/**
	 * Returns a portable platform value with the imported key data.
	 */
	public Value getBoundValue() throws InvalidTypeException {
		return boundKey;
	}
	
	public String toString(Session activity) {
		String seqstr;
		// Integer.MIN_VALUE marks an absent sequence number, so no sequence text is added.
		if(seq_number != Integer.MIN_VALUE) {
			seqstr = " at sequence number " + seq_number;
		}
		else {
			seqstr = "";
		}
		String btype = bound_type.getTypeName();
		String btypeN = boundKey.getType().getTypeName();
		return "[External Key '" + boundKey.toString(activity) + "' (type " + btype + ":" + btypeN + ") bound to datasource  " +
						datasource + " type " + btype + ":" + bound_type + seqstr + "]";
	}
  
  /** {@inheritDoc} */
  public Object asParameter() {
    // The order matches the slots read by the Object[] constructor, so the result can be passed
    // back to rebuild the key.
    return new Object[] {Integer.valueOf(datasource), Integer.valueOf(bound_type.getTypeId().intValue()), Integer.valueOf(seq_number), boundKey.getValue(), boundKey.getType().getTypeId().intValue()};
  }
}
