package com.talsatra.android.service;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The offline forms opened since the app started. The cleanup worker leaves these alone, since
 * the user may still be working on them.
 */
public class ActiveOfflineFormsTracker {

  private final Set<String> formUuids = Collections.newSetFromMap(new ConcurrentHashMap<>());

  public void addForm(String formUuid) {
    formUuids.add(formUuid);
  }

  public boolean isFormInUse(String formUuid) {
    return formUuids.contains(formUuid);
  }
}
