package com.torneno.core.expr.portable.content;

import com.torneno.core.expr.portable.validation.opaqueid.PortableOpaqueUrlBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The documents an offline client knows of: the opaque ids the server gave for document versions,
 * and, per form, the metadata of the files uploaded while offline. A file uploaded offline gets a
 * negative id, so it never clashes with a server document id.
 */
public class ClientContentEngine implements PortableOpaqueUrlBuilder {

  private final Map<Long, TreeMap<Integer, String>> opaqueIdsByDocument = new ConcurrentHashMap<>();
  private final Map<String, Map<Integer, Map<String, Object>>> fileMetadataByForm = new ConcurrentHashMap<>();
  private int lastOfflineFileId = 0;

  public synchronized void addOpaqueIdMapping(final Long documentId, final Integer version, final String opaqueId) {
    opaqueIdsByDocument.computeIfAbsent(documentId, id -> new TreeMap<>()).put(version, opaqueId);
  }

  @Override
  public synchronized String makeContentIdOpaque(final Long contentId, final int version) {
    final TreeMap<Integer, String> versions = opaqueIdsByDocument.get(contentId);
    final String opaqueId;
    if (versions == null || versions.isEmpty()) {
      opaqueId = null;
    } else if (version == -1) {
      opaqueId = versions.lastEntry().getValue();
    } else {
      opaqueId = versions.get(version);
    }
    if (opaqueId == null) {
      throw new IllegalStateException("No opaque id for document " + contentId + " version " + version);
    }
    return opaqueId;
  }

  /**
   * Stores the metadata of a file uploaded while offline.
   *
   * @return the id given to the file
   */
  public synchronized int storeFormFileMetadata(final String formId, final Map<String, Object> metadata) {
    final int fileId = --lastOfflineFileId;
    fileMetadataByForm.computeIfAbsent(formId, id -> new HashMap<>()).put(fileId, metadata);
    return fileId;
  }

  /**
   * Restores the files a form had uploaded offline before, under their ids; later uploads get ids
   * below these.
   */
  public synchronized void storeFormFileMetadataContent(final String formId, final Map<Integer, Map<String, Object>> metadataByFileId) {
    final Map<Integer, Map<String, Object>> files = fileMetadataByForm.computeIfAbsent(formId, id -> new HashMap<>());
    for (final Map.Entry<Integer, Map<String, Object>> entry : metadataByFileId.entrySet()) {
      files.put(entry.getKey(), entry.getValue());
      if (entry.getKey() != null && entry.getKey() <= lastOfflineFileId) {
        lastOfflineFileId = entry.getKey();
      }
    }
  }

  /**
   * The metadata of a file uploaded offline, by its id, or null when no form holds that file.
   */
  public synchronized Map<String, Object> getFileMetadata(final int fileId) {
    for (final Map<Integer, Map<String, Object>> files : fileMetadataByForm.values()) {
      final Map<String, Object> metadata = files.get(fileId);
      if (metadata != null) {
        return metadata;
      }
    }
    return null;
  }

  public void clearStoredFileMetadataForForm(final String formId) {
    fileMetadataByForm.remove(formId);
  }
}
