package com.torneno.core.expr;

import com.torneno.core.data.ContextReference;
import com.torneno.core.expr.portable.Value;

/**
 * Class to represent a change queued to be made to a binding.
 */
public final class LocalSideEffect {
  private final String source;
  private final TalsatraScriptContext localContext;
  private final Id bindingId;
  private final Value oldValue;
  private final Value newValue;
  private final ContextReference reference;
  private final Id localBindingId;
  private final Id topLevelBindingId;

  public LocalSideEffect(final String source, final Id binding, final Value oldValue, final Value newValue, final TalsatraScriptContext localContext) {
    // With no reference, the local and top-level binding ids both equal the binding.
    this(source, binding, oldValue, newValue, null, localContext);
  }

  public LocalSideEffect(final String source, final Id binding, final Value oldValue, final Value newValue, final ContextReference reference, final TalsatraScriptContext localContext) {
    this.source = source;
    this.localContext = localContext;
    this.bindingId = binding;
    this.oldValue = oldValue;
    this.newValue = newValue;
    this.reference = reference;
    // With a reference, both ids come from it, while bindingId keeps the binding that was passed
    // in.
    this.localBindingId = reference == null ? binding : reference.getId();
    this.topLevelBindingId = reference == null ? binding : reference.getTopLevelId();
  }

  public String getSource() {
    return source;
  }


  /**
   * The top-level binding targeted by this side-effect.
   */
  public Id getTopLevelBindingId() {
    return topLevelBindingId;
  }

  /**
   * The local binding targeted by this side-effect. This will usually be the same as {@link #getTopLevelBindingId()},
   * but when this side-effect updates a part of the top-level binding this should return the ID of the locally
   * bound variable (i.e. this.field from a with function should return cast(Id,"id","this")).
   */
  public Id getLocalBindingId() {
    return localBindingId;
  }

  public Value getOldValue() {
    return oldValue;
  }

  public Value getNewValue() {
    return newValue;
  }

  ContextReference getReference() {
    return reference;
  }

  public TalsatraScriptContext getLocalContext() {
    return localContext;
  }


  public LocalSideEffect getReverseSaveEvent() {
    // Old and new values are swapped and everything else is kept, so this event describes undoing
    // the change.
    return new LocalSideEffect(source, bindingId, newValue, oldValue, reference, localContext);
  }


  @Override
  public String toString() {
    final StringBuilder buf = new StringBuilder("SaveEvent[source:").append(source).append(",\n");
    if (reference == null) {
      buf.append("binding:").append(bindingId);
    } else {
      buf.append("reference:").append(reference);
    }
    buf.append(",\noldValue:").append(oldValue);
    buf.append(",\nnewValue:").append(newValue).append("]");
    return buf.toString();
  }

}
