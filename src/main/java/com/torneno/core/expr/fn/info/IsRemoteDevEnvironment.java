/*
 * Reports, as a script boolean, whether the instance looks like a remote development host. Two
 * conditions must both hold: a regular file exists at a fixed path, and the settings provider's
 * base URI ends with port 8080. Any exception raised during the check is logged as a warning and
 * turned into false instead of reaching the script.
 */
package com.torneno.core.expr.fn.info;

import com.torneno.core.Constants;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.environment.SettingsProvider;

import java.io.File;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IsRemoteDevEnvironment extends Function {
  
  public static final String FN_NAME = "isRemoteDevEnvironment";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  private static final Logger LOG = LoggerFactory.getLogger(IsRemoteDevEnvironment.class);

  private static final String REMOTE_DEV_ONLY_FILE_PATH = "/usr/local/talsatra/ae/logs/internal/gdev/sail-hot-deploy.log";

  private final SettingsProvider settingsProvider;

  public IsRemoteDevEnvironment(SettingsProvider settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  @Override
  public Value eval(EvalPath evalPath, Value[] parameters, TalsatraScriptContext ctx) throws ScriptException {
    // The broad catch covers a null provider from requireNonNull, a SecurityException from the
    // file test and a null base URI.
    try {
      return Type.getBooleanValue(isRunningInRemoteDev(settingsProvider));
    } catch (Exception e) {
      LOG.warn("Failed to properly check if instance is running in remote dev", e);
      return Type.BOOLEAN.valueOf(Constants.BOOLEAN_FALSE);
    }
  }

  public static boolean isRunningInRemoteDev(final SettingsProvider settingsProvider) {
    Objects.requireNonNull(settingsProvider);
    // The file test runs first and short-circuits, so getBaseUri is read only when the file
    // exists. A base URI ending in ':8443' yields false even with the file present.
    return (new File(REMOTE_DEV_ONLY_FILE_PATH)).isFile() && settingsProvider.getBaseUri().endsWith(":8080");
  }
}
