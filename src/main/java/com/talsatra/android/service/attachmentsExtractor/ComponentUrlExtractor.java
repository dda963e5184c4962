package com.talsatra.android.service.attachmentsExtractor;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Gives the URL of what a node of a form's JSON shows (an image of a document ...), or null.
 */
public interface ComponentUrlExtractor {

  String extractLink(JsonNode node, JsonNode parentComponent, boolean isInGrid);
}
