package com.torneno.type.json;

import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.TalsatraTypeLong;

import java.util.List;

/**
 * Datatypes as typed values of the DataType type (read and written by DatatypeJsonConverter), as
 * embedded schemas hold them.
 */
final class JsonDatatypes {

  private JsonDatatypes() {
  }

  static TypedValue toTypedValue(List<Datatype> datatypes, ExtendedDataTypeProvider datatypeProvider) {
    return new TypedValue(TalsatraTypeLong.LIST_OF_DATATYPE, datatypes.toArray(new Object[0]));
  }

  static Datatype toDatatype(TypedValue datatypeValue, ExtendedDataTypeProvider datatypeProvider) {
    if (datatypeValue == null || !(datatypeValue.getValue() instanceof Datatype)) {
      throw new IllegalArgumentException("Not a DataType value: " + datatypeValue);
    }
    return (Datatype) datatypeValue.getValue();
  }
}
