package com.torneno.sail.contracts;

import com.torneno.core.expr.TalsatraScriptContextTop;
import com.torneno.core.expr.portable.Value;

/**
 * Handles the files uploaded through an interface's file upload fields.
 */
public interface SailFileUploadHandler {

  boolean hasSailFileUploads(TalsatraScriptContextTop context);

  /**
   * Stores the pending uploads of the context.
   *
   * @param uploads the uploads to store, or null for all pending ones
   */
  void handleSailFileUploads(TalsatraScriptContextTop context, Value<?> uploads);
}
