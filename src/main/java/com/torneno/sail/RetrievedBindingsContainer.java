package com.torneno.sail;

import com.torneno.core.expr.bind.TalsatraBindings;

/**
 * The bindings read back from an interface's context, with their serialized form when it was kept
 * (for undo and redo).
 */
public class RetrievedBindingsContainer {

  private final TalsatraBindings talsatraBindings;

  private final byte[] serializedBindings;

  public RetrievedBindingsContainer(TalsatraBindings talsatraBindings, byte[] serializedBindings) {
    this.talsatraBindings = talsatraBindings;
    this.serializedBindings = serializedBindings;
  }

  public TalsatraBindings getTalsatraBindings() {
    return talsatraBindings;
  }

  /**
   * Null when the serialized form was not kept.
   */
  public byte[] getSerializedBindings() {
    return serializedBindings;
  }
}
