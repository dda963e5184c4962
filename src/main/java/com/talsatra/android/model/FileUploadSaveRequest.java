package com.talsatra.android.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

/**
 * The React value of a saved change of a multiple file upload component: the files it holds, each
 * with the document it was uploaded as and the local file's name, size, extension and uri.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FileUploadSaveRequest {

  @JsonProperty("value")
  private Value value;

  public Value getValue() {
    return value;
  }

  /**
   * The files of the change.
   */
  @JsonIgnoreProperties(ignoreUnknown = true)
  public static class Value {
    @JsonProperty("fileMetadataList")
    private List<FileMetadata> fileMetadataList;

    public List<FileMetadata> getFileMetadataList() {
      return fileMetadataList;
    }
  }

  /**
   * One file: its document ({"id": ...}) and the local file.
   */
  @JsonIgnoreProperties(ignoreUnknown = true)
  public static class FileMetadata {
    @JsonProperty("documentId")
    private Map<String, Object> documentId;
    @JsonProperty("fileName")
    private String fileName;
    @JsonProperty("fileSizeBytes")
    private Long fileSizeBytes;
    @JsonProperty("extension")
    private String extension;
    @JsonProperty("uri")
    private String uri;

    public Map<String, Object> getDocumentId() {
      return documentId;
    }

    public String getFileName() {
      return fileName;
    }

    public Long getFileSizeBytes() {
      return fileSizeBytes;
    }

    public String getExtension() {
      return extension;
    }

    public String getUri() {
      return uri;
    }
  }
}
