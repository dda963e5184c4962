package com.torneno.type.cdt;

import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlTransient;

/**
 * Base of the CDTs whose model class is generated from their type: every field is a property of
 * the record value, read and written through the java bridge of {@link AbstractCdt}.
 */
@XmlTransient
public abstract class GeneratedCdt extends AbstractCdt {

  protected GeneratedCdt(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  protected GeneratedCdt(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  protected GeneratedCdt(final Datatype datatype, final ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }
}
