/*
 * Turns a record value into constructor-call text of the form Name(key: value, ...), or returns
 * null when the record cannot be written this way. The public convert screens the type first. It
 * returns null when a validator exists under bit 0x1000 or when no constructor name resolves, and
 * it casts a null record. The private convert then walks the fields in index order, skips null
 * ones, and converts each value recursively with the field's declared type. Subclasses supply
 * preProcess and postProcess, which are called around each value conversion with the field key and
 * script context.
 */
package com.torneno.core.expr.portable.expconverters;

import com.torneno.core.data.Record;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.IdentifierValidity;
import com.torneno.core.expr.portable.AllowListAwareExpressionWriter;
import com.torneno.core.expr.portable.ConvertToTalsatraExpression;
import com.torneno.core.expr.portable.ExpressionWriter;
import com.torneno.core.expr.portable.KeysOptimized;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

/**
 * An extension of {@link AllowListAwareExpressionWriter} that handles the logic for converting
 * expression values of any talsatra record types to sample text.
 *
 */
public abstract class AbstractRecordConverter extends AllowListAwareExpressionWriter {
  private static final String ARG_SEPARATOR = ", ";
  private static final String KEYWORD_SEPARATOR = ": ";

  @Override
  public String convert(final Value expressionValue, final int simplifyMask, final Map<Type, String> typeToWrapperRuleMap,
      final Map<Type, ExpressionWriter> customConverters, final Set<QName> allowListedQName, final TalsatraScriptContext context, final Type forcedCastType) {

    // Bit 0x1000 only matters when a context is present; then a registered validator for this type
    // id makes the converter decline by returning null.
    Type t = expressionValue.getType();
    if (context != null && (simplifyMask & 0x1000) == 0x1000
        && context.getExpressionEnvironment().getValidation().hasValidator(t.getTypeId())) {
      return null;
    }

    String recordConstructorName = getTypeNameAndNamespace(t, typeToWrapperRuleMap);
    // An empty constructor name means the type has no writable name, so null is returned instead
    // of text.
    if (recordConstructorName.isEmpty()) {
      return null;
    } else {
      Record record = (Record) expressionValue.getValue();
      if (record == null) {
        // A null record still yields text: the null literal cast to the record type, with
        // forcedCastType passed on.
        return displayCastExpression(t, "null", simplifyMask, forcedCastType);
      } else {
        return convert(recordConstructorName, record, simplifyMask, typeToWrapperRuleMap, customConverters, allowListedQName, context);
      }
    }
  }

  private String convert(final String recordConstructor, final Record value, final int simplifyMask, final Map<Type, String> typeToWrapperRuleMap,
      final Map<Type, ExpressionWriter> customConverters, final Set<QName> allowListedQName, final TalsatraScriptContext context) {
    KeysOptimized keys = value.keys();
    int size = keys.size();
    StringBuilder sb = new StringBuilder(recordConstructor).append('(');
    // filterMask returns its input unchanged, so nested fields see the caller's bits.
    int mask = filterMask(simplifyMask);

    // A separator goes before each written field after the first, so skipped nulls leave no stray
    // commas; fields a=1, b=null, c=2 give two entries joined by one separator.
    boolean addedValue = false;
    // simple keys are written as-is when either of these mask bits is set
    boolean combinedDStoreEntityMode = (mask & 0x400) == 0x400
        || (mask & 0x800) == 0x800;

    for (int i = 0; i < size; i++) {
      Value e = value.getValueAtIndex(i);
      // A missing slot becomes a Type.NULL value, so the isNull check below drops it like any null
      // field.
      if (e == null) {
        e = Type.NULL.valueOf(null);
      }
      String key = keys.get(i);
      // don't add null fields
      if (!e.isNull()) {
        if (addedValue) {
          sb.append(ARG_SEPARATOR);
        }
        // A simple identifier key is written bare only when bit 0x400 or 0x800 is set; in every
        // other case the key goes through Id's string form.
        String keyText = ((combinedDStoreEntityMode && IdentifierValidity.isSimple(key)) ? key : new Id(key).toString());
        Type fieldType = value.getType(i);
        sb.append(keyText).append(KEYWORD_SEPARATOR);
        preProcess(key, context);
        // The field's declared type is passed as forced cast type, and the value is converted
        // between the preProcess and postProcess calls for the same key.
        sb.append(ConvertToTalsatraExpression.ofWithTypeToWrapperRuleMapping(e, mask, typeToWrapperRuleMap, customConverters, allowListedQName, context, fieldType));
        postProcess(key, context);
        addedValue = true;
      }
    }
    return sb.append(')').toString();
  }

  private static int filterMask(final int mask) {
    return mask;
  }

  /**
   * Hook run with the field key just before that field's value is converted; only called for
   * non-null fields.
   */
  protected abstract void preProcess(final String key, final TalsatraScriptContext talsatraScriptContext);

  /**
   * Hook run with the field key right after that field's value text has been appended.
   */
  protected abstract void postProcess(final String key, final TalsatraScriptContext talsatraScriptContext);
}
