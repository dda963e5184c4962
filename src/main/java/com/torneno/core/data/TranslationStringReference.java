/*
 * Wraps a translation string UUID and converts it to and from a URL-encoded form. asParameter
 * gives the encoded UUID, and getStoredForm puts the LiteralObjectReference translation string
 * prefix in front of it. Encoder.decodeUuid turns an encoded value back into a reference.
 * Equality, hashing and ordering use the raw UUID.
 */
package com.torneno.core.data;

import com.torneno.core.expr.portable.storage.StorageConversionException;
import com.torneno.core.expr.tree.LiteralObjectReference;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

public class TranslationStringReference implements Comparable<TranslationStringReference> {
  private final String translationStringUuid;

  /**
   * A null UUID is accepted here but makes equals, compareTo and encoding throw
   * NullPointerException.
   */
  public TranslationStringReference(String translationStringUuid) {this.translationStringUuid = translationStringUuid;}

  public String getTranslationStringUuid() {
    return translationStringUuid;
  }

  public String asParameter() {
    return TranslationStringReference.Encoder.encodeUuid(translationStringUuid);
  }

  public static String getStoredForm(String translationStringUuid) {
    return LiteralObjectReference.TRANSLATION_STRING_PREFIX + TranslationStringReference.Encoder.encodeUuid(translationStringUuid);
  }

  @Override
  public int compareTo(TranslationStringReference object) {
    return this.translationStringUuid.compareTo(object.translationStringUuid);
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof TranslationStringReference)) {
      return false;
    }
    TranslationStringReference that = (TranslationStringReference) object;
    return this.translationStringUuid.equals(that.translationStringUuid);
  }

  @Override
  public int hashCode() {
    return Objects.hash(this.translationStringUuid);
  }

  @Override
  public String toString() {
    return "TranslationStringReference{" +
        "translationStringUuid=" + translationStringUuid +
        '}';
  }

  public static final class Encoder {
    public static String encodeUuid(String translationStringUuid) {
      return getEncodedUrl(translationStringUuid);
    }

    public static TranslationStringReference decodeUuid(String encodedUrl) {
      String uuid = decodeString(encodedUrl);
      return new TranslationStringReference(uuid);
    }

    private static String getEncodedUrl(String translationStringUrl) {
      return encodeString(translationStringUrl);
    }

    private static String encodeString(String string) {
      try {
        // Form encoding as URLEncoder does it: a space becomes + and a slash becomes %2F, so a b/c
        // encodes to a+b%2Fc.
        return URLEncoder.encode(string, StandardCharsets.UTF_8.name());
      } catch (UnsupportedEncodingException e) {
        // UTF-8 is a charset every Java platform must support, so this branch is not expected to
        // run.
        throw new StorageConversionException("Failed to encode translation string " + string + " in UTF-8");
      }
    }

    private static String decodeString(String string) {
      try {
        // Reverses encodeString, so decodeUuid(encodeUuid(x)) gives back x; a malformed % escape
        // makes URLDecoder throw IllegalArgumentException, which is not caught here.
        return URLDecoder.decode(string, StandardCharsets.UTF_8.name());
      } catch (UnsupportedEncodingException e) {
        throw new StorageConversionException("Failed to decode translation string " + string + ". "
            + "UUID was not in UTF-8 encoding.");
      }
    }
  }
}
