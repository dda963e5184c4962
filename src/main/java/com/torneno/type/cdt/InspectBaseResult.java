/*
 * Common abstract base for inspection result models. Its constructors forward a TypedValue,
 * IsTypedValue or Datatype, plus the datatype provider, to GeneratedCdt.
 */
package com.torneno.type.cdt;

import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlTransient;

/**
 * Base of the results of an inspection: success, missing reference or error.
 */
@Hidden
@XmlTransient
public abstract class InspectBaseResult extends GeneratedCdt {

  protected InspectBaseResult(TypedValue typedValue, ExtendedDataTypeProvider typeProvider) {
    super(typedValue, typeProvider);
  }

  protected InspectBaseResult(IsTypedValue isTypedValue, ExtendedDataTypeProvider typeProvider) {
    super(isTypedValue, typeProvider);
  }

  protected InspectBaseResult(Datatype dt, ExtendedDataTypeProvider typeProvider) {
    super(dt, typeProvider);
  }
}
