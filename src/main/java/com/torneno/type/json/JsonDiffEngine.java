/*
 * Walks a previous and a current JSON component tree side by side and collects the components
 * whose content changed, so that each can be sent as a partial update. calculateDiff builds an
 * engine that holds the dirty-id and whitelist sets, then compareComponent recurses through
 * fields, with compareField handling plain values, arrays and nested objects. Once addComponent
 * records a component, checkStructure scans the rest of its subtree only to make sure no component
 * was added, removed or given a new id beneath it. Any change that cannot be expressed this way
 * raises UnsupportedChangeException, which calculateDiff turns into a null result. addComponent
 * also writes missing "#t" keys into the current tree, so the input is modified.
 */
package com.torneno.type.json;

import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.NamedTypedValue;
import com.torneno.type.TalsatraTypeLong;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.xml.namespace.QName;

/**
 *
 * Tracks differences between two JSON objects to determine which JSON object nodes changed. Currently,
 * this algorithm compares nodes by position in their host's array -- so it can't register an insert
 * or delete in the middle of an array.
 *
 * NOTE: We need to copy any java.util.Iterator objects that we compare against other Iterators to avoid
 * destroying the original objects.
 *
 *
 */
public final class JsonDiffEngine {

  /**
   * Namespace used to build a qualified name for a type that the context does not resolve to one
   * of its own, before the whitelist lookup.
   */
  private static final String TALSATRA_NS = "http://www.talsatra.com/ae/types/2009";
  /**
   * Key holding a JSON object's type name; findTypeString reads it and fillInType writes it when
   * it is absent.
   */
  private final static String KEY_TYPE = "#t";
  private final static String RICH_TEXT_DISPLAY_FIELD_TYPE_NAME = "RichTextDisplayField";
  private final static String DESIGN_VIEW_ENTRY_TYPE_NAME = "DesignViewEntryContainer";
  /**
   * Key whose presence makes a JSON object a component; its value is the id matched between
   * previous and current.
   */
  private final static String COMPONENT_ID = "_cId";
  private final static String KEY_VALUE = "#v";

  /**
   * Qualified names in QName.toString form; a recorded component whose type is not listed aborts
   * the whole diff.
   */
  private final Set<String> qnameWhitelist;
  /**
   * Ids of components already known to have changed; such a component is recorded whole, without
   * comparing its fields.
   */
  private final Set<String> dirtyComponentIds;
  /**
   * Result list filled by addComponent with changed components, or with their
   * DesignViewEntryContainer parents.
   */
  private final List<Object> differences;

  private JsonDiffEngine(Set<String> whitelist, Set<String> componentIds) {
    Preconditions.checkNotNull(whitelist);
    Preconditions.checkNotNull(componentIds);
    qnameWhitelist = whitelist;
    dirtyComponentIds = componentIds;
    differences = new ArrayList<>();
  }

  /**
   *
   * Calculates the JSON difference between two JSON values.  If either of the parameters has {@link #KEY_TYPE}
   * defined, it is assumed to be the type name of that object.
   *
   * @param previous The JSON value.
   * @param current The JSON value.
   * @param dirty The set of dirty component IDs.
   * @param datatypeContext The cached Datatype.
   * @param allowedTypes The reference to the allowedTypes.
   * @return The differences or {@code null} if {@code previous} and {@code current} had an un-updatable difference.
   */
  public static List<Object> calculateDiff(final Object previous,
                                    final Object current,
                                    final Set<String> dirty,
                                    final JsonContext datatypeContext,
                                    final Set<String> allowedTypes) {
    JsonDiffEngine engine = new JsonDiffEngine(allowedTypes, dirty);
    try {
      String type = findTypeString(current);
      // assume UI config type for top-level if it is not there
      if (type == null) {
        type = "UiConfig";
      }
      // The root is compared with a null parent, so addComponent records the root itself and never
      // a container.
      engine.compareComponent(datatypeContext.getDatatype(type),
          datatypeContext, previous, current, null, null);
    } catch (UnsupportedChangeException e) {
      // Null means a partial update is impossible, which differs from an empty list meaning
      // nothing changed.
      return null;
    }
    return engine.differences;
  }

  private static boolean areEitherComponents(Object obj1, Object obj2) {
    return isComponent(obj1) || isComponent(obj2);
  }

