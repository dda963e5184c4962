/*
 * Maps positional function arguments to keyword names and validates them. The builder gives each
 * keyword the next position in call order, marks it optional, required-nullable or
 * required-not-null, and registers the keyword names on the Function in build. toKeywordedMap
 * checks that each required position is present and, where required, non-null, and fills absent
 * optional keys with a null value. The resulting KeywordedParamMap offers typed getters that
 * return null, or a supplied default, for null values.
 */
package com.torneno.core.expr.fn;

import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.util.FluentImmutableDictionary;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class KeywordedFunctionHelper {

  private static final Logger LOG = LoggerFactory.getLogger(KeywordedFunctionHelper.class);

  /**
   * Kept in builder call order, so each parameter's index equals its position in this list.
   */
  private final List<KeywordedParam> params;

  private KeywordedFunctionHelper(List<KeywordedParam> params) {
    this.params = params;
  }

  public static KeywordedFunctionBuilder builder() {
    return new KeywordedFunctionBuilder();
  }

  /**
   * Required keys are checked first, and the first missing or disallowed null is logged and
   * thrown. For example, with requiredNotNull("a").optional("b"), the argument array [5] gives a=5
   * and b as a null value, while an empty array throws the required error for a.
   */
  public KeywordedParamMap toKeywordedMap(Value<?>[] paramArray) throws KeywordedParameterException {
    KeywordedParamMap map = new KeywordedParamMap();
    Iterable<KeywordedParam> requiredParams = params.stream()
        .filter(KeywordedParam::isRequired)
        .collect(Collectors.toList());

    for (KeywordedParam param : requiredParams) {
      if (param.getIndex() >= paramArray.length) {
        KeywordedParameterException e = KeywordedParameterException.requiredException(param.getKey());
        LOG.error(e.getMessage(), e);
        throw e;
      }
      Value value = paramArray[param.getIndex()];
      // Both a Java null array element and a Value whose isNull is true count as null.
      if (!param.isNullable() && (value == null || value.isNull())) {
        KeywordedParameterException e = KeywordedParameterException.nullException(param.getKey());
        LOG.error(e.getMessage(), e);
        throw e;
      }
      map.put(param.getKey(), value);
    }

    params
        .stream()
        .filter(param -> !param.isRequired)
        .forEach(param -> {
          if (param.getIndex() >= paramArray.length) {
            // An absent optional argument is stored as a NULL-typed value, so every declared
            // keyword ends up with an entry.
            map.put(param.getKey(), Type.NULL.nullValue());
          } else {
            map.put(param.getKey(), paramArray[param.getIndex()]);
          }
        });

    return map;
  }

  public static final class KeywordedParamMap {
    private final FluentImmutableDictionary map;

    private KeywordedParamMap() {
      map = FluentImmutableDictionary.create();
    }

    private void put(String key, Value<?> value) {
      map.put(key, value);
    }

    public <T> T get(String key) throws KeywordedParameterException {
      Value value = map.get(key);
      // The runtime value is cast unchecked to the caller's type, so a wrong type fails at the
      // caller's assignment. Absent and null values give null.
      return value == null || value.isNull() ? null : (T) value.getRuntimeValue().getValue();
    }

    public <T> Value<T> getValue(String key) throws KeywordedParameterException {
      Value value = map.get(key);
      // A missing key yields a NULL-typed null Value instead of Java null, so the typed getters
      // below can call isNull directly.
      return value == null ? Type.NULL.nullValue() : value;
    }

    public String getString(String key) throws KeywordedParameterException {
      Value value = getValue(key);
      // A null value gives Type.STRING.nullOf(), unlike getStringOrNull, which returns Java null.
      return value.isNull() ? Type.STRING.nullOf() : value.toString();
    }

    public String getStringOrNull(String key) throws KeywordedParameterException {
      Value value = getValue(key);
      return value.isNull() ? null : value.toString();
    }

    public Integer getInt(String key) throws KeywordedParameterException {
      Value value = getValue(key);
      return value.isNull() ? null : value.getRuntimeValue().intValue();
    }

    public Integer getIntCastStorage(String key, Session context) throws KeywordedParameterException {
      Value value = getValue(key);
      // Unlike getInt, this converts through Type.INTEGER.castStorage with the session rather than
      // reading the runtime value directly.
      return value.isNull() ? null : Type.INTEGER.castStorage(value, context);
    }

    public Integer[] getListOfIntCastStorage(String key, Session context) throws KeywordedParameterException {
      Value value = getValue(key);
      return value.isNull() ? null : Type.LIST_OF_INTEGER.castStorage(value, context);
    }

    public String[] getListOfStringCastStorage(String key, Session context) throws KeywordedParameterException {
      Value value = getValue(key);
      return value.isNull() ? null : Type.LIST_OF_STRING.castStorage(value, context);
    }

    public Long getLong(String key) throws KeywordedParameterException {
      Value value = getValue(key);
      return value.isNull() ? null : value.getRuntimeValue().longValue();
    }

    public Double getDouble(String key) throws KeywordedParameterException {
      Value value = getValue(key);
      return value.isNull() ? null : value.getRuntimeValue().doubleValue();
    }

    public Boolean getBoolean(String key) throws KeywordedParameterException {
      Value value = getValue(key);
      return value.isNull() ? null : value.getRuntimeValue().booleanValue();
    }

    public Boolean getBoolean(String key, Boolean defaultValueIfNull) throws KeywordedParameterException {
      Value value = getValue(key);
      // The default is used only when the value is null; otherwise the runtime value is converted
      // to a boolean.
      return value.isNull() ? defaultValueIfNull : value.getRuntimeValue().booleanValue();
    }
  }

  static final class KeywordedParam {
    private final String key;
    private final boolean isRequired;
    private final boolean isNullable;
    private final int index;

    private KeywordedParam(String key, boolean isRequired, boolean isNullable, int index) {
      this.key = key;
      this.isRequired = isRequired;
      this.isNullable = isNullable;
      this.index = index;
    }

    String getKey() {
      return key;
    }

    boolean isRequired() {
      return isRequired;
    }

    boolean isNullable() {
      return isNullable;
    }

    int getIndex() {
      return index;
    }
  }

  public static final class KeywordedFunctionBuilder {

    /**
     * Incremented once per declared keyword, so positions run 0, 1, 2 and so on in call order.
     */
    private int nextIndex = 0;

    private List<KeywordedParam> params = new ArrayList<>();

    private KeywordedFunctionBuilder() {}

    public KeywordedFunctionBuilder optional(String key) {
      params.add(new KeywordedParam(key, false, false, nextIndex++));
      return this;
    }

    public KeywordedFunctionBuilder requiredNullable(String key) {
      params.add(new KeywordedParam(key, true, true, nextIndex++));
      return this;
    }

    public KeywordedFunctionBuilder requiredNotNull(String key) {
      params.add(new KeywordedParam(key, true, false, nextIndex++));
      return this;
    }

    public KeywordedFunctionHelper build(Function function) {
      KeywordedFunctionHelper k = new KeywordedFunctionHelper(params);
      // The keyword names are pushed to the function in declaration order, and the helper keeps
      // this builder's list itself rather than a copy.
      function.setKeywords(params.stream().map(KeywordedParam::getKey).toArray(String[]::new));
      return k;
    }
  }

  /**
   * Built only through the two factories below, which name the offending keyword in the message.
   */
  public static final class KeywordedParameterException extends ScriptException {

    private KeywordedParameterException(String message) {
      super(message);
    }

    private static KeywordedParameterException requiredException(String keyword) {
      String message = "Function requires a value present for keyword '" + keyword + "'";
      return new KeywordedParameterException(message);
    }

    private static KeywordedParameterException nullException(String keyword) {
      String message = "Function requires a non-null value for keyword '" + keyword + "'";
      return new KeywordedParameterException(message);
    }
  }
}
