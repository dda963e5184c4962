package com.talsatra.android;

import com.talsatra.android.service.ColumnFormat;

/**
 * What the app needs to know about the device's screen to lay out forms.
 */
public interface DeviceAttributes {

  boolean isLargeDevice();

  FormFactor getFormFactor();

  ColumnFormat getColumnFormat();
}
