package com.torneno.core.expr.portable;

import com.torneno.common.monitoring.LiteralObjectReferenceCounter;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TokenCollection;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.tree.LiteralObjectReference;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Makes literal object references (references to design objects written into expressions) from
 * their stored form or their id form. An id form is a chain of segments separated by dots, such as
 * <code>{uuid}Customer.fields.{uuid}name</code>; a segment may carry a uuid in braces before its
 * name. Dots inside braces do not separate segments.
 */
public interface PortableLiteralObjectReferenceFactory {

  LiteralObjectReference createReferenceFromStoredForm(TokenText tokenText, String storedForm,
      LiteralObjectReferenceCounter literalObjectReferenceCounter);

  Map<String, LiteralObjectReference> createStoredFormToReferenceMapForExpressionTransformation(TokenCollection tokens,
      LiteralObjectReferenceCounter literalObjectReferenceCounter);

  LiteralObjectReference createReferenceFromId(TokenText tokenText, Id id,
      LiteralObjectReferenceCounter literalObjectReferenceCounter);

  Map<Id, LiteralObjectReference> createIdToReferenceMapForExpressionTransformation(TokenCollection tokens,
      LiteralObjectReferenceCounter literalObjectReferenceCounter);

  /**
   * Splits an id form into its segments. Without the keyword, a leading <code>keyword!</code> (before
   * the first segment) is dropped.
   *
   * @return the segments, or null for a null key
   */
  static String[] parseLiteralObjectReferenceIntoSegments(final String key, final boolean includeKeyword) {
    if (key == null) {
      return null;
    }
    String rest = key;
    if (!includeKeyword) {
      final int bang = rest.indexOf('!');
      final int brace = rest.indexOf('{');
      final int dot = rest.indexOf('.');
      if (bang >= 0 && (brace < 0 || bang < brace) && (dot < 0 || bang < dot)) {
        rest = rest.substring(bang + 1);
      }
    }
    final List<String> segments = new ArrayList<>();
    int depth = 0;
    int start = 0;
    for (int i = 0; i < rest.length(); i++) {
      final char c = rest.charAt(i);
      if (c == '{') {
        depth++;
      } else if (c == '}' && depth > 0) {
        depth--;
      } else if (c == '.' && depth == 0) {
        segments.add(rest.substring(start, i));
        start = i + 1;
      }
    }
    segments.add(rest.substring(start));
    return segments.toArray(new String[0]);
  }

  /**
   * The uuid in braces at the start of a segment: <code>{abc}name</code> gives <code>abc</code>.
   *
   * @return the uuid, or null when the segment starts with none
   */
  static String getUuidFromSegment(final String segment) {
    if (segment == null || !segment.startsWith("{")) {
      return null;
    }
    final int end = segment.indexOf('}');
    if (end < 0) {
      return null;
    }
    return segment.substring(1, end);
  }
}
