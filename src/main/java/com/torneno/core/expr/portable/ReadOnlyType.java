package com.torneno.core.expr.portable;

import com.torneno.cache.CoupledValue;

import javax.xml.namespace.QName;

/**
 * What can be asked of a type without changing it: its ids and names, its fields and keys, its
 * list and base types, and which kind of type it is. Types are cached as coupled values, keyed by
 * id, qualified name and external id.
 */
public interface ReadOnlyType extends CoupledValue {

  boolean isSystemType();

  int getEpoch();

  Type.UI getUI();

  boolean isUI();

  Long getTypeId();

  String getExternalTypeId();

  NumericClass getNumericClass();

  ReadOnlyPropertyDescriptor[] getInstanceProperties();

  KeysOptimized keys();

  int getKeyLength();

  String getKey(int index);

  ReadOnlyType getKeyType(int index);

  Integer getKeyIndexCaseSensitive(String key);

  int getKeyIndexCaseSensitiveOr(String key, int notFoundIndex);

  Integer getKeyIndexCaseInsensitive(String key);

  int getKeyIndexCaseInsensitiveOr(String key, int notFoundIndex);

  int getInstancePropertyIndex(String property);

  boolean isBulk();

  ReadOnlyType nonBulk();

  String getTypeName();

  String getProxyTypeNameNullable();

  QName getQName();

  String getQNameAsString();

  String getDescription();

  boolean isNull(Object storageValue);

  Object[] emptyOf();

  ReadOnlyType listOf();

  ReadOnlyType typeOf();

  boolean isListType();

  boolean isRecordType();

  boolean isFieldAddressable();

  boolean isEnumType();

  boolean isType(ReadOnlyType checkType);

  ReadOnlyType getBase();

  ReadOnlyType getFoundation();

  boolean isVariant();

  boolean isUnionType();

  boolean isVariantOrListOfVariant();

  boolean isEvaluationErrorType();

  boolean isLValueContextReferenceType();

  boolean isLValueSaveType();

  boolean isLValueReactionTreeType();

  boolean isLValueNoContextReferenceType();

  boolean isLValueType();

  boolean isExternal();

  String getUuid();
}
