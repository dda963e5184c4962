package com.torneno.core.expr.fn.sail;

import com.torneno.core.Data;
import com.torneno.core.data.Dictionary;
import com.torneno.core.data.FieldAddressable;
import com.torneno.core.data.Variant;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.exceptions.IssuedException;
import com.torneno.core.expr.fn.convert.Traversal;
import com.torneno.core.expr.fn.info.ContainsTypes;
import com.torneno.core.expr.fn.ref.Devariant;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.cdt.FormattedListConstants;
import com.torneno.core.expr.portable.cdt.IconWidgetConstants;

import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Walks a display field value. It stringifies nested items that must become text and throws an
 * IssuedException for items that are not allowed.
 */
public class RichTextDisplayFieldTraversal {
  private static final Logger LOG = LoggerFactory.getLogger(Traversal.class);
  private static final Value[] IS_ERROR_INDICES = { Type.STRING.valueOf("isError") };
  private static final Value[] ORDERED_INDICES = { Type.STRING.valueOf("ordered") };
  /**
   * This is the default for "ordered" when an item has no such field.
   */
  private static final Value BOOLEAN_FALSE = Type.BOOLEAN.valueOf(0);
  private final String bundle;
  private final RichTextTypes richTextTypes;

  public RichTextDisplayFieldTraversal(String bundle, RichTextTypes richTextTypes) {
    this.bundle = bundle;
    this.richTextTypes = richTextTypes;
  }

  public Value eval(final Value value, String label, final TalsatraScriptContext context, EvalPath evalPath) {
    return raze(value, label, context, evalPath, richTextTypes.getFilter());
  }

  /**
   * If the value being traversed is a list, maps over all items in the list and converts any nested rich text types into strings
   */
  private Value razeList(final Value value, String label, final TalsatraScriptContext context, EvalPath evalPath, Set<Type<?>> richTextTypes) {
    Type listType = value.getType();
    Type elementType = listType.typeOf();
    Object lhsOut = value.getValue();
    // The caller ensures the storage is non-null, so ary can be read directly.
    Object[] ary = (Object[]) lhsOut;
    int len = ary.length;
    Object[] rhsOut = new Object[len];

    for (int i = 0; i < len; ++i) {
      lhsOut = ary[i];
      Value lhsVal = elementType.valueOf(lhsOut);
      // Unwrap nested variants to find the innermost value and its type
      Object innerOut = lhsOut;
      Value lhsOnion = lhsVal;
      // The type check below uses the innermost type, but apply and the cast receive the outer,
      // still-wrapped value.
      while (lhsOnion.getValue() instanceof Variant) {
        lhsOnion = (Value) lhsOnion.getValue();
        innerOut = lhsOnion.getValue();
      }
      boolean lhsIsRecord = innerOut instanceof FieldAddressable;
      if (richTextTypes.contains(lhsOnion.getType())) {
        try {
          lhsVal = apply(lhsVal, label, context, evalPath);
          lhsOut = lhsVal.getValue();
        } catch (IssuedException e) {
          throw e;
        } catch (Exception e) {
          LOG.warn("Error while applying", e);
        }
      }
      // Records are traversed after apply, and that traversal works on apply's result when it
      // succeeded.
      if (lhsIsRecord) {
        lhsVal = razeFieldAddressable(lhsVal, lhsOut, label, context, evalPath, richTextTypes);
      }
      // Cast back to the element storage so the rebuilt list keeps its original type.
      rhsOut[i] = elementType.castStorage(lhsVal, context);
    }

    return listType.valueOf(rhsOut);
  }

