package com.talsatra.android.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The server's answer to a file upload: the opaque id the form refers to the file by.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InlineFileUploadResponse {

  private String opaqueId;

  public String getOpaqueId() {
    return opaqueId;
  }

  public void setOpaqueId(String opaqueId) {
    this.opaqueId = opaqueId;
  }
}
