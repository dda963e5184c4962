package com.torneno.core.expr.fn.info;

import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.fn.PublicUniformFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

/**
 * For a type id (or a list of them): the id of the list type of that type; with list types allowed, a list type answers itself.
 */
public class ListType extends PublicUniformFunction<Integer, Integer> {
  public static final String FN_NAME = "listtype_talsatra_internal";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  private final boolean allowListTypes;

  public ListType(boolean allowListTypes) {
    super(true, Type.INTEGER, Type.LIST_OF_INTEGER, Type.INTEGER, Type.LIST_OF_INTEGER);
    this.allowListTypes = allowListTypes;
  }

  @Override
  public Integer op(Integer typeId) {
    final Type type = Type.getType(typeId);
    if (type.isListType()) {
      if (!allowListTypes) {
        throw new FunctionException("A list type has no list type: " + type);
      }
      return typeId;
    }
    return type.listOf().getTypeId().intValue();
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