  /**
   * True when at least one side is not a component, which compareComponent treats as an
   * unsupported change.
   */
  private static boolean areNotBothComponents(Object obj1, Object obj2) {
    return !isComponent(obj1) || !isComponent(obj2);
  }

  private static Object at(final Object in, int i) {
    return JsonArray.get(in, i);
  }

  private static String getCid(Object component) {
    return JsonObject.get(component, COMPONENT_ID);
  }

  /**
   * A component is a JSON object carrying a component id.
   */
  private static boolean isComponent(Object o) {
    return JsonObject.isObject(o) && JsonObject.has(o, COMPONENT_ID);
  }

  private boolean isComponentDirty(String cid) {
    return dirtyComponentIds.contains(cid);
  }

  /**
   * Checks whether the qualified name of the component's type is in the whitelist.
   *
   * @param component The component
   * @param datatypeContext The cached Datatype.
   * @return qnameWhitelist.contains(NsName(KEY)).
   */
  private boolean isComponentTypeInWhitelist(Object component, JsonContext datatypeContext) {

    // addComponent calls fillInType before this check, so the "#t" key is present on the component
    // here.
    String typeString = JsonObject.get(component, KEY_TYPE);
    Datatype dt = datatypeContext.getDatatype(typeString);
    QName qname = null;
    if (dt != null) {
      qname = dt.getQualifiedName(); // for custom types.
    }
    if (qname == null) {
      // Example: an unresolved type name "Foo" gives a QName in the namespace above with local
      // part "Foo", and its "{namespace}Foo" string form is what the whitelist must contain.
      qname = new QName(TALSATRA_NS, typeString); // primitive types ?
    }
    return qnameWhitelist.contains(qname.toString());
  }

  /**
   * Integers are compared as Longs, as instances/datatypes may be different.
   */
  static boolean equals(Object x, Object y) {
    // Example: Integer 5 and Long 5 both become Long 5 and compare equal, while a Double 5.0 still
    // differs from Long 5.
    Object dx = x instanceof Integer ? ((Number) x).longValue() : x;
    Object dy = y instanceof Integer ? ((Number) y).longValue() : y;
    return Objects.equal(dx, dy);
  }

  /**
   * Fails when a component appears, disappears or changes id between the two subtrees, and ignores
   * every other difference, so changed plain values pass. When one side is an array or object and
   * the other is not, each side is scanned alone, so neither side may hold any component.
   */
  private static void checkStructure(Object previous, Object current) throws UnsupportedChangeException {
    if (previous == null) {
      checkStructure(current);
      return;
    }
    if (current == null) {
      checkStructure(previous);
      return;
    }
    if (isComponent(current)) {
      if (!isComponent(previous)) {
        throw new UnsupportedChangeException();
      }
      if (!Objects.equal(JsonDiffEngine.getCid(previous), JsonDiffEngine.getCid(current))) {
        throw new UnsupportedChangeException();
      }
    } else if (isComponent(previous)) {
      throw new UnsupportedChangeException();
    }
    if (JsonArray.isArray(current)) {
      if (!JsonArray.isArray(previous)) {
        checkStructure(current);
        checkStructure(previous);
        return;
      }
      int currentLength = JsonArray.length(current);
      int previousLength = JsonArray.length(previous);
      // Example: previous length 3 and current length 5 pairs indices 0 to 2, then scans current
      // indices 3 and 4 alone.
      int minLength = Math.min(currentLength, previousLength);

      for (int i = 0; i < minLength; i++) {
        checkStructure(at(previous, i), at(current, i));
      }
      for (int i = minLength; i < currentLength; i++) {
        checkStructure(at(current, i));
      }

      for (int i = minLength; i < previousLength; i++) {
        checkStructure(at(previous, i));
      }
    } else if (JsonObject.isObject(current)) {
      if (!JsonObject.isObject(previous)) {
        checkStructure(current);
        checkStructure(previous);
        return;
      }
      // Current keys are paired with the previous value, which is null when absent and so leads to
      // a lone scan of the current value; keys found only in previous are scanned afterwards.
      Iterator<String> keys = JsonObject.keys(current);
      Iterator<String> oldKeys = JsonObject.keys(previous);
      while (keys.hasNext()) {
        String key = keys.next();
        checkStructure(JsonObject.get(previous, key), JsonObject.get(current, key));
      }
      while (oldKeys.hasNext()) {
        String key = oldKeys.next();
        if (!JsonObject.has(current, key)) {
          checkStructure(JsonObject.get(previous, key));
        }
      }
    }
  }

