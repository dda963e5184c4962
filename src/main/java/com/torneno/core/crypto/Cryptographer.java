package com.torneno.core.crypto;

/**
 * Encrypts and decrypts text with one key.
 */
public interface Cryptographer {

  /**
   * @param compress whether to compress the text before encrypting it
   */
  String encrypt(String plainText, boolean compress) throws Exception;

  /**
   * @param decompress whether the text was compressed before it was encrypted
   */
  String decrypt(String encryptedText, boolean decompress) throws Exception;
}
