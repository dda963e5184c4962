package com.torneno.core.data;

import com.torneno.core.expr.Id;
import com.torneno.core.expr.LocalSideEffectListener;
import com.torneno.core.expr.SaveRequest;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.portable.Value;
import com.torneno.suiteapi.common.exceptions.ErrorCode;
import com.torneno.suiteapi.common.exceptions.TalsatraRuntimeException;

import java.util.Optional;

/**
 * A reference to a variable that may be read but not saved into (such as a local variable
 * refreshed on a timer). A write throws the given error, naming the variable.
 */
public final class ReadOnlyContextReference extends ContextReference {

  private final Id id;
  private final ErrorCode errorCode;

  public ReadOnlyContextReference(final Id id, final Value<Referable> reference, final TalsatraScriptContext context,
      final ErrorCode errorCode) {
    super((ContextReference) reference.getValue(), context, null, false);
    this.id = id;
    this.errorCode = errorCode;
  }

  @Override
  public SetValueResult<ContextReference> setValue(final Value value, final boolean currentSaveRequestNotNull,
      final LocalSideEffectListener lseListener, final SaveRequest saveRequest) {
    throw new TalsatraRuntimeException(errorCode, String.valueOf(id));
  }

  @Override
  public SetValueResult<ContextReference> setValueNoExternalWrites(final Value value, final Optional<Value[]> propertyKeys,
      final boolean currentSaveRequestNotNull, final LocalSideEffectListener lseListener, final SaveRequest saveRequest) {
    throw new TalsatraRuntimeException(errorCode, String.valueOf(id));
  }
}
