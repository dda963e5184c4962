/*
 * Models a message banner as a typed value whose content list, styling, margins, shape, live
 * message and announcement behavior live as named properties reached through the inherited
 * Component accessors. Enum properties are saved as name() strings and restored with valueOf, each
 * getter supplying a fallback that matches its XML default (NONE above, STANDARD below, SQUARED
 * shape, DISPLAY_ONLY announcement). JAXB binds through the accessor pairs in propOrder order and
 * creates instances through ObjectFactory.createMessageBanner. equals and hashCode use the same
 * ten values, and create converts other typed values through CdtModelFactory.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.LayoutShape;
import com.torneno.core.expr.portable.cdt.MarginBelow;
import com.torneno.core.expr.portable.cdt.MessageBannerConstants;
import com.torneno.core.expr.portable.cdt.MessageLayoutAnnounceBehavior;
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

/**
 * Represents a message banner
 *
 */
@Hidden
@XmlRootElement(name = "messageBanner", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "MessageBanner", propOrder = { "contents", "style", "liveMessage", "marginAbove", "marginBelow", "shape", "showDecorativeBar", "highlightColor", "announceBehavior", "actions" }, namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createMessageBanner")
public class MessageBanner extends Component implements HasContents, IsLayout {

  public MessageBanner(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public MessageBanner(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Builds a banner with the datatype the provider resolves for MessageBannerConstants.QNAME.
  public MessageBanner(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(MessageBannerConstants.QNAME), datatypeProvider);
  }

  protected MessageBanner(final Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  @Override
  public void setContents(List<Object> contents) {
    setProperty("contents", contents);
  }

  @Override
  @XmlElement(nillable = false)
  public List<Object> getContents() {
    // With nillable = false, JAXB omits the element instead of writing xsi:nil when the list is
    // null.
    return getListProperty("contents");
  }

  public void setStyle(String style) {
    setProperty("style", style);
  }

  // Returns whatever string is stored, with no fallback or conversion; the element is still bound
  // because access is by property.
  public String getStyle() {
    return getStringProperty("style");
  }

  public void setLiveMessage(String liveMessage) {
    setProperty("liveMessage", liveMessage);
  }

  @XmlElement(required = true)
  public String getLiveMessage() {
    return getStringProperty("liveMessage");
  }

  // Margin above reuses the MarginBelow enum, so it accepts the same constants as marginBelow and
  // stores the chosen name.
  public void setMarginAbove(MarginBelow marginAbove) {
    setProperty("marginAbove", marginAbove != null ? marginAbove.name() : null);
  }

  @XmlElement(defaultValue = "NONE")
  public MarginBelow getMarginAbove() {
    // The fallback here is NONE, whereas getMarginBelow falls back to STANDARD, so the two margins
    // read differently when neither is stored.
    String margin = getStringProperty("marginAbove", MarginBelow.NONE.name());
    return isNullOrEmpty(margin) ? null : MarginBelow.valueOf(margin);
  }

  public void setMarginBelow(MarginBelow marginBelow) {
    setProperty("marginBelow", marginBelow != null ? marginBelow.name() : null);
  }

  @XmlElement(defaultValue = "STANDARD")
  public MarginBelow getMarginBelow() {
    String margin = getStringProperty("marginBelow", MarginBelow.STANDARD.name());
    return isNullOrEmpty(margin) ? null : MarginBelow.valueOf(margin);
  }

  public void setShape(LayoutShape shape) {
    setProperty("shape", shape != null ? shape.name() : null);
  }

  @XmlElement(defaultValue = "SQUARED")
  public LayoutShape getShape() {
    // An empty stored name gives null instead of SQUARED; a name that is not a LayoutShape
    // constant makes valueOf throw IllegalArgumentException.
    String layoutShape = getStringProperty("shape", LayoutShape.SQUARED.name());
    return isNullOrEmpty(layoutShape) ? null : LayoutShape.valueOf(layoutShape);
  }

  public void setShowDecorativeBar(boolean showDecorativeBar) {
    setProperty("showDecorativeBar", showDecorativeBar);
  }

  @XmlElement(defaultValue = "false")
  public boolean isShowDecorativeBar() {
    // false is both the read fallback and the declared XML default.
    return getProperty("showDecorativeBar", false);
  }

  public void setHighlightColor(String highlightColor) {
    setProperty("highlightColor", highlightColor);
  }

  public String getHighlightColor() {
    return getStringProperty("highlightColor");
  }

  public void setAnnounceBehavior(MessageLayoutAnnounceBehavior announceBehavior) {
    setProperty("announceBehavior", announceBehavior != null ? announceBehavior.name() : null);
  }

  @XmlElement(defaultValue = "DISPLAY_ONLY")
  public MessageLayoutAnnounceBehavior getAnnounceBehavior() {
    // For example, setAnnounceBehavior(MessageLayoutAnnounceBehavior.DISPLAY_ONLY) stores the
    // string DISPLAY_ONLY, and this getter turns it back into the same constant.
    String announceBehavior = getStringProperty("announceBehavior", MessageLayoutAnnounceBehavior.DISPLAY_ONLY.name());
    return isNullOrEmpty(announceBehavior) ? null : MessageLayoutAnnounceBehavior.valueOf(announceBehavior);
  }

  public void setActions(List<Object> actions) {
    setProperty("actions", actions);
  }

  @Override
  @XmlElement(nillable = false)
  public List<Object> getActions() {
    return getListProperty("actions");
  }

  // Hashes the same ten values equals compares, in the same order, through the converting getters.
  @Override
  public int hashCode() {
    return hash(getContents(),
        getStyle(),
        getLiveMessage(),
        getMarginAbove(),
        getMarginBelow(),
        getShape(),
        isShowDecorativeBar(),
        getHighlightColor(),
        getAnnounceBehavior(),
        getActions());
  }

  @Override
  public boolean equals(final Object object) {
    // Checked before identity, so null yields false; subclass instances pass the instanceof test
    // too.
    if (!(object instanceof MessageBanner)) {
      return false;
    }

    if (this == object) {
      return true;
    }

    final MessageBanner typed = (MessageBanner) object;
    return equal(getContents(), typed.getContents()) &&
        equal(getStyle(), typed.getStyle()) &&
        equal(getLiveMessage(), typed.getLiveMessage()) &&
        equal(getMarginAbove(), typed.getMarginAbove()) &&
        equal(getMarginBelow(), typed.getMarginBelow()) &&
        equal(getShape(), typed.getShape()) &&
        equal(isShowDecorativeBar(), typed.isShowDecorativeBar()) &&
        equal(getHighlightColor(), typed.getHighlightColor()) &&
        equal(getAnnounceBehavior(), typed.getAnnounceBehavior()) &&
        equal(getActions(), typed.getActions());
  }

  // The result type is chosen by the caller; a wrong guess fails with ClassCastException where the
  // result is assigned.
  @SuppressWarnings("unchecked")
  @Override
  public <T> T create(IsTypedValue tv) {
    return (T) CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
