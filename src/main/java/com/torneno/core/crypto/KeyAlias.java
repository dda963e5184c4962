/*
 * Lists named uses of encryption keys and binds each to an EncryptionType and a flag for
 * compressing data before encryption. The constructors chain, so omitted arguments fall back to
 * OPENPGP with no compression.
 */
package com.torneno.core.crypto;

import static com.torneno.core.crypto.EncryptionType.FPE_ALPHA_NUMERIC;
import static com.torneno.core.crypto.EncryptionType.FPE_BASE_64;
import static com.torneno.core.crypto.EncryptionType.HMAC;
import static com.torneno.core.crypto.EncryptionType.OPENPGP;
import static com.torneno.core.crypto.EncryptionType.OPENPGP_AES256;
import static com.torneno.core.crypto.EncryptionType.OPENPGP_CONSISTENT;

@SuppressWarnings("EnumTypeName")
public enum KeyAlias {
  /**
   * With no arguments, the no-arg constructor gives OPENPGP without compression; the same applies
   * to the three other argument-less constants below.
   */
  PASSWORD,

  OPAQUE_URL(OPENPGP_CONSISTENT),

  OPAQUE_URL_SHORT(FPE_ALPHA_NUMERIC),

  /**
   * The only constant that sets compressBeforeEncryption to true.
   */
  SAVE_VALUE(OPENPGP_CONSISTENT, true),

  BINDINGS(OPENPGP),

  SYSTEMWIDE_CREDENTIAL(OPENPGP_AES256),

  REMEMBER_ME_SCS_TOKEN,

  ENCRYPTED_TEXT_FIELD,

  ENCRYPTED_FILE,

  UNATTENDED_USER_VALUE(OPENPGP_AES256),

  INTERNAL_ENCRYPTION_KEY(OPENPGP_AES256),

  HEALTH_CHECK(OPENPGP_AES256),

  DOCUMENT_EXTRACTION(OPENPGP_AES256),

  HEALTH_DASHBOARD(HMAC),

  SHORT_DESIGN_URL(FPE_BASE_64),

  SAML_ASSERTION_USER_DETAILS(OPENPGP_AES256),
  
  PROCESS_HQ_VIEW(FPE_BASE_64),

  PROCESS_HQ_INVESTIGATION(FPE_BASE_64),

  PROCESS_HQ_INSIGHT(FPE_BASE_64),

  PROCESS_HQ_KPI(FPE_BASE_64),

  FILE_UPLOAD(HMAC),

  PROCESS_MINING(OPENPGP_AES256),

  MICROSOFT_AZURE(OPENPGP_AES256);

  public final EncryptionType type;
  
  public final boolean compressBeforeEncryption;

  KeyAlias() { this(OPENPGP, false); }

  KeyAlias(EncryptionType type) {  this(type, false); }

  /**
   * Every constructor path ends here, so both public final fields are set exactly once per
   * constant.
   */
  KeyAlias(EncryptionType type, boolean compressBeforeEncryption) {
    this.type = type;
    this.compressBeforeEncryption = compressBeforeEncryption;
  }
}
