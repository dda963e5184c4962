package com.torneno.core.util;

import com.torneno.core.expr.tree.LiteralObjectReference;

import java.util.List;
import java.util.Map;

/**
 * Text of the relationship paths in the display form of literal record references.
 */
public final class RecordRelationshipUtils {

  private RecordRelationshipUtils() {
  }

  /**
   * The path's relationships as they precede the referenced field or relationship, each written
   * "relationships.{uuid}name." with uuids and "relationships.name." without; a relationship whose
   * name is not known is written with an empty name. A null or empty path gives "".
   */
  public static String buildFormattedRelationshipPath(
      List<String> relationshipPath,
      Map<String, String> relationshipUuidsToNames,
      boolean includeUuids) {
    if (relationshipPath == null || relationshipPath.isEmpty()) {
      return "";
    }
    StringBuilder builder = new StringBuilder();
    for (String relationshipUuid : relationshipPath) {
      String name = relationshipUuidsToNames == null ? null : relationshipUuidsToNames.get(relationshipUuid);
      builder.append("relationships.");
      if (includeUuids) {
        builder.append('{').append(relationshipUuid).append('}');
      }
      builder.append(LiteralObjectReference.escapeName(name)).append('.');
    }
    return builder.toString();
  }
}
