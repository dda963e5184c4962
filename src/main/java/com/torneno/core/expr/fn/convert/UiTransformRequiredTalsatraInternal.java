/*
 * Rewrites a UI component record's validation messages and required flag according to the active
 * validation groups and an accumulator dictionary passed in by the caller. eval unwraps the three
 * arguments (component, list of active requiredness groups, accumulator) and expands section or
 * box layouts whose id is in the accumulator's "invalidLayouts" list. It then hands the component
 * to transformComponent, which either defers submittable components to the context's validation
 * life cycle or rebuilds the "validations" list. Layouts whose id is in "layoutsWithAsyncComps"
 * are then tagged in their attribute dictionary, and prepareResult re-wraps the output in a
 * Variant when the input was one.
 */
package com.torneno.core.expr.fn.convert;

import com.torneno.core.Constants;
import com.torneno.core.Data;
import com.torneno.core.data.ContextReference;
import com.torneno.core.data.Dictionary;
import com.torneno.core.data.Record;
import com.torneno.core.data.Variant;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.PropertyDescriptor;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.cdt.ButtonWidgetConstants;
import com.torneno.core.expr.portable.cdt.DynamicLinkConstants;
import com.torneno.core.expr.portable.cdt.ValidateAfter;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.portable.environment.ExpressionEnvironment;
import com.torneno.core.util.PortableStrings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.namespace.QName;

/**
 * Enables automatic required parameters
 */
public final class UiTransformRequiredTalsatraInternal extends PublicFunction {
  public static final String FN_NAME = "uitransformrequired_talsatra_internal";

  /**
   * Key of the localized system text used as the required message when the component's
   * any-attribute dictionary has no non-empty "requiredMessage".
   */
  private static final String VALUE_IS_REQUIRED = "AValueIsRequired";
  /**
   * String form of the refresh option, compared with each validation message's "validateAfter"
   * attribute in isRefresh.
   */
  private static final String REFRESH = ValidateAfter.REFRESH.toString();
  private static final Value<String> ATTRIBUTES_KEY = Type.STRING.valueOf("@attributes");
  private static final Value<String> ANY_ATTRIBUTE_KEY = Type.STRING.valueOf("@anyAttribute");
  /**
   * Two-step path from a component to its any-attribute dictionary, used to read and write that
   * dictionary as one value when tagging async layouts.
   */
  private static final Value<?>[] ATTRIBUTES_KEYS = { ATTRIBUTES_KEY, ANY_ATTRIBUTE_KEY };
  private static final Value[] VALIDATIONS_PATH = {asValue("validations")};
  private static final Value[] REQUIRED_PATH = {asValue("required")};
  /**
   * Three-step path reaching the "forceExpansion" entry inside the any-attribute dictionary.
   */
  private static final Value[] FORCE_EXPANSION_PATH = {asValue("@attributes"), asValue("@anyAttribute"), asValue("forceExpansion")};

