/*
 * Supplies DeviceStatusRepository objects through Dagger's Factory interface: get() and
 * newInstance() build a new repository on every call, and create() returns a new factory each
 * time.
 */
package com.talsatra.android.database;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a DeviceStatusRepository.
 */
public final class DeviceStatusRepository_Factory implements Factory<DeviceStatusRepository> {
  public DeviceStatusRepository_Factory() {
  }

  @Override
  public DeviceStatusRepository get() {
    return newInstance();
  }

  public static DeviceStatusRepository_Factory create() {
    return new DeviceStatusRepository_Factory();
  }

  public static DeviceStatusRepository newInstance() {
    return new DeviceStatusRepository();
  }
}
