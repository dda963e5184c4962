package com.torneno.core.expr;

import java.util.Set;

import javax.xml.namespace.QName;

/**
 * Rewrites the type ids of an expression's tokens when the expression is turned between its stored
 * and display forms.
 */
public interface TypeTransformer {

  /**
   * Rewrites the token of the type id as the transformation asks. The caller has already added the
   * token as the last of the token list, and a rewritten token takes its place there.
   *
   * @param typeMapper maps the type to another datatype first, when given
   * @param validDts the datatypes that may be named, or null for any
   * @return whether the token was changed
   */
  boolean transformType(Id typeId, TokenText token, TypeTransformation typeTransformation, DatatypeMapper typeMapper,
      TokenCollection tokenList, Set<QName> validDts);

  /**
   * As above, with no datatype mapper.
   */
  boolean transformType(Id typeId, TokenText token, TypeTransformation typeTransformation, TokenCollection tokenList,
      Set<QName> validDts);
}
