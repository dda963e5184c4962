package com.torneno.core.type;

import com.torneno.core.expr.portable.Type;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Writes a {@link Type} into XML as its type id, and reads it back by id.
 */
public class XmlTypeRefAdapter extends XmlAdapter<Long, Type> {

  @Override
  public Type unmarshal(Long typeId) {
    return typeId == null ? null : Type.getType(typeId);
  }

  @Override
  public Long marshal(Type type) {
    return type == null ? null : type.getTypeId();
  }
}
