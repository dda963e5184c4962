package com.talsatra.android;

import org.apache.commons.codec.binary.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Decrypts push notification payloads. The server encrypts each payload with a fresh AES key and
 * sends that key encrypted with the device's public key (RSA OAEP); key, IV and payload arrive in
 * Base64.
 */
@Singleton
public class FirebaseCryptographer {
  private static final String KEY_TRANSFORMATION = "RSA/ECB/OAEPWithSHA-1AndMGF1Padding";
  private static final String UNPADDED_TRANSFORMATION = "AES/GCM/NoPadding";
  private static final String PADDED_TRANSFORMATION = "AES/CBC/PKCS5Padding";
  private static final int GCM_TAG_BITS = 128;

  private final KeyPairProvider keyPairProvider;

  @Inject
  public FirebaseCryptographer(KeyPairProvider keyPairProvider) {
    this.keyPairProvider = keyPairProvider;
  }

  /**
   * Decrypts a payload encrypted with AES/GCM, which needs no padding; fails with a
   * GeneralSecurityException when the payload was not encrypted that way.
   */
  public String decryptPayloadWithoutPadding(String encryptedPayload, String iv, String encryptedSecretKey)
      throws GeneralSecurityException {
    Cipher cipher = Cipher.getInstance(UNPADDED_TRANSFORMATION);
    cipher.init(Cipher.DECRYPT_MODE, decryptSecretKey(encryptedSecretKey),
        new GCMParameterSpec(GCM_TAG_BITS, Base64.decodeBase64(iv)));
    return new String(cipher.doFinal(Base64.decodeBase64(encryptedPayload)), StandardCharsets.UTF_8);
  }

  /**
   * Decrypts a payload encrypted with AES/CBC and PKCS#5 padding.
   */
  public String decryptPayload(String encryptedPayload, String iv, String encryptedSecretKey)
      throws GeneralSecurityException {
    Cipher cipher = Cipher.getInstance(PADDED_TRANSFORMATION);
    cipher.init(Cipher.DECRYPT_MODE, decryptSecretKey(encryptedSecretKey),
        new IvParameterSpec(Base64.decodeBase64(iv)));
    return new String(cipher.doFinal(Base64.decodeBase64(encryptedPayload)), StandardCharsets.UTF_8);
  }

  private SecretKeySpec decryptSecretKey(String encryptedSecretKey) throws GeneralSecurityException {
    PrivateKey privateKey = keyPairProvider.getPrivateKey();
    if (privateKey == null) {
      throw new GeneralSecurityException("No push notification key pair");
    }
    Cipher cipher = Cipher.getInstance(KEY_TRANSFORMATION);
    cipher.init(Cipher.DECRYPT_MODE, privateKey);
    return new SecretKeySpec(cipher.doFinal(Base64.decodeBase64(encryptedSecretKey)), "AES");
  }
}
