/*
 * Holds an immutable record of one local variable (name, type, value, parse ids, lexical index,
 * line number and two flags), filled in through LocalVariableInfoBuilder. toMapValue turns it into
 * an ImmutableDictionary under the public key constants. In that dictionary the stored value and a
 * localized placeholder string are chosen together from the exclusion flag and the pending-async
 * flag. sortByLexicalIndex orders records by their lexical index.
 */
package com.torneno.core.expr;

import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.util.FluentImmutableDictionary;

import java.util.Locale;
import java.util.ResourceBundle;

public final class LocalVariableInfo {
  /**
   * Used as the ResourceBundle base name, so the placeholder texts must live in a bundle named
   * after this class's canonical name.
   */
  private final static String CLASS_NAME = LocalVariableInfo.class.getCanonicalName();

  /**
   * NAME_KEY through PLACEHOLDER_VALUE are the keys of the dictionary built by toMapValue;
   * isWithLike has no key and is not exported.
   */
  public final static String NAME_KEY = "name";
  public final static String TYPE_KEY = "type";
  public final static String VALUE_KEY = "value";
  public final static String PARSE_ID_KEY = "parseId";
  public final static String PARENT_PARSE_ID_KEY = "parentParseId";
  public final static String LEX_INDEX_KEY = "index";
  public final static String LINE_NUMBER_KEY = "line";
  public final static String PLACEHOLDER_VALUE = "placeholderValue";

  //ResourceBundle keys for the placeholder values.
  private final static String VALUE_NOT_AVAILABLE_KEY = "valueNotAvailable";
  /**
   * Looked up with ResourceBundle.getString, which throws MissingResourceException if the bundle
   * lacks the key.
   */
  private final static String LOADING_KEY = "loading";

  private final Id name;
  private final Type<?> type;
  private final Value<?> value;
  private final Id parseId;
  private final Id parentParseId;
  private final int lexicalIndex;
  private final int lineNumber;
  private final boolean isWithLike;
  private final boolean isPendingAsyncVariable;

  /**
   * Copies the builder's fields, so later setter calls on the same builder do not change an
   * instance already built; unset fields stay null, 0 or false.
   */
  private LocalVariableInfo(final LocalVariableInfoBuilder builder) {
    this.name = builder.name;
    this.type = builder.type;
    this.value = builder.value;
    this.parseId = builder.parseId;
    this.parentParseId = builder.parentParseId;
    this.lexicalIndex = builder.lexicalIndex;
    this.lineNumber = builder.lineNumber;
    this.isWithLike = builder.isWithLike;
    this.isPendingAsyncVariable = builder.isPendingAsyncVariable;
  }

  /**
   * The value and placeholder entries work as a pair. When pending async, the value is null and
   * the placeholder is the "loading" text. When only excluded, the value is null and the
   * placeholder is the "not available" text. When neither flag is set, the real value is stored
   * and the placeholder is null.
   */
  public ImmutableDictionary toMapValue(final boolean excludeLargeStoreValue, final Locale locale) {
    // The name must be set, since its original key is read without a null check.
    String originalKey = this.name.getOriginalKey();
    return FluentImmutableDictionary.create( )
       .put(NAME_KEY,Type.STRING.valueOf(originalKey))
       .put(TYPE_KEY,Type.TYPE.valueOf(this.type))
       .put(VALUE_KEY,getValueToStore(excludeLargeStoreValue))
       .put(PARSE_ID_KEY,Type.ID_REFERENCE.valueOf(this.parseId))
       .put(PARENT_PARSE_ID_KEY,Type.ID_REFERENCE.valueOf(this.parentParseId))
       .put(LEX_INDEX_KEY,Type.INTEGER.valueOf(this.lexicalIndex))
       .put(LINE_NUMBER_KEY,Type.INTEGER.valueOf(this.lineNumber))
       .put(PLACEHOLDER_VALUE,getPlaceholderValue(excludeLargeStoreValue, locale)).toImmutableDictionary();
  }

