/*
 * Encrypts and decrypts file streams with AES/CBC under one 256-bit key, which getKey() loads from
 * the preferences or creates and saves there when none is stored yet. Each encrypted stream begins
 * with a 16-byte random IV written in the clear. The reading side consumes those 16 bytes before
 * it builds its cipher, so both methods depend on the same IV_BYTES and TRANSFORMATION.
 */
package com.talsatra.android;

import android.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

/**
 * AES encryption of file streams. The key is made on first use and kept in the app's (encrypted)
 * preferences; each stream starts with its own random initialisation vector.
 */
public class DefaultCryptography implements Cryptography {
  private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
  private static final int KEY_BITS = 256;
  private static final int IV_BYTES = 16;

  private final TalsatraPreferences preferences;
  private final SecureRandom random = new SecureRandom();

  @Inject
  public DefaultCryptography(TalsatraPreferences preferences) {
    this.preferences = preferences;
  }

  /**
   * Synchronized so that concurrent first calls on this instance cannot each generate and store a
   * different key.
   */
  private synchronized SecretKey getKey() throws GeneralSecurityException {
    String stored = preferences.getFileEncryptionKey();
    if (stored != null) {
      // The stored key is Base64 with NO_WRAP, the same encoding used when a new key is saved.
      return new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
    }
    KeyGenerator generator = KeyGenerator.getInstance("AES");
    generator.init(KEY_BITS, random);
    SecretKey key = generator.generateKey();
    preferences.setFileEncryptionKey(Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP));
    return key;
  }

  @Override
  public OutputStream getEncryptedOutputStream(OutputStream stream)
      throws IOException, GeneralSecurityException {
    byte[] iv = new byte[IV_BYTES];
    random.nextBytes(iv);
    Cipher cipher = Cipher.getInstance(TRANSFORMATION);
    cipher.init(Cipher.ENCRYPT_MODE, getKey(), new IvParameterSpec(iv));
    // The IV is written to the raw stream before it is wrapped, so it stays readable for
    // getDecryptedInputStream.
    stream.write(iv);
    return new CipherOutputStream(stream, cipher);
  }

  @Override
  public InputStream getDecryptedInputStream(InputStream stream)
      throws IOException, GeneralSecurityException {
    byte[] iv = new byte[IV_BYTES];
    int read = 0;
    // One read may return fewer bytes than asked, so this loops until all 16 are in. An early end
    // of stream is reported as an IOException.
    while (read < IV_BYTES) {
      int n = stream.read(iv, read, IV_BYTES - read);
      if (n < 0) {
        throw new IOException("Encrypted stream ends before its initialisation vector");
      }
      read += n;
    }
    Cipher cipher = Cipher.getInstance(TRANSFORMATION);
    cipher.init(Cipher.DECRYPT_MODE, getKey(), new IvParameterSpec(iv));
    return new CipherInputStream(stream, cipher);
  }
}
