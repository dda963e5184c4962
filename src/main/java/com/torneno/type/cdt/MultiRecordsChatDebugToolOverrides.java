/*
 * Wraps a typed value holding nine optional override settings, grouped by name into three stages
 * (schema reduction, react prompting and report generation). Each stage carries a prompt template
 * text, a model id text and a numeric temperature. Setters store each value under a string key
 * matching the XML property order, and getters read it back, with temperatures converted to
 * Double. Nothing here applies the overrides or checks their ranges. Equality and hashing cover
 * all nine getter results.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.MultiRecordsChatDebugToolOverridesConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(
    name = "multiRecordsChatDebugToolOverrides",
    namespace = "http://www.talsatra.com/ae/types/2009"
)
@XmlType(
    name = "MultiRecordsChatDebugToolOverrides",
    namespace = "http://www.talsatra.com/ae/types/2009",
    factoryClass = ObjectFactory.class,
    factoryMethod = "createMultiRecordsChatDebugToolOverrides",
    propOrder = {
        "schemaReductionPromptTemplateOverride",
        "schemaReductionModelIdOverride",
        "schemaReductionTemperatureOverride",
        "reactPromptingPromptTemplateOverride",
        "reactPromptingModelIdOverride",
        "reactPromptingTemperatureOverride",
        "reportGenerationPromptTemplateOverride",
        "reportGenerationModelIdOverride",
        "reportGenerationTemperatureOverride"
    })
public class MultiRecordsChatDebugToolOverrides extends GeneratedCdt {

  public MultiRecordsChatDebugToolOverrides(TypedValue typedValue, ExtendedDataTypeProvider edtp) {
    super(typedValue, edtp);
  }

  public MultiRecordsChatDebugToolOverrides(IsTypedValue typedValue, ExtendedDataTypeProvider edtp) {
    super(typedValue, edtp);
  }

  // Creates an instance with no overrides stored, looking up its datatype by qualified-name
  // constant through the provider.
  public MultiRecordsChatDebugToolOverrides(ExtendedDataTypeProvider edtp) {
    super(edtp.getTypeByQualifiedName(MultiRecordsChatDebugToolOverridesConstants.QNAME), edtp);
  }

  protected MultiRecordsChatDebugToolOverrides(Datatype datatype, ExtendedDataTypeProvider edtp) {
    super(datatype, edtp);
  }

  // The key strings used by setters must stay identical to the XML property names and to the
  // getter keys, or a stored value is not found again.
  public void setSchemaReductionPromptTemplateOverride(final String schemaReductionPromptTemplateOverride) {
    setProperty("schemaReductionPromptTemplateOverride", schemaReductionPromptTemplateOverride);
  }

  // nullable
  public String getSchemaReductionPromptTemplateOverride() {
    // Text overrides are read through the superclass string accessor, and the model id and
    // template getters below follow the same pattern.
    return getStringProperty("schemaReductionPromptTemplateOverride");
  }

  public void setSchemaReductionModelIdOverride(final String schemaReductionModelIdOverride) {
    setProperty("schemaReductionModelIdOverride", schemaReductionModelIdOverride);
  }

  // nullable
  public String getSchemaReductionModelIdOverride() {
    return getStringProperty("schemaReductionModelIdOverride");
  }

  public void setSchemaReductionTemperatureOverride(final Double schemaReductionTemperatureOverride) {
    setProperty("schemaReductionTemperatureOverride", schemaReductionTemperatureOverride);
  }

  // nullable
  public Double getSchemaReductionTemperatureOverride() {
    // Accepts any stored Number, not only Double: an Integer 1 reads back as 1.0 through
    // doubleValue, and a stored non-number throws ClassCastException.
    Number v = (Number) getProperty("schemaReductionTemperatureOverride");
    if (v == null) {
      return null;
    } else {
      // The instanceof test returns a stored Double object itself, without creating a new boxed
      // value.
      return v instanceof Double ? (Double) v : v.doubleValue();
    }
  }

  public void setReactPromptingPromptTemplateOverride(final String reactPromptingPromptTemplateOverride) {
    setProperty("reactPromptingPromptTemplateOverride", reactPromptingPromptTemplateOverride);
  }

  // nullable
  public String getReactPromptingPromptTemplateOverride() {
    return getStringProperty("reactPromptingPromptTemplateOverride");
  }

  public void setReactPromptingModelIdOverride(final String reactPromptingModelIdOverride) {
    setProperty("reactPromptingModelIdOverride", reactPromptingModelIdOverride);
  }

  // nullable
  public String getReactPromptingModelIdOverride() {
    return getStringProperty("reactPromptingModelIdOverride");
  }

  public void setReactPromptingTemperatureOverride(final Double reactPromptingTemperatureOverride) {
    setProperty("reactPromptingTemperatureOverride", reactPromptingTemperatureOverride);
  }

  // nullable
  public Double getReactPromptingTemperatureOverride() {
    // Same conversion as the schema reduction temperature: null stays null, and other Number types
    // are converted to double.
    Number v = (Number) getProperty("reactPromptingTemperatureOverride");
    if (v == null) {
      return null;
    } else {
      return v instanceof Double ? (Double) v : v.doubleValue();
    }
  }

  public void setReportGenerationPromptTemplateOverride(final String reportGenerationPromptTemplateOverride) {
    setProperty("reportGenerationPromptTemplateOverride", reportGenerationPromptTemplateOverride);
  }

  // nullable
  public String getReportGenerationPromptTemplateOverride() {
    return getStringProperty("reportGenerationPromptTemplateOverride");
  }

  public void setReportGenerationModelIdOverride(final String reportGenerationModelIdOverride) {
    setProperty("reportGenerationModelIdOverride", reportGenerationModelIdOverride);
  }

  // nullable
  public String getReportGenerationModelIdOverride() {
    return getStringProperty("reportGenerationModelIdOverride");
  }

  public void setReportGenerationTemperatureOverride(final Double reportGenerationTemperatureOverride) {
    setProperty("reportGenerationTemperatureOverride", reportGenerationTemperatureOverride);
  }

  // nullable
  public Double getReportGenerationTemperatureOverride() {
    // The report generation temperature follows the same rule, so a stored Long 2 reads as 2.0.
    Number v = (Number) getProperty("reportGenerationTemperatureOverride");
    if (v == null) {
      return null;
    } else {
      return v instanceof Double ? (Double) v : v.doubleValue();
    }
  }

  @Override
  public int hashCode() {
    // Hashes all nine getter results in the same order that equals compares them, so the converted
    // temperatures keep hashing and equality in step. A new override field must be added to both.
    return hash(getSchemaReductionPromptTemplateOverride(), getSchemaReductionModelIdOverride(), getSchemaReductionTemperatureOverride(), getReactPromptingPromptTemplateOverride(), getReactPromptingModelIdOverride(), getReactPromptingTemperatureOverride(), getReportGenerationPromptTemplateOverride(), getReportGenerationModelIdOverride(), getReportGenerationTemperatureOverride());
  }

  @Override
  public boolean equals(Object other) {
    // Runs before the identity check, so a null argument returns false. Subclass instances also
    // pass this test.
    if (!(other instanceof MultiRecordsChatDebugToolOverrides)) {
      return false;
    }
    if (this == other) {
      return true;
    }
    MultiRecordsChatDebugToolOverrides that = (MultiRecordsChatDebugToolOverrides) other;
    // Compares stage by stage, and the && chain stops at the first differing property.
    return equal(getSchemaReductionPromptTemplateOverride(), that.getSchemaReductionPromptTemplateOverride())
        && equal(getSchemaReductionModelIdOverride(), that.getSchemaReductionModelIdOverride())
        && equal(getSchemaReductionTemperatureOverride(), that.getSchemaReductionTemperatureOverride())
        && equal(getReactPromptingPromptTemplateOverride(), that.getReactPromptingPromptTemplateOverride())
        && equal(getReactPromptingModelIdOverride(), that.getReactPromptingModelIdOverride())
        && equal(getReactPromptingTemperatureOverride(), that.getReactPromptingTemperatureOverride())
        && equal(getReportGenerationPromptTemplateOverride(), that.getReportGenerationPromptTemplateOverride())
        && equal(getReportGenerationModelIdOverride(), that.getReportGenerationModelIdOverride())
        && equal(getReportGenerationTemperatureOverride(), that.getReportGenerationTemperatureOverride());
  }

  // Creates a model object for the given value through the factory, passing this instance's
  // datatype provider. The caller picks the result type through the unchecked cast.
  @Override
  public <T> T create(IsTypedValue typedValue) {
    return (T) CdtModelFactory.create(typedValue, getDatatypeProvider());
  }
}
