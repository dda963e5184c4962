package com.torneno.core.expr;

import java.util.HashMap;
import java.util.Map;

import com.torneno.core.expr.monitoring.IllegalStateMetric;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;

/**
 * Decodes a coded eval path (segment codes joined by ',', async segments marked with '@', nested
 * paths in brackets) in one pass over the text: each distinct code is looked up once, the display
 * form is written into one buffer, nested paths included, and parsed once at the end.
 */
final class EvalPathDecoderV2 {

  private static final char SEGMENT_JOINER = ',';
  private static final char OPEN_BRACKET = '[';
  private static final char CLOSE_BRACKET = ']';

  private final EvalPathSegmentEncoder baseEncoder;
  private final EvalPathSegmentEncoder asyncEncoder;
  private final String fullCodedString;
  private final Map<String, String> decodedBase = new HashMap<>();
  private final Map<String, String> decodedAsync = new HashMap<>();
  private boolean stoppedAtUnknownCode;

  private EvalPathDecoderV2(EvalPathSegmentEncoder baseEncoder, EvalPathSegmentEncoder asyncEncoder, String codedString) {
    this.baseEncoder = baseEncoder;
    this.asyncEncoder = asyncEncoder;
    this.fullCodedString = codedString;
  }

  static EvalPath fromCodedString(EvalPathSegmentEncoder baseEncoder, EvalPathSegmentEncoder encodingToUse,
      String codedString) {
    final StringBuilder out = new StringBuilder(codedString.length() * 4);
    new EvalPathDecoderV2(baseEncoder, encodingToUse, codedString).decodeInto(codedString, out);
    return EvalPath.valueOf(out.toString());
  }

  /**
   * Writes the display form of the coded path, e.g. [0 "a" [1]], into out. Stops at the first
   * unknown code after reporting it, keeping what was decoded before it.
   */
  private void decodeInto(String codedString, StringBuilder out) {
    if (codedString == null || codedString.isEmpty()) {
      throw new IllegalArgumentException("Argument not an encoded eval path: " + codedString);
    }
    out.append(OPEN_BRACKET);
    boolean hasSegment = false;
    int start = 0;
    final int length = codedString.length();
    while (start <= length) {
      int end = codedString.indexOf(SEGMENT_JOINER, start);
      if (end == -1) {
        end = length;
      }
      String token = codedString.substring(start, end);
      start = end + 1;
      if (token.isEmpty() && end == length) {
        // a trailing joiner adds no segment
        break;
      }
      if (token.isEmpty()) {
        throw new IllegalArgumentException("Argument not an encoded eval path: " + fullCodedString);
      }
      final boolean isAsyncSegment = token.charAt(0) == EvalPath.ASYNC_SEGMENT_PREFIX;
      final EvalPathSegmentEncoder encoder = isAsyncSegment ? asyncEncoder : baseEncoder;
      if (isAsyncSegment) {
        token = token.substring(1);
      }
      final int code;
      try {
        code = Integer.parseInt(token);
      } catch (NumberFormatException e) {
        throw new IllegalArgumentException("Argument not an encoded eval path: " + fullCodedString, e);
      }
      if (code == 0) {
        continue;
      }
      final Map<String, String> cache = isAsyncSegment ? decodedAsync : decodedBase;
      String segment = cache.get(token);
      if (segment == null) {
        segment = encoder.decodeEvalPathSegmentCode(code);
        if (segment == null) {
          EvaluationEnvironment.getExpressionsMonitor()
            .getIllegalStatesMetricsObserver()
            .observe(
              IllegalStateMetric.CANNOT_DECODE_ENTIRE_SAVE,
              String.format("Save Request segment not found for code: %d. Coded string: %s.", code, fullCodedString),
              String.format("Decoded so far: %s. Segment dictionary: %s", out, encoder.evalPathSegmentCodesAsValue()));
          stoppedAtUnknownCode = true;
          break;
        }
        cache.put(token, segment);
      }
      if (hasSegment) {
        out.append(' ');
      }
      if (!segment.isEmpty() && segment.charAt(0) == OPEN_BRACKET) {
        // Nested eval paths drop their async key suffix before being decoded
        final int asyncSymbolIndex = segment.indexOf(EvalPath.ASYNC_KEY_SEGMENT_PREFIX);
        if (asyncSymbolIndex != -1) {
          segment = segment.substring(0, asyncSymbolIndex) + CLOSE_BRACKET;
        }
        decodeInto(segment.substring(1, segment.length() - 1), out);
        if (stoppedAtUnknownCode) {
          break;
        }
      } else {
        out.append(segment);
      }
      hasSegment = true;
    }
    out.append(CLOSE_BRACKET);
  }
}
