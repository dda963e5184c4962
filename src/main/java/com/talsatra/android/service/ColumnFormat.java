package com.talsatra.android.service;

/**
 * How many columns a legacy form is laid out in: one on a phone, two on a large device.
 */
public enum ColumnFormat {
  ONE_COLUMN,
  TWO_COLUMNS
}
