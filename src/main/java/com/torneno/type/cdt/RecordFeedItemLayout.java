/*
 * Wraps a typed value of the record feed item layout datatype and exposes its seven properties as
 * bean accessors for JAXB property access. Each accessor reads or writes the inherited property
 * store under the property's name. Image, link and the action entries are untyped Objects, while
 * the timestamp is converted for XML through an adapter. equals and hashCode both run over all
 * seven getter results.
 */
package com.torneno.type.cdt;

import com.torneno.common.xml.TimestampAdapter;
import com.torneno.core.expr.portable.cdt.HasLink;
import com.torneno.core.expr.portable.cdt.RecordFeedItemLayoutConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import java.sql.Timestamp;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "RecordFeedItemLayout", namespace = "http://www.vendor.example/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createRecordFeedItemLayout", propOrder = {
  "image",
  "title",
  "link",
  "chemicalCharacters",
  "details",
  "timestamp",
  "actions"
})
@XmlRootElement(namespace = "http://www.vendor.example/ae/types/2009", name = "recordFeedItemLayout")
@Hidden
public class RecordFeedItemLayout extends Component implements HasLink, IsLayout {

  public RecordFeedItemLayout(TypedValue tv, ExtendedDataTypeProvider edtp) {
    super(tv, edtp);
  }

  public RecordFeedItemLayout(IsTypedValue tv, ExtendedDataTypeProvider edtp) {
    super(tv, edtp);
  }

  // Binds the new instance to the datatype that the provider registers under the feed item
  // layout's qualified name.
  public RecordFeedItemLayout(ExtendedDataTypeProvider dtp) {
    super(dtp.getTypeByQualifiedName(RecordFeedItemLayoutConstants.QNAME), dtp);
  }

  protected RecordFeedItemLayout(Datatype type, ExtendedDataTypeProvider edtp) {
    super(type, edtp);
  }

  // Typed as Object, so any value is stored without checks; callers of getImage must check its
  // type themselves.
  public void setImage(Object image) {
    this.setProperty("image", image);
  }

  public Object getImage() {
    return this.getProperty("image");
  }

  public void setTitle(String title) {
    this.setProperty("title", title);
  }

  public String getTitle() {
    return this.getStringProperty("title");
  }

  public void setLink(Object link) {
    this.setProperty("link", link);
  }

  // Returns the raw stored object with no conversion, since link is typed Object.
  @Override
  public Object getLink() {
    return this.getProperty("link");
  }

  public void setChemicalCharacters(String chemicalCharacters) {
    this.setProperty("chemicalCharacters", chemicalCharacters);
  }

  public String getChemicalCharacters() {
    return this.getStringProperty("chemicalCharacters");
  }

  public void setDetails(String details) {
    this.setProperty("details", details);
  }

  public String getDetails() {
    return this.getStringProperty("details");
  }

  public void setTimestamp(Timestamp timestamp) {
    this.setProperty("timestamp", timestamp);
  }

  // TimestampAdapter converts the value to and from text for the XML element, and XmlSchemaType
  // declares that element as dateTime in the schema.
  @XmlElement
  @XmlSchemaType(name = "dateTime")
  @XmlJavaTypeAdapter(TimestampAdapter.class)
  public Timestamp getTimestamp() {
    // A stored value that is not a java.sql.Timestamp makes this cast throw ClassCastException.
    return (Timestamp) this.getProperty("timestamp");
  }

  public void setActions(List<Object> actions) {
    this.setProperty("actions", actions);
  }

  @Override
  @XmlElement(nillable = false)
  public List<Object> getActions() {
    return this.getListProperty("actions");
  }

  @Override
  public int hashCode() {
    // Hashes the same seven getter results that equals compares, so equal layouts hash alike.
    return hash(getImage(),
        getTitle(),
        getLink(),
        getChemicalCharacters(),
        getDetails(),
        getTimestamp(),
        getActions());
  }

  @Override
  public boolean equals(Object obj) {
    // Testing instanceof first makes a null argument return false.
    if (!(obj instanceof RecordFeedItemLayout)) {
      return false;
    }

    if (this == obj) {
      return true;
    }

    RecordFeedItemLayout recordFeedItemLayout = (RecordFeedItemLayout) obj;
    // Compares getter results in propOrder sequence, stopping at the first property that differs.
    return equal(getImage(), recordFeedItemLayout.getImage()) &&
        equal(getTitle(), recordFeedItemLayout.getTitle()) &&
        equal(getLink(), recordFeedItemLayout.getLink()) &&
        equal(getChemicalCharacters(), recordFeedItemLayout.getChemicalCharacters()) &&
        equal(getDetails(), recordFeedItemLayout.getDetails()) &&
        equal(getTimestamp(), recordFeedItemLayout.getTimestamp()) &&
        equal(getActions(), recordFeedItemLayout.getActions());
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    // Passes this layout's datatype provider so the created object resolves types from the same
    // provider; T is unchecked, so a wrong target type fails at the caller.
    return CdtModelFactory.create(tv, this.getDatatypeProvider());
  }
}
