/*
 * Extends record reference discovery into a record type's title. When a record type properties
 * call asks for the record title, the type's title expression is parsed and the same visitor walks
 * it, so the title's dependencies add to whatever the visitor has already collected.
 */
package com.torneno.record.service.visitor;

import com.torneno.core.data.RecordTypeData;
import com.torneno.core.expr.Expression;
import com.torneno.core.expr.ParseFactory;
import com.torneno.core.expr.tree.RecordTypePropertiesCall;
import com.torneno.core.expr.tree.visitor.TreeVisitor;
import com.torneno.expr.lor.records.LiteralRecordTypePropertiesReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RecordTypePropertiesCallHandler{

  private static final Logger LOG = LoggerFactory.getLogger(RecordTypePropertiesCallHandler.class);

  /**
   * Private so that the class is used only through its static method.
   */
  private RecordTypePropertiesCallHandler() {
  }

  // For a record title property, we also visit the underlying record type's title expression for dependencies.
  public  static <T> void handleRecordTypePropertiesCall (RecordTypePropertiesCall tree, TreeVisitor<T> visitor){
    LiteralRecordTypePropertiesReference lrtpr = tree.getLiteralRecordTypePropertiesReference();
    final String uuid = lrtpr.getBaseRecordTypeUuid();
    final LiteralRecordTypePropertiesReference.SupportedProperty property = lrtpr.getSupportedProperty();
    if (LiteralRecordTypePropertiesReference.SupportedProperty.RECORD_TITLE == property) {
      // Any failure here is logged as a warning and swallowed, so one unreadable title does not
      // abort the outer traversal.
      try {
        RecordTypeData recordTypeData = tree.getRecordTypeDataSupplier().getRecordTypeData(uuid);
        // Missing record types, and ones the caller lacks privileges for, are skipped without
        // visiting anything.
        if(null != recordTypeData && !recordTypeData.recordTypeNotFoundOrInsufficientPrivileges()) {
          Expression titleExpression = recordTypeData.getTitleExpression();
          // Blank title expressions are not parsed.
          if(null != titleExpression && !titleExpression.toString().trim().isEmpty()) {
            ParseFactory.create(titleExpression).getParseTree().accept(visitor);
          }
        }
      } catch (Exception e) {
        LOG.warn("Could not visit the title expression of record type {}", uuid, e);
      }
    }
  }
}
