/*
 * Maps a data type name to the validation operators that apply to it. A static table, filled once
 * at class load, keys operator lists by Type. The eval method resolves the argument string to a
 * Type through its qualified name and looks it up. Each operator becomes a dictionary holding its
 * string form under "operator" and its display name under "displayName". A null argument or an
 * unresolved name falls back to Type.NULL, and a type with no entry gives an empty list.
 */
package com.torneno.core.expr.fn.records;

import com.torneno.core.data.Dictionary;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

/** Returns the list of validation operators which are applied to the data type specified by the input
 *  argument, type.
 *
 *  Each operator is returned as a dictionary with its "operator" and "displayName". An empty list
 *  is returned if there is no related validation operator.
 *
 */

public class GetValidationOperators extends Function {
  private static final long serialVersionUID = 1L;
  public static final Id FN_ID = new Id(Domain.SYS, "getValidationOperators");
  private static final String[] KEYWORDS = new String[] { "type" };
  /**
   * Written only in the static initializer below. The lists are fixed-size Arrays.asList views,
   * and some types share one list instance.
   */
  private static final Map<Type, List<ValidationOperator>> TYPE_OPERATOR_MAP = new HashMap<>();

  static {
    TYPE_OPERATOR_MAP.put(
        Type.STRING, 
        Arrays.asList(
            ValidationOperator.IS_EQUAL_TO,
            ValidationOperator.IS_NOT_EQUAL_TO,
            ValidationOperator.IS_IN,
            ValidationOperator.IS_NOT_IN,
            ValidationOperator.STARTS_WITH,
            ValidationOperator.DOES_NOT_START_WITH,
            ValidationOperator.ENDS_WITH,
            ValidationOperator.DOES_NOT_END_WITH,
            ValidationOperator.IS_NULL,
            ValidationOperator.IS_NOT_NULL));

    TYPE_OPERATOR_MAP.put(
        Type.DATE,
        Arrays.asList(
            ValidationOperator.IS_EQUAL_TO,
            ValidationOperator.IS_NOT_EQUAL_TO,
            ValidationOperator.GREATER_THAN,
            ValidationOperator.GREATER_THAN_OR_EQUAL,
            ValidationOperator.LESS_THAN,
            ValidationOperator.LESS_THAN_OR_EQUAL,
            ValidationOperator.IS_WITHIN,
            ValidationOperator.IS_NOT_WITHIN,
            ValidationOperator.IS_NULL,
            ValidationOperator.IS_NOT_NULL));
    // TIMESTAMP holds the very same list object as DATE, not a copy.
    TYPE_OPERATOR_MAP.put(Type.TIMESTAMP, TYPE_OPERATOR_MAP.get(Type.DATE)); // same operator sets for TIMESTAMP & DATE

    TYPE_OPERATOR_MAP.put(
        Type.INTEGER,
        Arrays.asList(
            ValidationOperator.IS_EQUAL_TO,
            ValidationOperator.IS_NOT_EQUAL_TO, 
            ValidationOperator.GREATER_THAN,
            ValidationOperator.GREATER_THAN_OR_EQUAL,
            ValidationOperator.LESS_THAN,
            ValidationOperator.LESS_THAN_OR_EQUAL,
            ValidationOperator.IS_NULL,
            ValidationOperator.IS_NOT_NULL,
            ValidationOperator.BETWEEN,
            ValidationOperator.NOT_BETWEEN));
    // DOUBLE shares INTEGER's list instance, so it too offers BETWEEN and NOT_BETWEEN but not
    // IS_WITHIN.
    TYPE_OPERATOR_MAP.put(Type.DOUBLE, TYPE_OPERATOR_MAP.get(Type.INTEGER)); // same operator sets for DOUBLE & INTEGER
    TYPE_OPERATOR_MAP.put(
        Type.BOOLEAN, 
        Arrays.asList(
            ValidationOperator.IS_EQUAL_TO,
            ValidationOperator.IS_NOT_EQUAL_TO, 
            ValidationOperator.IS_NULL,
            ValidationOperator.IS_NOT_NULL));
    // Unlike STRING, USERNAME has no IS_NULL or IS_NOT_NULL; GROUP below also drops IS_IN and
    // IS_NOT_IN.
    TYPE_OPERATOR_MAP.put(
        Type.USERNAME, 
        Arrays.asList(
            ValidationOperator.IS_EQUAL_TO,
            ValidationOperator.IS_NOT_EQUAL_TO,
            ValidationOperator.IS_IN,
            ValidationOperator.IS_NOT_IN,
            ValidationOperator.STARTS_WITH,
            ValidationOperator.DOES_NOT_START_WITH,
            ValidationOperator.ENDS_WITH,
            ValidationOperator.DOES_NOT_END_WITH));
    TYPE_OPERATOR_MAP.put(
        Type.GROUP, 
        Arrays.asList(
            ValidationOperator.IS_EQUAL_TO,
            ValidationOperator.IS_NOT_EQUAL_TO,
            ValidationOperator.STARTS_WITH,
            ValidationOperator.DOES_NOT_START_WITH,
            ValidationOperator.ENDS_WITH,
            ValidationOperator.DOES_NOT_END_WITH));
    // Type.NULL is the fallback for a null or unresolved type name. Its list holds every operator
    // listed for any other type, 18 in all, so an unknown type gets the widest choice.
    TYPE_OPERATOR_MAP.put(
        Type.NULL,
        Arrays.asList(
            ValidationOperator.IS_EQUAL_TO,
            ValidationOperator.IS_NOT_EQUAL_TO,
            ValidationOperator.IS_IN,
            ValidationOperator.IS_NOT_IN,
            ValidationOperator.STARTS_WITH,
            ValidationOperator.DOES_NOT_START_WITH,
            ValidationOperator.ENDS_WITH,
            ValidationOperator.DOES_NOT_END_WITH,
            ValidationOperator.IS_NULL,
            ValidationOperator.IS_NOT_NULL,
            ValidationOperator.GREATER_THAN,
            ValidationOperator.GREATER_THAN_OR_EQUAL,
            ValidationOperator.LESS_THAN,
            ValidationOperator.LESS_THAN_OR_EQUAL,
            ValidationOperator.IS_WITHIN,
            ValidationOperator.IS_NOT_WITHIN,
            ValidationOperator.BETWEEN,
            ValidationOperator.NOT_BETWEEN));
  }

