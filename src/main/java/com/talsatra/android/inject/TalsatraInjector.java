/*
 * Hooks dependency injection into the Android lifecycle. init registers one activity callback
 * that, whenever an activity is created, asks the application's dispatching injector to fill it.
 * For a FragmentActivity it also registers fragment callbacks that do the same for every fragment
 * just before it attaches. maybeInject skips any class with no bound factory instead of throwing.
 */
package com.talsatra.android.inject;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.talsatra.android.TalsatraApplication;

import dagger.android.DispatchingAndroidInjector;

/**
 * Injects activities and fragments as they are created. Each one is looked up in the
 * application's Android injector; classes that have no subcomponent there are left as they are.
 */
public final class TalsatraInjector {

  private TalsatraInjector() {
  }

  /**
   * Meant to run once, before the first activity is created; a second call would register a second
   * callback and inject each activity twice.
   */
  public static void init(final TalsatraApplication application) {
    application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
      @Override
      public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        handleActivity(application, activity);
      }

      @Override
      public void onActivityStarted(@NonNull Activity activity) {
      }

      @Override
      public void onActivityResumed(@NonNull Activity activity) {
      }

      @Override
      public void onActivityPaused(@NonNull Activity activity) {
      }

      @Override
      public void onActivityStopped(@NonNull Activity activity) {
      }

      @Override
      public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
      }

      @Override
      public void onActivityDestroyed(@NonNull Activity activity) {
      }
    });
  }

  /**
   * The cast needs androidInjector() to return a DispatchingAndroidInjector; any other
   * implementation throws ClassCastException here.
   */
  private static void handleActivity(TalsatraApplication application, Activity activity) {
    final DispatchingAndroidInjector<Object> injector =
        (DispatchingAndroidInjector<Object>) application.androidInjector();
    injector.maybeInject(activity);
    if (activity instanceof FragmentActivity) {
      ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(
          new FragmentManager.FragmentLifecycleCallbacks() {
            // Pre-attach runs before the fragment's onAttach, so its fields are set before its own
            // lifecycle code reads them. The true flag passed below extends this to nested child
            // fragments.
            @Override
            public void onFragmentPreAttached(@NonNull FragmentManager fm, @NonNull Fragment f,
                @NonNull Context context) {
              injector.maybeInject(f);
            }
          }, true);
    }
  }
}
