/*
 * Evaluates, as a script tree node, the rules attached to one interface type on a control panel
 * and on the tier items picked by a primary record, then condenses their results into one value.
 * eval loads the panel data by UUID and checks the keyword arguments in getKeywordsMap. It then
 * runs the panel's own interface rule with the primary record bound to its data key. Next it reads
 * a tier item UUID from the record's selection designator field and runs each valid tier item's
 * rule. The keyword and argument lists are built once per call and grow as tier items add their
 * records, so the order of evaluation matters.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.Data;
import com.torneno.core.data.ControlPanelData;
import com.torneno.core.data.ControlPanelDataSupplier;
import com.torneno.core.data.ControlPanelInterfaceData;
import com.torneno.core.data.ControlPanelInterfaceTypeData;
import com.torneno.core.data.ControlPanelTierItemData;
import com.torneno.core.data.RecordField;
import com.torneno.core.data.RecordMap;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.discovery.DiscoveryBindings;
import com.torneno.core.expr.exceptions.TalsatraScriptException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Condense;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.string.Strings;
import com.torneno.core.expr.rule.Rule;
import com.torneno.core.expr.tree.visitor.TreeVisitor;
import com.torneno.expr.lor.controlpanel.LiteralControlPanelInterfaceTypeReference;
import com.torneno.suiteapi.common.exceptions.TalsatraRuntimeException;
import com.torneno.suiteapi.common.exceptions.ErrorCode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Evaluates the interfaces configured on a control panel and its tier items for one interface type.
 */
public class ControlPanelInterfaceTypeCall extends TreeEvaluable {

  /**
   * Keyword names are lowercase because call-site keywords are lowercased before every comparison,
   * so the casing at the call site does not matter.
   */
  private static final String CONTROL_PANEL_RECORDS = "controlpanelrecords";
  private static final String RECORD = "record";
  /**
   * These are the only keywords accepted; any other keyword makes getKeywordsMap throw.
   */
  private static final String[] KEYWORDS = { RECORD, CONTROL_PANEL_RECORDS };

  private LiteralControlPanelInterfaceTypeReference literalControlPanelInterfaceTypeReference;
  /**
   * Queried on every eval, both for the panel and for its tier items.
   */
  private ControlPanelDataSupplier controlPanelDataSupplier;
  /**
   * Looked up twice per eval, once in eval and again in getKeywordsMap.
   */
  private String controlPanelUuid;
  /**
   * Its UUID selects the interface both on the panel and on each tier item.
   */
  private ControlPanelInterfaceTypeData controlPanelInterfaceTypeData;

  public ControlPanelInterfaceTypeCall(EvalPath evalPath, TalsatraScriptContext lexicalContext, TokenText tokenText, Id id, Args args,
      LiteralControlPanelInterfaceTypeReference literalControlPanelInterfaceTypeReference, ControlPanelDataSupplier controlPanelDataSupplier,
      String controlPanelUuid, ControlPanelInterfaceTypeData controlPanelInterfaceTypeData) {
    super(evalPath, lexicalContext, tokenText, id, args);
    this.literalControlPanelInterfaceTypeReference = literalControlPanelInterfaceTypeReference;
    this.controlPanelDataSupplier = controlPanelDataSupplier;
    this.controlPanelUuid = controlPanelUuid;
    this.controlPanelInterfaceTypeData = controlPanelInterfaceTypeData;
  }

  /**
   * Copy with a different cast type; the four panel fields point to the same objects as the source
   * node.
   */
  public ControlPanelInterfaceTypeCall(ControlPanelInterfaceTypeCall controlPanelInterfaceTypeCall, Type castType) {
    super(controlPanelInterfaceTypeCall, castType);
    this.literalControlPanelInterfaceTypeReference = controlPanelInterfaceTypeCall.literalControlPanelInterfaceTypeReference;
    this.controlPanelDataSupplier = controlPanelInterfaceTypeCall.controlPanelDataSupplier;
    this.controlPanelUuid = controlPanelInterfaceTypeCall.controlPanelUuid;
    this.controlPanelInterfaceTypeData = controlPanelInterfaceTypeCall.controlPanelInterfaceTypeData;
  }

