package com.talsatra.android.service;

/**
 * Errors of grid page requests. They are read as TalsatraResponseErrorHandler reads them.
 */
public class GridResponseErrorHandler extends TalsatraResponseErrorHandler {
}
