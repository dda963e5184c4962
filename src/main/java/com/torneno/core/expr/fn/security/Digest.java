/*
 * Hashes a string's UTF-8 bytes with a MessageDigest algorithm named at call time and returns the
 * hash as lowercase hexadecimal, two characters per byte. Checked exceptions from the algorithm
 * lookup and the encoding are rethrown as FunctionException naming the algorithm or the encoding.
 */
package com.torneno.core.expr.fn.security;

import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.fn.UniformStringNoNullCheck;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class Digest extends UniformStringNoNullCheck {
  private static final String ENCODING = "UTF-8";

  /**
   * Computes the digest from the given String and Algorithm.
   * 
   * @param strToDigest the String to digest
   * @param algo the algorithm to use
   * @return the computed digest
   */
  public static String digest(String strToDigest, String algo) {
    try {

      // An unknown algorithm name throws NoSuchAlgorithmException here, which is reported through
      // the first catch.
      MessageDigest digest = MessageDigest.getInstance(algo);
      String result;

      digest.update(strToDigest.getBytes(ENCODING));

      byte[] hash = digest.digest();

      StringBuilder hexString = new StringBuilder();

      for (int i = 0; i < hash.length; i++) {
        // Masking turns the signed byte into 0 to 255, so byte -1 gives "ff" and byte 10 gives
        // "a". Unmasked, a negative byte would give eight hex digits and match no case.
        String tmp = Integer.toHexString(hash[i] & 0xff);

        switch (tmp.length()) {
          case 2:
            hexString.append(tmp);
            break;
          // Single-digit values are zero-padded, so every byte adds exactly two characters and a
          // 32-byte hash yields 64.
          case 1:
            hexString.append('0').append(tmp);
            break;
          case 0:
            hexString.append("00");
            break;
        }
      }

      result = hexString.toString();

      return result;

    } catch (NoSuchAlgorithmException e1) {
      throw new FunctionException("NoSuchAlgorithmException: " + algo, e1);
    } catch (UnsupportedEncodingException e2) {
      throw new FunctionException("UnsupportedEncodingException: " + ENCODING, e2);
    }
  }
}
