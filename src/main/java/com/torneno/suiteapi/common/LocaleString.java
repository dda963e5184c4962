package com.torneno.suiteapi.common;

import com.torneno.suiteapi.portal.SiteLocaleSettings;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

/**
 * 
 * Localized String.
 * 
 */
public final class LocaleString implements Serializable, Cloneable {
  private static final long serialVersionUID = 1L;
  /** key used for the value that applies to no specific locale */
  private static final char DEFAULT_LOCALE = 29;
  private static final String DEFAULT_LOCALE_STRING = String.valueOf(DEFAULT_LOCALE);
  /** starts each locale segment of the encoded string */
  private static final char LANGUAGE_DELIMITER = 30;
  /** separates the locale from the text within a segment */
  private static final char TEXT_DELIMITER = 31;
  
  private static Set<Locale> EMPTY_SET = Collections.unmodifiableSet(new HashSet<Locale>());

  private boolean expression = false;
  private HashMap<String, String> sensitive;
  private String insensitive;
  private boolean structuralHashCodeComputed;
  private int structuralHashCode;

  public LocaleString() {
  }

  /**
   * 
   * @param value for all locales, or an encoded string of locale sensitive values
   */
  public LocaleString(String value) {
    // Encoded form is a run of segments, each starting with char 30, then the locale, char 31, and
    // the text. Example: 30 "en" 31 "Hi" 30 "fr" 31 "Salut" gives {en=Hi, fr=Salut}.
    if (value != null) {
      // An empty string stays an empty insensitive value, so isNullOrEmpty returns true.
      if (value.length() == 0) {
        insensitive = value;
      } else {
        if (value.charAt(0) == LANGUAGE_DELIMITER) {
          this.sensitive = new HashMap<String, String>();
          // The pre-increment skips the delimiter; the loop ends when indexOf returns -1 and from
          // becomes -1.
          for (int from = 0; from >= 0;) {
            String segment;
            final int to = value.indexOf(LANGUAGE_DELIMITER, ++from);
            if (to >= 0) {
              segment = value.substring(from, to);
            } else {
              segment = value.substring(from);
            }

            // Find the text delimiter within 'segment' to split the language from value.
            String lang;

            final int colon = segment.indexOf(TEXT_DELIMITER);

            // One segment without char 31 makes the whole input an insensitive value, and entries
            // already parsed are dropped.
            if (colon < 0) {
              this.insensitive = value;
              this.sensitive = null;
              this.expression = false;
              break;
            }

            // trim also strips char 29, so a default key written by toEncodedString reads back as
            // empty and is restored as the default key below.
            lang = segment.substring(0, colon).trim();
            segment = segment.substring(colon + 1);

            if (lang.length() == 0) {
              lang = DEFAULT_LOCALE_STRING;
            }

            // Set from each segment in turn, so only the last segment parsed decides the flag.
            expression = segment.startsWith("=");
            this.sensitive.put(lang, segment);
            from = to;
          }
        } else {
          this.insensitive = value;
        }
      }
    }
  }

  /**
   * 
   * @param locale
   * @param value
   */
  public LocaleString(Locale locale, String value) {
    put(locale, value);
  }

  /**
   * 
   * @param locale - the locale requested. If no value exists for it, the default
   *                 (non-localized) value is used.
   * 
   * @return the value requested.
   */

  public final String get(final Locale locale) {
    if (this.sensitive == null) {
      // not sensitive to locale
      return this.insensitive;
    }

    // A null locale looks up the null key, which put never stores, so it falls through to the
    // default value.
    return get(locale == null ? null : locale.toString());
  }

  /**
   * 
   * @param key - the locale requested. If no value exists for it, the default
   *              (non-localized) value is used.
   *
   * @return the value requested.
   */

  public final String get(final String key) {
    if (this.sensitive == null) {
      // not sensitive to locale
      return this.insensitive;
    }

    final String result = this.sensitive.get(key);
    if (result == null) {
      // May still return null when there is no default entry either.
      return this.sensitive.get(DEFAULT_LOCALE_STRING);
    }
    return result;
  }

