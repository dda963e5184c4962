package com.talsatra.android;

import android.app.Application;

import com.talsatra.android.mam.MAMLogHandler;
import com.talsatra.android.mam.TalsatraMAMService;

import javax.inject.Inject;

/**
 * The MAM service of this variant of the app, which is built without a MAM SDK: it is no MAM
 * variant, and an enrollment attempt fails.
 */
public class TalsatraMAMServiceImpl implements TalsatraMAMService {

  @Inject
  public TalsatraMAMServiceImpl() {
  }

  @Override
  public boolean isMAMVariant() {
    return false;
  }

  @Override
  public void setup(Application application, MAMLogHandler logHandler,
      EnrollmentCallback callback) {
    callback.onComplete(false);
  }
}
