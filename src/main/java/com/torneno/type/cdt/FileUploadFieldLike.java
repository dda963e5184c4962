/*
 * Read-only accessors for a file upload field, with no setters; callers read labels, flags,
 * target, uploaded document details and value.
 */
package com.torneno.type.cdt;

import com.torneno.type.refs.DocumentOrFolder;
import com.torneno.type.refs.DocumentRef;

import java.util.List;

/**
 * A field that uploads a file.
 */
public interface FileUploadFieldLike {

  String getLabel();

  String getInstructions();

  boolean isRequired();

  boolean isDisabled();

  DocumentOrFolder getTarget();

  String getUploadedDocumentName();

  String getUploadedDocumentSize();

  DocumentRef getValue();

  /**
   * Boxed Boolean, unlike isRequired and isDisabled, so callers must allow null.
   */
  Boolean getIsEncrypted();

  List<String> getSaveInto();
}
