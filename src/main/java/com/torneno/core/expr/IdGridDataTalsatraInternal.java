/*
 * Flattens a nested value into formatter-built grid rows with the same depth-first walk as the
 * limited variant, but with no row limit and no record change flag, returning just the list of
 * rows. eval seeds the root State and keeps calling asHigherOrderFunction until no States remain.
 * A LinkedList serves as the stack: the head is removed for each step and an open row's children
 * are inserted at the head in reverse, so they are visited in order right after their parent. Each
 * row is produced by evaluating the formatter with ten positional arguments describing the key.
 */
package com.torneno.core.expr;

import com.torneno.core.Constants;
import com.torneno.core.Data;
import com.torneno.core.data.Dictionary;
import com.torneno.core.data.Variant;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.fn.keys.Keys;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.string.MessageFormatter;
import com.torneno.util.BundleUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

public class IdGridDataTalsatraInternal extends PublicFunction {
  public static final String FN_NAME = "idgriddata_talsatra_internal";
  public static final Id FN_ID = new Id(Domain.FN, FN_NAME);

  private static final String BUNDLE_NAME =
      "talsatra.system.scripting-functions.resource_talsatra_internal";

  @Override
  public Value eval(EvalPath sailEvalPath, Value[] args, TalsatraScriptContext asc)
      throws ScriptException {
    // Accepts the same first five arguments as the limited variant: inputs, root index, formatter
    // id, disallowed label and optional override keys.
    check(args, 4, 5);

    Evaluable ee = DefaultEvaluable.resolve((Id) args[2].getValue(), asc);
    String nonEditableLabel = (String) args[3].getValue();

    State s = new State();
    s.inputs = unwrapVariant(args[0]);
    s.index = unwrapVariant(args[1]);
    s.depth = 0;
    s.formatterFnEvalPath = sailEvalPath.addPosition(3);
    s.parentPath = new Variant[0];
    s.parentFullName = "";

    if (args.length > 4) {
      s.overrideKeys = args[4];
    }

    List<State> states = new LinkedList<State>();
    states.add(s);
    List<Dictionary> results = new ArrayList<Dictionary>();
    // No limit: the walk continues until every open row's children have been visited.
    while (states.size() > 0) {
      asHigherOrderFunction(asc, results, ee, nonEditableLabel, states);
    }

    return Type.LIST_OF_DICTIONARY.valueOf(results.toArray(new Dictionary[0]));
  }

  private void asHigherOrderFunction(
      final TalsatraScriptContext asc,
      List<Dictionary> results,
      final Evaluable formatterFn,
      final String nonEditableLabel,
      List<State> states)
      throws ScriptException {
    // Removing the head makes the list act as a stack.
    final State s = states.remove(0);
    Value index = s.index;
    Value inputs = unwrapVariant(s.inputs);
    Value currentNames = null;
    Value currentValue;
    Value currentName;

    try {
      currentNames = Keys.getKeys(inputs);
    } catch (Exception e) {
      // Do nothing
    }

    // With no usable key list the index itself is the key; otherwise the index picks the key name
    // from the list.
    if (Value.isNull(currentNames) || !(currentNames.getType().isListType()) || currentNames.getLength() <= 0) {
      currentName = index;
    } else {
      currentName = Data.select(currentNames, new Value[] {index}, null, asc);
    }

    // Only the root State is given overrideKeys, so only the root row's label can be replaced.
    if (s.overrideKeys != null) {
      currentValue = Data.select(s.overrideKeys, new Value[] {index}, null, asc);
    } else {
      currentValue = currentName;
    }

    // Integer labels become "[n]" and join their parent without a dot.
    boolean displayNameWithIndex = Type.INTEGER.isType(currentValue.getType());
    Value accessors = s.inputs;
    Value value = Data.select(accessors, new Value[] {currentName}, null, asc.getSession());
    // Checked before unwrapping, which would remove the VARIANT type.
    final boolean isChildRecord =
        (value.getType() == Type.VARIANT)
            && (inputs.getType().getFoundation() == Type.RECORD);
    value = unwrapVariant(value);
    // "@attributes" keys and SAVE / LIST_OF_SAVE values display the label instead of their value.
    boolean isAllowed = isAllowed(currentName.getValue(), value);
    Value valueToDisplay;

    if (isAllowed) {
      valueToDisplay = value;
    } else {
      valueToDisplay = Type.STRING.valueOf(nonEditableLabel);
    }

    int numChildren = 0;
    try {
      // Counted on the displayed value; failures leave 0, making the row a leaf.
      numChildren = Keys.getKeys(valueToDisplay).getLength();
    } catch (Exception e) {
      // Do nothing
    }
    boolean isValueList = value.getType().isListType();
    String displayNameWithoutItemCount =
        displayNameWithIndex ? "[" + currentValue.toString() + "]" : currentValue.toString();
    String displayName =
        isValueList
            ? getDisplayNameWithItemCount(
                asc.getLocale(), displayNameWithoutItemCount, numChildren)
            : displayNameWithoutItemCount;
    Value open = Type.BOOLEAN.valueOf(Constants.BOOLEAN_FALSE);
    String parentName = s.parentFullName;
    boolean needsADot =
        s.parentPath.length > 0 && !displayNameWithIndex;

    String fullDisplayName = parentName + (needsADot ? "." : "") + displayNameWithoutItemCount;
    // A fresh copy per row, so siblings that share parentPath never overwrite each other's last
    // key.
    Variant[] path = Arrays.copyOf(s.parentPath, s.parentPath.length + 1);
    path[path.length - 1] = new Variant(currentName);
    // Order must match the args array below position by position.
    String[] argNames = {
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
    Value[] args =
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
        };

    // add a new function context that allows for input to the function
    TalsatraScriptContext fnScriptContext = TalsatraScriptContextBuilder.init().parent(asc).build();

    // format the row
    Dictionary row =
        (Dictionary) formatterFn.eval(s.formatterFnEvalPath, argNames, args, fnScriptContext).getValue();
    results.add(row);
    // The formatter's row must carry expandCollapse with an open boolean; this decides expansion,
    // not the false value passed in.
    Value open2 =
        ((Dictionary) unwrapVariant(row.get("expandCollapse")).getValue()).get("open");
    if ((numChildren > 0) && open2.booleanValue()) {
      // Inserting each child at the head, from last to first, leaves child 1 at the head, so
      // children are visited in order before the parent's siblings.
      for (int i = numChildren - 1; i >= 0; --i) {
        State tmp = new State();
        // Children read from the displayed value, so a disallowed row expands over its label
        // value.
        tmp.inputs = valueToDisplay;
        tmp.index = Type.INTEGER.valueOf(i + 1);
        tmp.depth = s.depth + 1;
        tmp.parentPath = path;
        tmp.parentFullName = fullDisplayName;
        tmp.formatterFnEvalPath =
            s.formatterFnEvalPath.addPosition(i);
        states.add(0, tmp);
      }
    }
  }

  /**
   * Uses the single-item text for a count of 1, otherwise the multiple-item text formatted with
   * the count, appended in parentheses.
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
   * Unwraps nested variants until reaching a non-variant or a null value.
   */
  private Value unwrapVariant(Value value) {
    while (value != null && !value.isNull() && value.getType().isVariant()) {
      value = (Variant) value.getValue();
    }
    return value;
  }

  private static class State {
    EvalPath formatterFnEvalPath;
    Variant[] parentPath;
    int depth;
    Value index;
    Value inputs;
    Value overrideKeys;
    String parentFullName;
  }
}