  public ControlPanelInterfaceTypeCall(ControlPanelInterfaceTypeCall controlPanelInterfaceTypeCall, Tree[] body) {
    super(controlPanelInterfaceTypeCall, body);
    this.literalControlPanelInterfaceTypeReference = controlPanelInterfaceTypeCall.literalControlPanelInterfaceTypeReference;
    this.controlPanelDataSupplier = controlPanelInterfaceTypeCall.controlPanelDataSupplier;
    this.controlPanelUuid = controlPanelInterfaceTypeCall.controlPanelUuid;
    this.controlPanelInterfaceTypeData = controlPanelInterfaceTypeCall.controlPanelInterfaceTypeData;
  }

  @Override
  public Tree withCastType(Type castType) {
    // Returns this node unchanged when the cast type already matches, so no new node is allocated.
    if (sameCastType(castType)) {
      return this;
    }
    return new ControlPanelInterfaceTypeCall(this, castType);
  }

  @Override
  public Tree withChildren(Tree[] body) {
    return new ControlPanelInterfaceTypeCall(this, body);
  }

  @Override
  public Value eval(EvalPath evalPath, TalsatraScriptContext evalContext, Value[] body) throws ScriptException {
    // An invalid panel stops evaluation before any rule runs.
    ControlPanelData controlPanelData = controlPanelDataSupplier.getControlPanelData(controlPanelUuid);
    if (!controlPanelData.valid()) {
      throw new TalsatraRuntimeException(ErrorCode.CONTROL_PANEL_INTERFACE_TYPE_LOR_INVALID_CONTROL_PANEL, controlPanelData.uuid());
    }
    // contextKeywords and contextArgs are parallel lists: the keyword at index i names the value
    // at index i, and both are passed to every rule evaluated below.
    List<String> contextKeywords = new ArrayList<>();
    List<Value> contextArgs = new ArrayList<>();
    List<Value> logicalValueList = new ArrayList<>();

    // Checks the arguments as well as mapping each lowercased keyword to its evaluated value.
    Map<String, Value> keywordsMap = getKeywordsMap(body, controlPanelData);

    // If this has a primary dataKeyName, add corresponding value to contextKeywords
    final String primaryDataKeyName = controlPanelData.primaryRecordCfg().dataKeyName();
    // With a blank data key name the primary record is not bound, so the panel rule is called with
    // no keywords.
    if (!Strings.isBlank(primaryDataKeyName)) {
      contextKeywords.add(primaryDataKeyName);
      contextArgs.add(keywordsMap.get(RECORD));
    }

    // The panel's own rule runs before any tier item, so its result, when present, is first in the
    // list to be condensed.
    this.evaluateControlPanelInterface(evalPath, evalContext, contextKeywords, contextArgs, logicalValueList, controlPanelData);

    // getKeywordsMap guarantees a "record" entry exists, so this lookup finds one; a null record
    // value skips the tier items entirely.
    final RecordMap primaryRecordValue = (RecordMap) keywordsMap.get(RECORD).dereference().getValue();
    if (primaryRecordValue != null) {
      // A null or blank tier item UUID means no tier items apply.
      String cptiUuid = getCptiUuid(controlPanelData, primaryRecordValue);
      if (!Strings.isBlank(cptiUuid)) {
        logicalValueList.addAll(evaluateCptis(evalPath, evalContext, cptiUuid, keywordsMap, primaryRecordValue, contextKeywords, contextArgs));
      }
    }

    return Condense.condenseList(logicalValueList.toArray(new Value[0]), evalContext.getSession());

  }

