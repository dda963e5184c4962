package com.torneno.core.expr.fn.text;

import com.torneno.core.Structure;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.bind.StructureBindings;
import com.torneno.core.expr.fn.PublicSignature;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.structure.StructureType;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Splits text on any of several delimiters; empty pieces between adjacent delimiters or at the end
 * are kept.
 */
public class Split extends PublicSignature {

  public static final String FN_NAME = "split";

  public Split() {
    super(Type.LIST_OF_STRING, new Type [] {
        Type.STRING,
        Type.LIST_OF_STRING }, new boolean[] {false, true});
  }

  @Override
  protected Value op(boolean[] required, Value[] params) {
    return split(params);
  }


  /**
   * @param params - params[1] is an array of non-empty strings
   * @return list of items in the @param string separated by the non-empty strings in @param params[1]
   * 
   * split("A,B,C,D", ",") -> {"A", "B", "C", "D"}
   */
  public static Value split(Value[] params) {
	String string = (String) params[0].getValue();
    
    String[] delimiters = (String[]) params[1].getValue();
    // A blank delimiter must be rejected: with length 0, index = end below never advances and the
    // search loop would not end.
    for (int i = 0; i < delimiters.length; i++) {
      if (delimiters[i].length() == 0) {
        throw new IllegalArgumentException("Delimiter cannot be blank");
      }
    }

    // Empty text yields a one-item list holding an empty string, not an empty list.
    if (string.length() == 0) {
      return Type.LIST_OF_STRING.valueOf(new String [] {""});
    }
    
    // Marks every character covered by some delimiter match, so the delimiter text can be trimmed
    // off the front of each piece.
    boolean[] isDelimiter = new boolean[string.length()];
    // Sorted, and a position where two delimiters start is stored only once.
    Set<Integer> startIndexes = new TreeSet<Integer>();
    
    // Add default startIndex 0.
    startIndexes.add(0);
    
    // Flag for whether delimiter appears at beginning of text.
    boolean isStartDelimiter = false;

    // For each delimiter, find the indexes that the delimiter appears in text.
    for (int di = 0; di < delimiters.length; ++di) {
      String delimiter = delimiters[di];
      int k = delimiter.length();
      int index = 0;

      while (index > -1) {
        index = string.indexOf(delimiter, index);
        
        if (index > -1) {
          if (index == 0) {
            isStartDelimiter = true;
          }
          startIndexes.add(index);
          int end = index + k;
          while (index < end) {
            isDelimiter[index++] = true;
          }
          // Resume after the match, so matches of one delimiter never overlap: "aaa" split by "aa"
          // matches only at 0.
          index = end;
        }
      }
    }
    
    // Add default endIndex, which should be the last index of text (text.length()).
    startIndexes.add(string.length());
    
    // Pick the smallest substring between delimiters at leftmost index
    List<Integer> startIndexList = new ArrayList<Integer>(startIndexes);
    int splitCount = startIndexList.size();
    int arraySize = splitCount - 1;
    int startIndex = 0;
    int endIndex = 0;
    String[] split;
    
    // If the text starts with a delimiter, the split array gets one extra leading slot and the
    // elements of the split array are offset by one index. Otherwise, the size of the array is
    // the total number of startIndexes minus 1.

    if (isStartDelimiter) {
      split = new String [splitCount];
      split[0] = "";
    } else {
      split = new String [arraySize];
    }
    
    // Example: "A,,B" with "," gives starts {0,1,2,4}, and the pairs yield "A", "", "B".
    for (int i = 0; i < arraySize; ++i) {
      startIndex = startIndexList.get(i);
      endIndex = startIndexList.get(i + 1);
      // The startIndex < endIndex guard stops at the next start, so two delimiters in a row give
      // an empty piece instead of merging.
      while (startIndex < endIndex && isDelimiter[startIndex]) {
        ++startIndex;
      }
      if (isStartDelimiter) {
        split[i + 1] = string.substring(startIndex, endIndex);
      } else { 
        split[i] = string.substring(startIndex, endIndex);
      }
    }
    
    return Type.LIST_OF_STRING.valueOf(split);
  }

  @Override
  public Structure analyze(StructureBindings bindings, String[] keywords, Structure... parameters) {
    return new StructureType(Type.LIST_OF_STRING);
  }
  
  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }  
  
}
