package com.torneno.core.crypto;

/**
 * Supplies the {@link Cryptographer} for a key.
 */
public interface CryptographerSupplier {

  Cryptographer getCryptographer(KeyAlias keyAlias);
}