  /**
   * Returns the tier item rule results in the order the supplier lists the items.
   */
  private List<Value> evaluateCptis(EvalPath evalPath, TalsatraScriptContext evalContext, String cptiUuid, Map<String, Value> keywordsMap,
      RecordMap primaryRecordValue, List<String> contextKeywords, List<Value> contextArgs) {
    List<ControlPanelTierItemData> controlPanelTiers = controlPanelDataSupplier.getControlPanelTierItemAndParentData(cptiUuid);
    // Throws when no items come back or when the only item is invalid; with two or more items,
    // invalid ones are skipped in the loop instead. For example, [invalid] throws, while [invalid,
    // valid] evaluates just the second item.
    if ((controlPanelTiers.size() == 1 && !controlPanelTiers.get(0).valid()) || controlPanelTiers.isEmpty()) {
      throw new TalsatraRuntimeException(ErrorCode.CONTROL_PANEL_LOR_INVALID_CPTI_UUID, cptiUuid);
    }

    Map<String, Value> controlPanelRecordsMap;
    // A missing controlpanelrecords keyword leaves the map null, so addCptiRecords binds nothing.
    try {
      // Any exception while reading the records parameter is rethrown as TalsatraScriptException.
      controlPanelRecordsMap = keywordsMap.containsKey(CONTROL_PANEL_RECORDS)
          ? (Map<String, Value>) keywordsMap.get(CONTROL_PANEL_RECORDS).dereference().getValue()
          : null;
    }
    catch (Exception e) {
      throw new TalsatraScriptException(e);
    }

    List<Value> cptiValueList = new ArrayList<>();
    for (ControlPanelTierItemData controlPanelTierItem : controlPanelTiers) {
      if (!controlPanelTierItem.valid()) {
        continue;
      }
      // Appends to the shared lists, so each later item's rule also receives the keywords added
      // for earlier items.
      addCptiRecords(evalContext, controlPanelRecordsMap, primaryRecordValue, contextKeywords, contextArgs, keywordsMap, controlPanelTierItem);

      // When the repository has no rule for the item's interface UUID, the item contributes no
      // value.
      Optional<Value> optional = this.evaluateCptiInterface(evalPath, evalContext, contextKeywords, contextArgs,
          controlPanelTierItem.getInterfaceUuidForInterfaceType(controlPanelInterfaceTypeData.uuid()));
      optional.ifPresent(cptiValueList::add);
    }
    return cptiValueList;
  }

  /**
   * Reads the tier item UUID from the primary record field named by the hierarchy's selection
   * designator. With no designator the result is null. Any failure reading the field or casting it
   * to String becomes an invalid designator error.
   */
  private static String getCptiUuid(ControlPanelData controlPanelData, RecordMap primaryRecordValue) {
    String cptiUuid;
    RecordField selectionDesignatorField = controlPanelData.hierarchyCfgData().selectionDesignatorField();
    if (selectionDesignatorField == null) {
      cptiUuid = null;
    } else {
      try {
        cptiUuid = (String) primaryRecordValue.getValue(selectionDesignatorField.getUuid()).getValue();
      } catch (Exception e) {
        throw new TalsatraRuntimeException(ErrorCode.CONTROL_PANEL_LOR_INVALID_SELECTION_DESIGNATOR_FIELD);
      }
    }
    return cptiUuid;
  }

  /**
   * Empty when no rule matches the UUID; script errors from the rule are wrapped in
   * TalsatraScriptException.
   */
  private static Optional<Value> evaluateCptiInterface(EvalPath evalPath, TalsatraScriptContext evalContext, List<String> contextKeywords,
      List<Value> contextArgs, String interfaceUuid) {
    Rule rule = evalContext.getExpressionEnvironment().getRuleRepository().getRuleByUuid(interfaceUuid);
    if (rule != null) {
      final Value tempResult;
      try {
        tempResult = rule.eval(evalPath, contextKeywords.toArray(new String[0]), contextArgs.toArray(new Value[0]), evalContext);
      } catch (ScriptException e) {
        throw new TalsatraScriptException(e);
      }
      return Optional.of(tempResult);
    }
    return Optional.empty();
  }