  @Override
  public Value eval(EvalPath evalPath, Value[] args, final TalsatraScriptContext context) {
    // Argument order is fixed: the component, the active requiredness group names, then the
    // accumulator dictionary.
    Value originalValue = args[0];
    Value dereferencedValue = originalValue.dereference();
    Value runtimeValue = dereferencedValue.getRuntimeValue();
    Value requiredness = Type.LIST_OF_STRING.cast(args[1].dereference().getRuntimeValue(), context);
    Value<Dictionary> accumulator = Type.DICTIONARY.cast(args[2].dereference().getRuntimeValue(), context);
    // May be a null value, which isComponentInListOfLayouts treats as matching nothing.
    Value invalidLayouts = accumulator.getValue().getValue("invalidLayouts").getRuntimeValue();
    // Captured before any unwrapping so prepareResult can restore a Variant output for a Variant
    // input.
    boolean isVariantOutput = Type.VARIANT.equals(dereferencedValue.getType());
    Value result;
    // A null component is returned as is, with no transform and no tagging.
    if (Value.isNull(runtimeValue)) {
      return runtimeValue;
    }

    Record record = (Record) runtimeValue.getValue();
    // Components that are neither section nor box layouts, and layouts not listed as invalid, keep
    // their original reference so transformComponent can return it untouched when nothing changes.
    if ((!UiCollectValidationTalsatraInternal.isSectionLayout(record) && !UiCollectValidationTalsatraInternal.isBoxLayout(record)) ||
        !isComponentInListOfLayouts(runtimeValue, invalidLayouts)) {
      result = transformComponent(context, originalValue, runtimeValue, requiredness, accumulator, invalidLayouts, record);
    } else {
      /*
        If component is a box or section, and part of layouts with errors,
        set forceExpansion to true so the layout is expanded
        */
      Value component = setForceExpansion(context, runtimeValue);
      // The expanded copy is passed as both the original and the working value, so the
      // forceExpansion change survives even when transformComponent changes nothing else.
      result = transformComponent(context, component, component, requiredness, accumulator, invalidLayouts, record);
    }
    Value layoutsWithAsyncComp = accumulator.getValue().getValue("layoutsWithAsyncComps").getRuntimeValue();
    // The tagging check uses the unmodified runtimeValue's id, so it works the same whether or not
    // forceExpansion was set above.
    if ((UiCollectValidationTalsatraInternal.isSectionLayout(record) || UiCollectValidationTalsatraInternal.isBoxLayout(record)) && isComponentInListOfLayouts(runtimeValue, layoutsWithAsyncComp)) {
      if(UiCollectValidationTalsatraInternal.isBoxLayout(record) && result.getValue() instanceof ContextReference) {
        // Box layouts may come back from transformComponent holding a ContextReference,
        // which must be dereferenced before the attribute dictionary can be selected and updated.
        result = ((ContextReference) result.getValue()).dereference();
      }
      result = tagComponentAsContainsAsyncComp(result, context);
    }
    // Example: a Variant-typed component whose result is a plain record comes back wrapped in a
    // new Variant.
    return prepareResult(result, isVariantOutput);
  }

  /**
   * Reads the any-attribute dictionary (null when absent) and sets "layoutHasAnAsyncComponent" to
   * the string "true", not a boolean. It then writes the whole dictionary back at the same path,
   * so a modified component is returned.
   */
  private static Value<?> tagComponentAsContainsAsyncComp(Value<?> component, TalsatraScriptContext scriptContext) {
    final Value[] selectPath = ATTRIBUTES_KEYS;

    final Value anyAttribute = Data.select(component, selectPath, Type.NULL.getNull(), scriptContext.getSession());
    final Value updatedAnyAttribute = Data.update(
          anyAttribute,
          new Value[] { Type.STRING.valueOf("layoutHasAnAsyncComponent") },
          Type.STRING.valueOf("true"),
          scriptContext.getSession()
      );

    return Data.update(component, selectPath, updatedAnyAttribute, scriptContext.getSession());
  }

  /*
   * If the result is a CR or the output is not meant to be a Variant or the result
   * was already evaluated as a Variant, return the result without
   * wrapping it in an additional Variant
   */
  private static Value prepareResult(Value result, boolean isVariantOutput) {
    Type type = result.getType();
    if (type.isLValueContextReferenceType()) {
      return result;
    }
    // Skipping values that are already Variants avoids wrapping a Variant inside another Variant.
    if (isVariantOutput && !Type.VARIANT.equals(type)) {
      result = Type.VARIANT.valueOf(new Variant(result));
    }
    return result;
  }

