package com.torneno.core.expr.portable.expconverters;

import com.torneno.core.data.AbstractTalsatraMap;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.IdentifierValidity;
import com.torneno.core.expr.portable.AllowListAwareExpressionWriter;
import com.torneno.core.expr.portable.ConvertToTalsatraExpression;
import com.torneno.core.expr.portable.ExpressionWriter;
import com.torneno.core.expr.portable.PortableLiteralStorageTypeFactory;
import com.torneno.core.expr.portable.PortableRecordTypeFacade;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;

import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import javax.xml.namespace.QName;

/**
 * An extension of {@link AllowListAwareExpressionWriter} that handles the logic for converting
 * {@link AbstractTalsatraMap}s into expression sample text
 *
 * This allows implementing ExpressionWriters that override these behaviors.
 *
 */
public abstract class AbstractTalsatraMapConverter<T> extends AllowListAwareExpressionWriter {

  /**
   * A null map is written as a cast of null to the map's type. A map without keys is handed to
   * emptyOf. Otherwise the entries go between the enclosure's start and end, and each value is
   * converted recursively with the same mask, wrapper rules, custom converters and allow list.
   */
  @Override
  public String convert(Value expressionValue, int simplifyMask, Map<Type, String> typeToWrapperRuleMap,
      Map<Type, ExpressionWriter> customConverters, Set<QName> allowListedQName, TalsatraScriptContext talsatraScriptContext,
      Type forcedCastType) {

    Object avalue = expressionValue.getValue();
    if (avalue == null) {
      return displayCastExpression(expressionValue.getType(), "null", simplifyMask, null);
    }

    // Converting Talsatra Map that is not empty
    AbstractTalsatraMap avalueAsMap = (AbstractTalsatraMap) avalue;
    Object[] keys = avalueAsMap.getKeys();
    int size = keys.length;
    PortableRecordTypeFacade facade = EvaluationEnvironment.getRecordTypeFacade();
    if (size == 0) {
      return emptyOf(simplifyMask, expressionValue.getType(), facade);
    }
    // The enclosure and context are requested only for non-empty maps, so emptyOf must produce the
    // whole text on its own.
    EnclosingExpression enclosure = enclosingExpression(expressionValue.getType(), facade);

    T context = getContext(expressionValue.getType(), facade);

    StringBuilder sb = new StringBuilder(enclosure.start);

    return convertTalsatraMapToString(expressionValue, talsatraScriptContext, avalueAsMap, keys, context, sb,
        value -> ConvertToTalsatraExpression.ofWithTypeToWrapperRuleMapping(value, simplifyMask, typeToWrapperRuleMap, customConverters,
            allowListedQName, talsatraScriptContext),
        enclosure);
  }

  /**
   * Writes key: value pairs separated by ", " into sb, then appends the closing text. Entries that
   * isSemanticSearchResultsMap flags are left out.
   */
  protected String convertTalsatraMapToString(final Value expressionValue, final TalsatraScriptContext talsatraScriptContext,
      final AbstractTalsatraMap avalueAsMap, final Object[] keys, final T context, final StringBuilder sb, final Function<Value, String> converterFn,
      final EnclosingExpression enclosure) {
    final int startLength = sb.length();
    for (int i = 0; i < keys.length; i++) {
      Object k = keys[i];
      String key = k != null ? String.valueOf(k) : null;
      // Any null or empty key abandons the whole conversion and returns null. Text already
      // appended to sb is dropped.
      if (key == null || key.isEmpty()) {
        return null;
      } else if (!RecordSearchResultsMapConverterHelper.isSemanticSearchResultsMap(expressionValue, key)) {
        Value element = avalueAsMap.getValueAtIndex(i);

        if (sb.length() > startLength) {
          sb.append(", ");
        }
        // The key is written before preProcess runs. The hooks therefore bracket only the value
        // conversion.
        sb.append(transformKey(key, expressionValue.getType(), context, converterFn, EvaluationEnvironment.getLiteralStorageTypeFactory()));
        preProcess(key, talsatraScriptContext);
        sb.append(": ").append(converterFn.apply(element));
        postProcess(key, talsatraScriptContext);
      }
    }
    sb.append(enclosure.end);
    return sb.toString();
  }

  /**
   * Transforms the key for insertion into the expression being built.
   *
   * @param key String representation of the key
   * @param recordContext the type of the map being converted
   * @param context the context passed into this converter
   * @param transformer the outer converter function
   * @param storageFactory the literal storage type factory
   * @return the key itself if it is a simple identifier, otherwise the key in single quotes
   */
  protected String transformKey(final String key, final Type recordContext, final T context, final Function<Value, String> transformer,
      final PortableLiteralStorageTypeFactory storageFactory) {
    // Keys that isSimple rejects are wrapped in single quotes, for example k becomes 'k'.
    return IdentifierValidity.isSimple(key) ? key : '\'' + key + '\'';
  }

  /**
   * Opening and closing text around the entries. start seeds the builder and end follows the last
   * entry.
   */
  protected static class EnclosingExpression {

    private final String start;
    private final String end;

    protected EnclosingExpression(final String start, final String end) {
      this.start = start;
      this.end = end;
    }

  }

  /**
   * No-op hook, called after each written value.
   */
  protected void postProcess(final String key, final TalsatraScriptContext talsatraScriptContext) {
  }

  /**
   * No-op hook, called before each written value.
   */
  protected void preProcess(final String key, final TalsatraScriptContext talsatraScriptContext) {
  }

  protected abstract EnclosingExpression enclosingExpression(Type type, PortableRecordTypeFacade facade);

  /**
   * Used instead of the enclosure when the map has zero keys.
   */
  protected abstract String emptyOf(int simplifyMask, Type type, PortableRecordTypeFacade facade);

  /**
   * The default context is null. Subclasses can override it to pass per-type data into
   * transformKey.
   */
  protected T getContext(final Type t, final PortableRecordTypeFacade facade) {
    return null;
  }
}
