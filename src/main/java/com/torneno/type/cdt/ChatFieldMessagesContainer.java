/*
 * Wraps a typed value as a chat messages container with three properties: a messages list, a
 * loading flag and an actions list. Each is stored and read by key through the inherited property
 * store. JAXB binds the getter and setter pairs in the order messages, isLoading, actions. Because
 * the class has no no-argument constructor, JAXB creates instances through
 * ObjectFactory.createChatFieldMessagesContainer. equals and hashCode read the same three getters,
 * so containers with equal values compare and hash alike.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ChatFieldMessagesContainerConstants;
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
@XmlType(
    name = "ChatFieldMessagesContainer",
    namespace = "http://www.vendor.example/ae/types/2009",
    factoryClass = ObjectFactory.class,
    factoryMethod = "createChatFieldMessagesContainer",
    propOrder = {
        "messages",
        "isLoading",
        "actions"
    }
)
@XmlRootElement(
    name = "chatFieldMessagesContainer",
    namespace = "http://www.vendor.example/ae/types/2009"
)
@Hidden
public class ChatFieldMessagesContainer extends Component
{
  public ChatFieldMessagesContainer(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider)
  {
    super(tv, datatypeProvider);
  }

  public ChatFieldMessagesContainer(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider)
  {
    super(tv, datatypeProvider);
  }

  // Resolves the datatype registered under ChatFieldMessagesContainerConstants.QNAME, so callers
  // with only a provider get the same type that the other constructors take from an existing
  // value.
  public ChatFieldMessagesContainer(final ExtendedDataTypeProvider datatypeProvider)
  {
    super(datatypeProvider.getTypeByQualifiedName(ChatFieldMessagesContainerConstants.QNAME),
      datatypeProvider);
  }

  protected ChatFieldMessagesContainer(final Datatype datatype, final ExtendedDataTypeProvider datatypeProvider)
  {
    super(datatype, datatypeProvider);
  }

  public void setMessages(final List<Object> messages)
  {
    setProperty("messages", messages);
  }

  // Because the element is nillable, JAXB writes a null list as an element marked xsi:nil instead
  // of leaving it out.
  @XmlElement(nillable = true)
  public List<Object> getMessages()
  {
    return getListProperty("messages");
  }

  public void setIsLoading(final Boolean isLoading)
  {
    setProperty("isLoading", isLoading);
  }

  // required marks the element as mandatory in the schema JAXB generates. The cast throws
  // ClassCastException if anything other than a Boolean is stored under isLoading.
  @XmlElement(nillable = true, required = true, type = Boolean.class)
  public Boolean isIsLoading()
  {
    return (Boolean) getProperty("isLoading");
  }

  public void setActions(final List<Object> actions)
  {
    setProperty("actions", actions);
  }

  @Override
  @XmlElement(nillable = false)
  public List<Object> getActions()
  {
    return getListProperty("actions");
  }

  @Override
  public int hashCode()
  {
    return hash(getMessages(), isIsLoading(), getActions());
  }

  @Override
  public boolean equals(Object object)
  {
    // instanceof is false for null, so a null argument returns false here before any getter runs.
    // The identity shortcut only comes after this type check.
    if (!(object instanceof ChatFieldMessagesContainer))
    {
      return false;
    }

    if (this == object)
    {
      return true;
    }

    final ChatFieldMessagesContainer rhs = (ChatFieldMessagesContainer) object;
    return equal(getMessages(), rhs.getMessages())
      && equal(isIsLoading(), rhs.isIsLoading())
      && equal(getActions(), rhs.getActions());
  }

  @Override
  public <T> T create(IsTypedValue tv)
  {
    // Passes this object's own provider, so the created value resolves types against the same
    // provider as its source.
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
