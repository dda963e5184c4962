package com.talsatra.android.service;

/**
 * Errors of reevaluation (save and submit) requests of a form. They are read as TalsatraResponseErrorHandler reads them.
 */
public class ReevaluationResponseErrorHandler extends TalsatraResponseErrorHandler {
}
