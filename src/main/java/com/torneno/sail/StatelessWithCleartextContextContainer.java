package com.torneno.sail;

/**
 * A context whose value travels encrypted, kept together with the value before encryption.
 */
public class StatelessWithCleartextContextContainer extends ContextContainer {

  private final String unencryptedValue;

  public StatelessWithCleartextContextContainer(ContextType contextType, String encryptedValue, String unencryptedValue) {
    super(contextType, encryptedValue);
    this.unencryptedValue = unencryptedValue;
  }

  public String getUnencryptedValue() {
    return unencryptedValue;
  }
}
