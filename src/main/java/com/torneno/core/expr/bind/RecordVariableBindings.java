package com.torneno.core.expr.bind;

import com.torneno.core.expr.Domain;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.portable.Value;

/**
 * Binds the record that a record type's expressions (its title, for one) are evaluated for, as
 * rv!record.
 */
public class RecordVariableBindings extends TalsatraBindings {

  private static final long serialVersionUID = 1L;

  public static final Id RV_RECORD = new Id(Domain.RECORD_VARIABLE, "record");

  public RecordVariableBindings(final Value record) {
    super(Domain.RECORD_VARIABLE);
    set(RV_RECORD, record);
  }
}
