/*
 * Drives OfflineFormEvaluator the way a device client would. createEvaluator builds it with
 * OfflineFormEvaluatorBuilder from a server UI response, plus an optional stored UI and context.
 * applyPendingChangesToUi shows a form, and reevaluate takes a UI config carrying SaveRequest
 * updates and returns the new UI. A stub OfflineFormDataManager records each persisted UI, save
 * and context into this instance's fields, so tests can check what the evaluator stored and reopen
 * a form from it. Other tests cover local variables, records as text, JSON lists, markup, record
 * types, registered functions, currency formatting and work calendars.
 */
package com.torneno.environments.client.sail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.torneno.core.Localization;
import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.core.expr.portable.json.JsonContext;
import com.torneno.core.expr.portable.json.JsonConverter;
import com.torneno.core.expr.portable.json.PortableExtendedDatatypeProviderImpl;
import com.torneno.core.expr.tree.LiteralObjectReference;
import com.torneno.environments.client.expr.localization.SharedClientLocalization;
import com.torneno.environments.core.ExpressionEvaluator;

/**
 * E3: an offline form's evaluator, made from the form as the server sends it, reevaluates its interface on the
 * device, as the app's OfflineEvaluatorController does.
 */
public class OfflineFormEvaluatorTest {

  /**
   * Every UI config passed to persistLatestUiConfigJson, in order, with the most recent last.
   */
  private final List<String> persistedUis = new ArrayList<>();
  /**
   * Save requests the evaluator stored; their count shows which calls persist a change.
   */
  private final List<String> persistedSaves = new ArrayList<>();
  /**
   * Holds only the latest context, overwritten on each persist;
   * reopenedFormContinuesFromItsStoredContext builds a second evaluator from it.
   */
  private String latestContext;

  @Before
  public void initializeEnvironment() {
    // Installs the global evaluation environment that ExpressionEvaluator and
    // EvaluationEnvironment.getThunk read in the tests below.
    OfflineForms.initializeEnvironment();
  }

  @After
  public void resetEnvironment() {
    OfflineFormEvaluator.resetEvaluationEnvironment();
  }

  @Test
  public void reevaluatesFormAfterFieldChange() throws Exception {
    String serverUi = OfflineForms.serverUi("Ann");
    OfflineEvaluatorInitResult init = createEvaluator(serverUi);
    // Creating the evaluator does not rewrite the server's UI: the init result returns it
    // unchanged.
    assertEquals(serverUi, init.getUi());

    OfflineFormEvaluator evaluator = init.getOfflineFormEvaluator();
    String shown = success(evaluator.applyPendingChangesToUi(serverUi));
    // The first saveInto entry names where the text field saves, and the update below addresses
    // that target.
    String saveInto = ui(shown).getJSONArray("saveInto").getString(0);

    // withUpdates adds a SaveRequest list that sets the target to "Bob"; reevaluate applies it,
    // evaluates the interface again and persists the outcome.
    String reevaluated = success(evaluator.reevaluate(OfflineForms.withUpdates(shown, "SaveRequest?list", saveInto, "Bob")));

    assertEquals("Hello Bob", ui(reevaluated).getString("label"));
    assertEquals("Bob", ui(reevaluated).getString("value"));
    // The UI just returned is the last one handed to persistLatestUiConfigJson.
    assertEquals(reevaluated, persistedUis.get(persistedUis.size() - 1));
    // Across the apply and reevaluate calls above, exactly one save was recorded.
    assertEquals(1, persistedSaves.size());

    // Rendering keeps the evaluated ui as it is, drops offlineData, and leaves the context type
    // reading DYNAMIC_OFFLINE_IN_MEMORY.
    JSONObject rendered = new JSONObject(OfflineFormEvaluator.optimizeUiConfigForRendering(serverUi));
    assertEquals("Hello Ann", rendered.getJSONObject("ui").getString("label"));
    assertFalse(rendered.has("offlineData"));
    assertEquals("", rendered.getString("uiExpression"));
    assertEquals("DYNAMIC_OFFLINE_IN_MEMORY", rendered.getJSONObject("context").getJSONObject("type").getString("#v"));
  }

