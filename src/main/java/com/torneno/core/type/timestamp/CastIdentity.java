/*
 * Passes timestamp cast values through unchanged, first handing each Double, alone or as an
 * element of an Object[] vector, to CastNumber.timestampFromDouble and discarding its result.
 */
package com.torneno.core.type.timestamp;

public class CastIdentity extends com.torneno.core.type.common.CastIdentity {
  public CastIdentity() {
    super(null);
  }

  public CastIdentity(Object NULL) {
    super(NULL);
  }
  
  @Override
  protected Object validate(Object obj) {
    if (obj instanceof Double) {
      CastNumber.timestampFromDouble((Double)obj);
    }
    return obj;
  }

  @Override
  protected Object validateVector(Object obj) {
    if (obj instanceof Object[]) {
      Object[] objs = (Object[])obj;
      for (Object o : objs) {
        validate(o);
      }
    }
    return obj;
  }
  
}