  /**
   * originalValue is what gets returned when the working value is left unchanged, preserving the
   * caller's reference. All other results are newly built values with "validations" and possibly
   * "required" replaced.
   */
  private static Value transformComponent(final TalsatraScriptContext context, Value originalValue, Value uiComponentValue, Value activeRequiredness, Value accumulatorValue, Value invalidLayouts, Record uiComponentRecord) {
    Record componentRecord = (Record) uiComponentValue.getValue();
    // The any-attribute dictionary supplies the validation groups, the "validate" tag and the
    // custom required message below.
    Dictionary dictionary = Data.selectAnyAttributeDictionary(uiComponentValue);
    // Submittable components: the skip flag is cleared when the component validates and matches an active validation group, unless it is disabled
    if (uiIsSubmittableComponent(componentRecord)) {
      Set<String> componentValidationGroups = UiCollectValidationTalsatraInternal.getValidationGroups(dictionary, true, context);
      // Validation is flagged for skipping unless the component's validate tag is true and one of
      // its groups is active, and always when the component is disabled.
      boolean skipValidation = !(getValidateTagValue(dictionary, context) && matchesValidationGroups(componentValidationGroups, accumulatorValue, context));
      skipValidation = skipValidation || isDisabled(uiComponentValue, context);
      Value undoRedoSafeComponentValue = context.getValidationLifeCycle().onSaveCreation(uiComponentValue, skipValidation, context);
      // An identical object from onSaveCreation means no change, so the original reference is
      // returned instead of the dereferenced component.
      return undoRedoSafeComponentValue == uiComponentValue ? originalValue : undoRedoSafeComponentValue;
    }

    // not submittable -- check if it has a validations tag
    final QName typeQName = uiComponentValue.getType().getQName();
    // Types listed as having no validations field are returned unchanged before any property
    // lookup.
    if (UiCollectValidationTalsatraInternal.dtsWithNoValidationsField.contains(typeQName)) {
      return originalValue;
    }

    // A negative index means this component type has no "validations" property, so there is
    // nothing to rewrite.
    final int validationsTagIndex = uiComponentValue.getType().getInstancePropertyIndex("validations");
    if (validationsTagIndex < 0) {
      return originalValue;
    }

    Set<String> componentValidationGroups = UiCollectValidationTalsatraInternal.getValidationGroups(dictionary, false, context);
    final boolean uiIsRequired = UiCollectValidationTalsatraInternal.uiIsRequired(uiComponentValue, context);
    final boolean areComponentValidationGroupsActivated = UiCollectValidationTalsatraInternal.areComponentValidationGroupsActivated(componentValidationGroups, activeRequiredness);
    final Type componentValidationsType = uiComponentValue.getType().getInstanceProperties()[validationsTagIndex].getType();
    // typeOf yields the element type of the validations list, i.e. the record type of one
    // validation message.
    final Type validationMessageType = componentValidationsType.typeOf();
    Value newUiComponentValue;

    // When validations are deactivated, or a side-by-side layout is listed as invalid, the
    // existing messages are discarded. The list becomes null unless the groups are active and the
    // component is required, in which case it becomes exactly one required message.
    if (UiCollectValidationTalsatraInternal.deactivateValidations(uiComponentValue, dictionary, context) ||
        (UiCollectValidationTalsatraInternal.isSideBySideLayout(uiComponentRecord) && isComponentInListOfLayouts(uiComponentValue, invalidLayouts))) {
      if (!areComponentValidationGroupsActivated) {
        newUiComponentValue = uiComponentValue.update(context, Type.NULL.nullValue(), VALIDATIONS_PATH);
      }
      else {
        if (!uiIsRequired) {
          newUiComponentValue = uiComponentValue.update(context, Type.NULL.nullValue(), VALIDATIONS_PATH);
        }
        else {
          final PropertyDescriptor[] validationMessageProperties = validationMessageType.getInstanceProperties();
          final Object[] validationMessageValues = new Object[validationMessageProperties.length];

          // Fields are matched by name: only "message" gets text, and every other field of the
          // message record is set to a null of its own type.
          for (int i = 0; i < validationMessageValues.length; i++) {
            if ("message".equals(validationMessageProperties[i].getName())) {
              validationMessageValues[i] = getRequiredMessage(dictionary, context, context.getExpressionEnvironment());
            }
            else {
              validationMessageValues[i] = validationMessageProperties[i].getType().nullOf();
            }
          }

          newUiComponentValue = uiComponentValue.update(context, componentValidationsType.valueOf(new Record[] {
              new Record(validationMessageType, validationMessageValues)
          }), VALIDATIONS_PATH);
        }
      }
    }
    else {
      // Otherwise the existing messages are kept, filtered by getFilteredValidations.
      newUiComponentValue = uiComponentValue.update(context,
          getFilteredValidations(uiComponentValue, context, areComponentValidationGroupsActivated),
          VALIDATIONS_PATH);
    }

    // Example: a required component with groups {"save"} that differ from the default groups gets
    // "required" set to 0 (false). A component with no groups, or exactly the default groups,
    // keeps its flag.
    if (uiIsRequired && !componentValidationGroups.isEmpty() && !UiCollectValidationTalsatraInternal.DEFAULT_VALIDATION_GROUPS.equals(componentValidationGroups)) {
      newUiComponentValue = newUiComponentValue.update(context, Type.BOOLEAN.valueOf(0), REQUIRED_PATH);
    }
    return newUiComponentValue;
  }

