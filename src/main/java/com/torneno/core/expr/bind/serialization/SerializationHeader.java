/*
 * Packs a serialization method and a variant flag into one header byte and unpacks that byte
 * again; the serializer builds each value header with toByte, and the deserializer decodes it with
 * fromByte.
 */
package com.torneno.core.expr.bind.serialization;

/**
 * Header byte format:
 * - Bits 0:3 is the serialization method
 * - Bit 4 is whether a value is a variant
 */
final class SerializationHeader
{
  private final SerializationMethod method;
  private final boolean isVariant;

  SerializationMethod getMethod()
  {
    return method;
  }
  boolean isVariant()
  {
    return isVariant;
  }
  SerializationHeader(final SerializationMethod method, final boolean isVariant)
  {
    this.method = method;
    this.isVariant = isVariant;
  }
  byte toByte()
  {
    // For example, a method with ordinal 2 on a variant gives 2 | 16 = 18.
    return (byte) (method.ordinal() | (isVariant ? (1 << 4) : 0));
  }

  static SerializationHeader fromByte(final byte input)
  {
    // Bits above bit 4 are ignored, and a method number beyond the enum's ordinals is rejected.
    final int methodInt = 0x0f & input;
    if (methodInt >= SerializationMethod.values().length)
    {
      throw new IllegalArgumentException("Invalid serialization header " + methodInt);
    }
    final SerializationMethod method = SerializationMethod.values()[methodInt];
    return new SerializationHeader(method, ((input & (1 << 4)) == (1 << 4)));
  }
}
