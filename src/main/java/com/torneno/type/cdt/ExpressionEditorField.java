/*
 * Models an expression-editor input component as a Component whose settings sit in the inherited
 * property store under string keys. Those settings are the required and read-only flags, value,
 * save targets, validations, refresh mode, tooltips, suggestions, actions, label, label position
 * and instructions. Enum settings are stored as name strings and parsed back on read. A few
 * display options come only from foreign attributes and have no setters. Validation state passes
 * through the validations list: addValidationMessage appends to it and isValid scans it, while
 * equals and hashCode share one set of sixteen values.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ExpressionEditorFieldConstants;
import com.torneno.core.expr.portable.cdt.HasInstructions;
import com.torneno.core.expr.portable.cdt.HasLabel;
import com.torneno.core.expr.portable.cdt.HasLabelPosition;
import com.torneno.core.expr.portable.cdt.HasReadOnly;
import com.torneno.core.expr.portable.cdt.HasRequired;
import com.torneno.core.expr.portable.cdt.LabelPosition;
import com.torneno.core.expr.portable.cdt.ProducesValue;
import com.torneno.core.expr.portable.cdt.RefreshAfterMode;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Represents an expression editor input component.
 *
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "expressionEditorField", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createExpressionEditorField", name = "ExpressionEditorField", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
        "required",
        "readOnly",
        "value",
        "saveInto",
        "validations",
        "refreshAfterMode",
        "tooltip",
        "helpTooltip",
        "suggestionText",
        "suggestionList",
        "actions",
        "label",
        "labelPosition",
        "instructions"

})
public class ExpressionEditorField extends Component implements HasInstructions, HasLabel, HasLabelPosition, HasReadOnly, HasRequired, ProducesValue<String>, HasHelpTooltip, HasRefreshAfterMode, HasValidations 
 {

	/**
	 * Constructor to initialize the CDT from a typed value.
	 */
	public ExpressionEditorField(TypedValue value, ExtendedDataTypeProvider edtp) {
		super(value, edtp);
	}

	/**
	 * Constructor to initialize the CDT from a typed value.
	 */
	public ExpressionEditorField(IsTypedValue value, ExtendedDataTypeProvider edtp) {
		super(value, edtp);
	}

	/**
	 * Constructor to initialize a "blank" CDT of this type.
	 *
	 */
	public ExpressionEditorField(ExtendedDataTypeProvider edtp) {
		// The blank constructor finds the datatype by its qualified-name constant through the
		// provider before the superclass is built.
		super(edtp.getTypeByQualifiedName(ExpressionEditorFieldConstants.QNAME), edtp);
	}

	protected ExpressionEditorField(Datatype type, ExtendedDataTypeProvider edtp) {
		super(type, edtp);
	}

	
  public void setRequired(boolean required) {
    this.setProperty("required", required);
  }

  @Override
  public boolean isRequired() {
    // Reads the flag with false as the fallback when nothing else is stored.
    return this.getProperty("required", false);
  }

  public void setReadOnly(boolean readOnly) {
    this.setProperty("readOnly", readOnly);
  }

  @Override
  public boolean isReadOnly() {
    return this.getProperty("readOnly", false);
  }

  public void setValue(String value) {
    this.setProperty("value", value);
  }

  @Override
  public String getValue() {
    return this.getStringProperty("value");
  }

  public void setSaveInto(List<String> saveInto) {
    this.setProperty("saveInto", saveInto);
  }

  @SuppressWarnings("unchecked")
  @Override
  @XmlElement(nillable = true)
  @XmlSchemaType(name = "Save", namespace = "http://www.talsatra.com/ae/types/2009")
  public List<String> getSaveInto() {
    // Unlike the other lists, saveInto is nillable in XML and typed with the Save schema type; it
    // is read here but left out of equals and hashCode.
    return (List<String>) this.getListProperty("saveInto");
  }

  public void setValidations(List<ValidationMessage> validations) {
    this.setProperty("validations", validations);
  }

  @SuppressWarnings("unchecked")
  @Override
  @XmlElement(nillable = false)
  public List<ValidationMessage> getValidations() {
    return (List<ValidationMessage>) this.getListProperty("validations");
  }

  public void setRefreshAfterMode(RefreshAfterMode refreshAfterMode) {
    // Stores the enum's name, not the enum itself, under the key "refreshAfter" rather than
    // "refreshAfterMode"; that key is also the XML element name. A null argument stores null.
    this.setProperty("refreshAfter", refreshAfterMode != null ? refreshAfterMode.name() : null);
  }

  @Override
  @XmlElement(defaultValue = "UNFOCUS", name = "refreshAfter")
  public RefreshAfterMode getRefreshAfterMode() {
    // Reads "refreshAfter" with UNFOCUS's name as the fallback, so unless another value is stored
    // the result is UNFOCUS.
    String refreshAfterMode = this.getStringProperty("refreshAfter", RefreshAfterMode.UNFOCUS.name());
    // A null or empty string gives null rather than an exception. Any other string goes through
    // valueOf, which throws IllegalArgumentException if it is not a constant name; for example,
    // "UNFOCUS" yields RefreshAfterMode.UNFOCUS.
    return isNullOrEmpty(refreshAfterMode) ? null : RefreshAfterMode.valueOf(refreshAfterMode);
  }

  public void setTooltip(String tooltip) {
    this.setProperty("tooltip", tooltip);
  }

  public String getTooltip() {
    return this.getStringProperty("tooltip");
  }

  public void setHelpTooltip(String helpTooltip) {
    this.setProperty("helpTooltip", helpTooltip);
  }

  @Override
  public String getHelpTooltip() {
    return this.getStringProperty("helpTooltip");
  }

  public void setSuggestionText(String suggestionText) {
    this.setProperty("suggestionText", suggestionText);
  }

  public String getSuggestionText() {
    return this.getStringProperty("suggestionText");
  }

  public void setSuggestionList(List<ExpressionSuggestion> suggestionList) {
    this.setProperty("suggestionList", suggestionList);
  }

  @SuppressWarnings("unchecked")
  @XmlElement(nillable = false)
  public List<ExpressionSuggestion> getSuggestionList() {
    return (List<ExpressionSuggestion>) this.getListProperty("suggestionList");
  }

  // Actions are untyped objects, and nothing here checks their kind.
  public void setActions(List<Object> actions) {
    this.setProperty("actions", actions);
  }

  @SuppressWarnings("unchecked")
  @Override
  @XmlElement(nillable = false)
  public List<Object> getActions() {
    return (List<Object>) this.getListProperty("actions");
  }

  public void setLabel(String label) {
    this.setProperty("label", label);
  }

  @Override
  public String getLabel() {
    return this.getStringProperty("label");
  }

  public void setLabelPosition(LabelPosition labelPosition) {
    // Follows the same pattern as the refresh mode: the enum name is stored under the key
    // "labelPosition".
    this.setProperty("labelPosition", labelPosition != null ? labelPosition.name() : null);
  }

  @Override
  @XmlElement(defaultValue = "ABOVE")
  public LabelPosition getLabelPosition() {
    // Falls back to ABOVE's name; on the next line, null or empty gives null, and an unknown name
    // makes valueOf throw IllegalArgumentException.
    String labelPosition = this.getStringProperty("labelPosition", LabelPosition.ABOVE.name());
    return isNullOrEmpty(labelPosition) ? null : LabelPosition.valueOf(labelPosition);
  }

  public void setInstructions(String instructions) {
    this.setProperty("instructions", instructions);
  }

  @Override
  public String getInstructions() {
    return this.getStringProperty("instructions");
  }

  public String getSize() {
    // Size and the Boolean options below come from foreign attributes rather than the property
    // store, and none of them has a setter here.
    return this.getForeignAttribute("size");
  }

  // includeDocs is read here but takes no part in equals or hashCode; the same holds for
  // disableFormatting.
  public Boolean getIncludeDocs() {
    return this.getBooleanForeignAttribute("includeDocs");
  }

  public Boolean getForceShowTooltip() {
    return this.getBooleanForeignAttribute("forceShowTooltip");
  }
  
  public Boolean getIndentOnTab() {
    return this.getBooleanForeignAttribute("indentOnTab");
  }

  public Boolean getDisableFormatting() {
    return this.getBooleanForeignAttribute("disableFormatting");
  }

  @Override
  public int hashCode() {
    // Hashes sixteen values, the same ones equals compares and in the same order. saveInto,
    // includeDocs and disableFormatting are left out of both, so two fields that differ only in
    // those compare equal.
    return hash(this.isRequired(), 
        this.isReadOnly(), 
        this.getValue(), 
        this.getValidations(), 
        this.getRefreshAfterMode(), 
        this.getTooltip(), 
        this.getHelpTooltip(), 
        this.getSuggestionText(), 
        this.getSuggestionList(), 
        this.getActions(), 
        this.getLabel(), 
        this.getLabelPosition(), 
        this.getInstructions(), 
        this.getSize(), 
        this.getForceShowTooltip(),
        this.getIndentOnTab());

  }

  @Override
  public boolean equals(Object o) {
    // instanceof runs before the identity check, so null returns false.
    if (!(o instanceof ExpressionEditorField)) {
      return false;
    }
    if (this == o) {
      return true;
    }
    ExpressionEditorField that = (ExpressionEditorField) o;
    return equal(this.isRequired(), that.isRequired()) 
        && equal(this.isReadOnly(), that.isReadOnly()) 
        && equal(this.getValue(), that.getValue()) 
        && equal(this.getValidations(), that.getValidations()) 
        && equal(this.getRefreshAfterMode(), that.getRefreshAfterMode()) 
        && equal(this.getTooltip(), that.getTooltip()) 
        && equal(this.getHelpTooltip(), that.getHelpTooltip()) 
        && equal(this.getSuggestionText(), that.getSuggestionText()) 
        && equal(this.getSuggestionList(), that.getSuggestionList()) 
        && equal(this.getActions(), that.getActions()) 
        && equal(this.getLabel(), that.getLabel()) 
        && equal(this.getLabelPosition(), that.getLabelPosition()) 
        && equal(this.getInstructions(), that.getInstructions()) 
        && equal(this.getSize(), that.getSize()) 
        && equal(this.getForceShowTooltip(), that.getForceShowTooltip()) 
        && equal(this.getIndentOnTab(), that.getIndentOnTab());
  }

	@Override
	public <T> T create(IsTypedValue cdt) {
		// Delegates to CdtModelFactory with this field's datatype provider; the caller sets T.
		return CdtModelFactory.create(cdt, this.getDatatypeProvider());
	}

	@Override
	public boolean isValid() {
		    // A null or empty validations list counts as valid.
		    List<ValidationMessage> validationMessages = this.getValidations();
		    if (validationMessages != null && !validationMessages.isEmpty()) {
		      for (ValidationMessage message : validationMessages) {
		        // Stops at the first message whose own isValid is false; for example, the messages
		        // [valid, invalid, valid] return false at the second one.
		        if (!message.isValid()) {
		          return false;
		        }
		      }
		    }
		    return true;

	}

	public void addValidationMessage(ValidationMessage message) {
		// Appends to the list that getValidations returns, so that list must be non-null and
		// modifiable; on a null list this throws NullPointerException.
		this.getValidations().add(message);
	}

	public void addValidationMessage(String localizedText) {
		// Builds a blank ValidationMessage with this field's datatype provider, sets its text,
		// then reuses the list-appending overload, so the same precondition holds.
		ValidationMessage message = new ValidationMessage(this.getDatatypeProvider());
	    message.message(localizedText);
	    this.addValidationMessage(message);		
	}

}
