package com.torneno.environments.client;

import java.io.IOException;
import java.io.InputStream;

/**
 * Gives access to the rule files (one XML file per system rule) a client has.
 */
public interface RuleFileProvider {

  InputStream getInputStream(String fileName) throws IOException;

  String[] getAvailableFiles();
}
