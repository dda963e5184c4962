/*
 * Builds a rich text display field record from keyword arguments. eval0 uses Params to map each
 * keyword to its argument position, reads the optional arguments with empty-string or false
 * defaults, checks the alignment, and turns the required value argument into a FormattedText
 * record that RichTextDisplayFieldTraversal checks and flattens. Both the inner value and the
 * finished record get UI component IDs, and the record then goes through the environment's
 * validation. Error messages are resolved by evaluating the resource_talsatra_internal function,
 * and the traversal uses these static helpers as well.
 */
package com.torneno.core.expr.fn.sail;

import com.torneno.core.data.Record;
import com.torneno.core.data.Variant;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.exceptions.IssuedException;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.cdt.RichTextDisplayFieldConstants;
import com.torneno.core.expr.portable.collections.ImmutableSet;
import com.torneno.core.monitoring.ReevaluationMetrics;
import com.torneno.core.op.TypeEvaluable;
import com.torneno.core.util.FluentRecord;
import com.torneno.suiteapi.common.exceptions.ErrorCode;

import java.util.HashMap;
import java.util.Map;

public class RichTextDisplayField extends PublicFunction {
  private static final String ACCESSIBILITY_TEXT = "accessibilityText";
  private static final String ALIGN = "align";
  private static final String HELP_TOOLTIP = "helpTooltip";
  private static final String INSTRUCTIONS = "instructions";
  /**
   * Sentinel returned by Params.getParamIndex when a keyword was not passed. eval0 tests every
   * optional argument against it.
   */
  private static final int KEYWORD_UNSPECIFIED = -1;
  private static final String LABEL = "label";
  private static final String LABEL_POSITION = "labelPosition";
  private static final String MARGIN_ABOVE = "marginAbove";
  private static final String MARGIN_BELOW = "marginBelow";
  private static final String NUMBER_OF_LINES = "numberOfLines";
  private static final String PREVENT_WRAPPING = "preventWrapping";
  private static final String REMOVE_BROWSER_TOOLTIP = "removeBrowserTooltip";
  private static final String TOOLTIP = "tooltip";
  private static final String VALUE = "value";
  /**
   * The record field that receives the "align" argument. The keyword itself is ALIGN.
   */
  private static final String VALUE_ALIGNEMENT = "valueAlignment";

  private static final long serialVersionUID = 1L;

  public static final Id FN_ID = new Id(Domain.SYS, "richtextdisplayfieldinner");

  /**
   * Used by Params only when no keywords array is given: argument i is then taken as
   * PARAM_LIST[i]. The order here therefore defines the positional order, and at most 13 arguments
   * fit.
   */
  private static final String[] PARAM_LIST = new String[] { LABEL, LABEL_POSITION, INSTRUCTIONS, ALIGN, VALUE,
      HELP_TOOLTIP, ACCESSIBILITY_TEXT, PREVENT_WRAPPING, TOOLTIP, MARGIN_ABOVE, MARGIN_BELOW, NUMBER_OF_LINES,
      REMOVE_BROWSER_TOOLTIP };
  /**
   * validateAlignment accepts only these three strings.
   */
  private static ImmutableSet VALID_ALIGNMENTS = ImmutableSet.ofArray(new String[] { "LEFT", "CENTER", "RIGHT" });

  private static String RESOURCE_TALSATRA_INTERNAL = "resource_talsatra_internal";

  /**
   * Resolves a message by evaluating the resource_talsatra_internal function with params, then
   * converts the result to text.
   */
  static String resourceTalsatraInternal(TalsatraScriptContext context, Value[] params, EvalPath evalPath) throws Exception {
    // Finds the function by name in the environment's repository and evaluates it with no
    // keywords. params holds the message key followed by its arguments, as in validateAlignment's
    // key and label.
    return context.getExpressionEnvironment().getFunctionRepository().getFunction(RESOURCE_TALSATRA_INTERNAL).eval(evalPath, null, params, context)
        .toString(context);
  }

  /**
   * Never returns normally; the return type lets callers write "throw
   * resourceTalsatraInternalException(...)". If resolving the message fails, the failure's text
   * becomes the message and it is kept as the cause.
   */
  public static IssuedException resourceTalsatraInternalException(TalsatraScriptContext context, Value[] params, EvalPath evalPath) {
    String errorText;
    try {
      errorText = resourceTalsatraInternal(context, params, evalPath);
    } catch (Exception e) {
      // Throwable.toString gives the exception's class name and its message.
      errorText = e.toString();
      throw new IssuedException(errorText, e);
    }
    throw new IssuedException(errorText);
  }

  /**
   * A null alignment gives "", the same as leaving the keyword out. eval0 reads the label before
   * this call so that the error message can name the field.
   */
  private static String validateAlignment(final Value alignmentValue, final String label, final TalsatraScriptContext context,
      EvalPath evalPath) {
    if (alignmentValue.isNull()) {
      return "";
    }

    String alignment = alignmentValue.toString(context);
    if (!VALID_ALIGNMENTS.contains(alignment)) {
      throw resourceTalsatraInternalException(context, new Value[] {
          Type.STRING.valueOf("sysrule.richTextDisplayField.invalidAlignValue"),
          Type.STRING.valueOf(label)
      }, evalPath);
    }
    return alignment;
  }

