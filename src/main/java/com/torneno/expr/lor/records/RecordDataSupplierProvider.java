package com.torneno.expr.lor.records;

import java.util.ArrayList;
import java.util.List;

import com.torneno.core.expr.portable.reference.LiteralObjectReferenceType;
import com.torneno.core.expr.portable.reference.PortableRecordObjectDataSupplier;

/**
 * Hands out, for each kind of record reference, the data supplier that supports it.
 */
public class RecordDataSupplierProvider {

  private final List<PortableRecordObjectDataSupplier> suppliers;

  public RecordDataSupplierProvider(List<PortableRecordObjectDataSupplier> suppliers) {
    this.suppliers = new ArrayList<>(suppliers);
  }

  /**
   * The first supplier, in the order given, that supports the reference type.
   *
   * @throws IllegalArgumentException when none does
   */
  public PortableRecordObjectDataSupplier getSupplier(LiteralObjectReferenceType referenceType) {
    for (PortableRecordObjectDataSupplier supplier : suppliers) {
      if (supplier.supports(referenceType)) {
        return supplier;
      }
    }
    throw new IllegalArgumentException("No record data supplier supports " + referenceType);
  }
}
