/*
 * Builds an OfflineClientFormReevaluationUiSource from the OfflineForms wrapper and designer
 * expressions, the client state and a name input of "Ann". ValueUiService then reevaluates it
 * under a UTC, US-locale environment. Each test starts from OfflineForms.initializeEnvironment and
 * resets the evaluator's environment afterwards. The checks read the text field under "ui" for its
 * label and value, along with the record's uuid and context and the bindings handed to the form
 * data manager. An empty previous config evaluates from the inputs, while a previous config that
 * carries a save applies it first.
 */
package com.torneno.environments.client.sail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Base64;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.torneno.core.data.Record;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.Expression;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.SaveRequestEvent;
import com.torneno.core.expr.bind.TalsatraBindings;
import com.torneno.core.expr.fn.ref.Devariant;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.core.expr.portable.json.JsonContext;
import com.torneno.core.expr.portable.json.PortableExtendedDatatypeProviderImpl;
import com.torneno.sail.ValueUiService;
import com.torneno.sail.contracts.SailPreviousUiConfig;
import com.torneno.tracing.NoOpSafeTracer;

/**
 * E5: the interface of a SAIL source (the offline form's, as the client evaluates it) turns into its UI configuration.
 */
public class OfflineClientFormReevaluationUiSourceTest {

  /**
   * Shared by the UI source and ValueUiService so that both evaluate with the same locale,
   * calendar and zone.
   */
  private final DefaultSailEnvironment environment = new DefaultSailEnvironment(Locale.US, "gregorian", TimeZone.getTimeZone("UTC"));
  /**
   * Set by the form data manager built in uiSource() when the source persists its context.
   */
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
  public void interfaceExpressionEvaluatesToItsUiConfig() {
    // An empty previous config means nothing was shown before, so the interface is evaluated from
    // the inputs alone.
    Record uiConfig = new ValueUiService(environment, NoOpSafeTracer.INSTANCE).reevaluateUi(uiSource(), SailPreviousUiConfig.empty()).getValue();

    Record textField = textField(uiConfig);
    assertEquals("Hello Ann", textField.getValue("label").getValue());
    assertEquals("Ann", textField.getValue("value").getValue());
    assertNotNull(uiConfig.getValue("uuid").getValue());
    assertTrue(String.valueOf(uiConfig.getValue("context").getValue()).startsWith("STATELESS_OFFLINE_IN_MEMORY:"));
    // The persisted context is Base64 text of serialized bindings; decoding it shows ri!name still
    // holding the input "Ann".
    TalsatraBindings context = TalsatraBindings.deserialize(Base64.getDecoder().decode(latestContext));
    assertEquals("Ann", ((Value) context.get(new Id("ri!name"))).getValue());
  }

  /** A save the client addresses to a form input, not to a component, goes straight into the input. */
  @Test
  public void saveIntoFormInputIsAppliedToTheInput() {
    // Built after @Before has set up the environment, because it takes the thunk from the global
    // EvaluationEnvironment.
    JsonContext jsonContext = new JsonContext(new PortableExtendedDatatypeProviderImpl(EvaluationEnvironment.getThunk()));
    // The update is a SaveRequest list that writes "Cy" into ri!name, added to the server's UI for
    // "Ann".
    String uiConfigWithUpdate = OfflineForms.withUpdates(OfflineForms.serverUi("Ann"), "SaveRequest?list", "ri!name", "Cy");

    Record uiConfig = new ValueUiService(environment, NoOpSafeTracer.INSTANCE)
        .reevaluateUi(uiSource(), new OfflineReevaluationPreviousUiConfig(uiConfigWithUpdate, jsonContext, null, null)).getValue();

    // The save is applied before the interface is evaluated, so the label already greets Cy.
    assertEquals("Hello Cy", textField(uiConfig).getValue("label").getValue());
  }

  /** A source given no FormDataManager evaluates its interface and keeps nothing. */
  @Test
  public void interfaceEvaluatesWithoutFormDataManager() {
    Record uiConfig = new ValueUiService(environment, NoOpSafeTracer.INSTANCE).reevaluateUi(uiSource(null), SailPreviousUiConfig.empty()).getValue();

    assertEquals("Hello Ann", textField(uiConfig).getValue("label").getValue());
  }

  private static Record textField(Record uiConfig) {
    // The "ui" entry arrives wrapped in a variant, and devariant unwraps it to the text field
    // record.
    return (Record) Devariant.devariant(uiConfig.getValue("ui")).getValue();
  }

  private OfflineClientFormReevaluationUiSource uiSource() {
    // An anonymous manager that only captures the persisted context into latestContext; its other
    // callbacks keep NoopFormDataManager's behaviour.
    return uiSource(new NoopFormDataManager() {
      @Override
      public void persistLatestContextJson(String context) {
        latestContext = context;
      }
    });
  }

  private OfflineClientFormReevaluationUiSource uiSource(FormDataManager formDataManager) {
    // Passes empty action and domain arrays, the form id "form-1" and the given manager, which may
    // be null.
    return new OfflineClientFormReevaluationUiSource(
        Expression.fromDisplayForm(OfflineForms.WRAPPER),
        Expression.fromDisplayForm(OfflineForms.DESIGNER_UI),
        OfflineForms.clientState(),
        environment,
        OfflineForms.inputs("Ann"),
        new SaveRequestEvent.Action[0],
        new Domain[0],
        new SaveRequestEvent.Action[0],
        formDataManager,
        false,
        "form-1",
        false);
  }
}