  /**
   * One traversal per function instance, built with the rich text item bundle. getValue uses it
   * for every call.
   */
  private final RichTextDisplayFieldTraversal traverse;

  public RichTextDisplayField(RichTextTypes richTextTypes) {
    traverse = new RichTextDisplayFieldTraversal("sysrule.richTextItem.invalidValueType", richTextTypes);
  }

  /**
   * Casts the value argument to a list of variants and places it as the second field of a new
   * FormattedText record, with the other fields null. apply checks and converts the record's list
   * of values under the display-field bundle, and eval then walks nested lists and records. The
   * result is wrapped in a Variant.
   */
  private Variant getValue(Value value, TalsatraScriptContext context, String label, EvalPath evalPath) {
    Type richTextType = Type.getType("{http://www.talsatra.com/ae/types/2009}FormattedText");
    Variant[] variants = Type.LIST_OF_VARIANT.castStorage(value, context);

    Value record = richTextType.valueOf(new Record(richTextType, new Object[] { null, variants, null }));

    Value traversed = traverse.apply(record, "sysrule.richTextDisplayField.invalidValueType", label, context, evalPath);
    Value evaluated = traverse.eval(traversed, label, context, evalPath);

    return new Variant(evaluated);
  }

  /**
   * Maps each keyword name to the position of its argument in eval0's value array.
   */
  private static final class Params {
    private Map<String, Integer> paramIndices = new HashMap<String, Integer>();

    /**
     * With keywords, keywords[i] names value[i], so keywords must be at least as long as value. If
     * a keyword repeats, its later position replaces the earlier one. For example, keywords
     * ["value", "label"] give value→0 and label→1.
     */
    public Params(final String[] keywords, Value[] value) {
      if (keywords != null && keywords.length > 0) {
        for (int i = 0, length = value.length; i < length; i++) {
          final String key = keywords[i];
          paramIndices.put(key, i);
        }
      } else {
        for (int i = 0; i < value.length; i++) {
          paramIndices.put(PARAM_LIST[i], i);
        }
      }
    }

    private int getParamIndex(final String param) {
      // avoid null pointer unboxing by making paramIndex an Integer instead of an int
      final Integer paramIndex = paramIndices.get(param);
      // A keyword that was not passed yields -1 instead of an unboxing failure.
      if (paramIndex == null) {
        return KEYWORD_UNSPECIFIED;
      }
      return paramIndex;
    }

    public int getLabelIndex() {
      return getParamIndex(LABEL);
    }

    public int getLabelPositionIndex() {
      return getParamIndex(LABEL_POSITION);
    }

    public int getInstructionsIndex() {
      return getParamIndex(INSTRUCTIONS);
    }

    public int getAlignIndex() {
      return getParamIndex(ALIGN);
    }

    public int getValueIndex() {
      return getParamIndex(VALUE);
    }

    public int getHelpTooltipIndex() {
      return getParamIndex(HELP_TOOLTIP);
    }

    public int getAccessibilityTextIndex() {
      return getParamIndex(ACCESSIBILITY_TEXT);
    }

    public int getPreventWrappingIndex() {
      return getParamIndex(PREVENT_WRAPPING);
    }

    public int getTooltipIndex() {
      return getParamIndex(TOOLTIP);
    }

    public int getMarginAboveIndex() {
      return getParamIndex(MARGIN_ABOVE);
    }

    public int getMarginBelowIndex() {
      return getParamIndex(MARGIN_BELOW);
    }

    public int getNumberOfLinesIndex() {
      return getParamIndex(NUMBER_OF_LINES);
    }

    public int getRemoveBrowserTooltipIndex() {
      return getParamIndex(REMOVE_BROWSER_TOOLTIP);
    }

  }

