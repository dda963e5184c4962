/*
 * Flattens a nested value into grid rows by walking it depth-first with an explicit stack, one row
 * per visited key, each row built by a caller-supplied formatter. eval seeds a State for the root
 * key and keeps handing the stack to asHigherOrderFunction, which pops one State, derives the
 * key's name, value, depth, display names and path, gets the row from the formatter, and pushes
 * the children only when that row's expandCollapse.open is true. A row limit stops the walk.
 * Children skipped because of the limit, plus States still on the stack, are reported as
 * truncatedRows. When the inputs at a level are a RecordMap, each row also gets an isValueChanged
 * flag looked up from the record type's field and relationship data.
 */
package com.torneno.core.expr;

import com.torneno.core.Constants;
import com.torneno.core.Data;
import com.torneno.core.data.Dictionary;
import com.torneno.core.data.HiddenAttributes;
import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.data.RecordFieldData;
import com.torneno.core.data.RecordMap;
import com.torneno.core.data.RecordRelationshipData;
import com.torneno.core.data.Variant;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.fn.keys.Keys;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.environment.ExpressionEnvironment;
import com.torneno.core.expr.portable.string.MessageFormatter;
import com.torneno.exceptions.InsufficientPrivilegesException;
import com.torneno.exceptions.ObjectNotFoundException;
import com.torneno.util.BundleUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.ResourceBundle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IdGridData extends Function {
  private static final String BUNDLE_NAME =
      "talsatra.system.scripting-functions.resource_talsatra_internal";
  private static final Logger LOG = LoggerFactory.getLogger(IdGridData.class);

  public static final String FN_NAME = "idgriddata";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);
  static final String IS_VALUE_CHANGED = "isValueChanged";

  /**
   * Names bound, in order, to the formatter's arguments; the Value array built in
   * asHigherOrderFunction must keep the same order and length.
   */
  private static final String[] ARG_NAMES = {
    "index",
    "value",
    "level",
    "open",
    "numChildren",
    "displayName",
    "fullDisplayName",
    "currentPath",
    "anyType",
    "isEditableOrAllowed"
  };

  /**
   * Arguments are read by position: 0 the inputs, 1 the root index, 2 the formatter id, 3 the
   * label shown for disallowed values, then an optional override-keys list (4) and an optional row
   * limit (5).
   */
  @Override
  public Value eval(EvalPath sailEvalPath, Value[] args, TalsatraScriptContext asc)
      throws ScriptException {
    check(args, 4, 6);
    int size = args.length;

    Evaluable ee = DefaultEvaluable.resolve((Id) args[2].getValue(), asc);
    String nonEditableLabel = (String) args[3].getValue();

    State s = new State();
    s.inputs = unwrapVariant(args[0]);
    s.index = unwrapVariant(args[1]);
    s.depth = 0;
    // Each child extends this path with its own position, so every formatter call in the tree gets
    // a distinct eval path.
    s.formatterFnEvalPath = sailEvalPath.addPosition(3);
    s.parentPath = new Variant[0];
    s.parentFullName = "";

    if (size > 4) {
      s.overrideKeys = args[4];
    }
    // Lets the root row carry isValueChanged when the inputs are a RecordMap.
    addRecordMapToStateOrNull(s, unwrapVariant(args[0]));

    int truncatedRows =
        0; // Number of children left out of the results because of the row limit
    // Without a sixth argument the limit is Integer.MAX_VALUE, so the walk runs until the stack is
    // empty.
    int rowLimit = size > 5 ? unwrapVariant(args[5]).intValue() : Integer.MAX_VALUE;

    Deque<State> states = new LinkedList<State>();
    states.push(s);

    List<Dictionary> results = new ArrayList<Dictionary>();
    // Each call adds exactly one row, so the loop stops as soon as the limit is hit, even with
    // States still pending.
    while (!states.isEmpty() && results.size() < rowLimit) {
      truncatedRows +=
          asHigherOrderFunction(asc, results, ee, nonEditableLabel, states, rowLimit);
    }

    // Example: limit 3, root open with 5 children. The root row is added, min(5, 3-1)=2 children
    // are pushed and 3 is returned; the two children fill results to 3, giving truncatedRows 3 + 0
    // left on the stack = 3.
    Value result = Type.LIST_OF_DICTIONARY.valueOf(results.toArray(Dictionary.EMPTY_LIST));
    // Entries still left in the queue were not added to the results, so they also count as
    // truncated rows
    ImmutableDictionary resultDictionary =
            new ImmutableDictionary(
                    new String[] {"results", "truncatedRows"},
                    new Value[] {result, Type.INTEGER.valueOf(truncatedRows + states.size())});
    return Type.MAP.valueOf(resultDictionary);
  }

  /**
   * Pops and formats one State, pushes its visible children, and returns how many of its children
   * were left out because of the row limit (0 for leaves, closed rows or when all fit).
   */
  private int asHigherOrderFunction(
      final TalsatraScriptContext asc,
      List<Dictionary> results,
      final Evaluable formatterFn,
      final String nonEditableLabel,
      Deque<State> states,
      final int rowLimit)
      throws ScriptException {
    final State s = states.pop();
    Value index = s.index;
    Value inputs = unwrapVariant(s.inputs);
    Value currentNames = null;
    Value currentValue;
    Value currentName;

    // Values without keys make getKeys throw; that is treated like an empty key list.
    try {
      currentNames = Keys.getKeys(inputs);
    } catch (Exception e) {
      // Do nothing
    }

    // With no usable key list the index itself is the key; otherwise the index selects the key
    // name from the list.
    if (Value.isNull(currentNames) || !currentNames.getType().isListType() || currentNames.getLength() <= 0) {
      currentName = index;
    } else {
      currentName = Data.select(currentNames, new Value[] {index}, null, asc);
    }

    // Only the root State ever gets overrideKeys (children never copy it), so only the root row's
    // label can be overridden.
    if (s.overrideKeys != null) {
      currentValue = Data.select(s.overrideKeys, new Value[] {index}, null, asc);
    } else {
      currentValue = currentName;
    }

    // Integer labels are shown as "[n]" and joined to the parent without a dot: parent "a" gives
    // "a[2]" for index 2 but "a.b" for key "b".
    boolean displayNameWithIndex = Type.INTEGER.isType(currentValue.getType());
    Value accessors = s.inputs;
    Value value = Data.select(accessors, new Value[] {currentName}, null, asc.getSession());
    // Must be checked before unwrapping, which removes the VARIANT type this test relies on.
    final boolean isChildRecord =
        value.getType() == Type.VARIANT
            && inputs.getType().getFoundation() == Type.RECORD;
    value = unwrapVariant(value);
    // Rows for the "@attributes" key or for SAVE / LIST_OF_SAVE values show the label instead of
    // the value.
    boolean isAllowed = isAllowed(currentName.getValue(), value);
    Value valueToDisplay;

    if (isAllowed) {
      valueToDisplay = value;
    } else {
      valueToDisplay = Type.STRING.valueOf(nonEditableLabel);
    }

    int numChildren = 0;
    // Children are counted on the displayed value; if getKeys fails the row stays a leaf with 0
    // children.
    try {
      numChildren = Keys.getKeys(valueToDisplay).getLength();
    } catch (Exception e) {
      // Do nothing
    }
    boolean isValueList = value.getType().isListType();
    String displayNameWithoutItemCount =
        displayNameWithIndex ? "[" + currentValue.toString() + "]" : currentValue.toString();
    // The item count is appended only for list values, using the unwrapped value's type but the
    // displayed value's child count.
    String displayName =
        isValueList
            ? getDisplayNameWithItemCount(
                asc.getLocale(), displayNameWithoutItemCount, numChildren)
            : displayNameWithoutItemCount;
    // Always passed as false; whether the row expands is decided by the open flag in the row the
    // formatter returns.
    Value open = Type.BOOLEAN.valueOf(Constants.BOOLEAN_FALSE);
    String parentName = s.parentFullName;
    boolean needsADot =
        s.parentPath.length > 0 && !displayNameWithIndex;

    String fullDisplayName = parentName + (needsADot ? "." : "") + displayNameWithoutItemCount;
    // Copies so that siblings sharing the same parentPath never see each other's keys; each row
    // gets its own path ending in its key.
    Variant[] path = Arrays.copyOf(s.parentPath, s.parentPath.length + 1);
    path[path.length - 1] = new Variant(currentName);
    Dictionary row =
        formatRow(
            s,
            formatterFn,
            new Value[] {
              index,
              valueToDisplay,
              Type.INTEGER.valueOf(s.depth),
              open,
              Type.INTEGER.valueOf(numChildren),
              Type.STRING.valueOf(displayName),
              Type.STRING.valueOf(fullDisplayName),
              Type.LIST_OF_VARIANT.valueOf(path),
              Type.BOOLEAN.valueOf(isChildRecord ? Constants.BOOLEAN_TRUE : Constants.BOOLEAN_FALSE),
              Type.BOOLEAN.valueOf(isAllowed ? Constants.BOOLEAN_TRUE : Constants.BOOLEAN_FALSE)
            },
            currentName.toString(),
            asc);
    results.add(row);
    if (numChildren == 0) { // not expandable
      return 0;
    }

    // Check if the formatted row wants this element to be open or closed
    if (!((Dictionary) unwrapVariant(row.get("expandCollapse")).getValue())
            .get("open").booleanValue()) {
      return 0;
    }

    // The current row is already in results, so the children only get the room left after it.
    int numElementsToAdd =
        java.lang.Math.min(numChildren, rowLimit - results.size());
    // Pushed in reverse so child 1 is popped first; they are popped before the parent's siblings
    // below them, giving depth-first document order.
    for (int i = numElementsToAdd - 1; i >= 0; --i) {
      State tmp = new State();
      // Children read from the unwrapped value, not the displayed one.
      tmp.inputs = value;
      tmp.index = Type.INTEGER.valueOf(i + 1);
      tmp.depth = s.depth + 1;
      tmp.parentPath = path;
      tmp.parentFullName = fullDisplayName;
      tmp.formatterFnEvalPath =
          s.formatterFnEvalPath.addPosition(i);
      addRecordMapToStateOrNull(tmp, value);
      states.push(tmp);
    }
    return numChildren - numElementsToAdd;
  }

  /**
   * Picks the bundle's single-item text when the count is 1, otherwise formats the multiple-item
   * text with the count for the given locale, then appends it in parentheses after the name.
   */
  private String getDisplayNameWithItemCount(Locale locale, String displayName, int numChildren) {
    ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_NAME, locale);
    return String.format(
        "%s (%s)",
        displayName,
        numChildren == 1
            ? BundleUtils.getText(
                bundle, "sysrule.expd_sailLocalVariables_gridDataFormatter.itemCount.single")
            : MessageFormatter.of(
                    BundleUtils.getText(
                        bundle,
                        "sysrule.expd_sailLocalVariables_gridDataFormatter.itemCount.multiple"),
                    locale)
                .format(numChildren));
  }

  private boolean isAllowed(Object currentName, Value inputValue) {
    Type t = inputValue.getType();
    return !"@attributes".equals(currentName) && t != Type.SAVE && t != Type.LIST_OF_SAVE;
  }

  /**
   * Unwraps nested variants until reaching a non-variant, a null value or null, which is returned
   * as is.
   */
  private Value unwrapVariant(Value value) {
    while (value != null && !value.isNull() && value.getType().isVariant()) {
      value = (Variant) value.getValue();
    }
    return value;
  }

  /**
   * Evaluates the formatter in a fresh child context of asc for every row, then adds the change
   * flag when the State's inputs are a RecordMap.
   */
  private static Dictionary formatRow(
      final State s,
      final Evaluable ee,
      Value[] args,
      String currentName,
      TalsatraScriptContext asc)
      throws ScriptException {

    // add a new function context that allows for input to the function
    TalsatraScriptContext fnScriptContext =
        TalsatraScriptContextBuilder.init().parent(asc).build();

    // format the row
    Value rowFormat = ee.eval(s.formatterFnEvalPath, ARG_NAMES, args, fnScriptContext);

    return addValueChangedIfRecordMapField(s, currentName, (Dictionary) rowFormat.getValue(), asc.getExpressionEnvironment());
  }

  /**
   * Sets recordMap to null when the value is not a RecordMap, so no isValueChanged is added for
   * its children.
   */
  private static void addRecordMapToStateOrNull(State s, Value value) {
    Object obj = value.getValue();
    s.recordMap = (obj instanceof RecordMap) ? (RecordMap) obj : null;
  }

  /**
   * recordMap here is the map that contains this row's key, so the flag tells whether that key
   * changed in its record.
   */
  private static Dictionary addValueChangedIfRecordMapField(State s, String currentName, Dictionary rowFormat, ExpressionEnvironment env) {
    if (s.recordMap != null) {
      boolean isValueChanged = isRecordMapFieldChanged(s.recordMap, currentName, env);
      rowFormat = rowFormat.set(IS_VALUE_CHANGED, Variant.toVariant(Type.getBooleanValue(isValueChanged)));
    }

    return rowFormat;
  }

  /**
   * Looks for a record field matching the key first, then a relationship; a failed lookup is
   * logged at debug level and treated as unchanged, as is a key matching neither.
   */
  private static boolean isRecordMapFieldChanged(RecordMap recordMap, String currentName, ExpressionEnvironment env) {
    String recordTypeUuid = recordMap.getRecordTypeUuid();
    Optional<String> fieldUuid;

    try {
      fieldUuid = getRecordFieldUuid(recordTypeUuid, currentName, env);
    } catch (ObjectNotFoundException | InsufficientPrivilegesException e) {
      LOG.debug("Unable to get record fields data on the record type " + recordTypeUuid, e);
      return false;
    }

    if (fieldUuid.isPresent()) {
      String uuid = fieldUuid.get();
      return HiddenAttributes.isKeyChanged(recordMap, uuid);
    }

    try {
      fieldUuid = getRecordRelationshipUuid(recordTypeUuid, currentName, env);
    } catch (ObjectNotFoundException | InsufficientPrivilegesException e) {
      LOG.debug("Unable to get record relationships data on the record type " + recordTypeUuid, e);
      return false;
    }

    return fieldUuid.map(uuid -> HiddenAttributes.isKeyChanged(recordMap, uuid)).orElse(false);
  }

  /**
   * Returns the uuid of the first field whose uuid or field name equals the key, or empty when
   * none does.
   */
  private static Optional<String> getRecordFieldUuid(String recordTypeUuid, String currentName, ExpressionEnvironment env) throws ObjectNotFoundException, InsufficientPrivilegesException {
    RecordFieldData[] recordFieldsData = env.getRecordTypeFacade().getRecordFieldsData(recordTypeUuid);

    return Arrays.stream(recordFieldsData)
            .filter(s -> s.getUuid().equals(currentName) || s.getFieldName().equals(currentName))
            .map(RecordFieldData::getUuid)
            .findFirst();
  }

  /**
   * Same matching as for fields, against relationship uuids and relationship names.
   */
  private static Optional<String> getRecordRelationshipUuid(String recordTypeUuid, String currentName, ExpressionEnvironment env) throws ObjectNotFoundException, InsufficientPrivilegesException {
    RecordRelationshipData[] recordRelationshipRecordsData = env.getRecordTypeFacade().getRecordRelationshipsData(recordTypeUuid);

    return Arrays.stream(recordRelationshipRecordsData)
            .filter(s -> s.getUuid().equals(currentName) || s.getRelationshipName().equals(currentName))
            .map(RecordRelationshipData::getUuid)
            .findFirst();
  }

  /**
   * One pending row: the container and index to read, its depth, parent path and name, the
   * formatter path and the RecordMap used for the change flag.
   */
  private static class State {
    EvalPath formatterFnEvalPath;
    Variant[] parentPath;
    int depth;
    Value index;
    Value inputs;
    Value overrideKeys;
    String parentFullName;
    RecordMap recordMap;
  }

}
