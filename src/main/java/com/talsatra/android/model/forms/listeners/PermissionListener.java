package com.talsatra.android.model.forms.listeners;

/**
 * A form component that asked for a permission and goes on once it is granted.
 */
public interface PermissionListener {

  /**
   * The permissions asked for under this request id were granted.
   */
  void onPermissionGranted(int id);
}
