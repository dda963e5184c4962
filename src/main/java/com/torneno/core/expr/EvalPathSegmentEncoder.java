package com.torneno.core.expr;

import com.torneno.core.data.Dictionary;
import com.torneno.core.expr.portable.Value;

/**
 * Gives each segment of an evaluation path a short code (a positive number), so that a path can be
 * written as a coded string and read back.
 */
public interface EvalPathSegmentEncoder {

  /**
   * The code of the segment as text; the empty segment has the empty code.
   */
  String encodeEvalPathSegment(String segment);

  /**
   * The segment of the code, or null when the code is unknown.
   */
  String decodeEvalPathSegmentCode(int segmentCode);

  /**
   * The codes and their segments, to be kept with the bindings.
   */
  Value<Dictionary> evalPathSegmentCodesAsValue();

  /**
   * The segments in the order of their codes (the segment of code 1 first).
   */
  String[] evalPathSegmentsAsStringArray();

  /**
   * The one shared instance of an equal coded string.
   */
  String internCodedString(String codedString);

  boolean containsSegment(String segment);
}
