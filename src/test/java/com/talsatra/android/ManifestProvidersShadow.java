package com.talsatra.android;

import android.app.Application;
import android.content.ComponentName;
import android.content.RestrictionsManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;

import java.io.File;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;

/**
 * Android creates the content providers of the manifest before the application's onCreate;
 * Robolectric does not. This shadow creates them when the application's onCreate begins (its
 * call to super.onCreate), so the libraries that start from a provider (WorkManager, Firebase)
 * are ready as on a device. Like Android, it creates them once per application. It also gives the
 * application the native library folder that Android's package manager sets, which React
 * Native's SoLoader reads in onCreate, and, as Android does when no managed configuration is set,
 * an empty bundle of application restrictions.
 */
@Implements(Application.class)
public class ManifestProvidersShadow extends ShadowApplication {
  @RealObject
  private Application realApplication;

  private boolean providersCreated;

  @Implementation
  protected void onCreate() {
    if (providersCreated) {
      return;
    }
    providersCreated = true;
    Shadows.shadowOf(realApplication.getSystemService(RestrictionsManager.class))
        .setApplicationRestrictions(new Bundle());
    // Android binds only the services a manifest declares; Robolectric binds any, with a null
    // binder, on which Firebase's session client fails on its thread and Crashlytics then exits
    // the VM. That service is not declared here, so it refuses to bind, as on a device.
    declareComponentUnbindable(new ComponentName(realApplication,
        "com.google.firebase.sessions.SessionLifecycleService"));
    if (realApplication.getApplicationInfo().nativeLibraryDir == null) {
      File nativeLibraries = new File(System.getProperty("java.io.tmpdir"), "robolectric-native-libs");
      nativeLibraries.mkdirs();
      realApplication.getApplicationInfo().nativeLibraryDir = nativeLibraries.getAbsolutePath();
    }
    try {
      PackageInfo info = realApplication.getPackageManager().getPackageInfo(
          realApplication.getPackageName(),
          PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA);
      if (info.providers == null) {
        return;
      }
      for (ProviderInfo provider : info.providers) {
        Class<?> cls = Class.forName(provider.name);
        Robolectric.buildContentProvider((Class) cls).create(provider);
      }
    } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }
}
