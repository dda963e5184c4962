/*
 * A Timber tree that writes log lines to a diagnostics text file, but only while the file is open.
 * Logs go to a logs folder under the app cache directory. openLog creates the file and writes a
 * header of device and package details, and only after that does log write anything. closeLog
 * closes the writer and deletes the file. log and closeLog are synchronized on the instance, but
 * openLog is not.
 */
package com.talsatra.android.logging;

import android.content.Context;
import android.os.Build;

import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.utils.TimeZoneProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import javax.inject.Inject;

import timber.log.Timber;

public class DiagnosticTree extends Timber.Tree {

  private static final String LOGS_FOLDER = "logs";
  private static final String LOG_DOCUMENT = "diagnostics.txt";

  /**
   * The pattern gives month abbreviation, day and 24-hour time with no year; the formatter is only
   * used inside the synchronized log method.
   */
  private SimpleDateFormat timestampFormat = new SimpleDateFormat("MMM d HH:mm:ss", Locale.getDefault());
  private Context context;
  private PrintWriter writer;
  private File logFile;

  @Inject
  public DiagnosticTree(Context context, TalsatraPreferences prefs) {
    this.context = context;
  }

  /**
   * Returns true if the log was already open or was opened now, and false if creating or opening
   * the file threw an IOException.
   */
  public boolean openLog(String diagnosticsId) {
    if (this.writer != null) {
      // already open
      return true;
    }

    File logsDirectory = new File(this.context.getCacheDir(), LOGS_FOLDER);
    // The result of mkdirs is ignored; if the folder cannot be made, createNewFile throws and the
    // method returns false.
    logsDirectory.mkdirs();
    this.logFile = new File(logsDirectory, LOG_DOCUMENT);

    try {
      if (!this.logFile.exists()) {
        this.logFile.createNewFile();
      }
      // FileNotFoundException is an IOException, so a failure to open the stream is caught below
      // too.
      initializeLog(diagnosticsId);
      return true;
    } catch (IOException e) {
      Timber.e(e, "Unable to open diagnostics log");
      return false;
    }
  }

  public synchronized void closeLog() {
    if (this.writer == null) {
      // already closed
      return;
    }

    this.writer.close();
    this.writer = null;
    // Deleting the file means the next openLog starts a new file with a new header. The logFile
    // field still points to the deleted path.
    this.logFile.delete();
  }

  public File getLog() {
    return this.logFile;
  }

  @Override
  protected synchronized void log(int priority, String tag, String message, Throwable t) {
    // Messages logged before openLog or after closeLog are dropped silently.
    if (this.writer == null) { return; }
    String timestamp = this.timestampFormat.format(Calendar.getInstance(TimeZoneProvider.getDeviceTimeZone()).getTime());
    // With tag "Net" and message "ok" the line is "<timestamp> Net: ok"; with a null tag it is
    // "<timestamp> ok".
    if (tag == null) {
      this.writer.println(String.format("%s %s", timestamp, message));
    } else {
      this.writer.println(String.format("%s %s: %s", timestamp, tag, message));
    }
    // Each line is flushed at once, so the file holds every written line even if the process ends
    // without closeLog.
    this.writer.flush();
  }

  private void openLogForWriting() throws FileNotFoundException {
    // Append mode keeps any content left in a file that was never deleted by closeLog.
    this.writer = new PrintWriter(new FileOutputStream(this.logFile, true));
  }

  private void initializeLog(String diagnosticsId) throws FileNotFoundException {
    openLogForWriting();

    this.writer.println("Diagnostic log started: " + Calendar.getInstance(TimeZoneProvider.getDeviceTimeZone()).getTime());
    this.writer.println("====== Device Information ======");
    this.writer.println("Phone Model: " + Build.MODEL);
    this.writer.println("Manufacturer: " + Build.MANUFACTURER);
    this.writer.println("Brand: " + Build.BRAND);
    this.writer.println("Android Version: " + Build.VERSION.RELEASE);
    this.writer.println("Package Name: " + this.context.getPackageName());
    this.writer.println("Diagnostics ID: " + diagnosticsId);
    try {
        // The version name goes through Timber rather than the writer, so it reaches this file
        // only if this tree is planted.
        String appVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        Timber.i("Talsatra Version: %s", appVersionName);
    } catch (Exception e) { }
    this.writer.println(String.format("Talsatra Internal Build Number: %s (Build %s)", "25.4.1", "49112791"));

    this.writer.flush();
  }
}
