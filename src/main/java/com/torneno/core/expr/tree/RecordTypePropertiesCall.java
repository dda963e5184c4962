/*
 * Evaluates a call on a record type property reference, and only the record title property is
 * supported. The call takes exactly one record argument and loads the record type data through the
 * supplier. It then evaluates the type's title expression in a child context where that record is
 * bound through RecordVariableBindings. The checks run in a fixed order: the property, then the
 * argument count, then the keyword, then whether the record type is available, and last whether a
 * title expression is present. Every copy shares the reference and the supplier, and the source
 * and id come from the reference.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.data.RecordTypeData;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Expression;
import com.torneno.core.expr.ParseFactory;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TalsatraScriptContextBuilder;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.bind.RecordVariableBindings;
import com.torneno.core.expr.discovery.DiscoveryBindings;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.reference.PortableRecordTypeReferenceDataSupplier;
import com.torneno.core.expr.tree.visitor.TreeVisitor;
import com.torneno.expr.lor.records.LiteralRecordTypePropertiesReference;
import com.torneno.expr.lor.records.LiteralRecordTypePropertiesReference.SupportedProperty;
import com.torneno.suiteapi.common.exceptions.ErrorCode;
import com.torneno.suiteapi.common.exceptions.TalsatraRuntimeException;

/**
 * A call of a record type's property reference with a record: for the record title, the record
 * type's title expression evaluated with the record bound as rv!record.
 */
public class RecordTypePropertiesCall extends TreeEvaluable {

  /**
   * The only keyword accepted for the single argument, compared ignoring case; it is also the name
   * reported when the argument is missing.
   */
  private static final String RECORD = "record";

  private final LiteralRecordTypePropertiesReference literalRecordTypePropertiesReference;
  /**
   * Supplies record type data by uuid, including the title expression; eval handles a null result.
   */
  private final PortableRecordTypeReferenceDataSupplier recordTypeDataSupplier;

  public RecordTypePropertiesCall(EvalPath evalPath, TalsatraScriptContext lexicalContext, Args args,
      LiteralRecordTypePropertiesReference literalRecordTypePropertiesReference,
      PortableRecordTypeReferenceDataSupplier recordTypeDataSupplier) {
    // The source text and id are taken from the reference, so this call reports itself under the
    // reference's text.
    super(evalPath, lexicalContext, literalRecordTypePropertiesReference.getSource(), literalRecordTypePropertiesReference.getId(), args);
    this.literalRecordTypePropertiesReference = literalRecordTypePropertiesReference;
    this.recordTypeDataSupplier = recordTypeDataSupplier;
  }

  private RecordTypePropertiesCall(RecordTypePropertiesCall copy, Type castType) {
    super(copy, castType);
    this.literalRecordTypePropertiesReference = copy.literalRecordTypePropertiesReference;
    this.recordTypeDataSupplier = copy.recordTypeDataSupplier;
  }

  private RecordTypePropertiesCall(RecordTypePropertiesCall copy, Tree[] body) {
    super(copy, body);
    this.literalRecordTypePropertiesReference = copy.literalRecordTypePropertiesReference;
    this.recordTypeDataSupplier = copy.recordTypeDataSupplier;
  }

  @Override
  public Tree withCastType(Type castType) {
    if (sameCastType(castType)) {
      return this;
    }
    return new RecordTypePropertiesCall(this, castType);
  }

  @Override
  public Tree withChildren(Tree[] body) {
    return new RecordTypePropertiesCall(this, body);
  }

  @Override
  public Value eval(EvalPath evalPath, TalsatraScriptContext evalContext, Value[] body) throws ScriptException {
    // Only the record title is supported, and it takes the one record, positional or as "record".
    if (literalRecordTypePropertiesReference.getSupportedProperty() != SupportedProperty.RECORD_TITLE) {
      // Any other property fails here, before the arguments are looked at.
      throw new TalsatraRuntimeException(ErrorCode.RECORD_TYPE_PROPERTIES_CALL_NON_CONSTRUCTED);
    }
    final String[] keywords = args.getKeywords();
    // A call with no arguments, or with two or more, fails with KEYWORD_REQUIRED naming record.
    // For example, a call with arguments a and b fails here before any keyword is checked.
    if (body.length != 1) {
      throw new ExpressionRuntimeException(ErrorCode.KEYWORD_REQUIRED, RECORD);
    }
    // A null keyword array or a null first keyword means a positional argument, which is accepted.
    // Any keyword other than record, in any letter case, is rejected and named in the error.
    if (keywords != null && keywords[0] != null && !RECORD.equalsIgnoreCase(keywords[0])) {
      throw new ExpressionRuntimeException(ErrorCode.KEYWORD_INVALID, keywords[0]);
    }

    final String recordTypeUuid = literalRecordTypePropertiesReference.getBaseRecordTypeUuid();
    final RecordTypeData recordTypeData = recordTypeDataSupplier.getRecordTypeData(recordTypeUuid);
    // A missing type and a type the user may not see both fail the same way, with the uuid in the
    // error.
    if (recordTypeData == null || recordTypeData.recordTypeNotFoundOrInsufficientPrivileges()) {
      throw new TalsatraRuntimeException(ErrorCode.RECORD_TYPE_NOT_FOUND_INSUFFICIENT_PRIVILEGES, recordTypeUuid);
    }
    final Expression titleExpression = recordTypeData.getTitleExpression();
    // A type without a title expression gives a null title.
    if (titleExpression == null || titleExpression.toString().trim().isEmpty()) {
      return Type.STRING.valueOf(null);
    }

    // The child context inherits from evalContext and adds the one argument as the bound record
    // variable that the title expression reads.
    final TalsatraScriptContext titleContext = TalsatraScriptContextBuilder.init()
        .parent(evalContext)
        .bindings(new RecordVariableBindings(body[0]))
        .build();
    // The title expression is parsed again on every call and then evaluated in the title context,
    // with the same evalPath.
    return ParseFactory.create(titleExpression, evalContext.getExpressionEnvironment()).getParseTree().eval(evalPath, titleContext);
  }

  @Override
  protected Tree defer0(EvalPath lexEvalPath, TalsatraScriptContext lexContext) {
    return new RecordTypePropertiesCall(lexEvalPath, lexContext, args, literalRecordTypePropertiesReference, recordTypeDataSupplier);
  }

  @Override
  public void discover(DiscoveryBindings bindings) throws ScriptException {
    // The reference is discovered first, then each argument subtree.
    literalRecordTypePropertiesReference.discover(bindings);
    // The body may be null, in which case only the reference is discovered.
    if (this.getBody() != null) {
      for (Tree tree : this.getBody()) {
        tree.discover(bindings);
      }
    }
  }

  public LiteralRecordTypePropertiesReference getLiteralRecordTypePropertiesReference() {
    return literalRecordTypePropertiesReference;
  }

  public PortableRecordTypeReferenceDataSupplier getRecordTypeDataSupplier() {
    return recordTypeDataSupplier;
  }

  @Override
  protected <T> void visitSelf(TreeVisitor<T> visitor) {
    visitor.visit(this);
  }
}
