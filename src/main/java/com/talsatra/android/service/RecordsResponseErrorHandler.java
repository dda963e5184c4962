package com.talsatra.android.service;

/**
 * Errors of record list requests. They are read as TalsatraResponseErrorHandler reads them.
 */
public class RecordsResponseErrorHandler extends TalsatraResponseErrorHandler {
}
