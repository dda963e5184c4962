package com.torneno.expr.lor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.torneno.core.expr.Id;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.tree.LiteralObjectReference;

/**
 * Asks each of its resolvers in turn; the first reference one of them gives is the result.
 */
public class CompositeLiteralObjectReferenceResolver {

  private final List<LiteralObjectReferenceResolver> resolvers;

  public CompositeLiteralObjectReferenceResolver(LiteralObjectReferenceResolver... resolvers) {
    this.resolvers = new ArrayList<>(Arrays.asList(resolvers));
  }

  public CompositeLiteralObjectReferenceResolver(List<LiteralObjectReferenceResolver> resolvers) {
    this.resolvers = new ArrayList<>(resolvers);
  }

  /**
   * Null when no resolver handles the stored form.
   */
  public LiteralObjectReference createFromStoredForm(TokenText source, String storedForm) {
    for (LiteralObjectReferenceResolver resolver : resolvers) {
      LiteralObjectReference reference = resolver.resolveFromStoredForm(source, storedForm);
      if (reference != null) {
        return reference;
      }
    }
    return null;
  }

  /**
   * Null when no resolver handles the id.
   */
  public LiteralObjectReference createFromId(TokenText source, Id id) {
    for (LiteralObjectReferenceResolver resolver : resolvers) {
      LiteralObjectReference reference = resolver.resolveFromIdForm(source, id);
      if (reference != null) {
        return reference;
      }
    }
    return null;
  }
}
