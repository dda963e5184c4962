/*
 * Registers, under the name AndroidKeyStore, a JCA provider whose key store, AES key generator and
 * RSA key pair generator keep everything in two static maps. The generators read the alias and
 * size from a KeyGenParameterSpec, create the real key with the JVM's SunJCE or SunRsaSign
 * provider, and store it under that alias; the key store then answers lookups from the same maps.
 * install must run before code asks for that provider, and nothing here empties the maps.
 */
package com.talsatra.android;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

/**
 * The JVM has no Android Keystore: this provider of that name keeps the app's secret keys in
 * memory, so the encrypted preferences work under Robolectric.
 */
public final class FakeAndroidKeyStore {
  /**
   * Alias to key, holding AES secret keys and RSA private keys. It is static, so every key store
   * instance and generator shares it.
   */
  private static final Map<String, Key> KEYS = new ConcurrentHashMap<>();
  /**
   * Alias to a certificate holding the RSA public key; only RSA aliases have one.
   */
  private static final Map<String, Certificate> CERTIFICATES = new ConcurrentHashMap<>();

  private FakeAndroidKeyStore() {
  }

  public static synchronized void install() {
    // Security.addProvider adds nothing when a provider of that name is already installed, so any
    // earlier one is removed first. The new one goes at the end of the preference order.
    Security.removeProvider("AndroidKeyStore");
    Security.addProvider(new AndroidKeyStoreProvider());
  }

  /**
   * The JCA creates the listed classes by reflection from these type.algorithm entries, so they
   * are public classes with no-argument constructors.
   */
  static final class AndroidKeyStoreProvider extends Provider {
    AndroidKeyStoreProvider() {
      super("AndroidKeyStore", "1.0", "In-memory Android Keystore for tests");
      put("KeyStore.AndroidKeyStore", InMemoryKeyStore.class.getName());
      put("KeyGenerator.AES", AesKeyGenerator.class.getName());
      put("KeyPairGenerator.RSA", RsaKeyPairGenerator.class.getName());
    }
  }

  public static final class InMemoryKeyStore extends KeyStoreSpi {
    @Override
    public Key engineGetKey(String alias, char[] password) {
      // The password is ignored, and an RSA alias yields its private key.
      return KEYS.get(alias);
    }

    /** Android's keystore gives its secret keys without a password. */
    @Override
    public java.security.KeyStore.Entry engineGetEntry(String alias,
        java.security.KeyStore.ProtectionParameter protection) {
      Key key = KEYS.get(alias);
      // Aliases holding an RSA private key, and unknown aliases, give null.
      return key instanceof SecretKey ? new java.security.KeyStore.SecretKeyEntry((SecretKey) key) : null;
    }

    @Override
    public Certificate[] engineGetCertificateChain(String alias) {
      return null;
    }

    @Override
    public Certificate engineGetCertificate(String alias) {
      return CERTIFICATES.get(alias);
    }

    @Override
    public Date engineGetCreationDate(String alias) {
      // No creation time is stored, so every call returns the current time.
      return new Date();
    }

    @Override
    public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
      KEYS.put(alias, key);
    }

