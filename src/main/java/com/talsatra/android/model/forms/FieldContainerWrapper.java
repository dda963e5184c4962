package com.talsatra.android.model.forms;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.talsatra.android.DeviceAttributes;
import com.talsatra.uri.UriTemplateProvider;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.json.JsonContextCreator;
import com.torneno.type.json.JsonConverter;

import java.io.IOException;

/**
 * A form response read as a typed value: a dynamic form, a legacy form, or no form (the response
 * of a completed submission, or of an offline form the server found unchanged).
 */
public class FieldContainerWrapper extends AbstractContainerWrapper {

  private final DynamicUserInterface dynamicUi;
  private final FieldContainer legacyForm;

  public FieldContainerWrapper(final DynamicUserInterface dynamicUi, final FieldContainer legacyForm) {
    this.dynamicUi = dynamicUi;
    this.legacyForm = legacyForm;
  }

  private static final ObjectMapper MAPPER = new ObjectMapper();

  /**
   * Reads a ui config (a typed value) as a dynamic form, its components made by the factory.
   */
  public static FieldContainerWrapper create(final TypedValue uiConfig, final ComponentCreatorFactory factory,
                                             final UriTemplateProvider uriTemplateProvider,
                                             final ExtendedDataTypeProvider typeService,
                                             final DeviceAttributes deviceAttributes) {
    final Object json = JsonConverter.toJsonObject(uiConfig, JsonContextCreator.create(typeService));
    return create(json.toString(), factory, uriTemplateProvider, typeService, deviceAttributes);
  }

  /**
   * Reads a ui config (its JSON) as a dynamic form; JSON that holds no ui gives a wrapper of no form.
   */
  public static FieldContainerWrapper create(final String uiConfigJson, final ComponentCreatorFactory factory,
                                             final UriTemplateProvider uriTemplateProvider,
                                             final ExtendedDataTypeProvider typeService,
                                             final DeviceAttributes deviceAttributes) {
    final JsonNode uiConfig;
    try {
      uiConfig = MAPPER.readTree(uiConfigJson);
    } catch (IOException e) {
      throw new IllegalArgumentException("The ui config is not JSON", e);
    }
    if (uiConfig == null || !uiConfig.hasNonNull("ui")) {
      return nonUi();
    }
    return new FieldContainerWrapper(new SailUserInterface(uiConfig, factory, uriTemplateProvider), null);
  }

  /**
   * A response that holds no form.
   */
  public static FieldContainerWrapper nonUi() {
    return new FieldContainerWrapper(null, null);
  }

  @Override
  public boolean isDynamicUi() {
    return dynamicUi != null;
  }

  @Override
  public DynamicUserInterface getDynamicUi() {
    return dynamicUi;
  }

  @Override
  public boolean isLegacy() {
    return legacyForm != null;
  }

  @Override
  public FieldContainer getLegacyForm() {
    return legacyForm;
  }
}
