package com.torneno.type.cdt;

import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

/**
 * Builds the CDT model of one type from a typed value of that type.
 */
interface CdtBuilder {

  AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider);
}
