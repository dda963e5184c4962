package com.talsatra.android;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;

/**
 * Encrypts the files the app keeps on the device, and decrypts them when read back.
 */
public interface Cryptography {

  /**
   * Wraps a stream so that what is written to it is stored encrypted.
   */
  OutputStream getEncryptedOutputStream(OutputStream stream)
      throws IOException, GeneralSecurityException;

  /**
   * Wraps a stream of data written by getEncryptedOutputStream so that it reads as plain data.
   */
  InputStream getDecryptedInputStream(InputStream stream)
      throws IOException, GeneralSecurityException;
}