  /**
   * Checks if the passed value is/contains a rich text or list of rich text type and then converts them to strings
   */
  private Value raze(final Value v0, String label, final TalsatraScriptContext context, EvalPath evalPath, Set<Type<?>> richTextTypes) {
    Object lhsOut = v0.getValue();
    Type lhsOutType = v0.getType();
    Value r = v0;
    // A list with null storage is not traversed.
    if (null != lhsOut && lhsOutType.isListType()) {
      r = razeList(v0, label, context, evalPath, richTextTypes);
      lhsOut = r.getValue();
    }
    
    Value expanded = r;

    // Variants are unwrapped only to find the inner type and storage; r itself stays wrapped.
    while (expanded.getValue() instanceof Variant) {
      expanded = (Value) expanded.getValue();
      lhsOut = expanded.getValue();
    }

    // Fields are processed first, then the whole value is checked as a rich text type.
    if (lhsOut instanceof FieldAddressable) {
      r = razeFieldAddressable(r, lhsOut, label, context, evalPath, richTextTypes);
    }

    // If the value matches a known RT or Image type, apply the function
    if (richTextTypes.contains(expanded.getType())) {
      try {
        r = apply(r, label, context, evalPath);
      } catch (IssuedException e) {
        throw e;
      } catch (Exception e) {
        LOG.warn("Error while applying", e);
      }
    }
    return r;
  }

  /**
   * This will handle objects that are FieldAddressable, like Structs or Dictionaries as well as Variants (which are wrappers that can store other Values)
   */
  private Value razeFieldAddressable(Value V, final Object fieldsObject, String label, final TalsatraScriptContext context, EvalPath evalPath,
      Set<Type<?>> richTextTypes) {
    // For a variant, the inner value is traversed and then re-wrapped in the outer type.
    if (V.getValue() instanceof Variant) {
      Type type = V.getType();
      Variant var = (Variant) V.getValue();
      return type.valueOf(razeFieldAddressable(var, var.getValue(), label, context, evalPath, richTextTypes));
    }

    Type type = V.getType();
    FieldAddressable fields = (FieldAddressable) fieldsObject;
    int size = fields.size();
    Value[] values = new Value[size];
    int[] indices = new int[size];
    for (int i = 0; i < size; i++) {
      // Every field is traversed, and all results are written back in one setAll call.
      values[i] = raze(fields.getValueAtIndex(i), label, context, evalPath, richTextTypes);
      indices[i] = i;
    }

    return type.valueOf(fields.setAll(context.getSession(), indices, values));
  }

  // Delegates to the second apply function using this traversal's bundle
  private Value apply(final Value value, final String label, final TalsatraScriptContext context, EvalPath evalPath) {
    return apply(value, bundle, label, context, evalPath);
  }

  static Type getFormattedListType() {
    return Type.getSystemTypeSafe(FormattedListConstants.QNAME);
  }

  // Handles a dictionary flagged with 'isError', raising the error from its bundle and appended argument
  private static IssuedException dictionaryException(final Value value, final String label, final TalsatraScriptContext context, EvalPath evalPath) {
    Dictionary errorDict = (Dictionary) value.getValue();
    Value bundle = errorDict.getValue("bundle");
    Value appendedArgument = errorDict.getValue("appendedArg");
    return RichTextDisplayField.resourceTalsatraInternalException(context, new Value[] { bundle, Type.STRING.valueOf(label), appendedArgument }, evalPath);
  }

  // Handles an item whose type is not supported at this position; inside a rich text list the
  // message is chosen by whether the list is numbered or bulleted
  private static IssuedException applyException(final Value value, final boolean richTextInRtList, final String bundle, final String label,
      final TalsatraScriptContext context, EvalPath evalPath) {
    String bundleResolved = bundle;
    // A dictionary carrying a non-null isError raises its own message from its bundle and
    // appendedArg.
    if (Type.DICTIONARY.equals(value.getType()) && !Data.select(value, IS_ERROR_INDICES, Type.NULL.valueOf(null), context).isNull()) {
      return dictionaryException(value, label, context, evalPath);
    }
    // A value with no "ordered" field counts as unordered.
    boolean orderedVal = Data.select(value, ORDERED_INDICES, BOOLEAN_FALSE, context).booleanValue();
    if (richTextInRtList) {
      if (orderedVal) {
        bundleResolved = "sysrule.richTextNumberedList.invalidItemsType";
      } else {
        bundleResolved = "sysrule.richTextBulletedList.invalidItemsType";
      }
    }
    return RichTextDisplayField.resourceTalsatraInternalException(context,
        new Value[] { Type.STRING.valueOf(bundleResolved), Type.STRING.valueOf(label),
            Type.STRING.valueOf(getFormattedListType().equals(value.getType()) ? (orderedVal ? "RichTextNumberedList" : "RichTextBulletedList")
                : value.getType().getTypeName()) },
        evalPath);
  }