  @Deprecated
  public final String retrieveValueForUserLocaleOrPrimary(final Locale userLocale,
      final SiteLocaleSettings sls) {
    return retrieveValueForUserLocaleOrPrimary(userLocale, sls.getPrimaryLocale());
  }
  
  /**
   * 
   * @param userLocale - the locale requested.
   * @param primaryLocale - the system's primary locale
   * 
   * @return the value in the given locale, if it exists. If it doesn't exist, get the value in the primary locale
   */           
  public final String retrieveValueForUserLocaleOrPrimary(final Locale userLocale, 
                                                          final Locale primaryLocale)
  {

    String result = get(userLocale);

    // A value holding only whitespace counts as missing.
    if(result == null || result.trim().length() <= 0) {
      result = get(primaryLocale); 
    }
    
    return result;
  }
  

  /**
   * 
   * @param locale - will retrieve the value in this locale but if no value is specified,
   *                 will return the first one encountered.
   *
   * @return the value in the given locale, or the first one encountered if one does not exist.
   */
  public final String retrieveValueForLocaleOrFirstAvailable(final Locale locale) {
    String result = get(locale);

    if (this.sensitive != null) {

      if (result == null || result.trim().length() <= 0) {
        // Returns the first value in HashMap order, which is not the insertion order.
        for (String s : this.sensitive.values()) {
          return s;
        }
      }
    }

    return result;
  }

  /**
   * put a non-localized value.
   * 
   * @param value
   */
  public final void put(String value) {
    this.sensitive = null;
    this.insensitive = value;
    this.expression = false;
    this.structuralHashCodeComputed = false;
  }

  /**
   * put a localized value.
   * 
   * @param locale
   * @param value
   */
  public final void put(final Locale locale, String value) {
    if (locale == null)
     {
      throw new NullPointerException("The passed locale is null");
    }
    if (value == null) {
      throw new NullPointerException("The passed text is null");
    }
    put(locale.toString(), value);
  }

  /**
   * put a localized value.
   * 
   * @param key
   * @param value
   */
  public final void put(String key, String value) {
    if (key == null) {
      throw new NullPointerException("The passed locale is null");
    }
    if (value == null) {
      throw new NullPointerException("The passed text is null");
    }
    // The old value moves to the default key, so lookups for other locales still return it.
    if (this.insensitive != null) {
      // 	transition to sensitive
      this.sensitive = new HashMap<String, String>();
      this.sensitive.put(DEFAULT_LOCALE_STRING, this.insensitive);
      this.insensitive = null;
    } else if (this.sensitive == null) {
      this.sensitive = new HashMap<String, String>();
    }

    // Reflects only the latest value put.
    expression = value.startsWith("=");
    this.sensitive.put(key, value);
    this.structuralHashCodeComputed = false;
  }

  /**
   * 
   * @return the value as an encoded string.
   */
  public final String toEncodedString() {
    if (this.insensitive != null) {
      return this.insensitive;
    } else if (this.sensitive == null) {
      return null;
    }

    // return value as encoded string.
    final StringBuilder sb = new StringBuilder();

    // Keys come out in HashMap order; the order can differ between calls, but the constructor
    // parses any order back to the same map.
    for (String key : this.sensitive.keySet()) {
      sb.append(LANGUAGE_DELIMITER).append(key)
          .append(TEXT_DELIMITER).append(this.sensitive.get(key));
    }

    return sb.toString();

  }

  /**
   * Return the locales that this string is sensitive to.
   * 
   * This is based on the assumption of locales being structured by 
   * 
   * <code>language[_country[_variant]]</code>
   * 
   * @return Set of locales.
   */
  public Set<Locale> getLocales() {
    if (this.insensitive == null && this.sensitive != null) {

      Set<Locale> result = new HashSet<Locale>();

      for (String s : this.sensitive.keySet()) {

        // Locale format is language[_country[_variant]]
        if (s == null) {
          continue;
        }

        try {
          String language;
          String country;
          String variant;

          int idx = s.indexOf('_');
          if (idx < 0) {
            language = s;
            country = variant = "";
          } else {
            language = s.substring(0, idx);
            s = s.substring(idx + 1);
            idx = s.indexOf('_');
            if (idx < 0) {
              country = s;
              variant = "";
            } else {
              country = s.substring(0, idx);
              variant = s.substring(idx + 1);
            }
          }

          result.add(new Locale(language, country, variant));

        } catch (Exception e) {
          // s was cut after the first underscore, so the message shows only the part after the
          // language.
          throw new IllegalStateException("Invalid Locale encountered: " + s);
        }
      }

      return Collections.unmodifiableSet(result);

    }
    return EMPTY_SET;
  }