  private static void addCptiRecords(TalsatraScriptContext evalContext, Map<String, Value> controlPanelRecordsMap, RecordMap primaryRecordValue,
      List<String> contextKeywords, List<Value> contextArgs, Map<String, Value> keywordsMap, ControlPanelTierItemData controlPanelTierItem) {
    // Nothing is bound when no records map was passed or the primary record has no keys.
    if (controlPanelRecordsMap == null || primaryRecordValue.keySet().isEmpty()) {
      return;
    }

    // If this has a non-null dataKeyName present in the records map, add it to contextKeywords
    String cptiDataKeyName = controlPanelTierItem.dataKeyName();
    if (cptiDataKeyName != null && controlPanelRecordsMap.containsKey(cptiDataKeyName)) {
      Value cptiRecordValue = controlPanelRecordsMap.get(cptiDataKeyName);
      // The record's type string must equal the item's record type UUID; otherwise the records
      // parameter is rejected.
      final String typeStringValue = cptiRecordValue.dereference().getType().toString();
      final String cptiRecordTypeUuid = controlPanelTierItem.recordTypeUuid();
      if (!typeStringValue.equals(cptiRecordTypeUuid)) {
        throw new TalsatraRuntimeException(ErrorCode.CONTROL_PANEL_LOR_INVALID_CONTROL_PANEL_RECORDS_PARAMETER);
      }

      contextKeywords.add(cptiDataKeyName);
      // The bound value is the entry selected through Data.select from the whole records argument,
      // using the key name as a string index.
      contextArgs.add(Data.select(keywordsMap.get(CONTROL_PANEL_RECORDS), new Value[] { Type.STRING.valueOf(cptiDataKeyName) }, null,
          evalContext.getSession()));
    }
  }

  /**
   * Adds at most one value, the result of the panel's interface rule for this interface type; a
   * missing interface or rule adds nothing.
   */
  private void evaluateControlPanelInterface(EvalPath evalPath, TalsatraScriptContext evalContext, List<String> contextKeywords,
      List<Value> contextArgs, List<Value> logicalValueList, ControlPanelData controlPanelData) {

    // An invalid interface type cannot be evaluated
    if (!controlPanelInterfaceTypeData.valid()) {
      throw new TalsatraRuntimeException(ErrorCode.CONTROL_PANEL_LOR_INVALID_INTERFACE_TYPE, controlPanelInterfaceTypeData.uuid());
    }

    // Find the control panel interface associated with this interface type
    ControlPanelInterfaceData hierarchyInterfaceData = controlPanelData.interfaces()
        .get(controlPanelInterfaceTypeData.uuid());
    if (hierarchyInterfaceData != null) {
      String hierarchyInterfaceUuid = hierarchyInterfaceData.interfaceUuid();
      Rule hierarchyInterfaceRule = evalContext.getExpressionEnvironment().getRuleRepository().getRuleByUuid(hierarchyInterfaceUuid);
      if (hierarchyInterfaceRule != null) {
        try {
          logicalValueList
              .add(hierarchyInterfaceRule.eval(evalPath, contextKeywords.toArray(new String[0]), contextArgs.toArray(new Value[0]), evalContext));
        } catch (ScriptException e) {
          throw new TalsatraScriptException(e);
        }
      }
    }
  }