  @Override
  public Value eval0(EvalPath evalPath, String[] keywords, Value[] value, TalsatraScriptContext context) {

    final ReevaluationMetrics metrics = context.getExpressionEnvironment().getReevaluationMetrics();
    // The matching stop is in the finally block, so it runs even when validation or a missing
    // value throws.
    metrics.start(ReevaluationMetrics.Kind.BODY);
    try {
      Params params = new Params(keywords, value);
      Type type = Type.getType(RichTextDisplayFieldConstants.QNAME);
      // Each optional text argument defaults to "" when its keyword is absent.
      String label = "";
      if (params.getLabelIndex() != KEYWORD_UNSPECIFIED) {
        label = value[params.getLabelIndex()].toString(context);
      }
      String instructions = "";
      if (params.getInstructionsIndex() != KEYWORD_UNSPECIFIED) {
        instructions = value[params.getInstructionsIndex()].toString(context);
      }
      String labelPosition = "";
      if (params.getLabelPositionIndex() != KEYWORD_UNSPECIFIED) {
        labelPosition = value[params.getLabelPositionIndex()].toString(context);
      }
      String alignment = "";
      if (params.getAlignIndex() != KEYWORD_UNSPECIFIED) {
        // Alignment goes through validateAlignment rather than plain toString, so an unknown value
        // throws here.
        alignment = validateAlignment(value[params.getAlignIndex()], label, context, evalPath);
      }
      String helpTooltip = "";
      if (params.getHelpTooltipIndex() != KEYWORD_UNSPECIFIED) {
        helpTooltip = value[params.getHelpTooltipIndex()].toString(context);
      }
      String accessibilityText = "";
      if (params.getAccessibilityTextIndex() != KEYWORD_UNSPECIFIED) {
        accessibilityText = value[params.getAccessibilityTextIndex()].toString(context);
      }
      boolean preventWrapping = false;
      if (params.getPreventWrappingIndex() != KEYWORD_UNSPECIFIED) {
        // preventWrapping stays false unless its keyword is passed.
        preventWrapping = value[params.getPreventWrappingIndex()].booleanValue();
      }
      String tooltip = "";
      if (params.getTooltipIndex() != KEYWORD_UNSPECIFIED) {
        tooltip = value[params.getTooltipIndex()].toString(context);
      }
      String marginAbove = "";
      if (params.getMarginAboveIndex() != KEYWORD_UNSPECIFIED) {
        marginAbove = value[params.getMarginAboveIndex()].toString(context);
      }
      String marginBelow = "";
      if (params.getMarginBelowIndex() != KEYWORD_UNSPECIFIED) {
        marginBelow = value[params.getMarginBelowIndex()].toString(context);
      }
      // True only when the keyword is passed and its value is true.
      final boolean removeBrowserTooltip = params.getRemoveBrowserTooltipIndex() != KEYWORD_UNSPECIFIED 
          && value[params.getRemoveBrowserTooltipIndex()].booleanValue();
      int valueIndex = params.getValueIndex();
      // value is the only required argument. -1 is the same sentinel as KEYWORD_UNSPECIFIED, and
      // this message is not resolved through the resource function.
      if (valueIndex == -1) {
        // TODO: Internationalize the error message
        throw new IllegalArgumentException("value missing");
      }
      // The inner value gets its ID under evalPath extended with its own argument position. The
      // outer record later uses evalPath itself, so the two paths differ.
      Value value0 = TypeEvaluable.assignUiComponentId(evalPath.addPosition(valueIndex), getValue(value[valueIndex], context, label, evalPath),
          context);

      // The "align" argument is stored under valueAlignment. Absent arguments are still written,
      // as "" or false.
      FluentRecord fluent = FluentRecord.create(type)
          .put(LABEL, label)
          .put(LABEL_POSITION, labelPosition)
          .put(INSTRUCTIONS, instructions)
          .put(VALUE, value0)
          .put(VALUE_ALIGNEMENT, alignment)
          .put(HELP_TOOLTIP, helpTooltip)
          .put(ACCESSIBILITY_TEXT, accessibilityText)
          .put(PREVENT_WRAPPING, preventWrapping)
          .put(TOOLTIP, tooltip)
          .put(MARGIN_ABOVE, marginAbove)
          .put(MARGIN_BELOW, marginBelow);
      // removeBrowserTooltip is written only when the builder's key set already reports that
      // field. It was not put in the chain above.
      if (fluent.keySet().contains(REMOVE_BROWSER_TOOLTIP)) {
        fluent.put(REMOVE_BROWSER_TOOLTIP, removeBrowserTooltip);
      }
      // numberOfLines is added as an int only when passed, and is otherwise left out of the
      // record.
      if (params.getNumberOfLinesIndex() != KEYWORD_UNSPECIFIED) {
        fluent.put(NUMBER_OF_LINES, value[params.getNumberOfLinesIndex()].intValue());
      }

      // The finished record gets its UI component ID before validation, and whatever validate
      // returns becomes the function's result.
      return validate(TypeEvaluable.assignUiComponentId(evalPath, type.valueOf(fluent.toRecord()), context), context, evalPath);

    } finally {
      metrics.stop(ReevaluationMetrics.Kind.BODY);
    }
  }

  /**
   * Passes no extra argument (null) to the environment's validation.
   */
  private static Value validate(Value value, TalsatraScriptContext context, EvalPath evalPath) {
    return context.getExpressionEnvironment()
            .getValidation()
            .validate(value, context, evalPath, null);
  }

  @Override
  public Value eval(EvalPath evalPath, Value[] value, TalsatraScriptContext context) {
    // Calls without keywords always end here with an error. Only keyword calls reach eval0.
    throw new ExpressionRuntimeException(ErrorCode.KEYWORD_MIXED_WITH_NON_KEYWORD, name);
  }

  @Override
  public boolean supportsKeywords() {
    // Makes the caller use the keyword path, eval0, for this function.
    return true;
  }

}