  /** A form whose interface keeps its state in local variables reads them and saves into them. */
  @Test
  public void formWithLocalVariablesReevaluates() throws Exception {
    // The name lives in local!name, initialised from ri!name, and local!greeting is derived from
    // it, so saving into local!name has to rebuild the greeting.
    String serverUi = OfflineForms.serverUi("Ann", "a!localVariables(local!name: ri!name, local!greeting: \"Hello \" & local!name, "
        + "type!TextField(label: local!greeting, value: local!name, saveInto: local!name))");
    OfflineFormEvaluator evaluator = createEvaluator(serverUi).getOfflineFormEvaluator();
    String shown = success(evaluator.applyPendingChangesToUi(serverUi));
    assertEquals("Hello Ann", ui(shown).getString("label"));
    String saveInto = ui(shown).getJSONArray("saveInto").getString(0);

    // The save target is local!name, not ri!name; once "Bob" is written, the greeting is rebuilt
    // from it.
    String reevaluated = success(evaluator.reevaluate(OfflineForms.withUpdates(shown, "SaveRequest?list", saveInto, "Bob")));

    assertEquals("Hello Bob", ui(reevaluated).getString("label"));
    assertEquals("Bob", ui(reevaluated).getString("value"));
  }

  /** A record shown as text is its fields, name=value, between brackets. */
  @Test
  public void recordInTextShowsItsFields() throws Exception {
    // The label joins text with a Link record built from rel and href, which forces the record to
    // be converted to text.
    String serverUi = OfflineForms.serverUi("Ann", "type!TextField(label: \"Parcel \" & "
        + "'type!{http://www.talsatra.com/ae/types/2009}Link'(rel: \"parcel\", href: ri!name), value: ri!name, saveInto: ri!name)");
    OfflineFormEvaluator evaluator = createEvaluator(serverUi).getOfflineFormEvaluator();

    // The record reads as its fields in the order given, with rel=parcel and then href taken from
    // ri!name.
    assertEquals("Parcel [rel=parcel, href=Ann]", ui(success(evaluator.applyPendingChangesToUi(serverUi))).getString("label"));
  }

  /** The engine reads back the lists it writes as JSON, also inside a map, and the server's names for them. */
  @Test
  public void listsRoundTripThroughTheEnginesJson() {
    JsonContext jsonContext = new JsonContext(new PortableExtendedDatatypeProviderImpl(EvaluationEnvironment.getThunk()));
    Value<?> numbers = Type.LIST_OF_INTEGER.valueOf(new Integer[] {1, 2});
    Value<?> map = Type.MAP.valueOf(ImmutableDictionary.of("codes", Type.LIST_OF_STRING.valueOf(new String[] {"a", "b"})));

    // Writing a Value to JSON and parsing the string back yields an equal Value, both for a plain
    // list and for a list nested in a map.
    assertEquals(numbers, JsonConverter.fromJson(JsonConverter.toJson(numbers, jsonContext).toString(), jsonContext));
    assertEquals(map, JsonConverter.fromJson(JsonConverter.toJson(map, jsonContext).toString(), jsonContext));
    // The server's form names the type "Integer?list" under "#t" with the items under "#v", and it
    // parses to the same list.
    assertEquals(numbers, JsonConverter.fromJson("{\"#t\":\"Integer?list\",\"#v\":[1,2]}", jsonContext));
  }

  /** A form whose interface holds markup opens: the server's JSON writes "</" as "<\/". */
  @Test
  public void formWithMarkupInItsInterfaceOpens() throws Exception {
    // The label contains a closing tag, which the server's JSON writes with an escaped slash.
    String serverUi = OfflineForms.serverUi("Ann", "type!TextField(label: \"<b>Hello</b>\", value: ri!name, saveInto: ri!name)");
    OfflineFormEvaluator evaluator = createEvaluator(serverUi).getOfflineFormEvaluator();

    // The label comes back as the original markup, with the slash unescaped.
    assertEquals("<b>Hello</b>", ui(success(evaluator.applyPendingChangesToUi(serverUi))).getString("label"));
  }

