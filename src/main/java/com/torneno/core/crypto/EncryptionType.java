package com.torneno.core.crypto;

/**
 * The kinds of encryption a {@link KeyAlias} can use.
 */
public enum EncryptionType {
  OPENPGP,
  OPENPGP_CONSISTENT,
  OPENPGP_AES256,
  FPE_ALPHA_NUMERIC,
  FPE_BASE_64,
  HMAC
}
