package com.torneno.core.expr.portable;

/**
 * Looks up a type by its id; {@code Type::getType} is the plain implementation.
 */
@FunctionalInterface
public interface TypeRetriever {

  Type getType(Number typeId);
}