  /**
   * Returns the component's validation messages without empty messages, and, unless the
   * component's validation groups are activated, only those validated on refresh
   * @param uiComponentValue The component
   * @param areComponentValidationGroupsActivated whether the component's validation groups are activated
   * @param context Talsatra Script Context
   * @return The filtered validations
   */
  static Value getFilteredValidations (Value uiComponentValue, TalsatraScriptContext context, final boolean areComponentValidationGroupsActivated) {
    final Type uiComponentType = uiComponentValue.getType();
    final Record uiComponentCDT = (Record) uiComponentValue.getValue();
    // The index is not checked here; transformComponent only calls this after confirming the
    // "validations" property exists.
    final int validationsTagIndex = uiComponentType.getInstancePropertyIndex("validations");
    Type componentValidationsType = uiComponentType.getInstanceProperties()[validationsTagIndex].getType();
    Record[] validationMessages = (Record[]) uiComponentCDT.getAtIndex(validationsTagIndex);

    // A missing list yields a null value rather than an empty list.
    if (validationMessages == null) {
      return Type.NULL.nullValue();
    }

    // Example: messages with text and validateAfter refresh, with text and no validateAfter, and
    // with empty text keep the first two either way. A message whose validateAfter holds another
    // value is dropped only when the groups are not activated.
    if (areComponentValidationGroupsActivated) {
      List<Record> filteredValidationMessages = new ArrayList<>();
      for (Record validationMessage : validationMessages) {
        if (!hasEmptyValidationMessage(validationMessage))
          filteredValidationMessages.add(validationMessage);
      }
      return componentValidationsType.valueOf(filteredValidationMessages.toArray(new Record[filteredValidationMessages.size()]));
    }
    else {
      List<Record> filteredValidationMessages = new ArrayList<>();
      for (Record validationMessage : validationMessages) {
        if (!hasEmptyValidationMessage(validationMessage) && isRefresh(componentValidationsType.typeOf(), validationMessage, context))
          filteredValidationMessages.add(validationMessage);
      }
      return componentValidationsType.valueOf(filteredValidationMessages.toArray(new Record[filteredValidationMessages.size()]));
    }
  }

  private static boolean isComponentInListOfLayouts(Value<?> componentVal, Value<?> componentList) {
    if (Value.isNull(componentList)) {
      return false;
    }
    // The component is identified by the "_cId" entry of its any-attribute dictionary, compared as
    // a String.
    String componentId = (String) Data.selectAnyAttributeDictionary(componentVal).getValue("_cId").getRuntimeValue().getValue();
    final Object[] componentIdList = (Object[]) componentList.getRuntimeValue().getValue();
    Object componentIdVal;
    for (Object componentIdObj : componentIdList) {
      // List entries may be stored wrapped in Variants, so each is unwrapped before comparing ids.
      componentIdVal = componentIdObj instanceof Variant ? ((Variant) componentIdObj).getValue() : componentIdObj;
      if (componentId.equals(componentIdVal)) {
        return true;
      }
    }
    return false;
  }

  private static Value setForceExpansion(TalsatraScriptContext context, Value componentVal) {
    // Writes boolean true at @attributes/@anyAttribute/forceExpansion and returns the updated
    // component value.
    return componentVal.update(context, Type.BOOLEAN.valueOf(Constants.BOOLEAN_TRUE), FORCE_EXPANSION_PATH);
  }


  private static Value<String> asValue(final String value) {
    return Type.STRING.valueOf(value);
  }

  private static boolean isDisabled(Value uiComponentValue, final TalsatraScriptContext context) {
    try {
      // A missing "disabled" property selects as false. Any exception during selection or
      // conversion also yields false, so the component is treated as enabled.
      return Data.select(uiComponentValue, new Value[] {Type.STRING.valueOf("disabled")}, Value.FALSE, context).booleanValue();
    } catch (Exception e) {
      //in order to not interfere with any validations this errors are being ignored
      return false;

    }
  }

  private static String getRequiredMessage(final Dictionary anyAttributes, final Session session, final ExpressionEnvironment expressionEnvironment) {
    String requiredMessage = null;

    // A null dictionary or a missing entry both leave the message null, falling through to the
    // localized default.
    final Variant requiredMessageStorage = (anyAttributes == null) ? null : (Variant) anyAttributes.get("requiredMessage");
    if (requiredMessageStorage != null) {
      requiredMessage = Type.STRING.castStorage(requiredMessageStorage, session);
    }

    if (PortableStrings.isNullOrEmpty(requiredMessage)) {
      // The fallback text is looked up in the session's locale.
      requiredMessage = expressionEnvironment.getPreparedBundle().getSystemDefinedText(session.getLocale(), VALUE_IS_REQUIRED);
    }
    return requiredMessage;
  }