  public GetValidationOperators() {
    setKeywords(KEYWORDS);
  }

  @Override
  public Value eval(EvalPath relPath, Value[] args, TalsatraScriptContext ctx) throws ScriptException {
    check(args, 1, 1);
    boolean isNull = args[0].isNull();
    String targetTypeFullName = (String) args[0].getValue();
    // When the argument is null or getQualifiedName returns null, the lookup uses Type.NULL;
    // otherwise Type.getType resolves the QName.
    QName targetTypeQName = Type.getQualifiedName(targetTypeFullName);
    Type targetType = (isNull || targetTypeQName == null) ? Type.NULL : Type.getType(targetTypeQName);
    return Type.LIST_OF_DICTIONARY.valueOf(this.getDictionaries(targetType));
  }

  /**
   * Types missing from the table get an empty dictionary array, not null, through getOrDefault.
   * Each dictionary is built with keys and values in matching positions, and operator order
   * follows the table, e.g. BOOLEAN gives 4 dictionaries starting with IS_EQUAL_TO.
   */
  private Dictionary[] getDictionaries(Type targetType) {
    return TYPE_OPERATOR_MAP.getOrDefault(targetType, Arrays.asList())
        .stream()
        .map(operator -> new Dictionary(
            new String[] { "operator", "displayName" },
            new Value[] { 
                Type.STRING.valueOf(operator.toString()),
                Type.STRING.valueOf(operator.getDisplayName()) }))
        .toArray(Dictionary[]::new);
  }

}
