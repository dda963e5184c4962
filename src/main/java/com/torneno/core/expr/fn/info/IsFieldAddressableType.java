/*
 * Maps a type id to a script boolean telling whether the type it names is field-addressable. The
 * inputs are integers or lists of integers, and the outputs are booleans or lists of booleans.
 */
package com.torneno.core.expr.fn.info;

import com.torneno.core.Constants;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.fn.UniformFunction;
import com.torneno.core.expr.portable.Type;

public class IsFieldAddressableType extends UniformFunction<Integer, Integer> {
  public static final String FN_NAME = "isFieldAddressableType_talsatra_internal";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  public IsFieldAddressableType() {
    super(true, Type.INTEGER, Type.LIST_OF_INTEGER, Type.BOOLEAN, Type.LIST_OF_BOOLEAN);
  }

  @Override
  public Integer op(Integer typeId) {
    // A null id yields false rather than a type lookup.
    if (typeId == null) {
      return Constants.BOOLEAN_FALSE;
    }

    return Type.getType(typeId).isFieldAddressable()
            ? Constants.BOOLEAN_TRUE
            : Constants.BOOLEAN_FALSE;
  }
}
