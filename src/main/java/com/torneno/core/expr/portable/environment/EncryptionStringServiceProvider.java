package com.torneno.core.expr.portable.environment;

import com.torneno.core.crypto.EncryptionStringService;
import com.torneno.core.crypto.ExecutionContext;

/**
 * Supplies the service that encrypts text, for a kind of execution.
 */
public interface EncryptionStringServiceProvider {

  EncryptionStringService getEncryptionStringService(ExecutionContext executionContext);
}
