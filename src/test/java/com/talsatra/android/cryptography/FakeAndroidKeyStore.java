package com.talsatra.android.cryptography;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Test support: the JVM has no "AndroidKeyStore" provider, which CryptoManager keeps its key in.
 * This one holds secret keys in memory and makes AES keys for a KeyGenParameterSpec, as the device
 * keystore does. Call install() before CryptoManager is created.
 */
public final class FakeAndroidKeyStore {

  private static final String NAME = "AndroidKeyStore";
  private static final Map<String, SecretKey> KEYS = new ConcurrentHashMap<>();

  private FakeAndroidKeyStore() {
  }

  public static synchronized void install() {
    Security.removeProvider(NAME);
    Security.addProvider(new FakeProvider());
  }

  private static final class FakeProvider extends Provider {
    FakeProvider() {
      super(NAME, "1.0", "In-memory stand-in for the Android keystore (tests)");
      putService(new Service(this, "KeyStore", NAME, FakeKeyStoreSpi.class.getName(), null, null) {
        @Override
        public Object newInstance(Object constructorParameter) {
          return new FakeKeyStoreSpi();
        }
      });
      putService(new Service(this, "KeyGenerator", "AES", FakeAesKeyGeneratorSpi.class.getName(), null, null) {
        @Override
        public Object newInstance(Object constructorParameter) {
          return new FakeAesKeyGeneratorSpi();
        }
      });
    }
  }

  private static final class FakeAesKeyGeneratorSpi extends KeyGeneratorSpi {
    private String alias;
    private SecureRandom random = new SecureRandom();

    @Override
    protected void engineInit(SecureRandom secureRandom) {
      throw new UnsupportedOperationException("A KeyGenParameterSpec is needed");
    }

    @Override
    protected void engineInit(AlgorithmParameterSpec params, SecureRandom secureRandom)
        throws InvalidAlgorithmParameterException {
      if (!(params instanceof KeyGenParameterSpec)) {
        throw new InvalidAlgorithmParameterException("A KeyGenParameterSpec is needed");
      }
      alias = ((KeyGenParameterSpec) params).getKeystoreAlias();
      if (secureRandom != null) {
        random = secureRandom;
      }
    }

    @Override
    protected void engineInit(int keySize, SecureRandom secureRandom) {
      throw new UnsupportedOperationException("A KeyGenParameterSpec is needed");
    }

    @Override
    protected SecretKey engineGenerateKey() {
      byte[] bytes = new byte[32];
      random.nextBytes(bytes);
      SecretKey key = new SecretKeySpec(bytes, "AES");
      KEYS.put(alias, key);
      return key;
    }
  }

  private static final class FakeKeyStoreSpi extends KeyStoreSpi {
    @Override
    public Key engineGetKey(String alias, char[] password) {
      return KEYS.get(alias);
    }

    @Override
    public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protParam) {
      SecretKey key = KEYS.get(alias);
      return key == null ? null : new KeyStore.SecretKeyEntry(key);
    }

    @Override
    public Certificate[] engineGetCertificateChain(String alias) {
      return null;
    }

    @Override
    public Certificate engineGetCertificate(String alias) {
      return null;
    }

    @Override
    public Date engineGetCreationDate(String alias) {
      return null;
    }

    @Override
    public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
      KEYS.put(alias, (SecretKey) key);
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
    }

    @Override
    public Enumeration<String> engineAliases() {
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

    @Override
    public void engineStore(OutputStream stream, char[] password) {
    }

    @Override
    public void engineLoad(InputStream stream, char[] password) {
    }
  }
}
