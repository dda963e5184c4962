package com.talsatra.android.model.forms;

import java.util.Set;

/**
 * A dynamic form: its title, its components and the attachments it shows.
 */
public interface DynamicUserInterface {

  String getUiTitle();

  Set<String> getAllAttachmentUrls();

  /**
   * The component with this id, or null.
   */
  ComponentCreator findComponent(String componentId);
}