  public static LocalVariableInfoBuilder getBuilder() {
    return new LocalVariableInfoBuilder();
  }

  /**
   * When neither flag holds, the value is dereferenced, so it must be non-null; a value that does
   * not allow serialization is stored as its toString text instead.
   */
  private Value<?> getValueToStore(final boolean excludeLargeStoreBindings) {
    if (excludeLargeStoreBindings || isPendingAsyncVariable) {
      return Type.NULL.nullValue();
    } else {
      return this.value.allowsSerialization() ? this.value : Type.STRING.valueOf(this.value.toString());
    }
  }

  public Id getName() {
    return name;
  }

  public Type<?> getType() {
    return type;
  }

  public Value<?> getValue() {
    return value;
  }

  public Id getParseId() {
    return parseId;
  }

  public int getLexicalIndex() {
    return lexicalIndex;
  }

  public int getLineNumber() {
    return lineNumber;
  }

  public boolean isWithLike() {
    return isWithLike;
  }

  /**
   * Usable as a Comparator through a method reference and gives ascending index order; for
   * example, indices 3 and 7 give -4, so the first sorts earlier.
   */
  public static int sortByLexicalIndex(final LocalVariableInfo localVariable, final LocalVariableInfo otherLocalVariable) {
    return localVariable.lexicalIndex - otherLocalVariable.lexicalIndex;
  }

  /**
   * The pending-async check comes first, so when both flags hold the placeholder is the "loading"
   * text rather than "not available".
   */
  private Value<?> getPlaceholderValue(final boolean excludeLargeStoreBindings, final Locale locale) {
    if (isPendingAsyncVariable) {
      // The bundle is fetched on each call for the given locale, so one record can be rendered in
      // several locales.
      ResourceBundle bundle = ResourceBundle.getBundle(CLASS_NAME, locale);
      return Type.STRING.valueOf(bundle.getString(LOADING_KEY));
    } else if (excludeLargeStoreBindings) {
      ResourceBundle bundle = ResourceBundle.getBundle(CLASS_NAME, locale);
      return Type.STRING.valueOf(bundle.getString(VALUE_NOT_AVAILABLE_KEY));
    } else {
      return Type.NULL.nullValue();
    }
  }

  /**
   * Setters return the builder for chaining, and build does no checks; name, and value when
   * neither flag is set, must be supplied before toMapValue is called on the result.
   */
  public static class LocalVariableInfoBuilder {
    private Id name;
    private Type<?> type;
    private Value<?> value;
    private Id parseId;
    private Id parentParseId;

    private int lexicalIndex;
    private int lineNumber;
    private boolean isWithLike;
    private boolean isPendingAsyncVariable;

    public LocalVariableInfoBuilder setName(final Id name) {
      this.name = name;
      return this;
    }

    public LocalVariableInfoBuilder setType(final Type<?> type) {
      this.type = type;
      return this;
    }

    public LocalVariableInfoBuilder setValue(final Value<?> value) {
      this.value = value;
      return this;
    }

    public LocalVariableInfoBuilder setParseId(final Id parseId) {
      this.parseId = parseId;
      return this;
    }

    public LocalVariableInfoBuilder setParentParseId(final Id parentParseId) {
      this.parentParseId = parentParseId;
      return this;
    }

    public LocalVariableInfoBuilder setLexicalIndex(final int lexicalIndex) {
      this.lexicalIndex = lexicalIndex;
      return this;
    }

    public LocalVariableInfoBuilder setLineNumber(final int lineNumber) {
      this.lineNumber = lineNumber;
      return this;
    }

    public LocalVariableInfoBuilder setIsWithLike(final boolean isWithLike) {
      this.isWithLike = isWithLike;
      return this;
    }

    public LocalVariableInfoBuilder setIsPendingAsyncVariable(final boolean isPendingAsyncVariable) {
      this.isPendingAsyncVariable = isPendingAsyncVariable;
      return this;
    }

    public LocalVariableInfo build() {
      return new LocalVariableInfo(this);
    }
  }
}
