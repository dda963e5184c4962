/*
 * Wraps a typed value as a data modeling column with eleven properties: identifiers, field type,
 * record field name, length, column name, four Boolean flags, display name and a field metadata
 * list. Most properties go to and from the inherited property store unchanged. Two are converted:
 * the field type is kept as its enum constant name, and the length is widened from any stored
 * Number to Long. JAXB binds the properties in propOrder and creates instances through
 * ObjectFactory.createCodelessDataModelingColumn. equals and hashCode read all eleven getters, so
 * the two stay consistent.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.CodelessDataModelingColumnConstants;
import com.torneno.core.expr.portable.cdt.CodelessDataModelingFieldType;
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
    name = "CodelessDataModelingColumn",
    namespace = "http://www.vendor.example/ae/types/2009",
    factoryClass = ObjectFactory.class,
    factoryMethod = "createCodelessDataModelingColumn",
    propOrder = {
        "uuid",
        "fieldType",
        "recordFieldName",
        "length",
        "columnName",
        "isExisting",
        "isUnique",
        "isGeneratedForRelationship",
        "isRollingSyncIndex",
        "displayName",
        "fieldMetaData"
    }
)
@XmlRootElement(
    name = "codelessDataModelingColumn",
    namespace = "http://www.vendor.example/ae/types/2009"
)
@Hidden
public class CodelessDataModelingColumn extends GeneratedCdt
{
  public CodelessDataModelingColumn(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider)
  {
    super(tv, datatypeProvider);
  }

  public CodelessDataModelingColumn(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider)
  {
    super(tv, datatypeProvider);
  }

  public CodelessDataModelingColumn(final ExtendedDataTypeProvider datatypeProvider)
  {
    // Resolves the datatype under CodelessDataModelingColumnConstants.QNAME, so the column can be
    // built from a provider alone.
    super(datatypeProvider.getTypeByQualifiedName(CodelessDataModelingColumnConstants.QNAME),
      datatypeProvider);
  }

  protected CodelessDataModelingColumn(final Datatype datatype, final ExtendedDataTypeProvider datatypeProvider)
  {
    super(datatype, datatypeProvider);
  }

  public void setUuid(final String uuid)
  {
    setProperty("uuid", uuid);
  }

  // required marks uuid as mandatory in the generated schema. It carries no nillable flag, unlike
  // several other elements in this package.
  @XmlElement(required = true)
  public String getUuid()
  {
    return getStringProperty("uuid");
  }

  public void setFieldType(final CodelessDataModelingFieldType fieldType)
  {
    // Stores the enum constant's name string rather than the enum object, and stores null when the
    // argument is null. getFieldType relies on this string form when reading the value back.
    setProperty("fieldType", fieldType != null ? fieldType.name() : null);
  }

  @XmlElement(required = true)
  public CodelessDataModelingFieldType getFieldType()
  {
    final String stringProperty = getStringProperty("fieldType");
    // Reverses setFieldType. A stored name goes back through valueOf to the same constant, and a
    // value that isNullOrEmpty accepts gives null. A string matching no constant makes valueOf
    // throw IllegalArgumentException.
    return isNullOrEmpty(stringProperty) ? null : CodelessDataModelingFieldType.valueOf(stringProperty);
  }

  public void setRecordFieldName(final String recordFieldName)
  {
    setProperty("recordFieldName", recordFieldName);
  }

  @XmlElement(required = true)
  public String getRecordFieldName()
  {
    return getStringProperty("recordFieldName");
  }

  public void setLength(final Long length)
  {
    setProperty("length", length);
  }

  public Long getLength()
  {
    // Reads the value as any Number so that non-Long numbers stored under length still convert.
    // For example, an Integer 42 becomes 42L through longValue, a Long is returned unchanged, and
    // a Double 3.7 is truncated to 3L.
    final Number property = (Number) getProperty("length");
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

  public void setColumnName(final String columnName)
  {
    setProperty("columnName", columnName);
  }

  public String getColumnName()
  {
    return getStringProperty("columnName");
  }

  public void setIsExisting(final Boolean isExisting)
  {
    setProperty("isExisting", isExisting);
  }

  public Boolean isIsExisting()
  {
    // Each Boolean flag getter casts the raw stored value. A value of any other type throws
    // ClassCastException, and an absent value returns null, never false.
    return (Boolean) getProperty("isExisting");
  }

  public void setIsUnique(final Boolean isUnique)
  {
    setProperty("isUnique", isUnique);
  }

  public Boolean isIsUnique()
  {
    return (Boolean) getProperty("isUnique");
  }

  public void setIsGeneratedForRelationship(final Boolean isGeneratedForRelationship)
  {
    setProperty("isGeneratedForRelationship", isGeneratedForRelationship);
  }

  public Boolean isIsGeneratedForRelationship()
  {
    return (Boolean) getProperty("isGeneratedForRelationship");
  }

  public void setIsRollingSyncIndex(final Boolean isRollingSyncIndex)
  {
    setProperty("isRollingSyncIndex", isRollingSyncIndex);
  }

  public Boolean isIsRollingSyncIndex()
  {
    return (Boolean) getProperty("isRollingSyncIndex");
  }

  public void setDisplayName(final String displayName)
  {
    setProperty("displayName", displayName);
  }

  public String getDisplayName()
  {
    return getStringProperty("displayName");
  }

  public void setFieldMetaData(final List<DesignerDtoRecordSourceFieldMetaData> fieldMetaData)
  {
    setProperty("fieldMetaData", fieldMetaData);
  }

  // Because nillable is false, a null metadata list is omitted from the XML rather than written as
  // nil.
  @XmlElement(nillable = false)
  public List<DesignerDtoRecordSourceFieldMetaData> getFieldMetaData()
  {
    return getListProperty("fieldMetaData");
  }

  @Override
  public int hashCode()
  {
    // Hashes the same eleven getters in the same order that equals compares them. Field type and
    // length are hashed in their converted forms, the enum and the Long.
    return hash(getUuid(), getFieldType(), getRecordFieldName(), getLength(), getColumnName(),
      isIsExisting(), isIsUnique(), isIsGeneratedForRelationship(), isIsRollingSyncIndex(), getDisplayName(),
      getFieldMetaData());
  }

  @Override
  public boolean equals(Object object)
  {
    // A null argument fails instanceof and returns false here, before the identity shortcut below.
    if (!(object instanceof CodelessDataModelingColumn))
    {
      return false;
    }

    if (this == object)
    {
      return true;
    }

    final CodelessDataModelingColumn rhs = (CodelessDataModelingColumn) object;
    // The conjunction stops at the first unequal property, so a mismatched uuid ends the
    // comparison without reading the other ten getters.
    return equal(getUuid(), rhs.getUuid())
      && equal(getFieldType(), rhs.getFieldType())
      && equal(getRecordFieldName(), rhs.getRecordFieldName())
      && equal(getLength(), rhs.getLength())
      && equal(getColumnName(), rhs.getColumnName())
      && equal(isIsExisting(), rhs.isIsExisting())
      && equal(isIsUnique(), rhs.isIsUnique())
      && equal(isIsGeneratedForRelationship(), rhs.isIsGeneratedForRelationship())
      && equal(isIsRollingSyncIndex(), rhs.isIsRollingSyncIndex())
      && equal(getDisplayName(), rhs.getDisplayName())
      && equal(getFieldMetaData(), rhs.getFieldMetaData());
  }

  @Override
  public <T> T create(IsTypedValue tv)
  {
    // Passes this column's own provider, so the created value resolves types against it.
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
