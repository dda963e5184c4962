/*
 * Copies picked files from content URIs into target files on a single background thread, so copies
 * run one at a time in submission order. Each copy gets a fresh key object, stored in both maps,
 * that leads to its client id and to its future. When a copy ends, its outcome is posted to the
 * main thread, which reports to the picker only if the key is still registered.
 * removeTaskFromQueue and removeAllTasks unregister keys and interrupt the copies, so cancelled
 * copies stay silent.
 */
package com.talsatra.android.service.filePicker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talsatra.android.Images;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import timber.log.Timber;

/**
 * Copies picked files out of their content provider into the save directory, one task per client
 * id, and reports each outcome to the picker on the main thread.
 */
public class FileCopyManager {
  private final FilePicker filePicker;
  private final ExecutorService executor = Executors.newSingleThreadExecutor();
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Running copies and the client id each belongs to; one client id may have several.
   */
  private final Map<Object, String> tasks = new ConcurrentHashMap<>();
  /**
   * Uses the same keys as tasks and holds the future needed to interrupt a running copy.
   */
  private final Map<Object, Future<?>> futures = new ConcurrentHashMap<>();

  public FileCopyManager(FilePicker filePicker) {
    this.filePicker = filePicker;
  }

  public void copyFile(final String cId, final Context context, final FileMetadata fileMetadata, final File targetFile) {
    // A new object per call keeps two copies for the same client id apart.
    final Object task = new Object();
    tasks.put(task, cId);
    futures.put(task, executor.submit(() -> {
      FileMetadata result;
      try (InputStream in = context.getContentResolver().openInputStream(fileMetadata.getUri());
          OutputStream out = new FileOutputStream(targetFile)) {
        // openInputStream can return null; by then FileOutputStream has already created the target
        // file, so the throw leads to the catch that deletes it.
        if (in == null) {
          throw new IOException("No content for " + fileMetadata.getUri());
        }
        // Copies in 8 KiB chunks: a 20000-byte file takes reads of 8192, 8192 and 3616 bytes.
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
          // future.cancel(true) interrupts this thread; checking once per chunk stops a cancelled
          // copy within one chunk and routes it through the delete in the catch.
          if (Thread.currentThread().isInterrupted()) {
            throw new IOException("Copy cancelled");
          }
          out.write(buffer, 0, read);
        }
        result = FileMetadata.createMetadataAfterCopy(fileMetadata, targetFile);
        if (fileMetadata.shouldCreateBitMap()) {
          result = FileMetadata.createMetadataWithBitMapCreated(result,
              Images.buildThumbnailForAttachment(context, fileMetadata.isVideo(), targetFile.getAbsolutePath()));
        }
      } catch (IOException | RuntimeException e) {
        Timber.e(e, "Error while copying the file");
        // A failed or cancelled copy leaves no partial file behind.
        targetFile.delete();
        result = null;
      }
      final FileMetadata copied = result;
      mainHandler.post(() -> {
        // A task removed from the queue reports nothing.
        futures.remove(task);
        // remove returns null once cancel() has taken the key out, which is how a cancelled copy
        // is silenced.
        if (tasks.remove(task) == null) {
          return;
        }
        if (copied != null) {
          filePicker.onFileCopySuccess(cId, copied);
        } else {
          filePicker.onFileCopyFailure(cId, fileMetadata);
        }
      });
    }));
  }

  public void removeTaskFromQueue(String cId) {
    for (Map.Entry<Object, String> entry : tasks.entrySet()) {
      if (entry.getValue().equals(cId)) {
        // ConcurrentHashMap iteration tolerates removal during the loop, so cancelling while
        // iterating does not throw.
        cancel(entry.getKey());
      }
    }
  }

  public void removeAllTasks() {
    for (Object task : tasks.keySet()) {
      cancel(task);
    }
  }

  private void cancel(Object task) {
    tasks.remove(task);
    Future<?> future = futures.remove(task);
    if (future != null) {
      future.cancel(true);
    }
  }
}
