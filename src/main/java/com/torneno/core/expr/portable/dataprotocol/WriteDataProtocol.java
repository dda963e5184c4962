/*
 * Adds writes to the read protocol: insert, update and upsert of typed values, typed deletes of
 * keys, and integer counters kept per key. Default methods send an upsert whose key status is
 * already known to insert or update, and turn single-type deletes into per-key type arrays. They
 * also run compound assignment: update reads the current value through castTo, combines it with
 * the new value in applyOperator, casts the result to castTo and writes it back piecemeal.
 * Appending to a list instead takes the next index from a synthetic counter under the key and
 * inserts the element there.
 */
package com.torneno.core.expr.portable.dataprotocol;

import com.torneno.core.expr.AnnotationList;
import com.torneno.core.expr.Lex;
import com.torneno.core.expr.ValueArithmetic;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;

import java.util.function.Supplier;

public interface WriteDataProtocol extends ReadDataProtocol {
  
  int NULL_SYNTHETIC_FALSE = 0;
  int NULL_SYNTHETIC_TRUE = 1;

  <T> void insert(
      DataProtocolKey key,
      Type<T> type,
      T value,
      AnnotationList annotationList);

  <T> void update(
      DataProtocolKey key,
      Type<T> type,
      T value,
      AnnotationList annotationList);
  
  <T> void upsert(
      DataProtocolKey key,
      Type<T> type,
      T value,
      AnnotationList annotationList);
  
  /**
   * Picks the write from a status the caller already knows: NEW goes to insert, CONTAINED to
   * update, and UNKNOWN to the four-argument upsert, which has to decide for itself. A null
   * keyStatus makes the switch throw NullPointerException.
   */
  default <T> void upsert(
      DataProtocolKey key,
      Type<T> type,
      T value,
      AnnotationList annotationList,
      KeyStatus keyStatus){
    
    switch (keyStatus){
      case NEW:
        insert(key, type, value, annotationList);
        break;
      case CONTAINED:
        update(key, type, value, annotationList);
        break;
      case UNKNOWN:
        upsert(key, type, value, annotationList);
        break;
    }
    
  }

  void deleteKeyOfType(DataProtocolKey[] keys, Type[] typeOfKeyValue);

  /**
   * Uses one type for every key by building a type array of the same length, so the array overload
   * gets parallel arrays; a null or empty keys array returns without any call.
   */
  default void deleteKeyOfType(DataProtocolKey[] keys, Type typeOfKeyValue) {
    if(keys == null || keys.length==0){
      return;
    }
    
    int length = keys.length;
    Type[] types = new Type[length];
    for(int i=0; i<length; i++){
      types[i] = typeOfKeyValue;
    }
    
    deleteKeyOfType(keys, types);
  }
  
  /**
   * Wraps the key and type in one-element arrays so the array overload does the work.
   */
  default void deleteKeyOfType(DataProtocolKey key, Type typeOfKeyValue) {
    deleteKeyOfType(new DataProtocolKey[]{key}, new Type[]{typeOfKeyValue});
  }

  int addAndGet(DataProtocolKey key, int delta);
  
  void setAtomicCounter(DataProtocolKey key, int value);
  
  long getValueSizeLimitBytes();

