package com.talsatra.android.model;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

/**
 * The uploads of an offline form that failed, by the index of the saved change that held the file,
 * with the server's message; stored as the form's submission error (a JSON object).
 */
public class FileUploadErrors {

  private static final ObjectMapper MAPPER = new ObjectMapper();

  private final Map<Integer, String> fileUploadErrors;

  private FileUploadErrors(final Map<Integer, String> fileUploadErrors) {
    this.fileUploadErrors = fileUploadErrors;
  }

  /**
   * A blank or unreadable error holds no upload errors.
   */
  public static FileUploadErrors fromString(final String errors) {
    if (errors == null || errors.trim().isEmpty()) {
      return new FileUploadErrors(Collections.<Integer, String>emptyMap());
    }
    try {
      return new FileUploadErrors(MAPPER.readValue(errors, new TypeReference<Map<Integer, String>>() { }));
    } catch (IOException e) {
      return new FileUploadErrors(Collections.<Integer, String>emptyMap());
    }
  }

  public Map<Integer, String> getFileUploadErrors() {
    return fileUploadErrors;
  }
}
