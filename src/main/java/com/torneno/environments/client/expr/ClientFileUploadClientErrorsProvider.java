package com.torneno.environments.client.expr;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.torneno.core.expr.portable.content.FileUploadClientErrorsProvider;

/**
 * The reasons the offline file uploads of the current form failed, by document id, as the client
 * reports them when it opens the form.
 */
public class ClientFileUploadClientErrorsProvider implements FileUploadClientErrorsProvider {

  private Map<Integer, String> documentErrors = Collections.emptyMap();

  /**
   * Replaces the reasons of the previous form; null means none failed.
   */
  public void setDocumentErrors(Map<Integer, String> documentErrors) {
    this.documentErrors = documentErrors == null ? Collections.emptyMap() : new HashMap<>(documentErrors);
  }

  public Map<Integer, String> getDocumentErrors() {
    return Collections.unmodifiableMap(documentErrors);
  }
}
