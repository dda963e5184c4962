/*
 * Checks CryptoManager against the fake keystore, which is installed before each test. It covers
 * the encrypt-decrypt round trip, that two encryptions of one text differ, that a new instance
 * decrypts an earlier instance's output, and how null and empty input are handled.
 */
package com.talsatra.android.cryptography;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.talsatra.android.FakeAndroidKeyStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Stored cookies and offline form fields are encrypted with CryptoManager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CryptoManagerTest {

  @Before
  public void setUp() {
    FakeAndroidKeyStore.install();
  }

  @Test
  public void encryptedTextDecryptsBackAndEachEncryptionDiffers() {
    CryptoManager cryptoManager = new CryptoManager();

    String first = cryptoManager.encrypt("JSESSIONID=abc");
    String second = cryptoManager.encrypt("JSESSIONID=abc");

    assertNotEquals("JSESSIONID=abc", first);
    // Equal plaintexts give different ciphertexts, so two ciphertexts cannot be compared to tell
    // whether their plaintexts match.
    assertNotEquals(first, second);
    assertEquals("JSESSIONID=abc", cryptoManager.decrypt(first));
    // A second manager finds the same key in the keystore.
    assertEquals("JSESSIONID=abc", new CryptoManager().decrypt(second));
  }

  @Test
  public void nullAndEmptyPassThrough() {
    CryptoManager cryptoManager = new CryptoManager();

    assertNull(cryptoManager.encrypt(null));
    // Empty text comes back empty rather than encrypted.
    assertEquals("", cryptoManager.encrypt(""));
    assertNull(cryptoManager.decrypt(null));
  }
}
