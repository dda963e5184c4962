/*
 * Resolves the list of expression directories from configuration. The Java system property is
 * checked before the environment variable, and the first non-empty value wins. A value starting
 * with "file:" names a file holding one path per line; any other value is split on the platform
 * path separator. Apart from reading that file, parsing is purely textual, so the listed paths
 * need not exist.
 */
package com.torneno.environments.core;

import com.torneno.core.expr.portable.string.Strings;
import com.torneno.logging.LazyString;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ExpressionPathParser {
  private static final String FILE_URI_PREFIX = "file:";

  private ExpressionPathParser() {}

  enum EnvSources {
    /**
     * Declaration order is the lookup order in parseExpressionsPathFromEnvironment, so the system
     * property overrides the environment variable.
     */
    JAVA_PROPERTY("talsatra.expressions.path", System::getProperty), ENVIRONMENT_VARIABLE("TALSATRA_EXPRESSIONS_PATH", System::getenv);

    private final Function<String, String> pathProvider;
    private String key;

    EnvSources(final String key, final Function<String, String> keyToPath) {
      this.pathProvider = keyToPath;
      this.key = key;
    }

    String get() {
      return pathProvider.apply(key);
    }

    @Override
    public String toString() {
      // Used in the log line, for example "JAVA_PROPERTY (talsatra.expressions.path)".
      return this.name() + " (" + key + ")";
    }
  }

  /**
   * @return null if no expression path has been set, otherwise the list of expression paths.
   */
  public static List<Path> parseExpressionsPathFromEnvironment() {
    final EnvSources[] sources = EnvSources.values();
    for (final EnvSources source : sources) {
      final String expressionsPathString = source.get();
      // Null or empty values fall through to the next source; a whitespace-only value is not empty
      // here, so it is still trimmed and parsed.
      if (!Strings.isNullOrEmpty(expressionsPathString)) {
        final List<Path> expressionsPath = parseExpressionsPathAllowingPathsStoredInAFile(expressionsPathString.trim());
        LOG.info("Using LOCAL expression path from {}", source);
        return expressionsPath;
      }

    }
    return null;
  }

  public static List<Path> parseExpressionsPathAllowingPathsStoredInAFile(final String expressionsPathString) {
    // The prefix is stripped before use, so "file:paths.txt" reads paths.txt relative to the
    // working directory.
    final boolean pathIsInFileUriScheme = expressionsPathString.startsWith(FILE_URI_PREFIX);
    if (pathIsInFileUriScheme) {
      return parseFileBasedExpressionsPath(Paths.get(expressionsPathString.substring(FILE_URI_PREFIX.length())));
    } else {
      return parsePathSeparatorDelimitedExpressionsPath(expressionsPathString);
    }
  }

  public static List<Path> parsePathSeparatorDelimitedExpressionsPath(final String expressionsPathString) {
    // On Unix the separator is a colon, so "a:b" gives [a, b]; split drops trailing empty
    // segments.
    return Arrays.stream(expressionsPathString.split(File.pathSeparator)).map(Paths::get).collect(Collectors.toList());
  }

  /**
   * Parses content with each line representing a path; blank lines and lines starting with '#' are skipped.
   */
  public static List<Path> parseLineBasedExpressionsPath(final String content) {
    // Splitting on newline alone still handles CRLF files, because trim removes the trailing
    // carriage return from each line.
    final String[] lines = content.split("\n");
    final List<Path> expressionPaths = new ArrayList(lines.length);
    for (final String l : lines) {
      final String trimmedLine = l.trim();
      if (!trimmedLine.isEmpty() && !trimmedLine.startsWith("#")) {
        expressionPaths.add(Paths.get(trimmedLine));
      }
    }
    return expressionPaths;
  }

  private static List<Path> parseFileBasedExpressionsPath(final Path pathFile) {
    LOG.info("Parsing expressions path from file at path: {}", LazyString.lazyString(() -> pathFile.toAbsolutePath().toString()));
    final File file = pathFile.toFile();
    // A missing file fails at once with its absolute path in the message, rather than returning an
    // empty list.
    if (!file.exists()) {
      throw new RuntimeException("Expressions path file '" + file.getAbsolutePath() + "' does not exist.");
    }
    final byte[] data;
    try {
      data = Files.readAllBytes(pathFile);
    } catch (final IOException e) {
      throw new RuntimeException("Failed to read expressions path file at " + file.getAbsolutePath(), e);
    }
    // Contents are decoded as UTF-8 whatever the platform default charset is.
    return parseLineBasedExpressionsPath(new String(data, StandardCharsets.UTF_8));
  }

  private static final Logger LOG = LoggerFactory.getLogger(ExpressionPathParser.class);
}
