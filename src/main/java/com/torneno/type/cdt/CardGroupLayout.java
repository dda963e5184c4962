/*
 * Gives typed access to a card group layout component whose data lives in the base component's
 * property store under string keys. Each setter writes one property and each getter reads it back,
 * turning stored enum names into enum constants and passing the same defaults that the XML
 * annotations declare. JAXB reaches the data through these accessors in the declared propOrder.
 * hashCode and equals compare all thirteen properties through the getters rather than the raw
 * stored values, so both see the same decoded form.
 */
package com.torneno.type.cdt;

import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "cardGroupLayout", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "CardGroupLayout", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {"actions", "label", "labelPosition", "helpTooltip", "cards", "spacing", "cardWidth", "cardHeight", "fillContainer", "showWhen", "marginAbove", "marginBelow", "value"}, factoryClass = ObjectFactory.class, factoryMethod = "createCardGroupLayout")
public class CardGroupLayout extends Component implements com.torneno.core.expr.portable.cdt.HasLabel, com.torneno.core.expr.portable.cdt.HasLabelPosition
    , IsLayout
{
  // Binds a new instance directly to a datatype the caller already holds; the provider-only
  // constructor below looks the datatype up instead.
  protected CardGroupLayout(final Datatype datatype, final ExtendedDataTypeProvider edtp)
  {
    super(datatype, edtp);
  }

  // Starts from an existing typed value, handing it and the provider to the base component.
  public CardGroupLayout(final TypedValue templateInstance, final ExtendedDataTypeProvider edtp)
  {
    super(templateInstance, edtp);
  }

  public CardGroupLayout(final IsTypedValue templateInstance, final ExtendedDataTypeProvider edtp)
  {
    super(templateInstance, edtp);
  }

  // Resolves this type's datatype by its qualified name through the provider, so the provider must
  // know that name for construction to succeed.
  public CardGroupLayout(final ExtendedDataTypeProvider edtp)
  {
    super(edtp.getTypeByQualifiedName(com.torneno.core.expr.portable.cdt.CardGroupLayoutConstants.QNAME), edtp);
  }

  public void setActions(final java.util.List<Object> actions) {
    setProperty("actions", actions);
  }
  @Override
  @XmlElement(nillable = false)
  public java.util.List<Object> getActions() {
    return getListProperty("actions");
  }
  public void setLabel(final String label) {
    setProperty("label", label);
  }
  @Override
  @XmlElement(nillable = true)
  public String getLabel() {
    return getStringProperty("label");
  }
  // Stores the enum's name rather than the constant, or null when cleared; the matching getter
  // turns the name back into a constant.
  public void setLabelPosition(final com.torneno.core.expr.portable.cdt.LabelPosition labelPosition) {
    setProperty("labelPosition", labelPosition != null ? labelPosition.name() : null);
  }
  @Override
  @XmlElement(defaultValue = "COLLAPSED")
  public com.torneno.core.expr.portable.cdt.LabelPosition getLabelPosition() {
    // COLLAPSED's name is the fallback handed to getStringProperty, matching the annotation
    // default. A null or empty result gives null. Any other string must match a constant name
    // exactly, or valueOf throws IllegalArgumentException; for example, a stored "COLLAPSED"
    // becomes LabelPosition.COLLAPSED.
    final String value = getStringProperty("labelPosition", com.torneno.core.expr.portable.cdt.LabelPosition.COLLAPSED.name());
    return isNullOrEmpty(value) ? null : com.torneno.core.expr.portable.cdt.LabelPosition.valueOf(value);
  }
  public void setHelpTooltip(final String helpTooltip) {
    setProperty("helpTooltip", helpTooltip);
  }
  public String getHelpTooltip() {
    return getStringProperty("helpTooltip");
  }
  public void setCards(final java.util.List<Object> cards) {
    setProperty("cards", cards);
  }
  @XmlElement(nillable = true)
  public java.util.List<Object> getCards() {
    return getListProperty("cards");
  }
  public void setSpacing(final com.torneno.core.expr.portable.cdt.CardGroupLayoutSpacing spacing) {
    setProperty("spacing", spacing != null ? spacing.name() : null);
  }
  @XmlElement(defaultValue = "STANDARD")
  public com.torneno.core.expr.portable.cdt.CardGroupLayoutSpacing getSpacing() {
    // Same name-to-constant decoding as getLabelPosition, with STANDARD as the fallback name.
    final String value = getStringProperty("spacing", com.torneno.core.expr.portable.cdt.CardGroupLayoutSpacing.STANDARD.name());
    return isNullOrEmpty(value) ? null : com.torneno.core.expr.portable.cdt.CardGroupLayoutSpacing.valueOf(value);
  }
  public void setCardWidth(final com.torneno.core.expr.portable.cdt.CardGroupLayoutWidth cardWidth) {
    setProperty("cardWidth", cardWidth != null ? cardWidth.name() : null);
  }
  @XmlElement(defaultValue = "MEDIUM")
  public com.torneno.core.expr.portable.cdt.CardGroupLayoutWidth getCardWidth() {
    // Same decoding, falling back to MEDIUM when the getter is given no stored name.
    final String value = getStringProperty("cardWidth", com.torneno.core.expr.portable.cdt.CardGroupLayoutWidth.MEDIUM.name());
    return isNullOrEmpty(value) ? null : com.torneno.core.expr.portable.cdt.CardGroupLayoutWidth.valueOf(value);
  }
  public void setCardHeight(final com.torneno.core.expr.portable.cdt.CardGroupLayoutHeight cardHeight) {
    setProperty("cardHeight", cardHeight != null ? cardHeight.name() : null);
  }
  @XmlElement(defaultValue = "AUTO")
  public com.torneno.core.expr.portable.cdt.CardGroupLayoutHeight getCardHeight() {
    // Same decoding, with AUTO as the fallback, matching the annotation.
    final String value = getStringProperty("cardHeight", com.torneno.core.expr.portable.cdt.CardGroupLayoutHeight.AUTO.name());
    return isNullOrEmpty(value) ? null : com.torneno.core.expr.portable.cdt.CardGroupLayoutHeight.valueOf(value);
  }
  public void setFillContainer(final Boolean fillContainer) {
    setProperty("fillContainer", fillContainer);
  }
  @XmlElement(defaultValue = "true")
  public Boolean isFillContainer() {
    // Reads the stored flag with true as the fallback, agreeing with the annotation default;
    // showWhen below follows the same rule.
    return getProperty("fillContainer", true);
  }
  public void setShowWhen(final Boolean showWhen) {
    setProperty("showWhen", showWhen);
  }
  @XmlElement(defaultValue = "true")
  public Boolean isShowWhen() {
    return getProperty("showWhen", true);
  }
  // marginAbove is typed with the MarginBelow enum, the same enum its sibling uses, and is stored
  // by its name.
  public void setMarginAbove(final com.torneno.core.expr.portable.cdt.MarginBelow marginAbove) {
    setProperty("marginAbove", marginAbove != null ? marginAbove.name() : null);
  }
  @XmlElement(defaultValue = "NONE")
  public com.torneno.core.expr.portable.cdt.MarginBelow getMarginAbove() {
    // The fallback here is NONE, whereas getMarginBelow falls back to STANDARD, so the two margins
    // read differently when neither is set.
    final String value = getStringProperty("marginAbove", com.torneno.core.expr.portable.cdt.MarginBelow.NONE.name());
    return isNullOrEmpty(value) ? null : com.torneno.core.expr.portable.cdt.MarginBelow.valueOf(value);
  }
  public void setMarginBelow(final com.torneno.core.expr.portable.cdt.MarginBelow marginBelow) {
    setProperty("marginBelow", marginBelow != null ? marginBelow.name() : null);
  }
  @XmlElement(defaultValue = "STANDARD")
  public com.torneno.core.expr.portable.cdt.MarginBelow getMarginBelow() {
    final String value = getStringProperty("marginBelow", com.torneno.core.expr.portable.cdt.MarginBelow.STANDARD.name());
    return isNullOrEmpty(value) ? null : com.torneno.core.expr.portable.cdt.MarginBelow.valueOf(value);
  }
  public void setValue(final java.util.List<Object> value) {
    setProperty("value", value);
  }
  @XmlElement(nillable = true)
  public java.util.List<Object> getValue() {
    return getListProperty("value");
  }

  @Override
  public int hashCode()
  {
    // Hashes the getter results in the same order in which equals compares them, so instances that
    // are equal also hash alike.
    return hash(getActions(), getLabel(), getLabelPosition(), getHelpTooltip(), getCards(), getSpacing(), getCardWidth(), getCardHeight(), isFillContainer(), isShowWhen(), getMarginAbove(), getMarginBelow(), getValue());
  }

  @Override
  public boolean equals(final Object obj)
  {
    // instanceof is false for null, so a null argument returns false before the identity shortcut
    // is reached.
    if (!(obj instanceof CardGroupLayout))
    {
      return false;
    }
    else if (this == obj)
    {
      return true;
    }
    else
    {
      final CardGroupLayout other = (CardGroupLayout) obj;
      // Stops at the first differing property; enum properties are compared as decoded constants,
      // not as the stored strings.
      return equal(getActions(), other.getActions()) && equal(getLabel(), other.getLabel()) && equal(getLabelPosition(), other.getLabelPosition()) && equal(getHelpTooltip(), other.getHelpTooltip()) && equal(getCards(), other.getCards()) && equal(getSpacing(), other.getSpacing()) && equal(getCardWidth(), other.getCardWidth()) && equal(getCardHeight(), other.getCardHeight()) && equal(isFillContainer(), other.isFillContainer()) && equal(isShowWhen(), other.isShowWhen()) && equal(getMarginAbove(), other.getMarginAbove()) && equal(getMarginBelow(), other.getMarginBelow()) && equal(getValue(), other.getValue());
    }
  }

  @Override
  public <T> T create(IsTypedValue typedValue)
  {
    // Builds a new model object for the given typed value through CdtModelFactory, reusing this
    // instance's datatype provider. The result type is inferred at the call site.
    return CdtModelFactory.create(typedValue, getDatatypeProvider());
  }

}
