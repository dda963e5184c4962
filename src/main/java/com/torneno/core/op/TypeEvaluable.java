/*
 * Evaluates a type-constructor call whose arguments arrive either as already evaluated Values or
 * as unevaluated Trees, optionally paired with keywords. For record types, arguments are matched
 * to the type's instance properties, positionally or by keyword, and each is cast through
 * cast/cast0, which records per-parameter metrics and handles SAVE-typed properties. The results
 * are wrapped into a Record by newRecord, given a UI component id where applicable, and then
 * passed to the environment's validation hook. Record-proxy types build a record map instead, and
 * only when support is ALLOW. If any argument is or becomes DEFERRED, the whole call is projected
 * into an ID_REFERENCE instead of being constructed. The analyze methods mirror the record path,
 * producing Structure objects rather than Values.
 */
package com.torneno.core.op;

import com.torneno.core.Constants;
import com.torneno.core.Data;
import com.torneno.core.Structure;
import com.torneno.core.data.Record;
import com.torneno.core.data.RecordFieldData;
import com.torneno.core.data.RecordMapDataSupplier;
import com.torneno.core.data.RecordMapKeyData;
import com.torneno.core.data.recordmap.RecordMapBuilderForValue;
import com.torneno.core.data.recordmap.RecordMapFactory;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.DefaultEvaluable;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.Projection;
import com.torneno.core.expr.SaveEncryption;
import com.torneno.core.expr.TokenCollection;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.bind.StructureBindings;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.PortableLiteralObjectReferenceFactory;
import com.torneno.core.expr.portable.PortableLiteralStorageTypeFactory;
import com.torneno.core.expr.portable.PropertyDescriptor;
import com.torneno.core.expr.portable.RecordProxyDatatypeUtils;
import com.torneno.core.expr.portable.Thunk;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.cdt.RecordFieldCalculationType;
import com.torneno.core.expr.portable.environment.ExpressionEnvironment;
import com.torneno.core.expr.reaction.SaveRequestActivator;
import com.torneno.core.expr.tree.Literal;
import com.torneno.core.expr.tree.LiteralObjectReference;
import com.torneno.core.expr.tree.RecordBasedLiteralObjectReference;
import com.torneno.core.expr.tree.TypeCall;
import com.torneno.core.monitoring.ReevaluationMetrics;
import com.torneno.core.structure.StructureTypeFieldAddressable;
import com.torneno.core.structure.StructureValue;
import com.torneno.core.type.PortableDatatype;
import com.torneno.exceptions.ObjectNotFoundException;
import com.torneno.suiteapi.common.exceptions.TalsatraRuntimeException;
import com.torneno.suiteapi.common.exceptions.ErrorCode;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * T is the Java representation of values of the target type; cast returns a T and newRecord passes
 * the Record through it unchecked.
 */
public class TypeEvaluable<T> extends DefaultEvaluable<T> {
  /**
   * Property name that is never given an elided default when no keyword matches it; it is also the
   * first step of COMPONENT_ID_PATH.
   */
  private static final String ATTRIBUTES = "@attributes";
  /**
   * Path used by Data.update in assignUiComponentId: the attributes property, then its
   * any-attribute map, then the key formed from Constants.XSD_DATATYPE_ATTR_ID as a string.
   */
  private static final Value[] COMPONENT_ID_PATH = new Value[] {Type.STRING.valueOf(ATTRIBUTES),
      Type.STRING.valueOf("@anyAttribute"),
      Type.STRING.valueOf(String.valueOf(Constants.XSD_DATATYPE_ATTR_ID))} ;

  /**
   * Target type; whether it is a record type or a record-proxy datatype picks the branch taken in
   * eval.
   */
  private final Type<T> to;
  /**
   * Only ALLOW lets eval build record maps for record-proxy datatypes; any other setting makes
   * such types fail with FunctionException.
   */
  private final TypeCall.RecordProxyTypesSupport recordTypeSupportSupport;

