package com.torneno.type.cdt;

import com.torneno.type.ExtendedDataTypeProvider;

/**
 * Static holder of the datatype provider used by generated CDTs.
 */
public class AbstractObjectFactory {

  /**
   * One static value shared by every caller that loads this class.
   */
  private static ExtendedDataTypeProvider datatypeProvider;

  /**
   * @return the previous datatypeProvider
   */
  public final static ExtendedDataTypeProvider setDatatypeProvider(ExtendedDataTypeProvider dtp) {
    // Returning the previous provider lets a caller restore it after a temporary swap.
    ExtendedDataTypeProvider old_dtp = datatypeProvider;
    datatypeProvider = dtp;
    return old_dtp;
  }

  /**
   * @return the datatypeProvider
   */
  static final ExtendedDataTypeProvider getDatatypeProvider() {
    return datatypeProvider;
  }

}
