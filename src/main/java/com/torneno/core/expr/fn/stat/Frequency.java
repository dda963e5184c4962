package com.torneno.core.expr.fn.stat;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * This function has the following signature: frequency(dataArray, binsArray)
 * dataArray is an array containing all the data points to characterize
 * binsArray is an array containing the values in which the data points must be categorized
 */
public class Frequency extends PublicFunction {
  
  public static final String FN_NAME = "frequency";

  @Override
  public Value eval(EvalPath path, Value[] params, TalsatraScriptContext context) {
    // Exactly two arguments are accepted: the data first, then the bins.
    check(params, 2, 2);
    Value dataValue = params[0];
    Value binsValue = params[1];
    Type dataType = dataValue.getType();
    Type binsType = binsValue.getType();

    try {
      // check to see that parameters are of approprate types and cast as needed
      if (!dataType.isListType()) {
        // A scalar is turned into a one-item list so both arguments can be walked by index.
        dataType = dataType.listOf();
        dataValue = dataType.cast(dataValue, context.getSession());
      }
      if (!binsType.isListType()) {
        binsType = binsType.listOf();
        binsValue = binsType.cast(binsValue, context.getSession());
      }
      // Bins are cast to the data's list type so compareTo below compares values of one type.
      if (!binsType.equals(dataType)) {
        binsValue = dataType.cast(binsValue, context.getSession());
      }
    } catch (InvalidTypeException e) {
      throw new FunctionException("InvalidTypeException: " + e.getMessage(), e);
    }
      
    // sort the bins into ascending order
    List bins = new ArrayList();
    int binsLength = binsValue.getLength();
    for (int i = 0; i < binsLength; i++) {
      bins.add(binsValue.getElementAt(i));
    }
    // The raw list is sorted by natural order, so the bin elements must be mutually comparable.
    Collections.sort(bins);

    // tally how many points lie below the upper limit of particular bin
    List<Integer> frequencies = new ArrayList<Integer>();
    int dataLength = dataValue.getLength();
    // Running tally up to the previous bin. Subtracting it turns cumulative counts into per-bin
    // counts, e.g. data {1, 2, 5, 9} with bins {2, 5} gives cumulative 2 and 3, so frequencies 2
    // and 1, then 4 - 3 = 1 above the top bin.
    int previousBinValue = 0;
    for (int i = 0; i < binsLength; i++) {
      Object currentBin = bins.get(i);
      int currentBinValue = 0;
      // Every data point is rescanned for each bin, so the cost is bins times data points.
      for (int j = 0; j < dataLength; j++) {
        Object dataValueElement = dataValue.getElementAt(j);
        // A data element that is not Comparable is never tallied in any bin.
        if (dataValueElement instanceof Comparable) { // need to cast to Comparable for the compareTo function call to work
          if (((Comparable) dataValueElement).compareTo(currentBin) <= 0) {
            currentBinValue++;
          }
        }
      }
      // At this point currentBinValue contains the tally of all points below the upper limit of currentBin.
      // In order to make it a frequency count of only the data points inside currentBin, we must subtract the previousBinValue.
      frequencies.add(currentBinValue - previousBinValue);
      previousBinValue = currentBinValue;
    }
    // At this point we have finished tallying all of the datapoints for the bins provided,
    // but we have not yet derived a frequency for any data that exceeds the uppermost bin.
    // We'll do that by tallying all the datapoints that are higher than that upper bin.
    frequencies.add(dataLength - previousBinValue);

    // package up and return the tally of frequencies
    int frequenciesLength = frequencies.size();
    // The result always holds one more entry than there are bins.
    Integer[] returnArray = new Integer[frequenciesLength];
    for (int i = 0; i < frequenciesLength; i++) {
      returnArray[i] = frequencies.get(i);
    }
    return Type.LIST_OF_INTEGER.valueOf(returnArray);
  }
  
  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
