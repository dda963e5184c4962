package com.talsatra.android.model;

/**
 * Reports that the system asked a screen to trim its memory at a critical level, with the memory
 * state of the device at that moment and whether an offline form was open.
 */
public class TalsatraOutOfMemoryException extends Exception {

  public TalsatraOutOfMemoryException(String screen, long availableSystemMemoryMb, long totalMemoryMb,
                                      long thresholdMb, boolean lowMemory, boolean offlineForm, int trimLevel) {
    super(screen + " -> Available system memory: " + availableSystemMemoryMb + " MB, " +
        "Total memory: " + totalMemoryMb + " MB, " +
        "Threshold: " + thresholdMb + " MB, " +
        "Low memory: " + lowMemory + ", " +
        "Offline form: " + offlineForm + ", " +
        "Trim level: " + trimLevel);
  }
}
