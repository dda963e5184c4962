package com.talsatra.android.service.http;

/**
 * The server is in a maintenance window; its message says until when.
 */
public class MaintenanceWindowException extends RuntimeException {

  private final String maintenanceMessage;

  public MaintenanceWindowException(String maintenanceMessage) {
    super(maintenanceMessage);
    this.maintenanceMessage = maintenanceMessage;
  }

  public String getMaintenanceMessage() {
    return maintenanceMessage;
  }
}