  /**
   * Fails if a component occurs anywhere in the subtree, because a component with no counterpart
   * cannot be reported as a partial update; null and plain values pass.
   */
  private static void checkStructure(Object j) throws UnsupportedChangeException {
    if (j == null) {
      return;
    }
    if (isComponent(j)) {
      throw new UnsupportedChangeException();
    }
    if (JsonArray.isArray(j)) {
      int size = JsonArray.length(j);
      for (int i = 0; i < size; i++) {
        checkStructure(at(j, i));
      }
    }
    if (JsonObject.isObject(j)) {
      Iterator<String> keys = JsonObject.keys(j);
      while (keys.hasNext()) {
        String key = keys.next();
        checkStructure(JsonObject.get(j, key));
      }
    }
  }

  /**
   * Compares two components and populates the {@link #differences}.
   *
   * @param currentType
   * @param datatypeContext
   * @param previousComp
   * @param currentComp
   * @param parentDt
   * @param parentComp
   * @throws UnsupportedChangeException if the change is not updatable.
   */
  private void compareComponent(Datatype currentType,
                                JsonContext datatypeContext,
                                final Object previousComp,
                                final Object currentComp,
                                Datatype parentDt,
                                Object parentComp)
    throws UnsupportedChangeException {
    // Both sides must be components with equal ids; otherwise the change cannot be expressed as a
    // partial update.
    if (areNotBothComponents(previousComp, currentComp)) {
      throw new UnsupportedChangeException();
    }
    String previousId = getCid(previousComp);
    String currentId = getCid(currentComp);
    if (!previousId.equals(currentId)) {
      throw new UnsupportedChangeException();
    }
    // A dirty component is recorded whole, but its subtree is still scanned so that a component
    // added or removed below it still aborts the diff.
    if (isComponentDirty(currentId)) {
      addComponent(currentType, currentComp, parentDt, parentComp, datatypeContext);
      checkStructure(previousComp, currentComp);
      return;
    }
    // A snapshot of the keys, so "#t" keys that fillInType writes into currentComp during
    // recursion do not affect this loop.
    Iterator<String> fieldsIter = copy(JsonObject.keys(currentComp));
    Iterator<String> previousFieldsIter = JsonObject.keys(previousComp);

    while (fieldsIter.hasNext()) {
      String currentField = fieldsIter.next();
      Object previousField = JsonObject.get(previousComp, currentField);
      Object currentValue = JsonObject.get(currentComp, currentField);
      String fieldTypeStr = findTypeString(currentValue);
      // findTypeOfField throws RuntimeException for a field its datatype does not know, and
      // calculateDiff does not catch it.
      Datatype fieldType = findTypeOfField(currentType, fieldTypeStr, datatypeContext, currentField);
      if (isComponent(currentValue)) {
        compareComponent(fieldType, datatypeContext, previousField, currentValue, currentType, currentComp);
      } else {
        // A false result means this component is already recorded, so the remaining fields,
        // including fields dropped since previous, only need the structural scan.
        if (!compareField(currentType, fieldType, datatypeContext, currentComp, previousField, currentValue, parentDt, parentComp)) {
          checkStructure(previousField, currentValue);
          // Continues the same iterator from where the outer loop stopped, so each remaining
          // current field is scanned exactly once.
          while (fieldsIter.hasNext()) {
            currentField = fieldsIter.next();
            checkStructure(JsonObject.get(previousComp, currentField), JsonObject.get(currentComp, currentField));
          }
          while (previousFieldsIter.hasNext()) {
            currentField = previousFieldsIter.next();
            if (!JsonObject.has(currentComp, currentField)) {
              checkStructure(JsonObject.get(previousComp, currentField));
            }
          }
          return;
        }
      }
    }

    // A field found only in previous means the component changed; the flag records it once, while
    // every removed field is still scanned for components.
    boolean journallingCurrentComponent = true;
    while (previousFieldsIter.hasNext()) {
      String previousField = previousFieldsIter.next();
      if (!JsonObject.has(currentComp, previousField)) {
        if (journallingCurrentComponent) {
          addComponent(currentType, currentComp, parentDt, parentComp, datatypeContext);
          journallingCurrentComponent = false;
        }
        checkStructure(JsonObject.get(previousComp, previousField));
      }
    }
  }

