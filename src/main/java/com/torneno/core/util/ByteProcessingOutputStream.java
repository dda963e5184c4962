package com.torneno.core.util;

import java.nio.charset.StandardCharsets;

/**
 * Takes the bytes that values write of themselves (for hashing and comparison). Multi-byte numbers
 * are written high byte first; a string is written as its length followed by its UTF-8 bytes, so
 * that consecutive strings stay apart.
 */
public abstract class ByteProcessingOutputStream {

  public abstract void write(int b);

  public void write(final byte[] bytes, final int offset, final int length) {
    for (int i = offset; i < offset + length; i++) {
      write(bytes[i]);
    }
  }

  public void writeInt(final int v) {
    write(v >>> 24);
    write(v >>> 16);
    write(v >>> 8);
    write(v);
  }

  public void writeLong(final long v) {
    writeInt((int) (v >>> 32));
    writeInt((int) v);
  }

  public void writeDouble(final double v) {
    writeLong(Double.doubleToLongBits(v));
  }

  public void writeString(final String s) {
    final byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
    writeInt(bytes.length);
    write(bytes, 0, bytes.length);
  }

  /**
   * A 64-bit digest of every byte written so far.
   */
  public abstract long getDigest();
}
