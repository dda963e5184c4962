/*
 * Describes a palette button: icon data, the template it refers to and its component type, a
 * disabled flag, a UI type enum, alternate template ids, actions, a preview card, rule input info
 * and a user-interface flag, all kept as named properties and bound to XML. Four getters are
 * marked required for XML, the two flags supply fallback values, and the enum is stored by name
 * and parsed on read. hashCode and equals use all eleven properties in propOrder order, reading
 * each through its getter.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DataPaletteButtonConstants;
import com.torneno.core.expr.portable.cdt.DataPaletteUiType;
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
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "dataPaletteButton", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
    name = "DataPaletteButton",
    factoryClass = ObjectFactory.class,
    factoryMethod = "createDataPaletteButton",
    namespace = "http://www.talsatra.com/ae/types/2009",
    propOrder = { "icon", "iconUrl", "templateId", "templateComponentType", "isDisabled", "uiType", "alternateTemplateIds", "actions", "previewCard", "ruleInputInfo", "isUserInterface" }
)
@Hidden()
public class DataPaletteButton extends Component {
  public DataPaletteButton(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public DataPaletteButton(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public DataPaletteButton(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(DataPaletteButtonConstants.QNAME), datatypeProvider);
  }

  protected DataPaletteButton(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setIcon(String icon) {
    setProperty("icon", icon);
  }

  public String getIcon() {
    return getStringProperty("icon");
  }

  public void setIconUrl(String iconUrl) {
    setProperty("iconUrl", iconUrl);
  }

  public String getIconUrl() {
    return getStringProperty("iconUrl");
  }

  public void setTemplateId(String templateId) {
    setProperty("templateId", templateId);
  }

  // required=true only marks the element as mandatory for XML binding; nothing in this getter
  // rejects a null value.
  @XmlElement(required = true)
  public String getTemplateId() {
    return getStringProperty("templateId");
  }

  public void setTemplateComponentType(String templateComponentType) {
    setProperty("templateComponentType", templateComponentType);
  }

  @XmlElement(required = true)
  public String getTemplateComponentType() {
    return getStringProperty("templateComponentType");
  }

  public void setIsDisabled(Boolean isDisabled) {
    setProperty("isDisabled", isDisabled);
  }

  @XmlElement(
      defaultValue = "true"
  )
  public Boolean isIsDisabled() {
    // Passes true as the fallback to getProperty, matching the XmlElement defaultValue, so keep
    // the two in step if the default changes.
    return getProperty("isDisabled", Boolean.valueOf(true));
  }

  public void setUiType(DataPaletteUiType uiType) {
    // Stores the constant's name() string, or null for a null argument, so the property holds text
    // rather than the enum object.
    setProperty("uiType", uiType != null ? uiType.name() : null);
  }

  public DataPaletteUiType getUiType() {
    String uiType = getStringProperty("uiType");
    // Null or empty text reads as null. Otherwise valueOf needs an exact constant name and throws
    // IllegalArgumentException for any other stored text, for example a name in different letter
    // case.
    return isNullOrEmpty(uiType) ? null : DataPaletteUiType.valueOf(uiType);
  }

  // Accepts any object; no type is enforced on the alternate template ids here.
  public void setAlternateTemplateIds(Object alternateTemplateIds) {
    setProperty("alternateTemplateIds", alternateTemplateIds);
  }

  public Object getAlternateTemplateIds() {
    return getProperty("alternateTemplateIds");
  }

  public void setActions(List<Object> actions) {
    setProperty("actions", actions);
  }

  @Override
  @XmlElement(nillable = false)
  public List<Object> getActions() {
    return getListProperty("actions");
  }

  public void setPreviewCard(UiObjectPreviewCard previewCard) {
    setProperty("previewCard", previewCard);
  }

  @XmlElement(required = true)
  public UiObjectPreviewCard getPreviewCard() {
    // Casts the raw property, so a stored value of another type throws ClassCastException; null
    // passes through.
    return (UiObjectPreviewCard)getProperty("previewCard");
  }

  public void setRuleInputInfo(TypedValue ruleInputInfo) {
    setProperty("ruleInputInfo", ruleInputInfo);
  }

  @XmlElement(required = true)
  public TypedValue getRuleInputInfo() {
    return getTypedValueProperty("ruleInputInfo");
  }

  public void setIsUserInterface(Boolean isUserInterface) {
    setProperty("isUserInterface", isUserInterface);
  }

  @XmlElement(
      defaultValue = "false"
  )
  public Boolean isIsUserInterface() {
    // The fallback here is false, the opposite of isIsDisabled, and again matches the XmlElement
    // defaultValue.
    return getProperty("isUserInterface", Boolean.valueOf(false));
  }

  @Override
  public int hashCode() {
    // Goes through isIsDisabled and isIsUserInterface, so their fallback values take part in the
    // hash, and through getUiType, which throws if the stored name does not parse.
    return hash(getIcon(), getIconUrl(), getTemplateId(), getTemplateComponentType(), isIsDisabled(), getUiType(), getAlternateTemplateIds(), getActions(), getPreviewCard(), getRuleInputInfo(), isIsUserInterface());
  }

  @Override
  public boolean equals(Object object) {
    if (!(object instanceof DataPaletteButton)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    DataPaletteButton that = (DataPaletteButton)object;
    // Mirrors hashCode property for property, so fallback flags and parsed enum values are
    // compared, not the raw stored text.
    return equal(getIcon(), that.getIcon()) && equal(getIconUrl(), that.getIconUrl()) && equal(getTemplateId(), that.getTemplateId()) && equal(getTemplateComponentType(), that.getTemplateComponentType()) && equal(isIsDisabled(), that.isIsDisabled()) && equal(getUiType(), that.getUiType()) && equal(getAlternateTemplateIds(), that.getAlternateTemplateIds()) && equal(getActions(), that.getActions()) && equal(getPreviewCard(), that.getPreviewCard()) && equal(getRuleInputInfo(), that.getRuleInputInfo()) && equal(isIsUserInterface(), that.isIsUserInterface());
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