  public TypeEvaluable(final Type<T> to) {
    // Defaults to FORBID, so record-proxy target types are rejected unless a caller opts in.
    this(to, TypeCall.RecordProxyTypesSupport.FORBID);
  }

  public TypeEvaluable(final Type<T> to, TypeCall.RecordProxyTypesSupport recordTypeSupportSupport) {
    this.to = to;
    this.recordTypeSupportSupport = recordTypeSupportSupport;
  }

  /*
   * Use eval method over eval0 when you want children to be treated as ambivalent trees.
   */
  @Override
  public Value eval0(EvalPath evalPath, final String[] keywords, final Value[] value, final TalsatraScriptContext context)
      throws ScriptException {
    // Arrays are covariant, so the array keeps its runtime type Value[] after the cast and passes
    // the type check in eval.
    return eval(evalPath, keywords, (Object[]) value, context);
  }

  /**
   * The runtime array type must be Value[] or Tree[]; elements that are Trees are evaluated
   * lazily, one per property, as construction needs them.
   */
  public Value eval(EvalPath evalPath, String[] keywords, Object[] value, TalsatraScriptContext context) throws ScriptException {
    if (value == null) {
      throw new NullPointerException("A null parameter list has been passed.");
    }

    // The check is on the array's runtime class, so an Object[] holding only Values is still
    // rejected.
    if (!(value instanceof Value[]) && !(value instanceof Tree[])) {
      throw new IllegalArgumentException(
          "Cannot construct TypeEvaluable from any type other than Value[] or Tree[]");
    }

    // Check for slicing of a list using DEFERRED
    for (int i = 0, length = value.length; i < length; i++) {
      // Null entries are replaced in place in the caller's array with a NULL-typed value, so later
      // steps never see null arguments.
      Object arg = value[i];
      if (arg == null) {
        arg = Type.NULL.valueOf(null);
        value[i] = arg;
      }

      // The first argument found to be DEFERRED ends the scan, and the raw argument array is
      // projected as the call's result; arguments after it are not checked.
      if (arg instanceof Value && Type.DEFERRED.equals(((Value) arg).getType())) {
        return Type.ID_REFERENCE.valueOf(Projection.project(getTypeIdentifier(), value, keywords, context));
      }

      // A literal tree holding DEFERRED needs every argument turned into a Value first, since
      // projection works on Values rather than Trees.
      if (arg instanceof Literal && Type.DEFERRED.equals(((Literal) arg).getValue().getType())) {
        Value[] values = new Value[length];
        // Evaluate all of the still to be evaluated Trees.
        for (int j = 0; j < length; j++) {
          Object deferredArg = value[j];
          // Values are kept as they are and Trees are evaluated in argument order.
          values[j] = (deferredArg instanceof Value) ? (Value) deferredArg : ((Tree) deferredArg).eval(evalPath, context);
        }
        return Type.ID_REFERENCE.valueOf(Projection.project(getTypeIdentifier(), values, keywords, context));
      }

      // check for assignment being performed on the parameters in positional construction
      if (keywords == null && arg instanceof Value.Assignment) {
        throw new IllegalArgumentException("Cannot perform assignment on parameters in type construction");
      }
    }

    Value recordValue;
    // Stays null unless a "saveInto" keyword is present; it holds the raw argument, which may be
    // an unevaluated Tree, for the validation hook. For keywords {"label","saveInto"}, index 1 is
    // found and value[1] is kept.
    Object savedInto = null;
    // Only deal with producing a Record.
    if (to.isRecordType()) {
      try {
        if (keywords != null) {
          int saveIntoKwIdx = Arrays.asList(keywords).indexOf("saveInto");
          // Guards against a keyword array longer than the argument array.
          if (saveIntoKwIdx >= 0 && saveIntoKwIdx < value.length) {
            savedInto = value[saveIntoKwIdx];
          }
          recordValue = recordFromKeywords(evalPath, value, context, keywords);
        } else {
          recordValue = recordFromPositional(evalPath, value, context);
        }
      } catch (DefaultEvaluable.SwitchToProjection ex) {
        // An argument evaluated to DEFERRED; project the whole call instead.
        Value[] values = new Value[value.length];
        // Reached when evalTreeOrValue signals that a Tree evaluated to DEFERRED partway through
        // construction; every Tree argument is evaluated again here so the whole call can be
        // projected.
        for (int j = 0; j < value.length; j++) {
          Object deferredArg = value[j];
          values[j] = (deferredArg instanceof Value) ? (Value) deferredArg : ((Tree) deferredArg).eval(evalPath, context);
        }
        return Type.ID_REFERENCE.valueOf(Projection.project(getTypeIdentifier(), values, keywords, context));
      }
      // Perform validation
      ReevaluationMetrics reevaluationMetrics = context.getExpressionEnvironment().getReevaluationMetrics();
      reevaluationMetrics.start(ReevaluationMetrics.Kind.BODY);
      try {
        return validate(recordValue, context, evalPath, savedInto);
      } finally {
        reevaluationMetrics.stop(ReevaluationMetrics.Kind.BODY);
      }

    } else if (RecordProxyDatatypeUtils.isRecordProxyDatatype(to.getQName()) && TypeCall.RecordProxyTypesSupport.ALLOW == recordTypeSupportSupport){
      return recordMapFromKeywords(evalPath, value, context, keywords, to);
    }
    else {
      throw new FunctionException("Invalid type for type constructor: " + to);
    }
  }

