package com.talsatra.android;

import android.app.Application;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * The device's key pair for push notifications: the public key is registered with the server,
 * which encrypts notification content with it. The pair is made once in the Android Keystore and
 * kept there; the private key never leaves it.
 */
@Singleton
public class KeyPairProvider {
  private static final String ANDROID_KEY_STORE = "AndroidKeyStore";
  private static final String KEY_ALIAS = "push_notifications";
  private static final int KEY_SIZE = 2048;

  private final Application application;

  @Inject
  public KeyPairProvider(Application application) {
    this.application = application;
  }

  /**
   * The public key of the pair, made on first use; null when the keystore cannot be used.
   */
  public synchronized PublicKey getPublicKey() {
    try {
      KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
      keyStore.load(null);
      if (!keyStore.containsAlias(KEY_ALIAS)) {
        KeyPairGenerator generator =
            KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, ANDROID_KEY_STORE);
        generator.initialize(new KeyGenParameterSpec.Builder(KEY_ALIAS,
            KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
            .setKeySize(KEY_SIZE)
            .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA1)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
            .build());
        return generator.generateKeyPair().getPublic();
      }
      Certificate certificate = keyStore.getCertificate(KEY_ALIAS);
      return certificate == null ? null : certificate.getPublicKey();
    } catch (GeneralSecurityException | java.io.IOException e) {
      Timber.e(e, "Unable to get the push notification key pair");
      return null;
    }
  }

  /**
   * The private key of the pair, made on first use; null when the keystore cannot be used.
   */
  public synchronized PrivateKey getPrivateKey() {
    if (getPublicKey() == null) {
      return null;
    }
    try {
      KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
      keyStore.load(null);
      return (PrivateKey) keyStore.getKey(KEY_ALIAS, null);
    } catch (GeneralSecurityException | java.io.IOException e) {
      Timber.e(e, "Unable to get the push notification private key");
      return null;
    }
  }
}
