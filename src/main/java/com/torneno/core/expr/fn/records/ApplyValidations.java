package com.torneno.core.expr.fn.records;

import com.torneno.core.configuration.EvaluatorFeatureToggles;
import com.torneno.core.data.AbstractTalsatraMap;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * applyValidations(value, validations): the messages of the record field validations that the value
 * fails, in their order. Each validation is a dictionary (or map) of an "operator", the text of a
 * {@link ValidationOperator} as getValidationOperators lists them, the "value" it compares with
 * (a list for in and not in, the two bounds for within, not within, between and not between; none
 * for is null and not null) and the "message" shown when the value fails it. The compared values
 * are cast to the type of the value; text compares without regard to case. Only is null and not
 * null test a null value, which passes every other validation.
 */
public class ApplyValidations extends Function {
  private static final long serialVersionUID = 1L;
  public static final Id FN_ID = new Id(Domain.SYS, "applyValidations");
  private static final String[] KEYWORDS = new String[] { "value", "validations" };

  private final EvaluatorFeatureToggles featureToggles;

  public ApplyValidations(EvaluatorFeatureToggles featureToggles) {
    this.featureToggles = featureToggles;
    setKeywords(KEYWORDS);
  }

  @Override
  public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext context) throws ScriptException {
    check(args, 2, 2);
    final List<String> messages = new ArrayList<>();
    final Value validations = args[1];
    // record field validations belong to the record field metadata
    if (featureToggles.isRecordFieldMetadataEnabled() && !Value.isNull(validations)) {
      for (int i = 0; i < validations.getLength(); i++) {
        final AbstractTalsatraMap validation = (AbstractTalsatraMap) unwrap(validations.getElementAt(i));
        final String operator = text(validation.get("operator"));
        if (!passes(operatorOf(operator), args[0], validation.get("value"), context.getSession())) {
          messages.add(text(validation.get("message")));
        }
      }
    }
    return Type.LIST_OF_STRING.valueOf(messages.toArray(new String[0]));
  }

  private static ValidationOperator operatorOf(final String operator) {
    for (ValidationOperator validationOperator : ValidationOperator.values()) {
      if (validationOperator.toString().equalsIgnoreCase(operator)) {
        return validationOperator;
      }
    }
    throw new FunctionException("Unknown validation operator: " + operator);
  }

  private static boolean passes(final ValidationOperator operator, final Value value, final Value operand, final Session session) {
    if (operator == ValidationOperator.IS_NULL || operator == ValidationOperator.IS_NOT_NULL) {
      return Value.isNull(value) == (operator == ValidationOperator.IS_NULL);
    }
    if (Value.isNull(value)) {
      return true;
    }
    switch (operator) {
      case IS_EQUAL_TO:
        return compare(value, operand, session) == 0;
      case IS_NOT_EQUAL_TO:
        return compare(value, operand, session) != 0;
      case GREATER_THAN:
        return compare(value, operand, session) > 0;
      case GREATER_THAN_OR_EQUAL:
        return compare(value, operand, session) >= 0;
      case LESS_THAN:
        return compare(value, operand, session) < 0;
      case LESS_THAN_OR_EQUAL:
        return compare(value, operand, session) <= 0;
      case IS_IN:
        return isIn(value, operand, session);
      case IS_NOT_IN:
        return !isIn(value, operand, session);
      case STARTS_WITH:
        return lowerText(value).startsWith(lowerText(operand));
      case DOES_NOT_START_WITH:
        return !lowerText(value).startsWith(lowerText(operand));
      case ENDS_WITH:
        return lowerText(value).endsWith(lowerText(operand));
      case DOES_NOT_END_WITH:
        return !lowerText(value).endsWith(lowerText(operand));
      case IS_WITHIN:
      case BETWEEN:
        return isBetween(value, operand, session);
      default: // IS_NOT_WITHIN, NOT_BETWEEN
        return !isBetween(value, operand, session);
    }
  }

  private static int compare(final Value value, final Value operand, final Session session) {
    return value.compareToIgnoreCase(value.getType().cast(operand, session));
  }

  private static boolean isIn(final Value value, final Value operands, final Session session) {
    for (int i = 0; i < operands.getLength(); i++) {
      if (compare(value, element(operands, i), session) == 0) {
        return true;
      }
    }
    return false;
  }

  private static boolean isBetween(final Value value, final Value bounds, final Session session) {
    if (bounds.getLength() != 2) {
      throw new FunctionException("A range needs two bounds, not " + bounds);
    }
    return compare(value, element(bounds, 0), session) >= 0 && compare(value, element(bounds, 1), session) <= 0;
  }

  private static Value element(final Value list, final int i) {
    final Object element = list.getElementAt(i);
    return element instanceof Value ? (Value) element : list.getType().typeOf().valueOf(element);
  }

  private static Object unwrap(Object element) {
    while (element instanceof Value) {
      element = ((Value) element).getValue();
    }
    return element;
  }

  private static String lowerText(final Value value) {
    final String text = text(value);
    return text == null ? "" : text.toLowerCase(Locale.ROOT);
  }

  private static String text(final Value value) {
    final Object text = unwrap(value);
    return text == null ? null : String.valueOf(text);
  }
}