  /** A form that depends on record types, sent as a JSON list or as a typed list of maps, opens and resolves its references to them. */
  @Test
  public void formWithRecordTypesResolvesItsRecordReferences() throws Exception {
    String caseUuid = "0a1b2c3d-0000-4000-8000-000000000001";
    // A single record type entry, holding its UUID and the name that the reference should resolve
    // to.
    JSONObject caseType = new JSONObject().put("recordTypeUuid", caseUuid).put("recordTypeName", "Case");
    // The reference is a literal object reference built from the record prefix and the UUID; .name
    // reads the type's name, which the test expects to be Case.
    String designerUi = "type!TextField(label: #\"" + LiteralObjectReference.RECORD_REFERENCE_PREFIX + caseUuid
        + "\".name, value: ri!name, saveInto: ri!name)";

    // Two shapes of the same recordTypes data: a plain JSON array, and a typed value with "#t"
    // Map?list and the array under "#v". Each shape gets its own evaluator.
    for (Object recordTypes : new Object[] {new JSONArray().put(caseType),
        new JSONObject().put("#t", "Map?list").put("#v", new JSONArray().put(caseType))}) {
      String serverUi = OfflineForms.serverUi("Ann", designerUi, new JSONObject().put("recordTypes", recordTypes));
      OfflineFormEvaluator evaluator = createEvaluator(serverUi).getOfflineFormEvaluator();
      // Both shapes have to resolve the reference to the record type name "Case".
      assertEquals("Case", ui(success(evaluator.applyPendingChangesToUi(serverUi))).getString("label"));
    }
  }

  /** A function that a module of the offline client registers is called by its name. */
  @Test
  public void registeredFunctionIsCalledByName() throws Exception {
    // Called by name with a language code: "ar" gives TRUE and "en" gives FALSE.
    assertEquals(Value.TRUE, ExpressionEvaluator.eval("isRtl_talsatra_internal(\"ar\")"));
    assertEquals(Value.FALSE, ExpressionEvaluator.eval("isRtl_talsatra_internal(\"en\")"));
  }

  /** An amount with more digits than a form shows exactly is marked as inexact, also when negative in a locale that writes a minus sign. */
  @Test
  public void inexactNegativeCurrencyAmountIsMarked() {
    SharedClientLocalization localization = new SharedClientLocalization(Collections.emptyMap());
    // 12345678901234567 exceeds 2^53, where doubles are spaced 2 apart, so the amount is held as
    // -12345678901234568; the ≈ marks this, and de-CH groups digits with ’.
    assertEquals("CHF≈-12’345’678’901’234’568.00", localization.formatCurrency(-12345678901234567.0, "CHF", 2, true,
        Localization.CurrencyFormatParams.CODE, new Locale("de", "CH"), Localization.IndicatorAlignmentParams.LOCALE));
  }

  /** A time inside the default calendar's working hours (9:00 to 17:00, Monday to Friday) is work time. */
  @Test
  public void timeInsideWorkingHoursIsWorkTime() throws Exception {
    // 10:30 lies inside 9:00 to 17:00, and 18:00 on the same day lies after it.
    assertEquals(Value.TRUE, ExpressionEvaluator.eval("calisworktime(datetime(2024, 1, 8, 10, 30, 0))"));
    assertEquals(Value.FALSE, ExpressionEvaluator.eval("calisworktime(datetime(2024, 1, 8, 18, 0, 0))"));
  }

  /** Pending changes are applied again when a form is shown: they are already stored, so they are not stored twice. */
  @Test
  public void pendingChangesAreAppliedWithoutBeingStoredAgain() throws Exception {
    String serverUi = OfflineForms.serverUi("Ann");
    OfflineFormEvaluator evaluator = createEvaluator(serverUi).getOfflineFormEvaluator();
    String shown = success(evaluator.applyPendingChangesToUi(serverUi));
    String saveInto = ui(shown).getJSONArray("saveInto").getString(0);

    // Applying the pending update while showing the form already yields the changed label "Hello
    // Cy".
    String pending = success(evaluator.applyPendingChangesToUi(OfflineForms.withUpdates(shown, "SaveRequest?list", saveInto, "Cy")));

    assertEquals("Hello Cy", ui(pending).getString("label"));
    // No save was recorded for the pending change, because applying pending changes does not store
    // them again.
    assertTrue(persistedSaves.isEmpty());
    success(evaluator.reevaluate(OfflineForms.withUpdates(pending, "SaveRequest?list", saveInto, "Di")));
    // Only the later reevaluate with "Di" records a save.
    assertEquals(1, persistedSaves.size());
  }

