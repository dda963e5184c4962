package com.torneno.core.data;

import com.torneno.core.expr.portable.Type;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

import java.io.Serializable;

/**
 * An ExternalKeyUnbound contains a handle on some external data to be observed by a 
 * datasource back end. It does not contain the data itself; it can be thought of as a
 * query for that data.
 */
public class ExternalKeyUnbound implements CoreData, Cloneable, Serializable, Nullable
{
  //declare serial version id
  static final long serialVersionUID = 1;
  
	/**
	 * Indexes into the array built by asParameter. Subclasses append their own entries after
	 * SEQ_NUMBER.
	 */
	public static final int DATASOURCE = 0;
	public static final int BOUND_TYPE = DATASOURCE + 1;
	public static final int SEQ_NUMBER = BOUND_TYPE + 1;
	
	protected final int datasource;
	protected final Type bound_type;
	protected final int seq_number;

	/**
	 * Constructs an ExternalKeyUnbound of the given type and datasource from the given parameter object.
	 * @see #asParameter()
	 */
	public ExternalKeyUnbound(Object param) throws InvalidTypeException, ArrayIndexOutOfBoundsException, IllegalArgumentException 
	{
    // Two forms are accepted: Object[] holding Numbers, or int[]. Any other type throws
    // IllegalArgumentException, null throws NullPointerException, and an array shorter than three
    // throws ArrayIndexOutOfBoundsException.
    if(param != null) {
      if(param instanceof Object[]) {
        Object[] theParam = (Object[]) param;
        
        datasource = ((Number)theParam[DATASOURCE]).intValue();
        // The type is carried as its integer id and resolved through Type.getType.
        int type_id = ((Number)theParam[BOUND_TYPE]).intValue();
        bound_type = Type.getType(Integer.valueOf(type_id));
        seq_number = ((Number)theParam[SEQ_NUMBER]).intValue();
      }
      else if(param instanceof int[]) {
        int[] theParam = (int[]) param;
        datasource = theParam[DATASOURCE];
        bound_type = Type.getType(Integer.valueOf(theParam[BOUND_TYPE]));
        seq_number = theParam[SEQ_NUMBER];
      }
      else {
        throw new IllegalArgumentException("Invalid type");
      }
    }
    else {
      throw new NullPointerException("Cannot construct ExternalKeyUnbound from null parameter");
    }
	}

	/** Constructs a ExternalKeyUnbound of the given type and datasource */
	public ExternalKeyUnbound(final int datasource, Type bound_type, int seq_number)
		throws InvalidTypeException, ArrayIndexOutOfBoundsException, IllegalArgumentException
	{
		this.datasource = datasource;
		this.bound_type = bound_type;
		this.seq_number = seq_number;
	}
	
	/**
	 * Only a missing bound type marks the key as null.
	 */
	public boolean isNull() {
    return (bound_type == null);
  }
	
  /** {@inheritDoc} */
  public ExternalKeyUnbound clone() {
    try {
      return (ExternalKeyUnbound) super.clone();
    }
    catch(CloneNotSupportedException cloneNotSuppException) {
      // Not reached, since this class implements Cloneable.
      throw new InternalError();
    }
  }
	  
	/*
	 * Returns a description of the datasource, bound type and sequence number.
	 */
	public String toString() {
		String seqstr;
		// Integer.MIN_VALUE means no sequence number, and the suffix is then left out.
		if(seq_number != Integer.MIN_VALUE) {
			seqstr = " at sequence number " + seq_number;
		}
		else {
			seqstr = "";
		}
		String btype = bound_type.getTypeName();
		return "[External Key Unbound to datasource " + datasource + " type " + btype + seqstr + "]";
	}
  
  /** {@inheritDoc} */
  public Object asParameter() {
    // The type goes in as its integer id so the array reads back through the Object[] constructor.
    return new Object[] {Integer.valueOf(datasource), bound_type.getTypeId().intValue(), Integer.valueOf(seq_number)};
  }
}
