/*
 * Wraps a split-pane layout value as a JAXB-bound bean whose nineteen settings all live in the
 * inherited property store, each keyed by its XML element name. Setters write through setProperty,
 * and getters read back with a conversion that fits the stored form: enums are stored as their
 * name() strings, sizes as any Number narrowed to Integer, and flags, strings and lists as they
 * are. JAXB reads and writes the same getter/setter pairs in propOrder order. equals and hashCode
 * go through those getters, so a value is seen the same way by XML, equality and hashing.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.SplitPaneLayoutBackgroundColor;
import com.torneno.core.expr.portable.cdt.SplitPaneLayoutConstants;
import com.torneno.core.expr.portable.cdt.SplitPaneLayoutOrientation;
import com.torneno.core.expr.portable.cdt.SplitPaneLayoutPrimary;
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
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binds through the public getter/setter pairs, so a new property needs both methods and a
 * propOrder entry at the position it should take in the XML. There is no no-argument constructor,
 * so unmarshalling builds instances through ObjectFactory.createSplitPaneLayout.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "splitPaneLayout", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "SplitPaneLayout", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createSplitPaneLayout", propOrder = {
  "firstPaneContents",
  "secondPaneContents",
  "metricsKey",
  "orientation",
  "primaryPane",
  "primaryPaneInitialSize",
  "primaryPaneMinSize",
  "primaryPaneMaxSize",
  "resizable",
  "collapsible",
  "isInitiallyCollapsed",
  "hasSubtleSeparator",
  "hasNoSeparator",
  "localStorageId",
  "primaryPaneHasAutoSize",
  "primaryPaneBackgroundColor",
  "secondaryPaneBackgroundColor",
  "actions",
  "primaryPaneA11yTitle"
})
@Hidden
public class SplitPaneLayout extends Component implements IsLayout {
  public SplitPaneLayout(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public SplitPaneLayout(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Looks up the datatype by the qualified name in SplitPaneLayoutConstants, so the provider must
  // resolve that name.
  public SplitPaneLayout(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(SplitPaneLayoutConstants.QNAME), datatypeProvider);
  }

  // Protected so subclasses can supply their own datatype; instances of such subclasses still pass
  // the instanceof test in equals.
  protected SplitPaneLayout(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setFirstPaneContents(List<Object> firstPaneContents) {
    setProperty("firstPaneContents", firstPaneContents);
  }

  // nillable = false means an unset list is left out of the XML instead of being written as a nil
  // element.
  @XmlElement(nillable = false)
  public List<Object> getFirstPaneContents() {
    return getListProperty("firstPaneContents");
  }

  public void setSecondPaneContents(List<Object> secondPaneContents) {
    setProperty("secondPaneContents", secondPaneContents);
  }

  @XmlElement(nillable = false)
  public List<Object> getSecondPaneContents() {
    return getListProperty("secondPaneContents");
  }

  public void setMetricsKey(String metricsKey) {
    setProperty("metricsKey", metricsKey);
  }

  public String getMetricsKey() {
    return getStringProperty("metricsKey");
  }

  public void setOrientation(SplitPaneLayoutOrientation orientation) {
    // Stores the constant's name() rather than the enum itself, so the value round-trips as a
    // plain string; null stores null.
    setProperty("orientation", orientation != null ? orientation.name() : null);
  }

  public SplitPaneLayoutOrientation getOrientation() {
    String str = getStringProperty("orientation");
    // Null or empty text maps to null. Any other text must match a SplitPaneLayoutOrientation
    // constant name exactly, or Enum.valueOf throws IllegalArgumentException.
    return isNullOrEmpty(str) ? null : SplitPaneLayoutOrientation.valueOf(str);
  }

  public void setPrimaryPane(SplitPaneLayoutPrimary primaryPane) {
    setProperty("primaryPane", primaryPane != null ? primaryPane.name() : null);
  }

  public SplitPaneLayoutPrimary getPrimaryPane() {
    String str = getStringProperty("primaryPane");
    return isNullOrEmpty(str) ? null : SplitPaneLayoutPrimary.valueOf(str);
  }

  public void setPrimaryPaneInitialSize(Integer primaryPaneInitialSize) {
    setProperty("primaryPaneInitialSize", primaryPaneInitialSize);
  }

  // @XmlTransient keeps this accessor out of the XML binding, so the bound size property is the
  // getPrimaryPaneInitialSize/setPrimaryPaneInitialSize pair.
  @XmlTransient
  public Integer getPrimaryPaneInitialSize_Nullable() {
    // The stored value may be any Number. An Integer is returned as is and anything else is
    // narrowed with intValue, so a Long 3000000000 becomes -1294967296 and a Double 12.9 becomes
    // 12; a non-numeric value fails this cast.
    Number n = (Number)getProperty("primaryPaneInitialSize");
    if (n == null) {
      return null;
    } else if (n instanceof Integer) {
      return (Integer)n;
    } else {
      return n.intValue();
    }
  }

  /**
   * @deprecated use {@link SplitPaneLayout#getPrimaryPaneInitialSize_Nullable()}
   */
  @Deprecated()
  public Integer getPrimaryPaneInitialSize() {
    // Unlike the _Nullable form, this turns an unset size into 0. JAXB binds this getter, and
    // equals and hashCode call it, so an unset size and an explicit 0 marshal, compare and hash
    // the same.
    Integer result = getPrimaryPaneInitialSize_Nullable();
    return result != null ? result.intValue() : 0;
  }

  public void setPrimaryPaneMinSize(Integer primaryPaneMinSize) {
    setProperty("primaryPaneMinSize", primaryPaneMinSize);
  }

  @XmlTransient
  public Integer getPrimaryPaneMinSize_Nullable() {
    // Same Number narrowing as getPrimaryPaneInitialSize_Nullable.
    Number n = (Number)getProperty("primaryPaneMinSize");
    if (n == null) {
      return null;
    } else if (n instanceof Integer) {
      return (Integer)n;
    } else {
      return n.intValue();
    }
  }

  /**
   * @deprecated use {@link SplitPaneLayout#getPrimaryPaneMinSize_Nullable()}
   */
  @Deprecated()
  public Integer getPrimaryPaneMinSize() {
    // Same null-to-0 fallback, so a layout with no minimum equals one whose minimum is 0.
    Integer result = getPrimaryPaneMinSize_Nullable();
    return result != null ? result.intValue() : 0;
  }

  public void setPrimaryPaneMaxSize(Integer primaryPaneMaxSize) {
    setProperty("primaryPaneMaxSize", primaryPaneMaxSize);
  }

  @XmlTransient
  public Integer getPrimaryPaneMaxSize_Nullable() {
    Number n = (Number)getProperty("primaryPaneMaxSize");
    if (n == null) {
      return null;
    } else if (n instanceof Integer) {
      return (Integer)n;
    } else {
      return n.intValue();
    }
  }

  /**
   * @deprecated use {@link SplitPaneLayout#getPrimaryPaneMaxSize_Nullable()}
   */
  @Deprecated()
  public Integer getPrimaryPaneMaxSize() {
    // Same null-to-0 fallback as the other deprecated size getters.
    Integer result = getPrimaryPaneMaxSize_Nullable();
    return result != null ? result.intValue() : 0;
  }

  public void setResizable(Boolean resizable) {
    setProperty("resizable", resizable);
  }

  public Boolean isResizable() {
    // Returns null when the flag was never set, so callers who unbox to boolean must check first;
    // a stored non-Boolean fails the cast.
    return (Boolean)getProperty("resizable");
  }

  public void setCollapsible(Boolean collapsible) {
    setProperty("collapsible", collapsible);
  }

  public Boolean isCollapsible() {
    return (Boolean)getProperty("collapsible");
  }

  public void setIsInitiallyCollapsed(Boolean isInitiallyCollapsed) {
    setProperty("isInitiallyCollapsed", isInitiallyCollapsed);
  }

  public Boolean isIsInitiallyCollapsed() {
    return (Boolean)getProperty("isInitiallyCollapsed");
  }

  public void setHasSubtleSeparator(Boolean hasSubtleSeparator) {
    setProperty("hasSubtleSeparator", hasSubtleSeparator);
  }

  public Boolean isHasSubtleSeparator() {
    return (Boolean)getProperty("hasSubtleSeparator");
  }

  public void setHasNoSeparator(Boolean hasNoSeparator) {
    setProperty("hasNoSeparator", hasNoSeparator);
  }

  public Boolean isHasNoSeparator() {
    return (Boolean)getProperty("hasNoSeparator");
  }

  public void setLocalStorageId(String localStorageId) {
    setProperty("localStorageId", localStorageId);
  }

  public String getLocalStorageId() {
    return getStringProperty("localStorageId");
  }

  public void setPrimaryPaneHasAutoSize(Boolean primaryPaneHasAutoSize) {
    setProperty("primaryPaneHasAutoSize", primaryPaneHasAutoSize);
  }

  public Boolean isPrimaryPaneHasAutoSize() {
    return (Boolean)getProperty("primaryPaneHasAutoSize");
  }

  public void setPrimaryPaneBackgroundColor(SplitPaneLayoutBackgroundColor primaryPaneBackgroundColor) {
    setProperty("primaryPaneBackgroundColor", primaryPaneBackgroundColor != null ? primaryPaneBackgroundColor.name() : null);
  }

  public SplitPaneLayoutBackgroundColor getPrimaryPaneBackgroundColor() {
    String str = getStringProperty("primaryPaneBackgroundColor");
    return isNullOrEmpty(str) ? null : SplitPaneLayoutBackgroundColor.valueOf(str);
  }

  public void setSecondaryPaneBackgroundColor(SplitPaneLayoutBackgroundColor secondaryPaneBackgroundColor) {
    setProperty("secondaryPaneBackgroundColor", secondaryPaneBackgroundColor != null ? secondaryPaneBackgroundColor.name() : null);
  }

  public SplitPaneLayoutBackgroundColor getSecondaryPaneBackgroundColor() {
    String str = getStringProperty("secondaryPaneBackgroundColor");
    return isNullOrEmpty(str) ? null : SplitPaneLayoutBackgroundColor.valueOf(str);
  }

  public void setActions(List<Object> actions) {
    setProperty("actions", actions);
  }

  // Overrides an inherited getActions and reads the list from the same property store as the other
  // getters.
  @Override
  @XmlElement(nillable = false)
  public List<Object> getActions() {
    return getListProperty("actions");
  }

  public void setPrimaryPaneA11yTitle(String primaryPaneA11yTitle) {
    setProperty("primaryPaneA11yTitle", primaryPaneA11yTitle);
  }

  public String getPrimaryPaneA11yTitle() {
    return getStringProperty("primaryPaneA11yTitle");
  }

  @Override
  public int hashCode() {
    // Hashes the same nineteen getter results that equals compares, including the 0-defaulting
    // size getters, so equal layouts always hash alike.
    return hash(getFirstPaneContents(),getSecondPaneContents(),getMetricsKey(),getOrientation(),getPrimaryPane(),getPrimaryPaneInitialSize(),getPrimaryPaneMinSize(),getPrimaryPaneMaxSize(),isResizable(),isCollapsible(),isIsInitiallyCollapsed(),isHasSubtleSeparator(),isHasNoSeparator(),getLocalStorageId(),isPrimaryPaneHasAutoSize(),getPrimaryPaneBackgroundColor(),getSecondaryPaneBackgroundColor(),getActions(),getPrimaryPaneA11yTitle());

  }

  @Override
  public boolean equals(Object obj) {
    // The instanceof test rejects null and unrelated types before the identity shortcut is
    // reached.
    if (!(obj instanceof SplitPaneLayout)) {
      return false; // covers null case
    }
    if (this == obj)
      return true;
    SplitPaneLayout that = (SplitPaneLayout)obj;
    // Compares decoded getter results, not raw stored values: sizes of Integer 5 and Long 5 both
    // read as 5, and enum fields compare as constants decoded from their names.
    return equal(getFirstPaneContents(), that.getFirstPaneContents()) &&equal(getSecondPaneContents(), that.getSecondPaneContents()) &&equal(getMetricsKey(), that.getMetricsKey()) &&equal(getOrientation(), that.getOrientation()) &&equal(getPrimaryPane(), that.getPrimaryPane()) &&equal(getPrimaryPaneInitialSize(), that.getPrimaryPaneInitialSize()) &&equal(getPrimaryPaneMinSize(), that.getPrimaryPaneMinSize()) &&equal(getPrimaryPaneMaxSize(), that.getPrimaryPaneMaxSize()) &&equal(isResizable(), that.isResizable()) &&equal(isCollapsible(), that.isCollapsible()) &&equal(isIsInitiallyCollapsed(), that.isIsInitiallyCollapsed()) &&equal(isHasSubtleSeparator(), that.isHasSubtleSeparator()) &&equal(isHasNoSeparator(), that.isHasNoSeparator()) &&equal(getLocalStorageId(), that.getLocalStorageId()) &&equal(isPrimaryPaneHasAutoSize(), that.isPrimaryPaneHasAutoSize()) &&equal(getPrimaryPaneBackgroundColor(), that.getPrimaryPaneBackgroundColor()) &&equal(getSecondaryPaneBackgroundColor(), that.getSecondaryPaneBackgroundColor()) &&equal(getActions(), that.getActions()) &&equal(getPrimaryPaneA11yTitle(), that.getPrimaryPaneA11yTitle());

  }

  @Override
  public <T> T create(IsTypedValue that) {
    // Builds the result through CdtModelFactory with this object's datatype provider; T comes from
    // the call site and is not checked here.
    return CdtModelFactory.<T> create(that, getDatatypeProvider());
  }
}
