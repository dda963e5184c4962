/*
 * Declares a visitor with one visit overload for each storage value type, so callers can handle
 * each concrete kind without instanceof checks. Java picks the overload at compile time from the
 * static type of the argument, so a value typed only by a common supertype will not match any of
 * these.
 */
package com.torneno.core.expr.portable.storage;

/**
 * Visitor interface for the storage value types.
 */
public interface StorageVisitor {
  void visit(final StorageActor actor);

  /**
   * Arrays of every element type share this single overload through the wildcard, so the element
   * type has to be recovered from the array itself.
   */
  void visit(final StorageArray<?> array);

  void visit(final StorageAsyncValue asyncValue);

  void visit(final StorageAtomicInteger atomicInteger);

  void visit(final StorageBigRational bigRational);

  void visit(final StorageComplex complex);

  void visit(final StorageDateWithTimezone dateWithTimezone);

  void visit(final StorageDictionary dictionary);

  void visit(final StorageDouble doubleValue);

  void visit(final StorageFraction fraction);

  void visit(final StorageId id);

  void visit(final StorageImmutableDictionary immutableDictionary);

  void visit(final StorageImmutableParseModel immutableParseModel);

  void visit(final StorageInteger integer);

  void visit(final StorageKeyword keyword);

  void visit(final StorageLiteralObjectReference literalObjectReference);

  void visit(final StorageLocaleString localeString);

  void visit(final StoragePrimitiveByteArray primitiveByteArray);

  void visit(final StorageRange range);

  void visit(final StorageRecord record);

  void visit(final StorageRecordMap recordMap);

  void visit(final StorageString str);

  void visit(final StorageTimestampWithTimezone timestampWithTimezone);

  void visit(final StorageType type);

  void visit(final StorageVariant variant);
}
