/*
 * Holds the settings for an add-comment control set on a news entry: a success flag, the text
 * value, file-upload and button controls held as untyped objects, a list of actions and a list of
 * save targets. Each property lives in the inherited property map under a fixed key and is read
 * back through typed getters. hashCode and equals cover the first five properties but not
 * saveInto, so two instances that differ only in their save targets are equal and hash alike.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.NewsEntryAddCommentControlsConstants;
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

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "newsEntryAddCommentControls", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "NewsEntryAddCommentControls", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "addCommentSuccess",
    "value",
    "fileUploadControl",
    "buttonControl",
    "actions",
    "saveInto"
}, factoryClass = ObjectFactory.class,
   factoryMethod = "createNewsEntryAddCommentControls")
public class NewsEntryAddCommentControls
  extends Component
{

  public NewsEntryAddCommentControls(TypedValue value, ExtendedDataTypeProvider extendedDataTypeProvider)
  {
    super(value, extendedDataTypeProvider);
  }

  public NewsEntryAddCommentControls(IsTypedValue value, ExtendedDataTypeProvider extendedDataTypeProvider)
  {
    super(value, extendedDataTypeProvider);
  }

  public NewsEntryAddCommentControls(ExtendedDataTypeProvider extendedDataTypeProvider)
  {
    // Resolves the datatype by this type's qualified-name constant through the given provider.
    super(extendedDataTypeProvider.getTypeByQualifiedName(NewsEntryAddCommentControlsConstants.QNAME), extendedDataTypeProvider);
  }

  protected NewsEntryAddCommentControls(Datatype datatype, ExtendedDataTypeProvider extendedDataTypeProvider)
  {
    super(datatype, extendedDataTypeProvider);
  }

  public void setAddCommentSuccess(boolean addCommentSuccess)
  {
    setProperty("addCommentSuccess", addCommentSuccess);
  }

  public boolean isAddCommentSuccess()
  {
    // Passes false as the default, so the flag reads as false until it is explicitly set.
    return getProperty("addCommentSuccess", false);
  }

  public void setValue(String value)
  {
    setProperty("value", value);
  }

  @XmlElement(required = true)
  public String getValue()
  {
    return getStringProperty("value");
  }

  public void setFileUploadControl(Object fileUploadControl)
  {
    setProperty("fileUploadControl", fileUploadControl);
  }

  @XmlElement(required = true)
  public Object getFileUploadControl()
  {
    // Typed as Object, so any component value can be stored here; the XML element is marked
    // required.
    return getProperty("fileUploadControl");
  }

  public void setButtonControl(Object buttonControl)
  {
    setProperty("buttonControl", buttonControl);
  }

  @XmlElement(required = true)
  public Object getButtonControl()
  {
    // Same untyped, required pattern as the file-upload control.
    return getProperty("buttonControl");
  }

  public void setActions(List<Object> actions)
  {
    setProperty("actions", actions);
  }

  @Override
  @XmlElement(nillable = false)
  public List<Object> getActions()
  {
    // Overrides the inherited getActions so the list comes from this type's own actions key and is
    // bound as a non-nillable element.
    return this.<Object>getListProperty("actions");
  }

  public void setSaveInto(List<String> saveInto)
  {
    setProperty("saveInto", saveInto);
  }

  // Unlike actions, this list is nillable, so a null list can be written as an explicit nil
  // element, and the schema type names its entries as Save values.
  @XmlElement(nillable = true)
  @XmlSchemaType(name = "Save", namespace = "http://www.talsatra.com/ae/types/2009")
  public List<String> getSaveInto()
  {
    return this.<String>getListProperty("saveInto");
  }

  @Override
  public int hashCode() {
    // saveInto is left out here exactly as in equals, so equal instances still always produce the
    // same hash.
    return hash(
      isAddCommentSuccess(),
      getValue(),
      getFileUploadControl(),
      getButtonControl(),
      getActions());
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof NewsEntryAddCommentControls)) {
      return false;
    }

    if (this == obj) {
      return true;
    }

    NewsEntryAddCommentControls that = (NewsEntryAddCommentControls)obj;

    // Compares the same five properties as hashCode, in the same order, through the inherited
    // equal helper.
    return (equal(this.isAddCommentSuccess(),that.isAddCommentSuccess()) &&
      equal(this.getValue(),that.getValue()) &&
      equal(this.getFileUploadControl(),that.getFileUploadControl()) &&
      equal(this.getButtonControl(),that.getButtonControl()) &&
      equal(this.getActions(),that.getActions()));
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T create(IsTypedValue typedValue) {
    // Builds nested typed values through the shared factory with this component's provider.
    return (T) CdtModelFactory.create(typedValue, getDatatypeProvider());
  }

}
