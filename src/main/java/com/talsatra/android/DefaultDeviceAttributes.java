package com.talsatra.android;

import android.app.Application;
import android.content.res.Configuration;

import com.talsatra.android.service.ColumnFormat;

import javax.inject.Inject;

/**
 * DeviceAttributes read from the current configuration: a device whose smallest screen side is
 * at least 600dp is a large device (a tablet), which lays forms out in two columns.
 */
public class DefaultDeviceAttributes implements DeviceAttributes {
  private static final int LARGE_DEVICE_MIN_WIDTH_DP = 600;

  private final Application application;

  @Inject
  public DefaultDeviceAttributes(Application application) {
    this.application = application;
  }

  private Configuration configuration() {
    return application.getResources().getConfiguration();
  }

  @Override
  public boolean isLargeDevice() {
    return configuration().smallestScreenWidthDp >= LARGE_DEVICE_MIN_WIDTH_DP;
  }

  @Override
  public FormFactor getFormFactor() {
    if (!isLargeDevice()) {
      return FormFactor.PHONE;
    }
    return configuration().orientation == Configuration.ORIENTATION_LANDSCAPE
        ? FormFactor.TABLET_LANDSCAPE : FormFactor.TABLET_PORTRAIT;
  }

  @Override
  public ColumnFormat getColumnFormat() {
    return isLargeDevice() ? ColumnFormat.TWO_COLUMNS : ColumnFormat.ONE_COLUMN;
  }
}