  private Value recordMapFromKeywords(EvalPath evalPath, Object[] value, TalsatraScriptContext context, String[] keywords, Type tenantType)
      throws ScriptException {

    // The local part of the type's qualified name serves as the record type reference for the
    // factory, the key lookup and the base-type check in isLiteralObjectReferenceForRecordType.
    String qualifiedNameReference = tenantType.getQName().getLocalPart();
    ExpressionEnvironment env = context.getExpressionEnvironment();
    final PortableLiteralStorageTypeFactory literalStorageTypeFactory = env.getLiteralStorageTypeFactory();
    final PortableLiteralObjectReferenceFactory literalObjectReferenceFactory = env.getLiteralObjectReferenceFactory();
    final Thunk thunk = env.getThunk();
    RecordMapFactory recordMapFactory = new RecordMapFactory(literalStorageTypeFactory, thunk);
    RecordMapBuilderForValue recordMapBuilder = recordMapFactory.createValueBuilder(qualifiedNameReference);

    // If tenantType(recordMap)() is called with no keywords we want to return an empty recordMap
    // of the specified record type.
    if (keywords == null) {
      // Without keywords, only an empty argument list is accepted.
      if (value == null || value.length == 0) {
        return tenantType.valueOf(recordMapFactory.empty(qualifiedNameReference));
      } else {
        throw new TalsatraRuntimeException(ErrorCode.RECORD_MAP_KEYWORDS);
      }
    }
    try {
      // The key data is read with admin rights; if the record type is missing,
      // ObjectNotFoundException is turned into RECORD_MAP_TYPE_RECORD_NOT_FOUND below.
      RecordMapKeyData[] recordMapKeyDataMap = RecordMapDataSupplier.getSupplierFromSession(context)
          .getKeysToRecordMapKeyDataAsAdmin(qualifiedNameReference)
          .values().toArray(new RecordMapKeyData[0]);
      Map<Id, LiteralObjectReference> literalObjectReferenceDisplayFormMap = new HashMap<>();
      Map<String, LiteralObjectReference> literalObjectReferenceStoredFormMap = new HashMap<>();
      List<TokenText> tokenTextList = new ArrayList<>();
      // Stored-form references and record search fields get a String token; every other keyword is
      // treated as a display-form Id. The token's class later selects the map that buildRecordMap
      // reads, and a duplicate keyword keeps only its last reference in the maps while both tokens
      // stay in the list.
      for (int i = 0; i < keywords.length; i++) {
        String expr = keywords[i];
        if (isValidStoredFormType(expr) || isRecordSearchField(expr)) {
          TokenText field = new TokenText(expr, expr);
          tokenTextList.add(field);
          LiteralObjectReference storedForm = literalObjectReferenceFactory.createReferenceFromStoredForm(field, expr, null);
          literalObjectReferenceStoredFormMap.put(expr, storedForm);
        } else {
          Id displayFormId = new Id(expr);
          TokenText displayForm = new TokenText(displayFormId, expr);
          tokenTextList.add(displayForm);
          LiteralObjectReference displayForm2 = literalObjectReferenceFactory.createReferenceFromId(displayForm, displayFormId, null);
          literalObjectReferenceDisplayFormMap.put(displayFormId, displayForm2);
        }
      }
      // Tokens are kept in keyword order, so fields.get(i) pairs with argument i in
      // buildRecordMap.
      TokenCollection fields = new TokenCollection(tokenTextList);
      return buildRecordMap(
          evalPath, value, context,
          qualifiedNameReference, recordMapBuilder,
          recordMapKeyDataMap, fields,
          literalObjectReferenceStoredFormMap, literalObjectReferenceDisplayFormMap);
    } catch (ObjectNotFoundException e) {
      throw new TalsatraRuntimeException(ErrorCode.RECORD_MAP_TYPE_RECORD_NOT_FOUND, tenantType.getQNameAsString());
    }
  }

