/*
 * Checks that DefaultCryptography encrypts a stream so the plain text is absent from the stored
 * bytes, and that a second instance, built anew over the same preferences file, decrypts those
 * bytes back to the text.
 */
package com.talsatra.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DefaultCryptographyTest {

  /**
   * Each call builds a new instance over the preferences file named test, which is how the test
   * models a restart.
   */
  private static DefaultCryptography cryptography() {
    Application app = RuntimeEnvironment.getApplication();
    return new DefaultCryptography(
        new DefaultPreferences(app.getSharedPreferences("test", Context.MODE_PRIVATE), app));
  }

  @Test
  public void aFileIsStoredEncryptedAndReadBackAfterARestart() throws Exception {
    ByteArrayOutputStream stored = new ByteArrayOutputStream();
    try (OutputStream out = cryptography().getEncryptedOutputStream(stored)) {
      out.write("attachment contents".getBytes(StandardCharsets.UTF_8));
    }
    // ISO-8859-1 maps every byte to one character, so any byte sequence decodes and the search
    // finds the plain bytes wherever they sit.
    assertFalse(new String(stored.toByteArray(), StandardCharsets.ISO_8859_1).contains("attachment"));

    InputStream in = cryptography().getDecryptedInputStream(new ByteArrayInputStream(stored.toByteArray()));
    assertEquals("attachment contents", new String(in.readAllBytes(), StandardCharsets.UTF_8));
  }
}
