package com.torneno.core.expr.portable.dataprotocol;

/**
 * A data protocol request that cannot be carried out: an invalid key, index or operation.
 */
public class DataProtocolRuntimeException extends RuntimeException {

  private static final long serialVersionUID = 1L;

  public DataProtocolRuntimeException(final String message) {
    super(message);
  }
}