  private Value buildRecordMap(
          EvalPath evalPath, Object[] values, TalsatraScriptContext context,
          String qualifiedNameReference, RecordMapBuilderForValue recordMapBuilder,
          RecordMapKeyData[] recordFieldsAndRelationshipsForRecordType,
          TokenCollection fields,
          Map<String, LiteralObjectReference> literalObjectReferenceStoredFormMap,
          Map<Id, LiteralObjectReference> literalObjectReferenceDisplayFormMap) throws ScriptException{

    // Each keyword field resolves to its literal reference, which must denote a record map key;
    // its argument is then cast to the type of every key datum with a matching uuid.
    for (int i = 0; i < fields.size(); i++) {
      TokenText field = fields.get(i);
      String expr = field.getExpression();
      LiteralObjectReference lo = field.getToken() instanceof String ?
          literalObjectReferenceStoredFormMap.get((String)field.getToken()): literalObjectReferenceDisplayFormMap.get((Id) field.getToken());
      // Unknown references and references that are not record map keys both raise
      // RECORD_MAP_TYPE_INVALID_KEYWORD_TYPE.
      if ((lo == null) || (!lo.isRecordMapKey())) {
        throw new TalsatraRuntimeException(ErrorCode.RECORD_MAP_TYPE_INVALID_KEYWORD_TYPE);
      }
      // A reference whose uuid matches no key datum, or whose record type differs, adds nothing to
      // the builder and raises no error.
      for (RecordMapKeyData recordMapKeyDatum : recordFieldsAndRelationshipsForRecordType) {
        String uuid = recordMapKeyDatum.getUuid();
        if (isLiteralObjectReferenceForRecordType(qualifiedNameReference, lo)
                && Objects.equals(uuid, lo.getUuid())) {
          Type type = recordMapKeyDatum.getType();
          // The cast runs with argument index i and the keyword expression, so metrics and the
          // eval path name this argument.
          Value newValue = type.valueOf(cast(evalPath, type, values[i], context, i, expr));
          // Use the {uuid: val} map for the add field functions
          if (isCustomField(recordMapKeyDatum)) {
            recordMapBuilder.addFieldOrRelation(uuid, newValue);
          } else {
            recordMapBuilder.addChangedFieldOrRelation(uuid, newValue);
          }
        }
      }
    }
    return recordMapBuilder.build();
  }

