package com.torneno.core.structure;

import com.torneno.core.Structure;
import com.torneno.core.expr.portable.Type;

/**
 * A value of a type with named fields (a dictionary or record) whose fields' structures are known
 * statically.
 */
public class StructureTypeFieldAddressable extends StructureType {
  private final String[] fields;
  private final Structure[] structures;

  public StructureTypeFieldAddressable(Type type, String[] fields, Structure[] structures) {
    super(type);
    this.fields = fields;
    this.structures = structures;
  }

  /**
   * The structure of the field, or null when the type has no such field.
   */
  public Structure getField(String field) {
    for (int i = 0; i < fields.length; i++) {
      if (fields[i].equalsIgnoreCase(field)) {
        return structures[i];
      }
    }
    return null;
  }

  public String[] getFields() {
    return fields;
  }
}