  /**
   * Drains the iterator into a list and returns an iterator over that list, which later writes to
   * the object cannot affect.
   */
  private static Iterator<String> copy(Iterator<String> keys) {
    List<String> list = new ArrayList<>();
    while (keys.hasNext()) {
      list.add(keys.next());
    }
    return list.iterator();
  }

  /**
   * Records the changed component, or its parent when the parent is a DesignViewEntryContainer; a
   * change below a RichTextDisplayField parent cannot be expressed. It then fills in a missing
   * "#t" and rejects types outside the whitelist, and such an exception discards the whole list.
   */
  private void addComponent(Datatype dt,
                            Object comp,
                            Datatype parentDt,
                            Object parentComp,
                            JsonContext dc)
      throws UnsupportedChangeException {
    if (parentDt != null && DESIGN_VIEW_ENTRY_TYPE_NAME.equals(parentDt.getName())) {
      differences.add(parentComp);
      fillInType(parentComp, parentDt);
    } else if (parentDt == null || !RICH_TEXT_DISPLAY_FIELD_TYPE_NAME.equals(parentDt.getName())) {
      differences.add(comp);
    } else {
      throw new UnsupportedChangeException();
    }
    fillInType(comp, dt);
    if (!isComponentTypeInWhitelist(comp, dc)) {
      throw new UnsupportedChangeException();
    }
  }

  private void fillInType(Object component, Datatype dt) {
    // A "#t" key that is already present is kept; only a missing one is set from the datatype
    // name.
    if (!JsonObject.has(component, KEY_TYPE)) {
      JsonObject.put(component, KEY_TYPE, dt.getName());
    }
  }

  /**
   * Either compares inner component or equality of fields.
   *
   * @param componentType
   * @param type
   * @param context
   * @param currentComp
   * @param previousField
   * @param currentField
   * @param parentDt
   * @param parentComp
   * @return true if comparing inner component or if fields are equal (false if there is difference).
   * @throws JsonDiffEngine.UnsupportedChangeException
   */
  private boolean compareField(Datatype componentType, Datatype type, JsonContext context,
                              Object currentComp, Object previousField, Object currentField,
                              Datatype parentDt, Object parentComp)
      throws UnsupportedChangeException {
    // A plain value that was removed marks the owner as changed, but a removed component cannot be
    // expressed.
    if (currentField == null) {
      if (previousField == null) {
        return true;
      }
      if (isComponent(previousField)) {
        throw new UnsupportedChangeException();
      }
      addComponent(componentType, currentComp, parentDt, parentComp, context);
      return false;
    }
    // A newly set value marks the owner as changed; compareComponent then scans its structure.
    if (previousField == null) {
      addComponent(componentType, currentComp, parentDt, parentComp, context);
      return false;
    }

    // Component pairs found inside arrays or objects wait until every plain value here is equal,
    // because the first plain difference records currentComp and returns at once.
    List<PendingCdtCompare> pendingCdtCompare = new ArrayList<>();

    // Callers send a current component to compareComponent themselves, so only the previous side
    // can be a component here, and this call ends in UnsupportedChangeException.
    if (areEitherComponents(currentField, previousField)) {
      compareComponent(type, context, previousField, currentField, parentDt, parentComp);
    } else if (JsonArray.isArray(currentField)) {
      if (!JsonArray.isArray(previousField)) {
        addComponent(componentType, currentComp, parentDt, parentComp, context);
        return false;
      }
      int items = JsonArray.length(previousField);
      int n = JsonArray.length(currentField);
      // Example: an array growing from 3 to 4 items records the owner, because elements are
      // matched only by index.
      if (items != n) {
        addComponent(componentType, currentComp, parentDt, parentComp, context);
        return false;
      }
      // The element datatype comes from the field type's item type, and findComponentType
      // overrides it for each element that carries its own "#t".
      Datatype componentsDatatype = context.getDatatype(type.getTypeof());
      for (int iComp = 0; iComp < n; iComp++) {
        Object prev = at(previousField, iComp);
        Object current = at(currentField, iComp);
        Datatype componentDatatype = findComponentType(componentsDatatype, context, current, prev);
        if (areEitherComponents(prev, current)) {
          pendingCdtCompare.add(new PendingCdtCompare(componentDatatype, prev, current));
        } else if (!compareField(componentType, componentDatatype, context, currentComp, prev, current, parentDt, parentComp)) {
          return false;
        }
      }
    } else if (JsonObject.isObject(currentField)) {
      if (!JsonObject.isObject(previousField)) {
        addComponent(componentType, currentComp, parentDt, parentComp, context);
        return false;
      }
      Iterator<String> fieldsI = copy(JsonObject.keys(currentField));
      Iterator<String> previousFieldsI = JsonObject.keys(previousField);
      while (fieldsI.hasNext()) {
        String field = fieldsI.next();
        Object current = JsonObject.get(currentField, field);
        Object prev = JsonObject.get(previousField, field);
        String typeStr = findTypeString(current);
        Datatype t = findTypeOfField(type, typeStr, context, field);

        if (areEitherComponents(prev, current)) {
          pendingCdtCompare.add(new PendingCdtCompare(t, prev, current));
        } else if (!compareField(componentType, t, context, currentComp, prev, current, parentDt, parentComp)) {
          return false;
        }
      }

      // Keys found only in previous: a removed component cannot be expressed, and a removed plain
      // value records the owner.
      while (previousFieldsI.hasNext()) {
        String field = previousFieldsI.next();
        if (!JsonObject.has(currentField, field)) {
          if (isComponent(JsonObject.get(previousField, field))) {
            throw new UnsupportedChangeException();
          }
          addComponent(componentType, currentComp, parentDt, parentComp, context);
          return false;
        }
      }
    } else if (!equals(previousField, currentField)) {
      addComponent(componentType, currentComp, parentDt, parentComp, context);
      return false; // simple type field differs
    }

    // Deferred pairs are compared with this component as their parent, so a dirty child inside a
    // design-view entry records currentComp.
    for (PendingCdtCompare pcdtc : pendingCdtCompare) {
      compareComponent(pcdtc.type, context, pcdtc.previous, pcdtc.current, componentType, currentComp);
    }
    return true;
  }