  private boolean isCustomField(RecordMapKeyData recordMapKeyDatum) {
    // Only RecordFieldData can count as custom; other key data, such as relationships, always
    // returns false.
    return recordMapKeyDatum instanceof RecordFieldData &&
            ((RecordFieldData)recordMapKeyDatum).getFieldCalculationType() != RecordFieldCalculationType.NA;
  }

  private boolean isLiteralObjectReferenceForRecordType(String qualifiedNameReference, LiteralObjectReference displayForm2) {
    // The reference must be record-based, have a base record type equal to the given reference,
    // and have a source expression that is not a record search result.
    return displayForm2 instanceof RecordBasedLiteralObjectReference
            && qualifiedNameReference.equals(((RecordBasedLiteralObjectReference) displayForm2).getBaseRecordTypeUuid())
            && !LiteralObjectReference.isRecordSearchResult(displayForm2.getSource().getExpression());
  }

  /**
   * Calls the record validation hook
   *
   * @param recordValue record to be validated
   * @return the given record value post-validation (if applicable)
   */
  private static Value validate(Value recordValue, final TalsatraScriptContext context, EvalPath evalPath, Object originalSaveInto) {
      // The hook's return value replaces the constructed record as the result of eval.
      return context.getExpressionEnvironment().getValidation().validate(recordValue, context, evalPath, originalSaveInto);
  }

  private Value evalTreeOrValue(EvalPath evalPath, final Type to, final Object arg, TalsatraScriptContext context,
                                boolean allowKeywords)
          throws ScriptException {
    // Runs before the Value shortcut, so it applies to every argument, evaluated or not.
    evalPath.abortOnMissingActivationPoint();
    // Already evaluated Values are returned unchanged; the assignment and DEFERRED checks below
    // apply only to Trees.
    if (arg instanceof Value) {
      return ((Value) arg);
    } else {
      // create the casted node so that the expected type is passed into evaluation
      final Tree castedNode = ((Tree)arg).withCastType(to);
      // For SAVE-typed targets, a trap-id match activates the save request on the cast node before
      // it is evaluated.
      if (Type.SAVE.equals(to) || Type.LIST_OF_SAVE.equals(to)) {
        // we check if we might be evaluating trees for traps here:
        if (evalPath.isTrapIdMatch()) {
          SaveRequestActivator.ACTIVATOR.activate(evalPath.withinReactionActivationEvaluation(),
                  context, castedNode, evalPath.getCurrentSaveRequestNotNull(),
                  evalPath.getLocalSideEffectListener(), evalPath.getSaveRequest());
        }
      }

      Value result = castedNode.eval(evalPath, context);
      // allowKeywords is true only for keyword calls, so positional Trees that evaluate to an
      // assignment are rejected.
      if (!allowKeywords && result instanceof Value.Assignment) {
        throw new IllegalArgumentException("Cannot perform assignment on parameters in type construction");
      }
      // signal() throws, so the return below is not reached for DEFERRED; eval catches the
      // exception and projects the call.
      if (result != null && Type.DEFERRED.equals(result.getType())) {
        // Throw a SwitchToProjection exception that the caller catches to project the call.
        DefaultEvaluable.SwitchToProjection.signal();
      }
      return result;
    }
  }

  private T cast(EvalPath evalPath, Type<T> toType, Object arg, TalsatraScriptContext context, int argumentNumber,
                 String keyword)
      throws ScriptException {
    // Each parameter is timed under its argument number and keyword; the finally block stops the
    // timer even when the cast fails.
    ReevaluationMetrics reevaluationMetrics = context.getExpressionEnvironment().getReevaluationMetrics();
    reevaluationMetrics.startParam(argumentNumber, keyword);

    try {
      return cast0(evalPath, toType, arg, context, argumentNumber, keyword);
    } finally {
      reevaluationMetrics.stopParam(argumentNumber, keyword);
    }
  }

