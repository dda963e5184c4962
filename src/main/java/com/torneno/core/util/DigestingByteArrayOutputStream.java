package com.torneno.core.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests the bytes written to it with SHA-256; {@link #getDigest()} gives the first 64 bits.
 */
public final class DigestingByteArrayOutputStream extends ByteProcessingOutputStream implements AutoCloseable {

  private final MessageDigest messageDigest;

  public DigestingByteArrayOutputStream() {
    try {
      messageDigest = MessageDigest.getInstance("SHA-256");
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }

  @Override
  public void write(final int b) {
    messageDigest.update((byte) b);
  }

  @Override
  public void write(final byte[] bytes, final int offset, final int length) {
    messageDigest.update(bytes, offset, length);
  }

  /**
   * Reads the digest without resetting it, so more bytes may follow.
   */
  @Override
  public long getDigest() {
    final byte[] digest;
    try {
      digest = ((MessageDigest) messageDigest.clone()).digest();
    } catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }
    long result = 0;
    for (int i = 0; i < 8; i++) {
      result = (result << 8) | (digest[i] & 0xFF);
    }
    return result;
  }

  @Override
  public void close() {
  }
}
