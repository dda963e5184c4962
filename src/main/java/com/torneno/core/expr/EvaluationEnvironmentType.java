package com.torneno.core.expr;

import com.google.common.collect.Sets;

import java.util.EnumSet;
import java.util.Set;

/**
 * The environments an expression can be evaluated in. A function or rule names the environments
 * it supports with one of the sets below.
 */
public enum EvaluationEnvironmentType {
  /** The server platform. */
  LOW_CODE_PLATFORM,
  /** Forms evaluated on the device, offline. */
  DYNAMIC_OFFLINE,
  /** Forms evaluated on the device, where only some uses are supported. */
  PARTIALLY_DYNAMIC_OFFLINE,
  /** Public portals. */
  PORTALS;

  public static final Set<EvaluationEnvironmentType> SUPPORTED_EVERYWHERE =
      Sets.immutableEnumSet(EnumSet.of(LOW_CODE_PLATFORM, DYNAMIC_OFFLINE, PORTALS));
  public static final Set<EvaluationEnvironmentType> UNSUPPORTED_IN_DYNAMIC_OFFLINE =
      Sets.immutableEnumSet(EnumSet.of(LOW_CODE_PLATFORM, PORTALS));
  public static final Set<EvaluationEnvironmentType> UNSUPPORTED_IN_PORTALS =
      Sets.immutableEnumSet(EnumSet.of(LOW_CODE_PLATFORM, DYNAMIC_OFFLINE));
  public static final Set<EvaluationEnvironmentType> UNSUPPORTED_IN_DYNAMIC_OFFLINE_AND_PORTALS =
      Sets.immutableEnumSet(EnumSet.of(LOW_CODE_PLATFORM));
  public static final Set<EvaluationEnvironmentType> PARTIALLY_SUPPORTED_IN_DYNAMIC_OFFLINE =
      Sets.immutableEnumSet(EnumSet.of(LOW_CODE_PLATFORM, PARTIALLY_DYNAMIC_OFFLINE, PORTALS));
}