    @Override
    public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
      throw new UnsupportedOperationException();
    }

    @Override
    public void engineSetCertificateEntry(String alias, Certificate cert) {
      throw new UnsupportedOperationException();
    }

    @Override
    public void engineDeleteEntry(String alias) {
      KEYS.remove(alias);
      CERTIFICATES.remove(alias);
    }

    @Override
    public Enumeration<String> engineAliases() {
      // Lists key aliases only; each certificate alias is also one of these, since generateKeyPair
      // stores both.
      return Collections.enumeration(KEYS.keySet());
    }

    @Override
    public boolean engineContainsAlias(String alias) {
      return KEYS.containsKey(alias);
    }

    @Override
    public int engineSize() {
      return KEYS.size();
    }

    @Override
    public boolean engineIsKeyEntry(String alias) {
      return KEYS.containsKey(alias);
    }

    @Override
    public boolean engineIsCertificateEntry(String alias) {
      return false;
    }

    @Override
    public String engineGetCertificateAlias(Certificate cert) {
      return null;
    }

    /**
     * Nothing persists, so store and load do nothing; KeyStore still needs load called before its
     * other methods.
     */
    @Override
    public void engineStore(OutputStream stream, char[] password) {
    }

    @Override
    public void engineLoad(InputStream stream, char[] password) {
    }
  }

  public static final class AesKeyGenerator extends KeyGeneratorSpi {
    private KeyGenParameterSpec spec;

    @Override
    protected void engineInit(SecureRandom random) {
      throw new UnsupportedOperationException("A KeyGenParameterSpec is needed");
    }

    @Override
    protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
      // A parameter of another type fails here with ClassCastException; the spec supplies the
      // alias and the size when the key is generated.
      spec = (KeyGenParameterSpec) params;
    }

    @Override
    protected void engineInit(int keysize, SecureRandom random) {
      throw new UnsupportedOperationException("A KeyGenParameterSpec is needed");
    }

    @Override
    protected SecretKey engineGenerateKey() {
      try {
        KeyGenerator generator = KeyGenerator.getInstance("AES", "SunJCE");
        // As on a device, AES keys are 128 bits when the spec sets no size
        generator.init(spec.getKeySize() > 0 ? spec.getKeySize() : 128);
        SecretKey key = generator.generateKey();
        // Replaces any key already under the alias, so generating again for an alias invalidates
        // whatever was encrypted with the old key.
        KEYS.put(spec.getKeystoreAlias(), key);
        return key;
      } catch (java.security.GeneralSecurityException e) {
        // Turns the provider lookup's checked exceptions into an unchecked one, since
        // engineGenerateKey declares none.
        throw new IllegalStateException(e);
      }
    }
  }

  /**
   * Makes an RSA pair on the JVM: the private key is kept under the spec's alias, the public key
   * in a certificate of that alias.
   */
  public static final class RsaKeyPairGenerator extends KeyPairGeneratorSpi {
    private KeyGenParameterSpec spec;

    @Override
    public void initialize(int keysize, SecureRandom random) {
      throw new UnsupportedOperationException("A KeyGenParameterSpec is needed");
    }

    @Override
    public void initialize(AlgorithmParameterSpec params, SecureRandom random) {
      spec = (KeyGenParameterSpec) params;
    }

    @Override
    public KeyPair generateKeyPair() {
      try {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
        generator.initialize(spec.getKeySize());
        KeyPair pair = generator.generateKeyPair();
        // The private key goes to KEYS and the wrapped public key to CERTIFICATES, both under the
        // spec's alias; code reaches them through the key store by that alias.
        KEYS.put(spec.getKeystoreAlias(), pair.getPrivate());
        CERTIFICATES.put(spec.getKeystoreAlias(), new PublicKeyCertificate(pair.getPublic()));
        return pair;
      } catch (java.security.GeneralSecurityException e) {
        throw new IllegalStateException(e);
      }
    }
  }

  /**
   * A certificate carrying only a public key: getEncoded returns that key's encoding, which the
   * inherited equals and hashCode compare.
   */
  static final class PublicKeyCertificate extends Certificate {
    private final PublicKey publicKey;

    PublicKeyCertificate(PublicKey publicKey) {
      super("X.509");
      this.publicKey = publicKey;
    }

    @Override
    public byte[] getEncoded() {
      return publicKey.getEncoded();
    }

    @Override
    public void verify(PublicKey key) {
    }

    @Override
    public void verify(PublicKey key, String sigProvider) {
    }

    @Override
    public String toString() {
      return "Certificate of " + publicKey;
    }

    @Override
    public PublicKey getPublicKey() {
      return publicKey;
    }
  }
}
