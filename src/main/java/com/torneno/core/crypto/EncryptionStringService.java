package com.torneno.core.crypto;

/**
 * Encrypts text values, such as those of encrypted text fields, into their stored form.
 */
public interface EncryptionStringService {

  String encryptToString(String plainText);
}
