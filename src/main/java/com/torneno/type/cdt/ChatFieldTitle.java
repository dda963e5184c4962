/*
 * Wraps a typed value as a chat field title made of a help tooltip, the title text, a style and an
 * actions list. Each is stored by key in the inherited property store and read back through
 * getStringProperty or getListProperty. JAXB binds the getter and setter pairs in propOrder and
 * creates instances through ObjectFactory.createChatFieldTitle, since no no-argument constructor
 * exists. equals and hashCode both use the same four getters, keeping equal titles at equal hash
 * codes.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ChatFieldTitleConstants;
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
    name = "ChatFieldTitle",
    namespace = "http://www.vendor.example/ae/types/2009",
    factoryClass = ObjectFactory.class,
    factoryMethod = "createChatFieldTitle",
    propOrder = {
        "helpTooltip",
        "title",
        "style",
        "actions"
    }
)
@XmlRootElement(
    name = "chatFieldTitle",
    namespace = "http://www.vendor.example/ae/types/2009"
)
@Hidden
public class ChatFieldTitle extends Component
{
  public ChatFieldTitle(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider)
  {
    super(tv, datatypeProvider);
  }

  public ChatFieldTitle(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider)
  {
    super(tv, datatypeProvider);
  }

  // Resolves the datatype by ChatFieldTitleConstants.QNAME from the provider instead of taking it
  // from an existing value.
  public ChatFieldTitle(final ExtendedDataTypeProvider datatypeProvider)
  {
    super(datatypeProvider.getTypeByQualifiedName(ChatFieldTitleConstants.QNAME),
      datatypeProvider);
  }

  protected ChatFieldTitle(final Datatype datatype, final ExtendedDataTypeProvider datatypeProvider)
  {
    super(datatype, datatypeProvider);
  }

  public void setHelpTooltip(final String helpTooltip)
  {
    setProperty("helpTooltip", helpTooltip);
  }

  @XmlElement(nillable = true)
  public String getHelpTooltip()
  {
    return getStringProperty("helpTooltip");
  }

  public void setTitle(final String title)
  {
    setProperty("title", title);
  }

  // Being both required and nillable, the title element is mandatory in the schema but may carry
  // xsi:nil when the title is null.
  @XmlElement(nillable = true, required = true)
  public String getTitle()
  {
    return getStringProperty("title");
  }

  public void setStyle(final String style)
  {
    setProperty("style", style);
  }

  @XmlElement(nillable = true)
  public String getStyle()
  {
    return getStringProperty("style");
  }

  public void setActions(final List<Object> actions)
  {
    setProperty("actions", actions);
  }

  // @Override shows that a supertype declares getActions. Because nillable is false, a null list
  // is omitted from the XML rather than written as nil.
  @Override
  @XmlElement(nillable = false)
  public List<Object> getActions()
  {
    return getListProperty("actions");
  }

  @Override
  public int hashCode()
  {
    return hash(getHelpTooltip(), getTitle(), getStyle(), getActions());
  }

  @Override
  public boolean equals(Object object)
  {
    // Rejects null and every non-ChatFieldTitle argument before the identity shortcut and the
    // field comparisons.
    if (!(object instanceof ChatFieldTitle))
    {
      return false;
    }

    if (this == object)
    {
      return true;
    }

    final ChatFieldTitle rhs = (ChatFieldTitle) object;
    // The && chain stops at the first differing field, so later getters are not read once a
    // mismatch is found.
    return equal(getHelpTooltip(), rhs.getHelpTooltip())
      && equal(getTitle(), rhs.getTitle())
      && equal(getStyle(), rhs.getStyle())
      && equal(getActions(), rhs.getActions());
  }

  @Override
  public <T> T create(IsTypedValue tv)
  {
    // Uses the provider held by this title, so the created value shares its type lookups.
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
