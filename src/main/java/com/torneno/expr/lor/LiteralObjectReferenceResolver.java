package com.torneno.expr.lor;

import com.torneno.core.expr.Id;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.tree.LiteralObjectReference;

/**
 * Turns the literal object references of one kind into their tree nodes, from their stored form
 * (an urn) or from their id form. Each method returns null for references it does not handle.
 */
public interface LiteralObjectReferenceResolver {

  LiteralObjectReference resolveFromStoredForm(TokenText source, String storedForm);

  LiteralObjectReference resolveFromIdForm(TokenText source, Id id);
}
