/*
 * Stores and manipulates arrays of Record values through one shared instance, treating a named
 * field across the array as a column. Selects, updates and inserts by field name follow the same
 * path. The field's position is found among the record type's instance properties, and that field
 * is copied out of each record into an array of the field's list type. The operation then runs on
 * that column. Updates and inserts write the resulting column back into copies of the records with
 * setStorage. Before a column is read for an update or insert, null records are replaced by the
 * type's default record, or by an all-null record when the type has none.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.Record;
import com.torneno.core.expr.UpdateMode;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.portable.NullExpansion;
import com.torneno.core.expr.portable.PropertyDescriptor;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.tree.Select;
import com.torneno.exceptions.InvalidIndexException;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

public final class StorageRecordArray extends StorageFieldAddressableArray<Record> {

  private static final long serialVersionUID = 1L;

  /**
   * Sole instance; the constructor is private, so every caller shares it through getInstance.
   */
  private static final StorageRecordArray INSTANCE = new StorageRecordArray();

  /**
   * Read only by getPropertyIndex; while false, that method matches a name exactly or against its
   * lowercased form, never case-insensitively.
   */
  private static boolean IGNORE_CASE = false;

  private StorageRecordArray() {}

  public static StorageRecordArray getInstance() {
    return INSTANCE;
  }

  @Override
  public StorageRecord getComponentStorage() {
    return StorageRecord.getInstance();
  }

  @Override
  public Class getStorageClass() {
    return Record[].class;
  }

  @Override
  public long getMemoryWeight(Record[] storageValue) {
    long result = 0;
    if (storageValue != null && storageValue.length != 0) {
      StorageRecord storage = getComponentStorage();
      for (Record component : storageValue) {
        result = result + storage.getMemoryWeight(component);
      }
    }

    return result;
  }

  @Override
  public boolean isInstance(Object value) {
    return value instanceof Record[];
  }

  @Override
  public Record[][] newArray(int length) {
    return new Record[length][];
  }

  @Override
  public Record[] getDefault() {
    return StorageRecord.EMPTY_ARRAY;
  }

  /**
   * Inserts into one field of every record. A default record is first inserted into the array at
   * indices, so the record count and the column stay aligned, and the field's column is then
   * updated with assignValue at those indices. Only the first min(working copy length, assignValue
   * length) records have nulls defaulted and are read into the column.
   */
  @Override
  protected Value doInsertAt(
      Value<Record[]> self,
      String oname,
      Value[] indices,
      Value assignValue,
      Session session) {

    Type<Record[]> type = self.getType();

    // The assigned value must resolve to an object array, since its length sizes the working copy
    // below.
    assignValue = getEffectiveAssignValue(assignValue, oname, type, session);
    Object[] assignValueObjectArray = (Object[]) assignValue.getValue();

    Record storageValue[] = allocateStorageValue(self.getValue(), assignValueObjectArray.length);

    Type recordType = type.typeOf();
    PropertyDescriptor[] iprops = recordType.getDatatype().getInstanceProperties();

    if (iprops == null || iprops.length == 0) {
      throw cannotIndexPropertyException(oname, type);
    }

    // The default record fills null slots and is also the element inserted at indices.
    Value<Record> defaultRecord = getDefault(recordType, iprops);
    int len = convertNullsToDefaults(defaultRecord, storageValue, assignValueObjectArray.length);

    int im = getPropertyIndex(oname, type, iprops);

    PropertyDescriptor prop = iprops[im];

    Type propertyType = prop.getType();
    if (propertyType == null) {
      throw cannotIndexPropertyException(oname, type);
    }

    // Propagate the insert to the array property.
    Type propertyListType = propertyType.listOf();
    if (propertyListType == null) {
      throw new IllegalArgumentException(
          "Cannot derive list type from "
              + propertyType
              + " in which to store data of type "
              + assignValue.getType());
    }

    Value insertResult = type.valueOf(storageValue);
    // The generic insert adds defaultRecord at indices; its result, not storageValue, is what the
    // column is read from and written back into.
    Value insertedValue =
        insertResult.insert(indices, defaultRecord, session, NullExpansion.NULL);

    Record[] newComponents = (Record[]) insertedValue.getValue();

    // Get the elements of the subproperty from the result of the insert.
    Object[] oa = propertyType.newArray(len);

    if (newComponents.length > 0) {
      for (int i = 0; i < len; i++) {
        Record nextComponent = newComponents[i];
        oa[i] = nextComponent.getAtIndex(im);
      }
    }

    // Call update on the array property, cast the result to the property list type, and then use
    // that result to update the corresponding elements of the original storage.
    Value subResult = propertyListType.valueOf(oa);
    subResult = subResult.update(session, assignValue, indices);

    // The cast makes the column's elements match the field's list type before they are written
    // back.
    oa = (Object[]) propertyListType.cast(subResult, session).getValue();

    // Records beyond the first oa.length keep their current field value.
    return type.valueOf(convertToCorrectType(im, newComponents, oa));
  }

  /**
   * Returns in itself when it is empty or oa is null; otherwise it returns a clone, so the
   * caller's array is not modified. The loop reads in[i] for every i below oa.length, so oa must
   * be no longer than in.
   */
  private Record[] convertToCorrectType(int im, Record[] in, Object[] oa) {
    // no need to set storage if the array is empty
    if (in.length > 0 && oa != null) {
      Record[] value = in.clone();
      for (int i = 0; i < oa.length; i++) {
        value[i] = in[i].setStorage(im, oa[i]);
      }
      return value;
    }
    return in;
  }

  /**
   * Prefers the type's own default; when that is missing or null, builds a record whose storage
   * holds one null per instance property.
   */
  private Value<Record> getDefault(Type typeOf, PropertyDescriptor[] iprops) {
    Value<Record> defaultRecord = typeOf.getDefault();
    if (defaultRecord == null || defaultRecord.isNull()) {
      return typeOf.valueOf(new Record(typeOf, new Object[iprops.length]));
    }
    return defaultRecord;
  }

  /**
   * Replaces null entries in place, but only in the first min(s.length, arrayLength) slots, and
   * returns that count. For example, with s of length 5 and arrayLength 3, slots 0 to 2 are
   * defaulted, slots 3 and 4 keep any nulls, and 3 is returned.
   */
  private int convertNullsToDefaults(Value<Record> defaultRecord, Record[] s, int arrayLength) {
    int len = Math.min(s.length, arrayLength);
    for (int i = 0; i < len; i++) {
      if (s[i] == null) {
        s[i] = defaultRecord.getValue();
      }
    }
    return len;
  }

  /**
   * Copies the existing records into a new array of length max(existing, insertedValueLength - 1),
   * never negative. For example, 2 existing records and 4 inserted values give length 3 with the
   * last slot null, while a null array and 0 values give an empty array.
   */
  private Record[] allocateStorageValue(Record[] storageValue, int insertedValueLength) {
    int sl = storageValue != null ? storageValue.length : 0;
    int llen = Math.max(sl, Math.max(0, insertedValueLength - 1));
    Record s[] = new Record[llen];
    if (storageValue != null) {
      System.arraycopy(storageValue, 0, s, 0, sl);
    }
    return s;
  }

  /**
   * Tries an exact match, then a match against oname lowercased (so "Name" finds a property named
   * "name"), then a case-insensitive match only when IGNORE_CASE is set. Throws when nothing
   * matches, so any returned value is a valid index into iprops.
   */
  private int getPropertyIndex(String oname, Type<Record[]> type, PropertyDescriptor[] iprops) {
    int len = iprops.length;
    int im;

    // Look for an exact match first, if we don't find it go for the case-insensitive search.
    for (im = 0; im < len; im++) {
      PropertyDescriptor prop = iprops[im];
      String name = prop.getName();
      if (name.equals(oname)) {
        break;
      }
    }
    // The loop leaves im equal to len when nothing matched; -1 marks that case for the next step.
    if (im >= len) {
      im = -1;
    }

    if (im < 0) {
      String uoname = oname.toLowerCase();
      for (int i = 0; i < len; i++) {
        PropertyDescriptor prop = iprops[i];
        String name = prop.getName();
        if (name.equals(uoname) || (IGNORE_CASE && name.equalsIgnoreCase(uoname))) {
          im = i;
          break;
        }
      }
    }

    if (im < 0) {
      throw cannotIndexPropertyException(oname, type);
    }
    return im;
  }

  /**
   * Reads a field across the array and applies the remaining select to that column. When the
   * record type has no instance properties, or the name is not found among them, the lookup goes
   * to the special-property handling instead.
   */
  @Override
  protected Value doSelect_stringIndex(
      Value<Record[]> self,
      String oname,
      Select.SelectIndex[] indices,
      Value defaultValue,
      Session session,
      boolean isInsideSysRule) {

    Type<Record[]> type = self.getType();
    PropertyDescriptor[] iprops = type.typeOf().getDatatype().getInstanceProperties();
    if (iprops != null && iprops.length > 0) {
      int im = StorageRecord.findPropertyIndexSelect(oname, iprops);

      if (im >= 0) {
        PropertyDescriptor prop = iprops[im];
        Type propertyType = prop.getType();

        // Array-typed properties have no list type and cannot be indexed from an array
        Type pltype = propertyType.listOf();
        if (pltype == null) {
          // Signals a fallback when a default value was supplied, before the error is thrown.
          Storage.FallbackToDefault.signalIfNotNull(defaultValue);
          throw new IllegalArgumentException(
              "Cannot index \""
                  + oname
                  + "\" because it is an array type ("
                  + propertyType.getDescription()
                  + "). "
                  + "Only fields with scalar types can be indexed from an array.");
        }

        int len = self.getLength();
        Object[] oa = propertyType.newArray(len);
        for (int idx = 0; idx < len; idx++) {
          Record r = (Record) self.getElementAt(idx);
          // A null record contributes a null element here rather than the type default, unlike
          // update and insert.
          oa[idx] = r != null ? r.getAtIndex(im) : null;
        }

        // Propagate the select into the array property
        Value pv = pltype.valueOf(oa);
        // The column has one entry per record, so its indices line up with the array's.
        pv = pv.select(indices, defaultValue, session, isInsideSysRule);
        return pv;
      }
    }
    return doSelect_fromSpecialProperties(
        self, oname, indices, defaultValue, session, isInsideSysRule);
  }

  /** Applies a string-index update to the named property of every record in a list. */
  @Override
  protected Value doUpdate_StringIndex_ForList(
      Value self, String oname, Value[] indices, Value assignValue, UpdateMode updateMode, Session session)
      throws InvalidTypeException {
    Type type = self.getType();
    Type recordType = type.typeOf();

    // UI record types may be updated only when the mode allows updating components; other record
    // types are not restricted here.
    boolean updatingRecordsIsNotAllowed = !updateMode.canUpdateComponents() && recordType.isUI();

    if (updatingRecordsIsNotAllowed) {
      String message = "Values of type " + recordType + " cannot be updated.";
      throw new ExpressionRuntimeException(message);
    }

    PropertyDescriptor[] iprops = recordType.getDatatype().getInstanceProperties();

    if (iprops == null || iprops.length == 0) {
      throw new InvalidIndexException(oname, type);
    }

    // Unlike getPropertyIndex, getIndex always falls back to a case-insensitive match.
    int im = getIndex(iprops, oname, type);

    PropertyDescriptor pd = iprops[im];

    Type propertyType = pd.getType();
    if (propertyType == null) {
      throw new InvalidIndexException(oname, type);
    }

    // Propagate the update into the sub-element
    Type propertyListType = propertyType.listOf();
    if (propertyListType == null) {
      throw new IllegalArgumentException(
          "Cannot derive list type from "
              + propertyType
              + " in which to store data of type "
              + assignValue.getType());
    }

    // Same default rule as getDefault: the type default, or an all-null record with one slot per
    // instance property.
    Value defaultRecord = recordType.getDefault();
    if (defaultRecord == null || defaultRecord.isNull()) {
      Record r = new Record(recordType, new Object[iprops.length]);
      defaultRecord = recordType.valueOf(r);
    }

    Record[] orig = (Record[]) self.getValue();
    // Works on a clone so the original array is not modified; a null array becomes empty, the
    // column step is skipped and an empty array is returned.
    Record[] s = orig == null ? new Record[0] : orig.clone();
    int len = s.length;
    for (int i = 0; i < len; i++) {
      if (s[i] == null) {
        s[i] = (Record) defaultRecord.getValue();
      }
    }

    if (len > 0) {
      Object[] oa = propertyType.newArray(len);

      for (int i = 0; i < len; i++) {
        oa[i] = s[i].getAtIndex(im);
      }

      // Propagate this array property indexing and assignment into the
      // values of the sub-array and then propagate the result of the assignment
      // back into the storage values.
      Value subResult = propertyListType.valueOf(oa);
      // The column update uses the caller's indices, so index 2 refers to the third record's
      // field.
      subResult = subResult.update(indices, assignValue, updateMode, session);

      oa = (Object[]) subResult.getValue();
      if (oa != null) {
        Object coercedValue;
        /*
         * Array properties in records are (incorrectly) set differently depending on whether the rhs of an
         * update is a list or not.
         */
        if (updateMode.incorrectUpdatesForRecordsWithListsOnTheRhs()) {
          // In this mode the whole updated column, cast to the field type, is stored into the
          // field of every record, rather than one element per record.
          coercedValue = propertyType.castStorage(subResult, session);
          for (int i = 0; i < len; i++) {
            s[i] = s[i].setStorage(im, coercedValue);
          }
        } else {
          Type subRhsType = subResult.getType();
          subRhsType = subRhsType.typeOf();
          // Writes back element by element, and only for as many records as the updated column has
          // entries; later records keep their field.
          len = Math.min(len, oa.length);
          for (int i = 0; i < len; i++) {
            coercedValue = propertyType.castStorage(subRhsType.valueOf(oa[i]), session);
            s[i] = s[i].setStorage(im, coercedValue);
          }
        }
      }
    }

    return type.valueOf(s);
  }

  /**
   * Tries an exact name match first, then equalsIgnoreCase against the lowercased name, which
   * matches regardless of case. Throws InvalidIndexException when neither finds a property.
   */
  private int getIndex(PropertyDescriptor[] iprops, String oname, Type type) {
    int im;
    for (im = 0; im < iprops.length && !iprops[im].getName().equals(oname); im++) {}
    if (im >= iprops.length) {
      im = -1;
    }

    String uoname = oname.toLowerCase();
    if (im < 0) {
      for (int i = 0; i < iprops.length; i++) {
        if (iprops[i].getName().equalsIgnoreCase(uoname)) {
          im = i;
          break;
        }
      }
    }
    if (im < 0) {
      throw new InvalidIndexException(oname, type);
    }
    return im;
  }
}