  /**
   * Function for handling RT embedded display field items. Returns the stringified item when it has to replace the original one,
   * or null when the item can stay as it is.
   */
  private Object applyInner(final Value value, final boolean richTextInRtList, final Set<Type<?>> allowedRichTextListTypes,
      final Type itemType, final String bundle, final String label, final TalsatraScriptContext context, EvalPath evalPath) {
    // Items that already have an allowed type are kept as they are.
    if (ContainsTypes.containsTypes(value, allowedRichTextListTypes)) {
      return null;
    }
    // Icon widgets are kept as they are. So is every item when the icon widget type is not
    // registered, because then no check is done.
    if (null != Type.getSystemTypeSafe(IconWidgetConstants.QNAME) && !Type.getSystemTypeSafe(IconWidgetConstants.QNAME).equals(value.getType())) {
      // If not a valid type, throw an internal method call with the relevant validation error message
      if (!ContainsTypes.containsTypes(value, richTextTypes.getAllowedRawTypes())) {
        throw applyException(value, richTextInRtList, bundle, label, context, evalPath);
      }

      Object lhsIn = value.getValue();
      // Converts/Stringifies the item
      Object lhsOut = itemType.castStorage(Type.STRING.cast(value, context), context);
      // An unchanged item returns null, so no copy of the list is made for it.
      if (null == lhsOut && null == lhsIn) {
        return null;
      }
      if (null != lhsOut && lhsOut.equals(lhsIn)) {
        return null;
      }
      return lhsOut;
    }
    return null;
  }

  private static Value devariantSingleLevel(Value v0) {
    return v0.getValue() instanceof Variant ? (Value) v0.getValue() : v0;
  }

  /**
   * This apply method serves two purposes 1) Checks for errors when handling renders. 2) Converts the display field to a type compatible with embedded
   * rich text tags.
   */
  Value apply(Value value, final String bundle, final String label, final TalsatraScriptContext context, EvalPath evalPath) {

    Value v0 = devariantSingleLevel(value);
    String keyword;
    // A FormattedList keeps its items under "items"; any other record keeps them under "values".
    if (getFormattedListType().equals(v0.getType())) {
      keyword = "items";
    } else {
      keyword = "values";
    }
    Value[] indices = new Value[] { Type.STRING.valueOf(keyword) };
    Value selection = Data.select(v0, indices, Type.NULL.valueOf(null), context);

    // Values without an item list are returned unchanged.
    if (!selection.getType().isListType()) {
      return value;
    }

    Object[] itemArr = (Object[]) selection.getValue();

    // Stop early if there is no items list
    if (itemArr == null) {
      return value;
    }

    // In a rich text list only rich text list item types are allowed, otherwise the rich text union list types
    final Set<Type<?>> allowedRichTextListTypes = getFormattedListType().equals(v0.getType()) ? richTextTypes.getRichTextListItemTypes()
        : richTextTypes.getRichTextUnionRichTextListTypes();
    boolean richTextInRtList = getFormattedListType().equals(v0.getType());

    Type itemType = selection.getType().typeOf();
    // The item array is copied only at the first change, so an untouched value is returned as the
    // same object.
    Object[] copy = null;

    for (int i = 0, len = itemArr.length; i < len; ++i) {
      Object lhsOut = itemArr[i];
      Value item = itemType.valueOf(lhsOut);
      // The item is devarianted before checking, so wrapped items are tested by their real type.
      item = Devariant.devariant(item);
      lhsOut = applyInner(item, richTextInRtList, allowedRichTextListTypes, itemType, bundle, label, context, evalPath);

      // A null result means the item can stay as it is; invalid items have already thrown
      if (lhsOut == null) {
        continue;
      }
      if (null == copy) {
        copy = itemArr.clone();
      }

      copy[i] = lhsOut;
    }
    if (null == copy) {
      return value;
    }
    // The changed items are written back under the same keyword they were read from.
    return Data.update(value, indices, selection.getType().valueOf(copy), context);
  }

}
