package com.torneno.suiteapi.common;

import javax.xml.bind.annotation.XmlTransient;

/**
 * A LocalObject identifies an object by its type and either a numeric id or a string id.
 */
public class LocalObject implements LocalId, LocalStringId {

  /**
   * Serialized form identifier; changing it breaks reading instances serialized under the current
   * value.
   */
  private static final long serialVersionUID = -5221009684376584215L;

  public final static int PERSONALIZATION_BASE = 4096;

  public final static int LO_USER = PERSONALIZATION_BASE + 1;

  private Long _id;
  private Integer _type;
  private String _stringId;

  /**
   * 4097, the same code as ObjectTypeMapping.LO_USER; equals and hashCode switch on it.
   */
  public static final Integer TYPE_USER = LO_USER;

  private static final int DEFAULT_RESULT = 37;
  private static final int DEFAULT_HASH = 17;

  public LocalObject() {
    // nop
  }

  /**
   * constructs and initializes a LocalObject with a specific type and id
   *
   * @param type  the type of object the id references
   * @param id  the id to initialize the object with
   */
  public LocalObject(Integer type, Long id) {
    setType(type);
    setId(id);
  }

  public LocalObject(Integer type, String stringId) {
    setType(type);
    setStringId(stringId);
  }

  /**
   * @return Returns the _id.
   */
  @Override
  public Long getId() {
    return _id;
  }

  /**
   * @param id  the _id to set.
   */
  @Override
  public void setId(Long id) {
    _id = id;
  }

  /**
   * @return Returns the _type.
   */
  public Integer getType() {
    return _type;
  }

  /**
   * @param type  the type for the local object
   */
  public void setType(Integer type) {
    _type = type;
  }


  @Override
  public String getStringId() {
    return _stringId;
  }
  

  @Override
  public void setStringId(String stringId) {
    _stringId = stringId;
  }

  /*
   * Users are compared by their stringId (username); all other objects are compared by their id.
   * The types must match as well; two null types count as equal.
   */
  @Override
  public boolean equals(Object obj) {

    if (obj == this) {
      return true;
    } else if (obj == null) {
      return false;
    } else if (!(obj instanceof LocalObject)) {
      return false;
    }

    LocalObject lo = (LocalObject) obj;

    boolean types = true;
    // A null type matches only a null type.
    if ((lo.getType() != null) || (_type != null)) {
      types = (lo.getType() != null && lo.getType().equals(_type));
    }

    if (TYPE_USER.equals(_type)) {

      boolean stringIds = true;
      // Two null stringIds count as equal; exactly one null makes the objects unequal.
      if ((_stringId != null) || (lo.getStringId() != null)) {
        stringIds = (_stringId != null && _stringId.equals(lo.getStringId()));
      }
      return stringIds && types;
    } else {
      boolean ids = true;
      if ((_id != null) || (lo.getId() != null)) {
        ids = (_id != null && _id.equals(lo.getId()));
      }
      return ids && types;
    }

  }

  @Override
  public int hashCode() {

    // Users hash by stringId, all other objects by id
    int result = DEFAULT_RESULT;
    // Must pick the same field as equals so equal objects hash alike. Example: type 20480, id 5
    // gives 37*37 + 5 + 20480 = 21854; null type and null id give 1369 + 17 + 17 = 1403.
    if (TYPE_USER.equals(_type)) {
      int stringIdHash = DEFAULT_HASH;
      if (_stringId != null) {
        stringIdHash = _stringId.hashCode();
      }

      result = DEFAULT_RESULT * result + stringIdHash;
      result = result + (_type == null ? DEFAULT_HASH : _type.hashCode());
    } else {
      int idHash = DEFAULT_HASH;
      if (_id != null) {
        idHash = _id.hashCode();
      }

      result = DEFAULT_RESULT * result + idHash;
      result = result + (_type == null ? DEFAULT_HASH : _type.hashCode());
    }

    return result;
  }

  @Override
  public String toString() {
    // The numeric id wins when both are set, e.g. type 4097 with id 42 prints "4097 42".
    return _type + " " + (_id == null ? _stringId : _id);
  }

  @XmlTransient
  public boolean isNull() {

    // Null when there is no type, or neither a numeric id nor a non-empty string id.
    return (_type == null
        || // or
        (_id == null && (_stringId == null || _stringId.length() == 0)));
  }
}
