/*
 * Wraps a typed value as a collaboration comment record with six properties: id, group id, creator
 * uuid, creation timestamp, body text and a deleted flag. All are stored by key in the inherited
 * property store. The two numeric ids are read as any Number and widened to Long, and the
 * timestamp is bound to an XML dateTime through TimestampAdapter. JAXB binds the properties in
 * propOrder and creates instances through ObjectFactory.createCollabCommentDto. equals and
 * hashCode read the same six getters.
 */
package com.torneno.type.cdt;

import com.torneno.common.xml.TimestampAdapter;
import com.torneno.core.expr.portable.cdt.CollabCommentDtoConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import java.sql.Timestamp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(
    name = "CollabCommentDto",
    namespace = "http://www.vendor.example/ae/types/2009",
    factoryClass = ObjectFactory.class,
    factoryMethod = "createCollabCommentDto",
    propOrder = {
        "id",
        "groupId",
        "createdByUuid",
        "createdTs",
        "body",
        "deleted"
    }
)
@XmlRootElement(
    name = "collabCommentDto",
    namespace = "http://www.vendor.example/ae/types/2009"
)
@Hidden
public class CollabCommentDto extends GeneratedCdt
{
  public CollabCommentDto(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider)
  {
    super(tv, datatypeProvider);
  }

  public CollabCommentDto(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider)
  {
    super(tv, datatypeProvider);
  }

  public CollabCommentDto(final ExtendedDataTypeProvider datatypeProvider)
  {
    // Resolves the datatype under CollabCommentDtoConstants.QNAME, so a comment can be created
    // with only a provider.
    super(datatypeProvider.getTypeByQualifiedName(CollabCommentDtoConstants.QNAME),
      datatypeProvider);
  }

  protected CollabCommentDto(final Datatype datatype, final ExtendedDataTypeProvider datatypeProvider)
  {
    super(datatype, datatypeProvider);
  }

  public void setId(final Long id)
  {
    setProperty("id", id);
  }

  public Long getId()
  {
    // Accepts any stored Number and returns null when nothing is stored. An Integer 7 becomes 7L,
    // and a Long is returned as the same object.
    final Number property = (Number) getProperty("id");
    if (property == null)
    {
      return null;
    }
    if (property instanceof Long)
    {
      return (Long) property;
    }
    return property.longValue();
  }

  public void setGroupId(final Long groupId)
  {
    setProperty("groupId", groupId);
  }

  public Long getGroupId()
  {
    // Uses the same Number-to-Long conversion as getId, so both ids read back as Long whatever
    // numeric type was stored.
    final Number property = (Number) getProperty("groupId");
    if (property == null)
    {
      return null;
    }
    if (property instanceof Long)
    {
      return (Long) property;
    }
    return property.longValue();
  }

  public void setCreatedByUuid(final String createdByUuid)
  {
    setProperty("createdByUuid", createdByUuid);
  }

  public String getCreatedByUuid()
  {
    return getStringProperty("createdByUuid");
  }

  public void setCreatedTs(final Timestamp createdTs)
  {
    setProperty("createdTs", createdTs);
  }

  // TimestampAdapter converts between Timestamp and the XML form, and XmlSchemaType declares that
  // form as xsd:dateTime in the schema.
  @XmlElement
  @XmlSchemaType(name = "dateTime")
  @XmlJavaTypeAdapter(value = TimestampAdapter.class)
  public Timestamp getCreatedTs()
  {
    // The cast throws ClassCastException if the stored createdTs is not a Timestamp.
    return (Timestamp) getProperty("createdTs");
  }

  public void setBody(final String body)
  {
    setProperty("body", body);
  }

  @XmlElement(nillable = true)
  public String getBody()
  {
    return getStringProperty("body");
  }

  public void setDeleted(final Boolean deleted)
  {
    setProperty("deleted", deleted);
  }

  public Boolean isDeleted()
  {
    // Returns null rather than false when no deleted value is stored.
    return (Boolean) getProperty("deleted");
  }

  @Override
  public int hashCode()
  {
    // Hashes the six getters that equals compares, with the ids in their Long form, so equal
    // comments hash equally.
    return hash(getId(), getGroupId(), getCreatedByUuid(), getCreatedTs(), getBody(), isDeleted());
  }

  @Override
  public boolean equals(Object object)
  {
    // instanceof is false for null, so a null argument is rejected here without reading any
    // property.
    if (!(object instanceof CollabCommentDto))
    {
      return false;
    }

    if (this == object)
    {
      return true;
    }

    final CollabCommentDto rhs = (CollabCommentDto) object;
    return equal(getId(), rhs.getId())
      && equal(getGroupId(), rhs.getGroupId())
      && equal(getCreatedByUuid(), rhs.getCreatedByUuid())
      && equal(getCreatedTs(), rhs.getCreatedTs())
      && equal(getBody(), rhs.getBody())
      && equal(isDeleted(), rhs.isDeleted());
  }

  @Override
  public <T> T create(IsTypedValue tv)
  {
    // Delegates to CdtModelFactory using this comment's provider, keeping type resolution tied to
    // the same provider.
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