  private T cast0(EvalPath evalPath, Type<T> toType, Object arg, TalsatraScriptContext context, int argumentNumber, String keyword)
          throws ScriptException {
    // Extending the path with the keyword and index makes nested evaluation and save ids specific
    // to this argument.
    evalPath = evalPath.addKeyword(keyword, argumentNumber);
    // In save mode a SAVE-typed Tree is evaluated only for its side effects and the result is
    // discarded; the returned value is then a SAVE value built from the id that SaveEncryption
    // derives for this path.
    if (Type.SAVE.equals(toType) || Type.LIST_OF_SAVE.equals(toType)) {
      if (evalPath.isSaveMode()) {
        //when in Save Mode ensure that save triggers are generated over getting the value
        evalTreeOrValue(evalPath, toType, arg, context, keyword != null);
      }

      if (arg instanceof Tree) {
        //normal case; should flow through to prepareSaveForClient
        String resultId = SaveEncryption.prepareSaveForClient(evalPath, context);
        return toType.castStorage(Type.SAVE.valueOf(resultId), context);
      } else {
        //values are cast directly
        Value tmp = (Value)arg;
        // A Value passed in for a SAVE type is cast as it stands without evaluation.
        return toType.castStorage(tmp, context);
      }
    } else {
      // Other types are evaluated or taken as they stand, dereferenced, and then converted with
      // castStorage.
      return toType.castStorage(evalTreeOrValue(evalPath, toType, arg, context, keyword != null).dereference(), context);
    }
  }

  private Value<?> recordFromPositional(EvalPath evalPath, Object[] value, TalsatraScriptContext context)
      throws InvalidTypeException, ScriptException {
    // One slot per property: arguments beyond the property count are ignored, and missing trailing
    // ones take the elided default. With three properties and two arguments, the third property
    // gets its elided value.
    PropertyDescriptor[] propertyDescriptors = to.getInstanceProperties();
    int propertyCount = propertyDescriptors.length;
    Object[] fieldValues = new Object[propertyCount];
    for (int i = 0; i < propertyCount; i++) {
      Type propertyType = propertyDescriptors[i].getType();
      // Missing trailing arguments take the elided parameter value.
      if (i < value.length) {
        // The keyword is null, so the positional cast rejects assignment results.
        fieldValues[i] = cast(evalPath, propertyType, value[i], context, i, null);
      } else {
        fieldValues[i] = propertyType.getElidedParameter().getValue();
      }
    }
    return newRecord(evalPath, fieldValues, context);
  }

  /**
   * @return the Id of the type produced by this TypeEvaluable.
   */
  private Id getTypeIdentifier() {
    // A null target type gives a null id, which Projection then receives.
    if (to == null) {
      return null;
    }
    PortableDatatype type = to.getDatatype();
    // Builds the "{namespace}name" form; for namespace "urn:x" and name "T" this gives "{urn:x}T".
    String qualifiedNameString = '{' + type.getNamespace() + '}' + type.getNameWithinNamespace();
    return new Id(Domain.TYPE, qualifiedNameString);
  }

  public Type getType() {
    return to;
  }

  // Here for benchmarking and testing.
  Value<?> benchmarkRecordFromKeywords(EvalPath evalPath, Object[] value, TalsatraScriptContext context, String[] keywords)
      throws ScriptException, InvalidTypeException {
    return recordFromKeywords(evalPath, value, context, keywords);
  }

