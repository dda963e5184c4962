package com.torneno.sail;

import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.data.ValueFieldAddressable;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

/**
 * The context of an interface as sent to the client and back: the kind of context and its value.
 * As a value it is a map of "type" and "value"; as a string it is "TYPE:value".
 */
public class ContextContainer {

  private static final String TYPE_KEY = "type";
  private static final String VALUE_KEY = "value";
  private static final char SEPARATOR = ':';

  private final ContextType contextType;

  private final String contextValue;

  protected ContextContainer(ContextType contextType, String contextValue) {
    this.contextType = contextType;
    this.contextValue = contextValue;
  }

  public static ContextContainer of(ContextType contextType, String contextValue) {
    return new ContextContainer(contextType, contextValue);
  }

  /**
   * Reads a context sent back by a client, in either its map or its string form.
   *
   * @throws IllegalArgumentException when the value is neither
   */
  public static ContextContainer of(Value<?> context) {
    Object value = context == null ? null : context.getValue();
    if (value instanceof String) {
      String text = (String) value;
      int separator = text.indexOf(SEPARATOR);
      if (separator < 0) {
        throw new IllegalArgumentException("Not an interface context: " + text);
      }
      String contextValue = text.substring(separator + 1);
      return of(ContextType.valueOf(text.substring(0, separator)), contextValue.isEmpty() ? null : contextValue);
    }
    if (value instanceof ValueFieldAddressable) {
      ValueFieldAddressable map = (ValueFieldAddressable) value;
      Value<?> contextValue = map.getValue(VALUE_KEY);
      return of(ContextType.valueOf(String.valueOf(map.getValue(TYPE_KEY).getValue())),
          Value.isNull(contextValue) ? null : String.valueOf(contextValue.getValue()));
    }
    throw new IllegalArgumentException("Not an interface context: " + context);
  }

  public ContextType getContextType() {
    return contextType;
  }

  /**
   * Null when the context carries no value.
   */
  public String getContextValue() {
    return contextValue;
  }

  public Value<ImmutableDictionary> toValue() {
    return Type.MAP.valueOf(new ImmutableDictionary(new String[] {TYPE_KEY, VALUE_KEY},
        new Value[] {Type.STRING.valueOf(contextType.name()), Type.STRING.valueOf(contextValue)}));
  }

  public Value<String> toStringValue() {
    return Type.STRING.valueOf(contextType.name() + SEPARATOR + (contextValue == null ? "" : contextValue));
  }
}