  default <T> void update(
      final DataProtocolKey key,
      final KeyPrefs keyPrefs,
      final com.torneno.core.expr.portable.Type<T> type,
      final com.torneno.core.expr.portable.Type<T> castTo,
      final T value,
      final AnnotationList annotationList,
      final Lex.Token operator,
      final Session session){

    // The raw value is wrapped once here so applyOperator can use it as the right operand.
    Value<T> typedValue = type.valueOf(value);
    
    // A list-typed value cannot be the operand of ASSIGN_CONCAT; the error names the key and the
    // operator.
    if (operator == Lex.Token.ASSIGN_CONCAT && type.isListType()){
      throw new DataProtocolRuntimeException("Cannot update, key [" + key + "], invalid operator of " + operator);
    }
    if (operator == Lex.Token.ASSIGN_CONCAT && castTo.isListType()){
      // Appending to a list: take the next index from the list's synthetic counter
      int indexToInsert = this.addAndGet(key.appendSynthetic("L"), 1) - 1 + keyPrefs.getIndexBase();
      // addAndGet returns the count after the increment, so the index is that count minus one plus
      // the index base: with base 1 and a counter going from 2 to 3, the element lands at index 3.
      DataProtocolKey keyToInsert = key.appendIndex(indexToInsert);
      // Only the new element is written, under the indexed key, through the value type's typeOf()
      // with castTo.typeOf() as the target; the rest of the list is left untouched.
      type.typeOf().insertPiecemeal(this, keyPrefs, keyToInsert, castTo.typeOf(), value, annotationList);
    }
    else {
      // The current value is read lazily through a supplier, so a plain ASSIGN never selects it.
      Value resultValue = applyOperator(
          typedValue,
          () -> castTo.selectPiecemealValue(this, key, keyPrefs, session),
          operator,
          key,
          keyPrefs,
          session,
          castTo,
          annotationList
      );

      // The operator result may carry a type other than castTo, so it is cast before it is
      // written.
      Value<T> valueToWrite =
          !resultValue.getType().equals(castTo) ? castTo.cast(resultValue, session) : resultValue;

      castTo.updatePiecemeal(
          this,
          keyPrefs,
          key,
          castTo,
          valueToWrite.getValue(),
          annotationList
      );
    }
  }

  /**
   * Combines the stored left operand with rightOperand as the operator says. ASSIGN returns
   * rightOperand cast to castTo without calling the supplier. Each arithmetic operator rejects
   * null operands first. ASSIGN_CONCAT skips the null check and uses string concatenation only
   * when castTo is Type.STRING by identity, otherwise array concatenation. Any other token throws
   * DataProtocolRuntimeException.
   */
  default <T> Value<T> applyOperator(final Value rightOperand,
                                     final Supplier<Value> getLeftOperand,
                                     final Lex.Token operator,
                                     final DataProtocolKey key,
                                     final KeyPrefs keyPrefs,
                                     final Session session,
                                     final com.torneno.core.expr.portable.Type<T> castTo,
                                     final AnnotationList annotationList) {

    if (operator == Lex.Token.ASSIGN) {
      return !rightOperand.getType().equals(castTo) ? castTo.cast(rightOperand, session) : rightOperand;
    }

    // The left value is fetched before the operator is checked, so an unsupported operator still
    // triggers a read before it throws.
    Value leftValue = getLeftOperand.get();
    Value result;
    switch (operator) {
      case ASSIGN_PLUS:
        checkNullOperands(leftValue, rightOperand, key);
        result = ValueArithmetic.assignPlus(leftValue, rightOperand, session);
        break;
      case ASSIGN_MINUS:
        checkNullOperands(leftValue, rightOperand, key);
        result = ValueArithmetic.assignMinus(leftValue, rightOperand, session);
        break;
      case ASSIGN_DIVIDE:
        checkNullOperands(leftValue, rightOperand, key);
        result = ValueArithmetic.assignDivide(leftValue, rightOperand, session);
        break;
      case ASSIGN_MULTIPLY:
        checkNullOperands(leftValue, rightOperand, key);
        result = ValueArithmetic.assignMultiply(leftValue, rightOperand, session);
        break;
      case ASSIGN_POWER:
        checkNullOperands(leftValue, rightOperand, key);
        result = ValueArithmetic.assignPower(leftValue, rightOperand, session);
        break;
      case ASSIGN_CONCAT:
        result = castTo == Type.STRING
            ? ValueArithmetic.assignConcatString(leftValue, rightOperand, session)
            : ValueArithmetic.assignConcatArray(leftValue, rightOperand, session);
        break;
      default:
        throw new DataProtocolRuntimeException("Cannot update, key [" + key + "], invalid operator of " + operator);
    }
    return result;
  }

  /**
   * Throws DataProtocolRuntimeException naming the key without its scope when either operand
   * reports isNull().
   */
  default void checkNullOperands(
      final Value leftOperand,
      final Value rightOperand,
      final DataProtocolKey key) {
    if (leftOperand.isNull() || rightOperand.isNull()) {
      throw new DataProtocolRuntimeException("Error writing to process variables (Null argument not allowed, for variable '" +
          key.getKeyAsStringWithoutScope() + "'.) (Data Outputs)");
    }
  }
}
