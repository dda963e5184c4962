package com.torneno.type.cdt;

import com.torneno.suiteapi.type.Datatype;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlTransient;

/**
 * Base of the CDTs whose value is a single primitive (a key or a reference) rather than a record.
 * The subclass holds the value and gives it back as the raw typed value.
 */
@XmlTransient
public abstract class AbstractPrimitive implements IsTypedValue {

  private final transient Datatype datatype;

  protected AbstractPrimitive(final Datatype datatype) {
    this.datatype = datatype;
  }

  @Override
  public Datatype datatype() {
    return datatype;
  }
}
