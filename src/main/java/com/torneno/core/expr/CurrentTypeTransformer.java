package com.torneno.core.expr;

import com.torneno.core.expr.portable.Type;

import java.util.Set;

import javax.xml.namespace.QName;

/**
 * Writes the type ids of an expression as the qualified names of the current types they name, when
 * the transformation asks for it; evolution alone leaves type ids as written.
 */
public final class CurrentTypeTransformer implements TypeTransformer {

  @Override
  public boolean transformType(Id typeId, TokenText token, TypeTransformation typeTransformation, DatatypeMapper typeMapper,
      TokenCollection tokenList, Set<QName> validDts) {
    return transformType(typeId, token, typeTransformation, tokenList, validDts);
  }

  @Override
  public boolean transformType(Id typeId, TokenText token, TypeTransformation typeTransformation, TokenCollection tokenList,
      Set<QName> validDts) {
    if (typeTransformation != TypeTransformation.TYPE_ID_TO_TYPE_NAMESPACE_CURRENT) {
      return false;
    }
    final Type<?> type = Type.getType(typeId.getKey());
    if (type == null || (validDts != null && !validDts.contains(type.getQName()))) {
      return false;
    }
    final Id currentId = new Id(Domain.TYPE, type.getQName().toString());
    if (currentId.getKey().equals(typeId.getKey())) {
      return false;
    }
    final String orig = token.toString();
    tokenList.removeLast();
    tokenList.add(token.substitute(currentId, orig, currentId.toString(), orig));
    return true;
  }
}
