/*
 * Stores three reference-valued properties in the generic property store of GeneratedCdt, keyed by
 * string names, instead of in fields. JAXB goes through the getters and setters, builds instances
 * with ObjectFactory.createControlPanelObjectStorageCfg and writes the elements in propOrder
 * order. Each getter and setter pair must use the same key literal. hashCode and equals read
 * through the getters, so they cover exactly these three properties.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ControlPanelObjectStorageCfgConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;
import com.torneno.type.refs.ApplicationRef;
import com.torneno.type.refs.RuleFolderRef;
import com.torneno.type.refs.TranslationSetRef;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(
  name = "controlPanelObjectStorageCfg",
  namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
  factoryClass = ObjectFactory.class,
  factoryMethod = "createControlPanelObjectStorageCfg",
  name = "ControlPanelObjectStorageCfg",
  namespace = "http://www.talsatra.com/ae/types/2009",
  propOrder = {"application", "ruleFolder", "translationSet"})
public class ControlPanelObjectStorageCfg extends GeneratedCdt {

  // Rebuilds an instance from an existing typed value; GeneratedCdt decides how the properties are
  // unpacked.
  public ControlPanelObjectStorageCfg(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ControlPanelObjectStorageCfg(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Starts an empty instance whose datatype is looked up by this type's constant qualified name.
  public ControlPanelObjectStorageCfg(final ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(ControlPanelObjectStorageCfgConstants.QNAME), datatypeProvider);
  }

  // Lets subclasses pass a datatype other than the one found by qualified name.
  protected ControlPanelObjectStorageCfg(final Datatype datatype, final ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setApplication(final ApplicationRef application) {
    setProperty("application", application);
  }

  public ApplicationRef getApplication() {
    // The cast throws ClassCastException if something other than an ApplicationRef was stored
    // under this key.
    return (ApplicationRef) getProperty("application");
  }

  public void setRuleFolder(final RuleFolderRef ruleFolder) {
    setProperty("ruleFolder", ruleFolder);
  }

  public RuleFolderRef getRuleFolder() {
    return (RuleFolderRef) getProperty("ruleFolder");
  }

  public void setTranslationSet(final TranslationSetRef translationSet) {
    setProperty("translationSet", translationSet);
  }

  public TranslationSetRef getTranslationSet() {
    return (TranslationSetRef) getProperty("translationSet");
  }

  @Override
  public int hashCode() {
    // Combines the same three getters that equals compares, so equal objects hash alike.
    return hash(getApplication(), getRuleFolder(), getTranslationSet());
  }

  @Override
  public boolean equals(final Object object) {
    if (!(object instanceof ControlPanelObjectStorageCfg)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    ControlPanelObjectStorageCfg cfg = (ControlPanelObjectStorageCfg) object;
    return equal(getApplication(), cfg.getApplication()) &&
      equal(getRuleFolder(), cfg.getRuleFolder()) &&
      equal(getTranslationSet(), cfg.getTranslationSet());
  }

  // Hands construction of values to CdtModelFactory with this object's own provider; the caller's
  // target type decides T.
  @Override
  public <T> T create(final IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
