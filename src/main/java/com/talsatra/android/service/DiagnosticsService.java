package com.talsatra.android.service;

import com.talsatra.android.logging.DiagnosticTree;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * Collects the app's log into the diagnostics file while the user has diagnostics turned on.
 */
@Singleton
public class DiagnosticsService {
  private final DiagnosticTree diagnosticTree;

  @Inject
  public DiagnosticsService(DiagnosticTree diagnosticTree) {
    this.diagnosticTree = diagnosticTree;
  }

  /**
   * Opens the log under the given diagnostics id and starts copying every log line into it.
   */
  public void startDiagnostics(String diagnosticsId) {
    if (diagnosticTree.openLog(diagnosticsId) && !Timber.forest().contains(diagnosticTree)) {
      Timber.plant(diagnosticTree);
    }
  }

  /**
   * Stops copying log lines and deletes the log.
   */
  public void stopDiagnostics() {
    if (Timber.forest().contains(diagnosticTree)) {
      Timber.uproot(diagnosticTree);
    }
    diagnosticTree.closeLog();
  }

  public File getLog() {
    return diagnosticTree.getLog();
  }

  /**
   * The text of the log so far; empty when there is none.
   */
  public String getLogContents() {
    File log = getLog();
    if (log == null || !log.exists()) {
      return "";
    }
    try {
      return new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
    } catch (IOException e) {
      Timber.e(e, "Unable to read diagnostics log");
      return "";
    }
  }
}