  /**
   * Each property takes the first unused keyword that matches exactly, or failing that, the first
   * unused one that matches ignoring case, so each keyword feeds at most one property. For
   * properties "name" and "Name" with the single keyword "name", the first gets the exact match
   * and the second is elided. Keywords matching no property are ignored.
   */
  private Value<?> recordFromKeywords(EvalPath evalPath, Object[] value, TalsatraScriptContext context, String[] keywords)
      throws ScriptException, InvalidTypeException {

    int keywordCount = keywords.length;
    boolean[] usedKeywords = new boolean[keywordCount];
    PropertyDescriptor[] propertyDescriptors = to.getInstanceProperties();
    int propertyCount = propertyDescriptors.length;

    Object[] propertyValues = new Object[propertyCount];
    for (int i = 0; i < propertyCount; i++) {
      boolean wasFound = false;
      String propertyName = propertyDescriptors[i].getName();
      // look for an exact match first
      for (int j = 0; j < keywordCount; j++) {
        if (propertyName.equals(keywords[j]) && !usedKeywords[j]) {
          usedKeywords[j] = true;
          wasFound = true;
          // The argument index j and the property name, rather than the keyword as typed, are what
          // cast records.
          propertyValues[i] = cast(evalPath, propertyDescriptors[i].getType(), value[j], context, j, propertyName);
          break;
        }
      }
      // then look for a case insensitive match second in the off-chance we can satisfy
      // the user's intended keyword.
      if (!wasFound) {
        for (int j = 0; j < keywordCount; j++) {
          if (propertyName.equalsIgnoreCase(keywords[j]) && !usedKeywords[j]) {
            usedKeywords[j] = true;
            wasFound = true;
            propertyValues[i] = cast(evalPath, propertyDescriptors[i].getType(), value[j], context, j, propertyName);
            break;
          }
        }
      }
      // if we could not find the property with a keyword, then try to elide that parameter.
      if (!wasFound) {
        Type propertyType = propertyDescriptors[i].getType();
        // An unmatched @attributes property keeps a null slot instead of an elided default.
        if (!propertyName.equals(ATTRIBUTES)) {
          propertyValues[i] = propertyType.getElidedParameter().getValue();
        }
      }
    }
    return newRecord(evalPath, propertyValues, context);
  }

  private Value<Record> newRecord(EvalPath evalPath, Object[] value, TalsatraScriptContext context) {
    // The Record holds the values in property order; the unchecked cast through raw Value is
    // needed because T is not statically a Record.
    Record record = new Record(to, value);
    Value<Record> recordValue = (Value<Record>) (Value) to.valueOf((T) record);
    recordValue = assignUiComponentId(evalPath, recordValue, context);
    return recordValue;
  }

  /**
   * Assigns the computed component ID to any embedded records that have id fields.
   *
   * @param value Value returned by evaluating expression or calling function.
   * @param context
   * @return value with component ID assigned to indicated field
   *         of record, or the value itself if it is not a UI value
   *         or this is not a SAIL evaluation
   */
  public static Value assignUiComponentId(EvalPath evalPath, Value value, TalsatraScriptContext context) {
    // Null values pass through, and only UI-typed values during a SAIL evaluation are changed; in
    // every other case the value is returned unchanged.
    if (null != value) {
      Type outcomeType = value.getType();
      if (outcomeType.isUI()) {
        if (context.isSailEvaluation()) {
          Value<String> componentIdValue = Type.STRING.valueOf(evalPath.getComponentId(context));
          // Writes the component id computed for the current eval path into the record along
          // COMPONENT_ID_PATH, and returns the updated value.
          return Data.update(value, COMPONENT_ID_PATH, componentIdValue, context);
        }
      }
    }
    return value;
  }

  /**
   * Static counterpart of recordFromPositional: null varargs count as no arguments, extra
   * structures are ignored, and missing trailing properties become value structures holding their
   * elided defaults.
   */
  private Structure analyzeFromPositional(StructureBindings bindings, Structure ... containedValues) {

    PropertyDescriptor[] propertyDescriptors = to.getInstanceProperties();
    if (containedValues == null) {
      containedValues = new Structure[0];
    }
    String[] containedFields = new String[propertyDescriptors.length];
    Structure[] containedStructures = new Structure[propertyDescriptors.length];
    for (int i = 0; i < propertyDescriptors.length; i++) {
      Type type = propertyDescriptors[i].getType();
      containedFields[i] = propertyDescriptors[i].getName();
      if (i < containedValues.length) {
        containedStructures[i] = Structure.cast(type, containedValues[i], bindings.getSession());
      } else {
        // Just return a value structure for what the type-elided parameter should be.
        containedStructures[i] = new StructureValue(type.valueOf(type.getElidedParameter().getValue()));
      }
    }
    return new StructureTypeFieldAddressable(to, containedFields, containedStructures);
  }

