package com.torneno.suiteapi.common;

/**
 * Where a test that covers a piece of code stands: its class, method, file and line.
 */
public interface Coverage {

  String getTestClass();

  String getTestMethod();

  String getTestFilename();

  int getTestLine();
}
