/*
 * Same shape as TranslationStringReference but for translation variable UUIDs: the raw UUID drives
 * equality, hashing and ordering, and asParameter URL-encodes it. getStoredForm puts the
 * translation variable prefix before the encoded value, and Encoder.decodeUuid rebuilds a
 * reference from an encoded value.
 */
package com.torneno.core.data;

import com.torneno.core.expr.portable.storage.StorageConversionException;
import com.torneno.core.expr.tree.LiteralObjectReference;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

public class TranslationVariableReference implements Comparable<TranslationVariableReference> {

  private final String translationVariableUuid;

  public TranslationVariableReference(String translationVariableUuid) {
    this.translationVariableUuid = translationVariableUuid;
  }

  public String getTranslationVariableUuid() {
    return translationVariableUuid;
  }

  public String asParameter() {
    return TranslationVariableReference.Encoder.encodeUuid(translationVariableUuid);
  }

  public static String getStoredForm(String translationVariableUuid) {
    // The encoded UUID is appended after the prefix unchanged, so a UUID x y is stored as the
    // prefix followed by x+y.
    return LiteralObjectReference.TRANSLATION_VARIABLE_PREFIX + TranslationVariableReference.Encoder.encodeUuid(
        translationVariableUuid);
  }

  @Override
  public int compareTo(TranslationVariableReference o) {
    // Plain String ordering of the raw, not encoded, UUIDs; a null UUID on either side throws
    // NullPointerException.
    return this.translationVariableUuid.compareTo(o.translationVariableUuid);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    // Uses instanceof, so subclasses with the same UUID are equal.
    if (!(o instanceof TranslationVariableReference))
      return false;
    TranslationVariableReference that = (TranslationVariableReference) o;
    return this.translationVariableUuid.equals(that.translationVariableUuid);
  }

  @Override
  public int hashCode() {
    return Objects.hash(this.translationVariableUuid);
  }

  @Override
  public String toString() {
    return "TranslationVariableReference{" +
        "translationVariableUuid=" + translationVariableUuid +
        '}';
  }


  public static final class Encoder {
    public static String encodeUuid(String translationVariableUuid) {
      return getEncodedUrl(translationVariableUuid);
    }

    public static TranslationVariableReference decodeUuid(String encodedUrl) {
      String uuid = decodeString(encodedUrl);
      return new TranslationVariableReference(uuid);
    }

    private static String getEncodedUrl(String translationStringUrl) {
      return encodeString(translationStringUrl);
    }

    private static String encodeString(String string) {
      try {
        // UTF-8 form encoding: letters, digits and . - * _ stay as they are, a space becomes +,
        // and other characters become %XX escapes, for example : becomes %3A.
        return URLEncoder.encode(string, StandardCharsets.UTF_8.name());
      } catch (UnsupportedEncodingException e) {
        throw new StorageConversionException(
            "Failed to encode translation variable " + string + " in UTF-8");
      }
    }

    private static String decodeString(String string) {
      try {
        // Turns + back into a space and %XX escapes back into characters; a truncated escape such
        // as a% makes URLDecoder throw IllegalArgumentException, which passes through uncaught.
        return URLDecoder.decode(string, StandardCharsets.UTF_8.name());
      } catch (UnsupportedEncodingException e) {
        throw new StorageConversionException(
            "Failed to decode translation variable " + string + ". "
                + "UUID was not in UTF-8 encoding.");
      }
    }
  }
}