  /**
   * Reads "#t" from current, or from previous when current is null, and otherwise keeps the
   * array's element datatype; e.g. a current element {"#t":"X"} resolves to datatype X.
   */
  private static Datatype findComponentType(Datatype componentType, JsonContext context,
                                     Object current, Object prev) {
    Object typeJ = prev;
    if (current != null) {
      typeJ = current;
    }
    String typeStr = findTypeString(typeJ);
    Datatype result = componentType;
    if (typeStr != null) {
      result = context.getDatatype(typeStr);
    }
    return result;
  }

  private static Datatype findTypeOfField(Datatype componentType, String typeStr,
                                   JsonContext context, String field) {
    if (typeStr != null) {
      return context.getDatatype(typeStr);
    }
    if (COMPONENT_ID.equals(field) || KEY_TYPE.equals(field) || KEY_VALUE.equals(field)) {
      return context.getDatatype(TalsatraTypeLong.STRING);
    }

    NamedTypedValue prop = componentType.getInstanceProperty(field);
    if (prop == null) {
      prop = componentType.getInstanceProperty("@attributes");
      if (prop == null) {
        if ("id".equals(field)) {
          return context.getDatatype(TalsatraTypeLong.STRING);
        } else {
          throw new RuntimeException("Unable to find the type for " + field + " in " + componentType.getName());
        }
      }
      Datatype attributeType = context.getDatatype(prop.getInstanceType());
      prop = attributeType.getInstanceProperty(field);
      if (prop == null && attributeType.getInstanceProperty("@anyAttribute") != null) {
        return context.getDatatype(TalsatraTypeLong.VARIANT);
      }
    }

    if(prop == null) {
      throw new RuntimeException("Unable to find the type for " + field + " in " + componentType.getName());
    }

    return context.getDatatype(prop.getTypeRef().getId());
  }

  private static String findTypeString(Object o) {
    // Values that are not JSON objects have no type string; the value stored under "#t" is cast to
    // String.
    return JsonObject.isObject(o) ? (String)JsonObject.get(o, KEY_TYPE) : null;
  }

  /**
   * This class is used as an efficient exit on the algorithm, in case we see an
   * otherwise unsupported change.
   */
  private static final class UnsupportedChangeException extends Exception {}

  /**
   * Holds a component pair and its datatype while compareField checks the plain values first.
   */
  private static final class PendingCdtCompare {
    final Datatype type;
    final Object previous;
    final Object current;

    public PendingCdtCompare(Datatype currentType, Object prev, Object current) {
      super();
      this.type = currentType;
      this.previous = prev;
      this.current = current;
    }
  }
}
