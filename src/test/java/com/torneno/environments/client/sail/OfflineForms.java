package com.torneno.environments.client.sail;

import java.io.InputStream;
import java.util.Base64;
import java.util.Collections;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import com.torneno.core.expr.Id;
import com.torneno.core.expr.bind.TalsatraBindings;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.sail.UiSourceBindings;
import com.torneno.environments.client.ClientRuleParser;
import com.torneno.environments.client.RuleFileProvider;
import com.torneno.environments.client.SimpleClientState;
import com.torneno.environments.client.expr.localization.SharedClientDateTimeFormatter;
import com.torneno.environments.client.expr.localization.SharedClientDateTimeValidator;
import com.torneno.environments.client.expr.localization.SharedClientLocalization;
import com.torneno.sail.UiSource;
import com.torneno.suite.cfg.Features;
import com.torneno.tracing.NoOpSafeTracer;

/**
 * An offline form as the server sends it, and the client's evaluation environment as the app sets it up: the
 * server's system types (those the server stand-in serves), no system rules, and the device's locale.
 */
final class OfflineForms {

  private static final String TYPES = "http://www.talsatra.com/ae/types/2009";

  /** The server's wrapper of the designer's interface: the interface in a UI configuration. */
  static final String WRAPPER = "'type!{" + TYPES + "}UiConfig'(ui: fn!eval(" + UiSource.DESIGNER_UI_ID + "))";

  /** A text field that greets the name it holds. */
  static final String DESIGNER_UI = "type!TextField(label: \"Hello \" & ri!name, value: ri!name, saveInto: ri!name)";

  private OfflineForms() {
  }

  /** As the app does it, with no server to fall back on. */
  static void initializeEnvironment() {
    OfflineFormEvaluator.resetEvaluationEnvironment();
    OfflineFormEvaluator.initializeEvaluationEnvironment(
        new ServerThunkTypeProviderInitializer(OfflineForms.class.getResourceAsStream("/com/talsatra/stub/server/system-types.json")),
        new ClientRuleParser(new RuleFileProvider() {
          @Override
          public InputStream getInputStream(String fileName) {
            return null;
          }

          @Override
          public String[] getAvailableFiles() {
            return new String[0];
          }
        }),
        new SharedClientLocalization(Collections.emptyMap()),
        new SharedClientDateTimeFormatter(),
        new SharedClientDateTimeValidator(),
        new I18NResourceBundleParser(null),
        null,
        null,
        null,
        Collections.emptySet(),
        NoOpSafeTracer.INSTANCE,
        offlineFormUuid -> new Integer[0]);
  }

  /** A phone that evaluates forms offline, as the app describes itself. */
  static SimpleClientState clientState() {
    SimpleClientState clientState =
        new SimpleClientState(Features.parse(Features.builder().dynamicOffline().build()), Locale.US, "ANDROID", false);
    clientState.setForceSerialSaveProcessingForDynamicOffline(true);
    return clientState;
  }

  /** The context of an offline form: its input and the client it was made for. */
  static TalsatraBindings inputs(String name) {
    TalsatraBindings bindings = new TalsatraBindings();
    bindings.set(new Id("ri!name"), Type.STRING.valueOf(name));
    bindings.set(UiSourceBindings.ENV_UI_OFFLINE_ENABLED, Value.TRUE);
    return UiSource.addClientStateBindings(bindings, clientState());
  }

  /**
   * The form as the server sends it: its interface as first evaluated, the wrapper, the offline data with the
   * designer's expression, and the context holding the form's input.
   */
  static String serverUi(String name) {
    return serverUi(name, DESIGNER_UI);
  }

  /** The form as the server sends it, with the given designer's interface. */
  static String serverUi(String name, String designerUi) {
    return serverUi(name, designerUi, null);
  }

  /** The form as the server sends it, with the given designer's interface and the objects it depends on (or null). */
  static String serverUi(String name, String designerUi, JSONObject dependencies) {
    String context = Base64.getEncoder().encodeToString(TalsatraBindings.serialize(inputs(name)));
    JSONObject offlineData = new JSONObject()
        .put("designerUiExpression", designerUi)
        .put("supportedActions", new JSONArray().put("SUBMIT"))
        .put("dependencies", dependencies);
    return new JSONObject()
        .put("#t", "UiConfig")
        .put("ui", new JSONObject().put("#t", "TextField").put("label", "Hello " + name).put("value", name)
            .put("saveInto", new JSONArray().put("x")))
        .put("uiExpression", WRAPPER)
        .put("offlineData", offlineData.toString())
        .put("uuid", "ui-1")
        .put("context", new JSONObject().put("type", "STATELESS_OFFLINE_IN_MEMORY").put("value", context))
        .toString();
  }

  /** The UI configuration with the client's updates, as the app sends it for reevaluation. */
  static String withUpdates(String uiConfig, String updatesType, Object... saveIntoAndValues) {
    JSONArray updates = new JSONArray();
    for (int i = 0; i < saveIntoAndValues.length; i += 2) {
      updates.put(new JSONObject().put("#t", "SaveRequest").put("saveInto", saveIntoAndValues[i]).put("value", saveIntoAndValues[i + 1]));
    }
    return new JSONObject(uiConfig).put("updates", new JSONObject().put("#t", updatesType).put("#v", updates)).toString();
  }
}
