/*
 * Fixed set of refresh intervals, each holding a millisecond duration, a name, a metric name built
 * from METRIC_PREFIX, an INTEGER Value of the duration and a system-only flag. Lookup by duration
 * and a name-to-duration dictionary each come in two prebuilt variants, one leaving out
 * ASYNC_TIMER and one including it. The includeAsyncGrids flag of get and getNameMap picks between
 * them.
 */
package com.torneno.core.expr.tree;

import com.torneno.common.monitoring.ProductMetricsPortableUtils;
import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public enum TimerInterval {
  NONE (0, "none"),
  ASYNC_TIMER(625, "async_timer", true),
  TWO_AND_HALF_SECONDS (2500, "two_and_half_seconds", true),
  FIVE_SECONDS (5000, "five_seconds", true),
  TEN_SECONDS (10000, "ten_seconds", true),
  THIRTY_SECONDS (30000, "thirty_seconds"),
  ONE_MINUTE (60000, "one_minute"),
  TWO_MINUTES (120000, "two_minutes"),
  THREE_MINUTES (180000, "three_minutes"),
  FOUR_MINUTES (240000, "four_minutes"),
  FIVE_MINUTES (300000, "five_minutes"),
  TEN_MINUTES (600000, "ten_minutes"),
  THIRTY_MINUTES (1800000, "thirty_minutes"),
  SIXTY_MINUTES (3600000, "sixty_minutes");

  /**
   * A compile-time constant, so the enum constructors may read it even though the constants are
   * built before the other static fields.
   */
  private final static String METRIC_PREFIX = "localVariables.refresh.interval.";

  /**
   * Built after all constants exist, so values() is complete. The init methods take a skip flag,
   * so true here means ASYNC_TIMER is left out.
   */
  private final static Map<Integer, TimerInterval> TIMER_INTERVAL_MAP =
      Collections.unmodifiableMap(initTimerValues(true));

  private final static Map<Integer, TimerInterval> TIMER_INTERVAL_MAP_WITH_ASYNC_GRIDS =
      Collections.unmodifiableMap(initTimerValues(false));

  private final static Value<ImmutableDictionary> NAME_MAP =
      initTimerNameMap(true);

  private final static Value<ImmutableDictionary> NAME_MAP_WITH_ASYNC_GRIDS =
      initTimerNameMap(false);

  private final int durationMs;
  private final String name;
  private final String metricName;
  private final Value<Integer> value;
  private final boolean isSystemOnly;

  public Value<Integer> getMillisValue() {
    return this.value;
  }

  public String getName() {
    return name;
  }

  public boolean isSystemOnly() {
    return isSystemOnly;
  }

  TimerInterval(int durationMs, String name) {
    this(durationMs, name, false);
  }

  TimerInterval(int durationMs, String name, boolean isSystemOnly) {
    this.durationMs = durationMs;
    this.name = name;
    this.metricName = METRIC_PREFIX + name;
    this.value = Type.INTEGER.valueOf(durationMs);
    this.isSystemOnly = isSystemOnly;
  }

  /**
   * All durations are distinct, so no entry overwrites another.
   */
  private static Map<Integer, TimerInterval> initTimerValues(boolean skipAsyncGrids) {
    Map<Integer, TimerInterval> map = new HashMap<>();
    for (TimerInterval interval : TimerInterval.values()) {
      if (interval != TimerInterval.ASYNC_TIMER || !skipAsyncGrids) {
        map.put(interval.durationMs, interval);
      }
    }
    return map;
  }

  private static Value<ImmutableDictionary> initTimerNameMap(boolean skipAsyncGrids) {
    Map<String, Value> map = new HashMap<>();
    for (TimerInterval interval : TimerInterval.values()) {
      // NONE never enters a name map. With async included, the map holds async_timer mapped to 625
      // but has no none key.
      if (interval != TimerInterval.NONE && (interval != ASYNC_TIMER || !skipAsyncGrids)) {
        map.put(interval.name, interval.value);
      }
    }
    return Type.MAP.valueOf(ImmutableDictionary.of(map));
  }

  public static Value<ImmutableDictionary> getNameMap(boolean includeAsyncGrids) {
    if (includeAsyncGrids) {
      return NAME_MAP_WITH_ASYNC_GRIDS;
    }
    return NAME_MAP;
  }

  /**
   * Unknown durations give null: get(625, false) is null, get(625, true) is ASYNC_TIMER and get(0,
   * false) is NONE.
   */
  public static TimerInterval get(final int durationMs, boolean includeAsyncGrids) {
    if (includeAsyncGrids) {
      return TIMER_INTERVAL_MAP_WITH_ASYNC_GRIDS.get(durationMs);
    }
    return TIMER_INTERVAL_MAP.get(durationMs);
  }

  /**
   * Records under the prefix plus the name, for example
   * localVariables.refresh.interval.five_seconds.
   */
  void logProductMetricForInterval() {
    ProductMetricsPortableUtils.recordData(metricName);
  }
}
