package com.torneno.core.util;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * An output stream that fails once more than a set number of bytes has been written through it.
 */
public class SizeLimitingOutputStream extends FilterOutputStream {

  private final long limit;
  private long written;

  public SizeLimitingOutputStream(final OutputStream out, final long limit) {
    super(out);
    this.limit = limit;
  }

  @Override
  public void write(final int b) throws IOException {
    count(1);
    out.write(b);
  }

  @Override
  public void write(final byte[] b, final int off, final int len) throws IOException {
    count(len);
    out.write(b, off, len);
  }

  private void count(final int len) {
    written += len;
    if (written > limit) {
      throw new SizeLimitExceededException(limit);
    }
  }

  /**
   * Thrown when a write would take the stream past its limit.
   */
  public static class SizeLimitExceededException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public SizeLimitExceededException(final long limit) {
      super("Output exceeds the size limit of " + limit + " bytes");
    }
  }
}
