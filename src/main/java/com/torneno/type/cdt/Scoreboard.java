/*
 * Exposes a scoreboard component's label, score, score colour and actions as JavaBean properties
 * kept in the property store inherited from Component. JAXB reads and writes them through these
 * getters and setters in propOrder sequence. The class declares no no-argument constructor, so
 * JAXB builds instances through ObjectFactory.createScoreboard. Equality and hashing use the same
 * four properties, which keeps the two consistent.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HasLabel;
import com.torneno.core.expr.portable.cdt.ScoreboardConstants;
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

@Hidden
@XmlRootElement(name = "scoreboard", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createScoreboard", name = "Scoreboard", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = { "label", "score",
    "scoreColor", "actions" })
public class Scoreboard extends Component implements HasLabel {

  public Scoreboard(TypedValue typedValue, ExtendedDataTypeProvider edtp) {
    super(typedValue, edtp);
  }

  public Scoreboard(IsTypedValue typedValueProvider, ExtendedDataTypeProvider edtp) {
    super(typedValueProvider, edtp);
  }

  // Creates a scoreboard by resolving its datatype from ScoreboardConstants.QNAME through the
  // provider, then delegating to the Datatype-based super constructor.
  public Scoreboard(ExtendedDataTypeProvider edtp) {
    super(edtp.getTypeByQualifiedName(ScoreboardConstants.QNAME), edtp);
  }

  protected Scoreboard(Datatype datatype, ExtendedDataTypeProvider edtp) {
    super(datatype, edtp);
  }

  public void setLabel(String label) {
    setProperty("label", label);
  }

  @Override
  public String getLabel() {
    return getStringProperty("label");
  }

  public void setScore(int score) {
    setProperty("score", score);
  }

  public int getScore() {
    // Passes 0 as the fallback for an unset score. The cast is to Number rather than Integer so
    // any stored numeric type converts: a stored Long of 5 gives 5, while a Long outside int range
    // is truncated by intValue.
    return ((Number) getProperty("score", Integer.valueOf(0))).intValue();
  }

  public void setScoreColor(String scoreColor) {
    setProperty("scoreColor", scoreColor);
  }

  public String getScoreColor() {
    return getStringProperty("scoreColor");
  }

  public void setActions(List<Object> actions) {
    setProperty("actions", actions);
  }

  @Override
  @XmlElement(nillable = false)
  public List<Object> getActions() {
    return getListProperty("actions");
  }

  @Override
  public int hashCode() {
    return hash(this.getLabel(), this.getScore(), this.getScoreColor(), this.getActions());
  }

  @Override
  public boolean equals(Object object) {
    // The instanceof test comes first, so a null argument returns false before the identity check
    // is reached.
    if (!(object instanceof Scoreboard)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    final Scoreboard that = (Scoreboard) object;
    // Scores are boxed so the inherited equal helper can compare them as objects; the four
    // properties compared are the ones hashCode hashes.
    return equal(this.getLabel(), that.getLabel())
        && equal(Integer.valueOf(this.getScore()), Integer.valueOf(that.getScore()))
        && equal(this.getScoreColor(), that.getScoreColor())
        && equal(this.getActions(), that.getActions());
  }

  @Override
  public <T> T create(IsTypedValue value) {
    return CdtModelFactory.create(value, getDatatypeProvider());
  }

}
