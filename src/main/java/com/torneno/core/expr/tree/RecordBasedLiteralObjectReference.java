package com.torneno.core.expr.tree;

import com.torneno.core.data.RecordFieldData;
import com.torneno.core.data.RecordRelationshipData;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.tree.visitor.TreeVisitor;

/**
 * Base class of the literal references to objects of a record type (the type itself, its fields,
 * relationships, actions, user filters and properties).
 */
public abstract class RecordBasedLiteralObjectReference extends LiteralObjectReference {

  public RecordBasedLiteralObjectReference(
      final EvalPath lexicalEvalPath,
      final TalsatraScriptContext lexicalContext,
      final TokenText source,
      final Tree[] body,
      final String uuid) {
    super(lexicalEvalPath, lexicalContext, source, body, uuid);
  }

  protected RecordBasedLiteralObjectReference(final RecordBasedLiteralObjectReference copy, final Type castType) {
    super(copy, castType);
  }

  protected RecordBasedLiteralObjectReference(final RecordBasedLiteralObjectReference copy, final Tree[] body) {
    super(copy, body);
  }

  /**
   * The uuid of the record type that the reference starts from.
   */
  public abstract String getBaseRecordTypeUuid();

  /**
   * The relationship this reference names; null unless it is a relationship reference.
   */
  public RecordRelationshipData getRelationShipData() {
    return null;
  }

  /**
   * The field this reference names; null unless it is a field reference.
   */
  public RecordFieldData getRecordFieldData() {
    return null;
  }

  @Override
  protected <T> void visitSelf(final TreeVisitor<T> treeVisitor) {
    treeVisitor.visit(this);
  }
}
