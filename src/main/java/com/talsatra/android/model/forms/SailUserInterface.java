package com.talsatra.android.model.forms;

import com.fasterxml.jackson.databind.JsonNode;
import com.talsatra.uri.AttachmentUrlTemplate;
import com.talsatra.uri.UriTemplateProvider;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A dynamic form read from its ui config: the title, the components found anywhere in its ui, and
 * the attachments it shows (documents named by their opaque id, expanded by the server's
 * attachment template).
 */
public class SailUserInterface implements DynamicUserInterface {

  private final String title;
  private final Map<String, ComponentCreator> components = new LinkedHashMap<>();
  private final List<GridLayout> grids = new ArrayList<>();
  private final Set<String> attachmentUrls = new LinkedHashSet<>();

  SailUserInterface(final JsonNode uiConfig, final ComponentCreatorFactory factory,
                    final UriTemplateProvider uriTemplateProvider) {
    this.title = uiConfig.path("title").asText(null);
    final List<String> opaqueIds = new ArrayList<>();
    collect(uiConfig.path("ui"), factory, opaqueIds);
    attachmentUrls.addAll(new AttachmentUrlTemplate(uriTemplateProvider).getAttachmentUris(
        new LinkedHashSet<>(opaqueIds)));
  }

  private void collect(final JsonNode node, final ComponentCreatorFactory factory, final List<String> opaqueIds) {
    if (node.isObject()) {
      if (node.hasNonNull("opaqueId")) {
        opaqueIds.add(node.get("opaqueId").asText());
      }
      final ComponentCreator creator = factory.create(node);
      if (creator != null) {
        components.put(creator.getId(), creator);
        if (creator instanceof GridLayout) {
          // The grid made its cells' components itself; they are found through it. The
          // attachments inside it are collected here.
          grids.add((GridLayout) creator);
          collectAttachments(node, opaqueIds);
          return;
        }
      }
    }
    for (final JsonNode child : node) {
      collect(child, factory, opaqueIds);
    }
  }

  private static void collectAttachments(final JsonNode node, final List<String> opaqueIds) {
    if (node.isObject() && node.hasNonNull("opaqueId")) {
      opaqueIds.add(node.get("opaqueId").asText());
    }
    for (final JsonNode child : node) {
      collectAttachments(child, opaqueIds);
    }
  }

  @Override
  public String getUiTitle() {
    return title;
  }

  @Override
  public Set<String> getAllAttachmentUrls() {
    return attachmentUrls;
  }

  @Override
  public ComponentCreator findComponent(final String componentId) {
    ComponentCreator component = components.get(componentId);
    for (int i = 0; component == null && i < grids.size(); i++) {
      component = grids.get(i).findComponent(componentId);
    }
    return component;
  }
}