  // True if the any-attribute "validate" tag is set to true
  static boolean getValidateTagValue(final Dictionary anyAttributes, Session session) {
    final Variant validateStorage = (anyAttributes == null) ? null : (Variant) anyAttributes.get("validate");
    // True only when the "validate" entry exists and casts to the boolean true constant; absent or
    // false entries give false.
    return validateStorage != null && Constants.BOOLEAN_TRUE.equals(Type.BOOLEAN.castStorage(validateStorage, session));
  }

  /**
   * DynamicLinkComponent and ButtonWidgetComponent are the only submittable components
   */
  static boolean uiIsSubmittableComponent(final Record uiComponentRecord) {
    // A null record is never submittable.
    if (uiComponentRecord == null) {
      return false;
    }

    final QName qname = uiComponentRecord.getType().getQName();
    // Submittability is decided solely by the record type's QName.
    return ButtonWidgetConstants.QNAME.equals(qname) || DynamicLinkConstants.QNAME.equals(qname);
  }

  public static boolean matchesValidationGroups (Set<String> componentValidationGroups, Value<?> accumulatorValue, Session session) {

    // Active groups come only from this accumulator; without it no group can match.
    Dictionary interactionAccumulator = (Dictionary) accumulatorValue.getValue();

    // early bail as we cannot calculate active validation groups without accumulator
    if (interactionAccumulator == null || interactionAccumulator.isNull()) {
      return false;
    }

    Set<String> activeValidationGroups = new HashSet<>();
    Value value;
    // Collects the union of group names stored under each accumulator field named in
    // ACCUMULATOR_VALIDATION_FIELDS, skipping absent fields and null lists.
    for (String activeValidationField : UiCollectValidationTalsatraInternal.ACCUMULATOR_VALIDATION_FIELDS) {
      value = interactionAccumulator.getValue(activeValidationField);
      if (value == null) {
        continue;
      }

      String[] validationGroups = Type.LIST_OF_STRING.castStorage(value, session);
      if (validationGroups != null) {
        activeValidationGroups.addAll(Arrays.asList(validationGroups));
      }
    }

    // early bail if componentValidationGroups is empty
    if (componentValidationGroups.isEmpty()) {
      return false;
    }

    // Returns true on the first shared name. Example: component groups {"a","b"} and one
    // accumulator field holding ["b"] gives true.
    for (String componentValidationGroup : componentValidationGroups) {
      if (activeValidationGroups.contains(componentValidationGroup)) {
        return true;
      }
    }

    return false;
  }

  static boolean isRefresh(Type validationMessageType, Record validationMessage, Session session) {
    String validateAfterTagValue = getValidateAfterTagValue(validationMessageType, validationMessage, session);
    // A missing or empty validateAfter counts as refresh, so untagged messages pass the refresh
    // filter.
    return REFRESH.equals(validateAfterTagValue) || PortableStrings.isNullOrEmpty(validateAfterTagValue);
  }

  static boolean hasEmptyValidationMessage(Record validationMessage) {
    // A null record or a null or empty "message" counts as empty and is filtered out.
    final String message = (String) (validationMessage == null ? null : validationMessage.get("message"));
    return PortableStrings.isNullOrEmpty(message);
  }

  static String getValidateAfterTagValue(Type validationMessageType, Record validationMessage, final Session session) {
    // wrap the record in its type so that its any-attribute dictionary can be selected
    Value attachedValidationMessage = validationMessageType.valueOf(validationMessage);

    // A null dictionary or missing "validateAfter" entry returns null, which isRefresh accepts.
    Dictionary dictionary = Data.selectAnyAttributeDictionary(attachedValidationMessage);
    Variant validateAfterStorage = (dictionary == null) ? null : (Variant) dictionary.get("validateAfter");
    return (validateAfterStorage != null) ? Type.STRING.castStorage(validateAfterStorage, session) : null;
  }

  @Override
  public boolean supportsReferences() {
    // Arguments may arrive as references, which is why eval dereferences each one and can hand the
    // original reference back unchanged.
    return true;
  }
}
