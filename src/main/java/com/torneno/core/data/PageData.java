package com.torneno.core.data;

import java.util.List;

/**
 * A page of a page container (such as a site page of a site).
 *
 * @param <T> the kind of container
 */
public interface PageData<T extends PageContainerData> {

  String getPageUuid();

  T getPageContainerData();

  String getUrlStub();

  String getGroupUrlStub();

  boolean isGroup();

  boolean isValid();

  boolean areUrlParametersEncrypted();

  boolean autoContextUpdateEnabled();

  /**
   * The objects the page takes as URL parameters.
   */
  List<ObjectInputData> getObjectInputs();
}
