package com.torneno.core.expr.bind.serialization;

/**
 * How a serialized value is written after its header byte. The header holds the ordinal, so the
 * order of the constants is part of the format (at most 16 fit).
 */
enum SerializationMethod
{
  /** A null value with no type. */
  TRUE_NULL,
  /** A reference to a value written earlier, by its index. */
  POINTER,
  /** A typed value whose storage is null. */
  NULL,
  /** A typed value whose storage is the type's null. */
  STORAGE_NULL,
  /** A value whose storage writes its own contents, which may hold further values. */
  COMPOSABLE,
  /** A value written as one block of bytes. */
  ATOMIC
}
