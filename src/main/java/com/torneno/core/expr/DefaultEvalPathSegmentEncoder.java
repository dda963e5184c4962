/*
 * Gives each path segment a code from 1, one more than the number of segments listed so far, and
 * keeps both directions. The list finds a segment by its code (code n sits at index n - 1), and
 * the map finds the first code of a segment. Both constructors replay saved segments through the
 * same add step, so saved codes map back to the same segments. Each public method that reads or
 * grows the list or map is synchronized on the encoder.
 */
package com.torneno.core.expr;

import com.torneno.core.data.Dictionary;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Numbers the segments in the order they are first seen, from 1. It can start from the segments
 * (or the codes) kept from an earlier evaluation.
 */
public class DefaultEvalPathSegmentEncoder implements EvalPathSegmentEncoder {

  /**
   * Index i holds the segment of code i + 1; a null entry still takes its slot, so the codes after
   * it stay in place.
   */
  private final List<String> segments = new ArrayList<>();
  /**
   * Each non-null segment maps to its first code; when a segment is listed twice, the later copy
   * gets no entry here.
   */
  private final Map<String, Integer> codes = new HashMap<>();
  private final Function<String, String> interner;

  public DefaultEvalPathSegmentEncoder(Function<String, String> interner) {
    this.interner = interner;
  }

  /**
   * @param segments the segments in the order of their codes
   */
  public DefaultEvalPathSegmentEncoder(String[] segments, Function<String, String> interner) {
    this(interner);
    for (String segment : segments) {
      add(segment);
    }
  }

  /**
   * @param segmentCodes the codes (as keys) and their segments, as {@link #evalPathSegmentCodesAsValue()} gives them
   */
  public DefaultEvalPathSegmentEncoder(Dictionary segmentCodes, Function<String, String> interner) {
    this(interner);
    if (segmentCodes != null) {
      final String[] keys = segmentCodes.getKeys();
      // Sized by the number of keys, so a code below 1 or above that count is dropped and a
      // missing code leaves a null slot. For example, with keys "1" and "3" there are two slots:
      // "1" fills slot 0, "3" is dropped, and slot 1 stays null.
      final String[] byCode = new String[keys.length];
      for (String key : keys) {
        final int code = Integer.parseInt(key);
        if (code >= 1 && code <= byCode.length) {
          byCode[code - 1] = (String)segmentCodes.getDevariantValue(key).getValue();
        }
      }
      for (String segment : byCode) {
        add(segment);
      }
    }
  }

  private int add(String segment) {
    segments.add(segment);
    // The new size is the code, so the first segment added gets 1.
    final int code = segments.size();
    if (segment != null) {
      codes.putIfAbsent(segment, code);
    }
    return code;
  }

  @Override
  public synchronized String encodeEvalPathSegment(String segment) {
    // Null and empty segments share the empty code and are never listed.
    if (segment == null || segment.isEmpty()) {
      return "";
    }
    Integer code = codes.get(segment);
    if (code == null) {
      code = add(segment);
    }
    return Integer.toString(code);
  }

  @Override
  public synchronized String decodeEvalPathSegmentCode(int segmentCode) {
    // Codes out of range, including 0 and negatives, decode to null.
    return segmentCode >= 1 && segmentCode <= segments.size() ? segments.get(segmentCode - 1) : null;
  }

  @Override
  public synchronized Value<Dictionary> evalPathSegmentCodesAsValue() {
    final int size = segments.size();
    final String[] keys = new String[size];
    final Value[] values = new Value[size];
    for (int i = 0; i < size; i++) {
      // Keys are the codes as text, the form the dictionary constructor parses back.
      keys[i] = Integer.toString(i + 1);
      values[i] = Type.STRING.valueOf(segments.get(i));
    }
    return Type.DICTIONARY.valueOf(new Dictionary(keys, values));
  }

  @Override
  public synchronized String[] evalPathSegmentsAsStringArray() {
    return segments.toArray(new String[0]);
  }

  @Override
  public String internCodedString(String codedString) {
    return interner.apply(codedString);
  }

  @Override
  public synchronized boolean containsSegment(String segment) {
    return codes.containsKey(segment);
  }
}
