package com.talsatra.android.service;

import android.app.Activity;

import java.io.File;

/**
 * Sends the log of a crash to the app's makers by email, and deletes it.
 */
public interface TalsatraCrashReporterService {

  void sendEmailReport(File logFile, Activity act);

  void deleteLogFile(File logFile);
}
