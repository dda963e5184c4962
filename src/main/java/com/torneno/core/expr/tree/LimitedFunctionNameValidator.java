/*
 * Checks function keys against a fixed set of names read once from a text resource next to this
 * class, matching without regard to case. The first call to getAllowedFunctionNames or isValid
 * loads the resource through readAllowedFunctionNames. It caches the result as an unmodifiable
 * lowercase set in a static field, which every instance then shares.
 */
package com.torneno.core.expr.tree;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Accepts only the function names listed, one a line, in the resource <code>allowed_fn_functions.txt</code> beside
 * this class. Blank lines and lines starting with <code>#</code> are skipped.
 */
public class LimitedFunctionNameValidator implements FunctionNameValidator {

  static final String ALLOWED_FN_FUNCTIONS_RESOURCE = "allowed_fn_functions.txt";

  private static volatile Set<String> allowedFunctionNames;

  @Override
  public boolean isValid(String functionKey) {
    // Keys are lowercased to match the stored names, which were lowercased when read; a null key
    // is rejected before the lookup.
    return functionKey != null && getAllowedFunctionNames().contains(functionKey.toLowerCase());
  }

  @Override
  public Set<String> getAllowedFunctionNames() {
    // The volatile field is read once into a local, so the null check and the return see the same
    // set.
    Set<String> names = allowedFunctionNames;
    if (names == null) {
      names = Collections.unmodifiableSet(readAllowedFunctionNames());
      allowedFunctionNames = names;
    }
    return names;
  }

  private static Set<String> readAllowedFunctionNames() {
    InputStream in = LimitedFunctionNameValidator.class.getResourceAsStream(ALLOWED_FN_FUNCTIONS_RESOURCE);
    if (in == null) {
      throw new IllegalStateException("Resource " + ALLOWED_FN_FUNCTIONS_RESOURCE + " not found");
    }
    Set<String> names = new HashSet<>();
    try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
      String line;
      while ((line = reader.readLine()) != null) {
        line = line.trim();
        if (!line.isEmpty() && !line.startsWith("#")) {
          names.add(line.toLowerCase());
        }
      }
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    return names;
  }
}
