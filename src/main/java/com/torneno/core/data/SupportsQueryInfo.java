/*
 * Default helpers that build query info strings by joining path segments with a delimiter; the
 * delimiter and prefix can be overridden through getQueryInfoDelimeter and getQueryInfoPrefix.
 */
package com.torneno.core.data;

import java.util.List;
import java.util.StringJoiner;

/**
 * Interface for any type which needs helpers to generate query info
 */
public interface SupportsQueryInfo {
  String QUERY_INFO_RELATIONSHIP_DELIMITER = "/";

  default String getQueryInfoDelimeter() {
    return QUERY_INFO_RELATIONSHIP_DELIMITER;
  }

  default String getQueryInfoPrefix() {
    return "";
  }

  default String joinRelationshipPathAndPropertyUuid(List<String> relationshipPath, String propertyUuid) {
    // With the defaults, path [a, b] and property p give a/b/p; a null path gives just p, and the
    // prefix goes before the first segment.
    StringJoiner joiner = new StringJoiner(this.getQueryInfoDelimeter(), getQueryInfoPrefix(), "");
    if (relationshipPath != null) {
      relationshipPath.forEach(pathSegment -> joiner.add(pathSegment));
    }
    joiner.add(propertyUuid);
    return joiner.toString();
  }

  default String queryInfoFromList(List<String> queryInfoAsList) {
    // Unlike the join above, this adds no prefix.
    return String.join(getQueryInfoDelimeter(), queryInfoAsList);
  }

  String getQueryInfo();

}