  private Map<String, Value> getKeywordsMap(Value[] body, ControlPanelData controlPanelData) {
    // The primary record type comes from a fresh supplier lookup and must be non-blank before any
    // argument is examined.
    final String primaryRecordTypeUuid = controlPanelDataSupplier.getControlPanelData(controlPanelUuid).primaryRecordCfg().recordTypeUuid();
    if (Strings.isBlank(primaryRecordTypeUuid)) {
      throw new TalsatraRuntimeException(ErrorCode.CONTROL_PANEL_LOR_INVALID_PRIMARY_RECORD_TYPE);
    }
    Map<String, Value> keywordsMap = new HashMap<>();
    String[] keywords = args.getKeywords();
    // At least one keyword must equal "record" ignoring case; for example, {Record} passes but
    // {controlPanelRecords} alone fails.
    if (keywords == null || keywords.length < 1
        || Arrays.stream(keywords).map(String::toLowerCase).noneMatch(RECORD::equals)) {
      throw new TalsatraRuntimeException(ErrorCode.CONTROL_PANEL_LOR_INVALID_RECORD_PARAMETER);
    }

    // keywords[i] pairs with body[i], so body needs at least as many entries as there are
    // keywords. A repeated keyword overwrites the earlier value, so the last one wins.
    for (int i = 0; i < keywords.length; i++) {
      String keyword = keywords[i];
      if (!Arrays.asList(KEYWORDS).contains(keyword.toLowerCase())) {
        throw new TalsatraRuntimeException(ErrorCode.CONTROL_PANEL_LOR_INVALID_PARAMETER);
      }
      keywordsMap.put(keyword.toLowerCase(), body[i]);
    }

    // A null record skips the type check; eval then skips the tier items.
    if (!Value.isNull(keywordsMap.get(RECORD))) {
      String typeStringValue = keywordsMap.get(RECORD).dereference().getType().toString();
      if (!typeStringValue.equals(controlPanelData.primaryRecordCfg().recordTypeUuid())) {
        throw new TalsatraRuntimeException(ErrorCode.CONTROL_PANEL_LOR_INVALID_RECORD_PARAMETER);
      }
    }

    boolean controlPanelRecordsParameterExists = keywordsMap.containsKey(CONTROL_PANEL_RECORDS);
    if (controlPanelRecordsParameterExists) {
      Value controlPanelRecordsValue = keywordsMap.get(CONTROL_PANEL_RECORDS);
      // A null or empty-list records argument is stored as a null value instead of being rejected.
      if (controlPanelRecordsValue.isNull() || Value.isEmptyList(controlPanelRecordsValue)) {
        keywordsMap.put(CONTROL_PANEL_RECORDS, Value.getNull());
      } else {
        Long typeId = controlPanelRecordsValue.dereference().getType().getTypeId();
        // Any other records argument must be of map or dictionary type.
        if (!typeId.equals(Type.MAP.getTypeId()) && !typeId.equals(Type.DICTIONARY.getTypeId())) {
          throw new TalsatraRuntimeException(ErrorCode.CONTROL_PANEL_LOR_INVALID_CONTROL_PANEL_RECORDS_PARAMETER);
        }
      }
    }

    return keywordsMap;
  }

  @Override
  protected Tree defer0(EvalPath lexEvalPath, TalsatraScriptContext lexContext) {

    // Builds a fresh node bound to the given lexical path and context, reusing the source, id,
    // args and panel fields.
    return new ControlPanelInterfaceTypeCall(lexEvalPath, lexContext, source, id, args, literalControlPanelInterfaceTypeReference,
        controlPanelDataSupplier, controlPanelUuid, controlPanelInterfaceTypeData);
  }

  @Override
  public void discover(DiscoveryBindings pbindings) throws ScriptException {
    // Discovery covers the interface type reference first, then each child tree when a body
    // exists.
    literalControlPanelInterfaceTypeReference.discover(pbindings);
    if (this.getBody() != null) {
      for (Tree tree : this.getBody()) {
        tree.discover(pbindings);
      }
    }
  }

  public LiteralControlPanelInterfaceTypeReference getLiteralControlPanelInterfaceTypeReference() {
    return literalControlPanelInterfaceTypeReference;
  }

  @Override
  protected <T> void visitSelf(TreeVisitor<T> visitor) {
    visitor.visit(this);
  }
}