  /** A form opened again goes on from the interface and context stored when it was last changed. */
  @Test
  public void reopenedFormContinuesFromItsStoredContext() throws Exception {
    String serverUi = OfflineForms.serverUi("Ann");
    OfflineFormEvaluator evaluator = createEvaluator(serverUi).getOfflineFormEvaluator();
    String shown = success(evaluator.applyPendingChangesToUi(serverUi));
    String saveInto = ui(shown).getJSONArray("saveInto").getString(0);
    // After this change, latestContext and persistedUis hold what the evaluator stored for "Bob".
    String changed = success(evaluator.reevaluate(OfflineForms.withUpdates(shown, "SaveRequest?list", saveInto, "Bob")));

    // The second evaluator starts from the stored UI and the context captured by the manager
    // instead of the server's initial state.
    OfflineFormEvaluator reopened = createEvaluator(serverUi, changed, latestContext).getOfflineFormEvaluator();

    // Showing the stored UI again yields "Hello Bob", so the change survives reopening.
    assertEquals("Hello Bob", ui(success(reopened.applyPendingChangesToUi(changed))).getString("label"));
  }

  @Test
  public void failedReevaluationIsReportedAndKeepsTheStoredInterface() throws Exception {
    String serverUi = OfflineForms.serverUi("Ann");
    OfflineFormEvaluator evaluator = createEvaluator(serverUi).getOfflineFormEvaluator();

    // Replaces updates with a typed string instead of a SaveRequest list, which the evaluator
    // cannot apply.
    String notUpdates = new JSONObject(serverUi).put("updates", new JSONObject().put("#t", "string").put("#v", "Bob")).toString();
    // reevaluate reports the failure in its result instead of throwing.
    ReevaluationResult result = evaluator.reevaluate(notUpdates);

    assertEquals("ERROR", result.getResultType());
    assertTrue(String.valueOf(result.getError()), result.getError().getMessage().contains("Unsupported update list type"));
    // Nothing was persisted, so the stored interface stays as it was.
    assertTrue(persistedUis.isEmpty());
  }

  private static JSONObject ui(String uiConfig) {
    // Parses the whole UI config and returns its "ui" object, which is the text field under test.
    return new JSONObject(uiConfig).getJSONObject("ui");
  }

  private static String success(ReevaluationResult result) {
    // A failed result becomes an AssertionError that carries the error as its cause, so the report
    // shows where evaluation failed.
    if (result.getError() != null) {
      throw new AssertionError("reevaluation failed", result.getError());
    }
    // The result type then has to read SUCCESS before its UI string is returned.
    assertEquals("SUCCESS", result.getResultType());
    return result.getUi();
  }

  private OfflineEvaluatorInitResult createEvaluator(String serverUi) throws Exception {
    // With no stored UI or context, the evaluator starts from the server response alone.
    return createEvaluator(serverUi, null, null);
  }

  private OfflineEvaluatorInitResult createEvaluator(String serverUi, String latestUiConfig, String storedContext) throws Exception {
    // The builder gets the server response, any stored UI and context, the client state, locale
    // US, zone UTC, the recording manager below and the form id "form-1".
    return OfflineFormEvaluatorBuilder.builder()
        .initialServerUiResponse(serverUi)
        .latestUiConfig(latestUiConfig)
        .latestContext(storedContext)
        .sailClientState(OfflineForms.clientState())
        .locale(Locale.US)
        .timeZoneId("UTC")
        .formDataManager(new OfflineFormDataManager() {
          // Records save requests in persistedSaves instead of storing them elsewhere.
          @Override
          protected void persistSaveRequestJson(String saveRecordString) {
            persistedSaves.add(saveRecordString);
          }

          // Editing flags and extra form data are ignored, since the tests check only UIs, saves
          // and context.
          @Override
          protected void markFormAsUserEdited() {
          }

          @Override
          public void persistExtraOfflineFormData(boolean batched, boolean localeTimezoneSync) {
          }

          @Override
          public void persistLatestUiConfigJson(String uiConfigJson) {
            persistedUis.add(uiConfigJson);
          }

          @Override
          public void persistLatestContextJson(String context) {
            latestContext = context;
          }

          // The original UI is the server response this evaluator was built from.
          @Override
          public String getOriginalUiConfig() {
            return serverUi;
          }
        })
        .supportsOfflineInMemoryContext(true)
        .docIdFileMetadata(Collections.emptyMap())
        .offlineFormUuid("form-1")
        .build();
  }
}
