package com.torneno.environments.client.sail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * E3: an offline form's evaluator, made from the form as the server sends it, reevaluates its interface on the
 * device, as the app's OfflineEvaluatorController does.
 */
public class OfflineFormEvaluatorTest {

  private final List<String> persistedUis = new ArrayList<>();
  private final List<String> persistedSaves = new ArrayList<>();
  private String latestContext;

  @Before
  public void initializeEnvironment() {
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
    assertEquals(serverUi, init.getUi());

    OfflineFormEvaluator evaluator = init.getOfflineFormEvaluator();
    String shown = success(evaluator.applyPendingChangesToUi(serverUi));
    String saveInto = ui(shown).getJSONArray("saveInto").getString(0);

    String reevaluated = success(evaluator.reevaluate(OfflineForms.withUpdates(shown, "SaveRequest?list", saveInto, "Bob")));

    assertEquals("Hello Bob", ui(reevaluated).getString("label"));
    assertEquals("Bob", ui(reevaluated).getString("value"));
    assertEquals(reevaluated, persistedUis.get(persistedUis.size() - 1));
    assertEquals(1, persistedSaves.size());

    JSONObject rendered = new JSONObject(OfflineFormEvaluator.optimizeUiConfigForRendering(serverUi));
    assertEquals("Hello Ann", rendered.getJSONObject("ui").getString("label"));
    assertFalse(rendered.has("offlineData"));
    assertEquals("", rendered.getString("uiExpression"));
    assertEquals("DYNAMIC_OFFLINE_IN_MEMORY", rendered.getJSONObject("context").getJSONObject("type").getString("#v"));
  }

  /** Pending changes are applied again when a form is shown: they are already stored, so they are not stored twice. */
  @Test
  public void pendingChangesAreAppliedWithoutBeingStoredAgain() throws Exception {
    String serverUi = OfflineForms.serverUi("Ann");
    OfflineFormEvaluator evaluator = createEvaluator(serverUi).getOfflineFormEvaluator();
    String shown = success(evaluator.applyPendingChangesToUi(serverUi));
    String saveInto = ui(shown).getJSONArray("saveInto").getString(0);

    String pending = success(evaluator.applyPendingChangesToUi(OfflineForms.withUpdates(shown, "SaveRequest?list", saveInto, "Cy")));

    assertEquals("Hello Cy", ui(pending).getString("label"));
    assertTrue(persistedSaves.isEmpty());
    success(evaluator.reevaluate(OfflineForms.withUpdates(pending, "SaveRequest?list", saveInto, "Di")));
    assertEquals(1, persistedSaves.size());
  }

  /** A form opened again goes on from the interface and context stored when it was last changed. */
  @Test
  public void reopenedFormContinuesFromItsStoredContext() throws Exception {
    String serverUi = OfflineForms.serverUi("Ann");
    OfflineFormEvaluator evaluator = createEvaluator(serverUi).getOfflineFormEvaluator();
    String shown = success(evaluator.applyPendingChangesToUi(serverUi));
    String saveInto = ui(shown).getJSONArray("saveInto").getString(0);
    String changed = success(evaluator.reevaluate(OfflineForms.withUpdates(shown, "SaveRequest?list", saveInto, "Bob")));

    OfflineFormEvaluator reopened = createEvaluator(serverUi, changed, latestContext).getOfflineFormEvaluator();

    assertEquals("Hello Bob", ui(success(reopened.applyPendingChangesToUi(changed))).getString("label"));
  }

  @Test
  public void failedReevaluationIsReportedAndKeepsTheStoredInterface() throws Exception {
    String serverUi = OfflineForms.serverUi("Ann");
    OfflineFormEvaluator evaluator = createEvaluator(serverUi).getOfflineFormEvaluator();

    String notUpdates = new JSONObject(serverUi).put("updates", new JSONObject().put("#t", "string").put("#v", "Bob")).toString();
    ReevaluationResult result = evaluator.reevaluate(notUpdates);

    assertEquals("ERROR", result.getResultType());
    assertTrue(String.valueOf(result.getError()), result.getError().getMessage().contains("Unsupported update list type"));
    assertTrue(persistedUis.isEmpty());
  }

  private static JSONObject ui(String uiConfig) {
    return new JSONObject(uiConfig).getJSONObject("ui");
  }

  private static String success(ReevaluationResult result) {
    if (result.getError() != null) {
      throw new AssertionError("reevaluation failed", result.getError());
    }
    assertEquals("SUCCESS", result.getResultType());
    return result.getUi();
  }

  private OfflineEvaluatorInitResult createEvaluator(String serverUi) throws Exception {
    return createEvaluator(serverUi, null, null);
  }

  private OfflineEvaluatorInitResult createEvaluator(String serverUi, String latestUiConfig, String storedContext) throws Exception {
    return OfflineFormEvaluatorBuilder.builder()
        .initialServerUiResponse(serverUi)
        .latestUiConfig(latestUiConfig)
        .latestContext(storedContext)
        .sailClientState(OfflineForms.clientState())
        .locale(Locale.US)
        .timeZoneId("UTC")
        .formDataManager(new OfflineFormDataManager() {
          @Override
          protected void persistSaveRequestJson(String saveRecordString) {
            persistedSaves.add(saveRecordString);
          }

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