  @Override
  public String toString() {
    if (this.sensitive != null) {
      return this.sensitive.toString();
    }
    return this.insensitive;
  }

  /**
   * The value may be null representing no value is held by the string in any locale.
   */
  public boolean isNullOrEmpty() {
    if (this.sensitive != null) {
      return this.sensitive.size() == 0;
    }

    return (this.insensitive == null || this.insensitive.length() == 0);
  }
  
  /**
   * Tells if this object is an expression.
   *
   * @return
   */
  public boolean isExpression(){
    return expression;
  }
  
  /**
   * Return all locale values in this string as a localize expression.
   * @return
   */
  public String getLocalizeExpressionString (){
    
    StringBuffer result = new StringBuffer();
    
    // Example: {en="=a"} gives =localize("en","a"); with the flag off the result is the empty
    // string.
    if (this.expression) {
      result.append("=localize(");
      
      for (Iterator<String> i = this.sensitive.keySet().iterator(); i.hasNext();){        
        String key = i.next();
        String value = this.sensitive.get(key);
        // Drop the leading '=' of the value.
        if (value.startsWith ("=")){
          // Drops everything up to and including the first '='.
          value = value.substring (value.indexOf('=') + 1);
        }
        // Quote locale and value so they form separate arguments
        result.append("\"").append(key).append("\",\"").append(value).append("\"");
        if (i.hasNext()) {
          result.append (",");
        }
      }
      result.append (")");
    }      
    
    return result.toString();
  }

  public Set<String> getStringLocales(){
    if (this.sensitive == null) {
      return null;
    }
    // The HashMap key set writes through, so removing from it removes entries.
    return this.sensitive.keySet ();
  }

  public boolean containsLocale(Locale locale) {

    if (!this.isSensitiveToLocale() || locale == null) {
      return false;
    }

    return this.sensitive.keySet ().contains(locale.toString ());

  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (obj == this) {
      return true;
    }
    if (obj.getClass() != getClass()) {
      return false;
    }

    LocaleString ls = (LocaleString) obj;

    // A sensitive and an insensitive string are never equal, even if they read the same text.
    if (this.sensitive != null) {
      return sensitive.equals(ls.sensitive);
    } else if (this.insensitive != null) {
      return insensitive.equals(ls.insensitive);
    }
    // if both null should be true. otherwise false.
    return this.insensitive == ls.insensitive && ls.sensitive == null;
  }

  @Override
  public int hashCode() {
    // A constant hash keeps hashCode consistent with equals; see structuralHashCode() for a content-based hash.

    return 1;
  }

  public int structuralHashCode() {
    // Cached until the next put, which clears the flag so the value reflects the current content.
    if (structuralHashCodeComputed) {
      return structuralHashCode;
    }

    structuralHashCode =
        (this.sensitive != null) ? Objects.hash(this.sensitive) : Objects.hash(insensitive);

    structuralHashCodeComputed = true;
    return structuralHashCode;
  }

  /**
   * Clones main body of LocaleString, sensitive / insensitive strings (no deep copy of strings)
   */
  @Override
  public LocaleString clone() {
    LocaleString clonedObj;
    try {
      // super.clone copies the flags and the cached hash; the map is copied so puts on the clone
      // leave this one unchanged.
      clonedObj = (LocaleString) super.clone();
      if (this.sensitive != null) {
        HashMap<String, String> clonedSensitive = new HashMap<String, String>();
        clonedSensitive.putAll(this.sensitive);
        clonedObj.sensitive = clonedSensitive;
      }
    } catch (CloneNotSupportedException e) {
      throw new InternalError(); // Should never get here
    }
    return clonedObj;
  }

  /**
   * @return true if LocaleString is sensitive to locale
   */
  public boolean isSensitiveToLocale() {
    return this.sensitive != null;
  }
}