  private Structure analyzeFromKeywords(StructureBindings bindings, String[] keywords,
      Structure ... containedValues) throws InvalidTypeException {

    int keywordCount = keywords.length;
    boolean[] usedKeywords = new boolean[keywordCount];
    PropertyDescriptor[] propertyDescriptors = to.getInstanceProperties();
    String[] containedFields = new String[propertyDescriptors.length];
    for (int i = 0; i < propertyDescriptors.length; i++) {
      containedFields[i] = propertyDescriptors[i].getName();
    }
    boolean wasFound;

    int propertyCount = propertyDescriptors.length;
    // Number of structures is equal to the number of properties.
    // If we don't match a property to a keyword, then return an elided parameter.
    Structure[] containedStructures = new Structure[propertyCount];
    for (int i = 0; i < propertyCount; i++) {
      String propertyName = propertyDescriptors[i].getName();
      wasFound = false;
      // look for an exact match first
      for (int j = 0; j < keywordCount; j++) {
        if (propertyName.equals(keywords[j]) && !usedKeywords[j]) {
          usedKeywords[j] = true;
          wasFound = true;
          containedStructures[i] = Structure.cast(propertyDescriptors[i].getType(), containedValues[j], bindings.getSession());
          break;
        }
      }
      // then look for a case insensitive match second in the off-chance we can satisfy
      // the user's intended keyword.
      if (!wasFound) {
        for (int j = 0; j < keywordCount; j++) {
          if (propertyName.equalsIgnoreCase(keywords[j]) && !usedKeywords[j]) {
            usedKeywords[j] = true;
            wasFound = true;
            containedStructures[i] = Structure.cast(propertyDescriptors[i].getType(), containedValues[j], bindings.getSession());
            break;
          }
        }
      }
      // if we could not find the property with a keyword, then try to elide that parameter.
      if (!wasFound) {
        Type<?> type = propertyDescriptors[i].getType();
        if (!propertyName.equals(ATTRIBUTES)) {
          containedStructures[i] = new StructureValue(((Type) type).valueOf(type.getElidedParameter().getValue()));
        }
      }
    }
    return new StructureTypeFieldAddressable(to, containedFields, containedStructures);
  }

  @Override
  public Structure analyze(StructureBindings bindings, String[] keywords, Structure ... containedValues)
      throws ScriptException {
    // A non-null result from analyzeLiteral takes precedence; unlike eval, analysis has no
    // record-proxy branch, so such types raise FunctionException.
    StructureValue result = analyzeLiteral(bindings, keywords, containedValues);
    if (result != null) {
      return result;
    }
    if (to.isRecordType()) {
      if (keywords != null) {
        return analyzeFromKeywords(bindings, keywords, containedValues);
      } else {
        return analyzeFromPositional(bindings, containedValues);
      }
    } else {
      throw new FunctionException("Invalid type for type constructor: " + to);
    }
  }

  @Override
  public String toString() {
    return to == null ? "null" : to.toString();
  }

  @Override
  public ReevaluationMetrics.Kind getMetricsKind() {
    return ReevaluationMetrics.Kind.TYPE_CONSTRUCTOR;
  }

  @Override
  public String getMetricsName() {
    // Returns null when there is no target type; otherwise the qualified name of its datatype as a
    // string.
    return to == null ? null : String.valueOf(to.getDatatype().getQualifiedName());
  }

  private boolean isValidStoredFormType(String str) {
    // Stored-form record field or relationship references get String tokens in
    // recordMapFromKeywords.
    return LiteralObjectReference.isStoredFormRecordFieldOrRelationshipReference(str);
  }

  /**
   * Record search fields are also treated as stored form, and
   * isLiteralObjectReferenceForRecordType later excludes them.
   */
  private boolean isRecordSearchField(String field) { return LiteralObjectReference.isRecordSearchResult(field); }


}
