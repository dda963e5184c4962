/*
 * Wraps a typed value for a horizontal-line component and exposes its color, weight, margins,
 * style and actions as bean properties that JAXB reads and writes in the propOrder sequence. Each
 * setter stores its value through the inherited setProperty under a string key, and the matching
 * getter reads that same key back. The color and enum getters pass a fallback that matches their
 * XmlElement defaultValue. Enum properties are stored as constant names and turned back into
 * constants with valueOf. equals and hashCode both work on the getter results, and create passes a
 * typed value to CdtModelFactory with this instance's datatype provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HasColor;
import com.torneno.core.expr.portable.cdt.HorizontalLineConstants;
import com.torneno.core.expr.portable.cdt.LineStyle;
import com.torneno.core.expr.portable.cdt.MarginBelow;
import com.torneno.core.expr.portable.cdt.SectionLayoutDividerWeight;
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
 * Value-space class for {@link HorizontalLineConstants}
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "horizontalLine", namespace="http://www.talsatra.com/ae/types/2009")
@XmlType(
        name="HorizontalLine",
        namespace="http://www.talsatra.com/ae/types/2009",
        factoryClass=ObjectFactory.class,
        factoryMethod="createHorizontalLine",
        propOrder = {
                "color",
                "weight",
                "marginAbove",
                "marginBelow",
                "style",
                "actions"
                }
        )
public class HorizontalLine extends Component implements HasColor {
  // Wraps an existing TypedValue; the other constructors differ only in what they hand to the
  // superclass.
  public HorizontalLine(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public HorizontalLine(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Starts from the datatype that the provider resolves for HorizontalLineConstants.QNAME, so the
  // provider must know that name.
  public HorizontalLine(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(HorizontalLineConstants.QNAME), datatypeProvider);
  }

  // Protected so that subclasses can supply their own datatype instead of the QNAME lookup.
  protected HorizontalLine(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setColor(String color) {
    super.setProperty("color", color);
  }
  /**
   * Color of the horizontal line.  Defaults to SECONDARY.
   */
  @Override
  @XmlElement(defaultValue="SECONDARY")
  public String getColor() {
    // SECONDARY is passed as the fallback so the getter agrees with the schema default declared in
    // XmlElement.
    return super.getStringProperty("color", "SECONDARY");
  }

  public void setWeight(SectionLayoutDividerWeight weight) {
    // Stores the constant's name rather than the enum itself, so THIN is kept as the string
    // "THIN", and a null weight stores null.
    super.setProperty("weight", weight == null ? (String) null : weight.name());
  }
  /**
   * Weight, or thickness, of the horizontal line. Defaults to {@link SectionLayoutDividerWeight#THIN}.
   */
 @XmlElement(defaultValue = "THIN")
  public SectionLayoutDividerWeight getWeight() {
    String result = super.getStringProperty("weight", SectionLayoutDividerWeight.THIN.name());
    // A null or empty string yields null instead of reaching valueOf, which throws
    // IllegalArgumentException for any name that is not a constant; for example, "THIN" maps back
    // to THIN.
    return isNullOrEmpty(result) ? null : SectionLayoutDividerWeight.valueOf(result);
  }

  public void setMarginAbove(MarginBelow marginAbove) {
    // The space above also uses the MarginBelow enum and is stored by constant name, the same way
    // as marginBelow.
    super.setProperty("marginAbove", marginAbove == null ? (String) null : marginAbove.name());
  }
  /**
   *  Space above the horizontal line.  Defaults to {@link MarginBelow#NONE}.
   */
 @XmlElement(defaultValue = "NONE")
  public MarginBelow getMarginAbove() {
    // The fallback here is NONE, while marginBelow falls back to STANDARD, so the two margins
    // differ when neither is set.
    String result = super.getStringProperty("marginAbove", MarginBelow.NONE.name());
    return isNullOrEmpty(result) ? null : MarginBelow.valueOf(result);
  }

  public void setMarginBelow(MarginBelow marginBelow) {
    super.setProperty("marginBelow", marginBelow == null ? (String) null : marginBelow.name());
  }
  /**
   *  Space below the horizontal line.  Defaults to {@link MarginBelow#STANDARD}.
   */
 @XmlElement(defaultValue = "STANDARD")
  public MarginBelow getMarginBelow() {
    // Same name-to-constant conversion as getMarginAbove, with STANDARD as the fallback.
    String result = super.getStringProperty("marginBelow", MarginBelow.STANDARD.name());
    return isNullOrEmpty(result) ? null : MarginBelow.valueOf(result);
  }

  public void setStyle(LineStyle style) {
    super.setProperty("style", style == null ? (String) null : style.name());
  }
  /**
   * The type of horizontal line.  Defaults to {@link LineStyle#SOLID}.
   */
 @XmlElement(defaultValue = "SOLID")
  public LineStyle getStyle() {
    String result = super.getStringProperty("style", LineStyle.SOLID.name());
    // Converts the stored name back to a LineStyle, returning null for a null or empty name.
    return isNullOrEmpty(result) ? null : LineStyle.valueOf(result);
  }

  public void setActions(List<Object> actions) {
    // The list is passed straight to setProperty with no conversion, unlike the enum setters.
    super.setProperty("actions", actions);
  }
  /**
   *  The list of actions of the horizontal line.
   */
  @Override
 @XmlElement(nillable=false)
  public List<Object> getActions() {
    return super.getListProperty("actions");
  }

  @Override
  public int hashCode() {
    // Hashes the same six getter results that equals compares, which keeps the hash consistent
    // with equality.
    return hash(getColor(), getWeight(), getMarginAbove(), getMarginBelow(), getStyle(), getActions());
  }

  @Override
  public boolean equals(Object object) {
    // instanceof is false for null, so a null argument returns false before any cast.
    if (!(object instanceof HorizontalLine)) {
      return false;
    }

    // The identity shortcut skips the six getter comparisons when both references are the same
    // object.
    if (this == object) {
      return true;
    }

    HorizontalLine that = (HorizontalLine) object;
    // Compares getter results rather than raw stored values, so any fallback a getter applies also
    // takes part in the comparison.
    return equal(this.getColor(), that.getColor()) &&
        equal(this.getWeight(), that.getWeight()) &&
        equal(this.getMarginAbove(), that.getMarginAbove()) &&
        equal(this.getMarginBelow(), that.getMarginBelow()) &&
        equal(this.getStyle(), that.getStyle()) &&
        equal(this.getActions(), that.getActions());
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    // Builds a new model object from tv with this line's datatype provider; the caller's
    // assignment chooses T.
    return CdtModelFactory.create(tv, this.getDatatypeProvider());
  }
}
