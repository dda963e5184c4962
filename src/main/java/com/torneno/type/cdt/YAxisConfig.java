/*
 * Typed chart y-axis settings object whose six properties (title, max, min, decimal-label flag,
 * alignment, style) live in the generic property store of GeneratedCdt and are read back through
 * typed accessors. Getters convert stored values into the Java types the interfaces expect. equals
 * and hashCode are built from those getters, so two instances compare by their converted values,
 * not by how each value happens to be stored. The JAXB annotations map the getters to XML elements
 * in the listed property order.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.YAxisAlign;
import com.torneno.core.expr.portable.cdt.YAxisConfigConstants;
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
@XmlRootElement(
  name = "yAxisConfig",
  namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
  name = "YAxisConfig",
  namespace = "http://www.talsatra.com/ae/types/2009",
  propOrder = {"yAxisTitle", "yAxisMax", "yAxisMin", "allowDecimalAxisLabels", "yAxisAlign", "yAxisStyle"},
  factoryClass = ObjectFactory.class,
  factoryMethod = "createYAxisConfig")
public class YAxisConfig extends GeneratedCdt implements HasAllowDecimalsAxisLabels, HasYAxisMaxMin {
  public YAxisConfig(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public YAxisConfig(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Resolves the datatype from YAxisConfigConstants.QNAME through the provider, so the provider
  // must know that name before this constructor runs.
  public YAxisConfig(ExtendedDataTypeProvider datatypeProvider) { super(datatypeProvider.getTypeByQualifiedName(YAxisConfigConstants.QNAME), datatypeProvider); }

  protected YAxisConfig(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setyAxisTitle(String yAxisTitle) {
    setProperty("yAxisTitle", yAxisTitle);
  }
  public String getyAxisTitle() {
    return getStringProperty("yAxisTitle");
  }

  public void setyAxisMax(Double yAxisMax) {
    setProperty("yAxisMax", yAxisMax);
  }
  @Override
  public Double getyAxisMax() {
    // The stored number need not be a Double: a Long 10 held here comes back as 10.0, and an
    // absent value stays null rather than becoming 0.
    Number max = getProperty("yAxisMax");
    if (max == null) {
      return null;
    }
    if (max instanceof Double) {
      return (Double)max;
    } else {
      return max.doubleValue();
    }
  }

  public void setyAxisMin(Double yAxisMin) {
    setProperty("yAxisMin", yAxisMin);
  }
  @Override
  public Double getyAxisMin() {
    // Same conversion as getyAxisMax: any Number is widened with doubleValue, and null stays null.
    Number min = getProperty("yAxisMin");
    if (min == null) {
      return null;
    }
    if (min instanceof Double) {
      return (Double)min;
    } else {
      return min.doubleValue();
    }
  }

  public void setAllowDecimalAxisLabels(boolean allowDecimalAxisLabels) {
    setProperty("allowDecimalAxisLabels", allowDecimalAxisLabels);
  }
  @Override
  @XmlElement(defaultValue = "false")
  public boolean isAllowDecimalAxisLabels() {
    // An unset flag reads as false, which matches the XML default.
    return this.<Boolean>getProperty("allowDecimalAxisLabels", Boolean.FALSE);
  }

  public void setyAxisAlign(YAxisAlign yAxisAlign) {
    // Stored as the enum constant's name string; passing null clears the value.
    setProperty("yAxisAlign", yAxisAlign == null ? null : yAxisAlign.name());
  }
  @XmlElement(defaultValue = "LEFT")
  public YAxisAlign getyAxisAlign() {
    // An unset property reads as LEFT and a stored empty string gives null. Any other string must
    // be an exact constant name, or valueOf throws IllegalArgumentException.
    String align = getStringProperty("yAxisAlign", YAxisAlign.LEFT.name());
    if (isNullOrEmpty(align)) {
      return null;
    }
    return YAxisAlign.valueOf(align);
  }

  public void setyAxisStyle(String yAxisStyle) {
    setProperty("yAxisStyle", yAxisStyle);
  }
  public String getyAxisStyle() {
    return getStringProperty("yAxisStyle");
  }

  @Override
  public int hashCode() {
    // Hashes the getter results, so a Long 10 and a Double 10.0 stored for yAxisMax give the same
    // hash, which keeps it consistent with equals.
    return hash(
      getyAxisTitle(),
      getyAxisMax(),
      getyAxisMin(),
      isAllowDecimalAxisLabels(),
      getyAxisAlign(),
      getyAxisStyle()
    );
  }

  @Override
  public boolean equals(Object object) {
    if (!(object instanceof YAxisConfig)) {
      return false;
    }
    if (this == object) {
      return true;
    }

    YAxisConfig that = (YAxisConfig) object;

    // Compares the converted getter values over the same six fields hashCode uses; an unset
    // decimal flag and an unset alignment compare as their defaults, false and LEFT.
    return
        equal(this.getyAxisTitle(), that.getyAxisTitle()) &&
        equal(this.getyAxisMax(), that.getyAxisMax()) &&
        equal(this.getyAxisMin(), that.getyAxisMin()) &&
        equal(this.isAllowDecimalAxisLabels(), that.isAllowDecimalAxisLabels()) &&
        equal(this.getyAxisAlign(), that.getyAxisAlign()) &&
        equal(this.getyAxisStyle(), that.getyAxisStyle());
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    // Builds the model object for a typed value through CdtModelFactory, using this instance's
    // provider.
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
