/*
 * Models a script-tree literal that points at one interface type inside a control panel, named by
 * the panel uuid plus this node's own uuid. The interface type data is fetched lazily from the
 * ControlPanelDataSupplier and cached in a field. Copies made by withCastType and withChildren
 * carry that field over, while defer0 builds a fresh node that fetches again. The cached data
 * drives asId, the validity check in asStoredForm, buildInvocation and getAllPossibleInterfaces.
 * Calling eval directly always throws; buildInvocation wraps the node in a
 * ControlPanelInterfaceTypeCall instead.
 */
package com.torneno.expr.lor.controlpanel;

import com.torneno.core.data.ControlPanelData;
import com.torneno.core.data.ControlPanelDataSupplier;
import com.torneno.core.data.ControlPanelInterfaceTypeData;
import com.torneno.core.data.ControlPanelTierItemData;
import com.torneno.core.data.LiteralObjectReferencePropertyEncoder;
import com.torneno.core.data.RecordFieldData;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvalState;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TokenCollection;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.discovery.DiscoveryBindings;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.cdt.ControlPanelReferenceConstants;
import com.torneno.core.expr.tree.Args;
import com.torneno.core.expr.tree.ControlPanelInterfaceTypeCall;
import com.torneno.core.expr.tree.LiteralObjectReference;
import com.torneno.suiteapi.common.exceptions.TalsatraRuntimeException;
import com.torneno.suiteapi.common.exceptions.ErrorCode;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class LiteralControlPanelInterfaceTypeReference extends LiteralObjectReference {

  /**
   * Constant label that getMetricKey reports for every instance of this reference kind.
   */
  private static final String METRIC_KEY = "CONTROL_PANEL_INTERFACE_TYPE_REFERENCE";

  /**
   * Source of both the interface type data and the panel-wide data; shared unchanged by every copy
   * of the node.
   */
  private final ControlPanelDataSupplier controlPanelDataSupplier;
  private final String controlPanelUuid;
  /**
   * Not final because getControlPanelInterfaceTypeData fills it on first use; copy constructors
   * pass it along so copies skip the fetch.
   */
  private ControlPanelInterfaceTypeData controlPanelInterfaceTypeData;

  public LiteralControlPanelInterfaceTypeReference(
    TokenText source,
    String controlPanelUuid,
    String uuid,
    ControlPanelDataSupplier controlPanelDataSupplier
  ) {
    // Starts with no lexical path or context; defer0 is the step that supplies them.
    this(null, null, source, controlPanelUuid, uuid, controlPanelDataSupplier);
  }

  private LiteralControlPanelInterfaceTypeReference(
    EvalPath lexicalPath,
    TalsatraScriptContext lexicalContext,
    TokenText source,
    String controlPanelUuid,
    String uuid,
    ControlPanelDataSupplier controlPanelDataSupplier
  ) {
    // The node has no children, and the uuid handed to the parent is the interface type uuid that
    // getUuid returns later.
    super(lexicalPath, lexicalContext, source, new Tree[] {}, uuid);
    this.controlPanelDataSupplier = controlPanelDataSupplier;
    this.controlPanelUuid = controlPanelUuid;
  }

  /**
   * Cast-type copy: only the type changes, and all three fields, including any cached data, are
   * shared with the original.
   */
  private LiteralControlPanelInterfaceTypeReference(LiteralControlPanelInterfaceTypeReference original, Type type) {
    super(original, type);
    this.controlPanelDataSupplier = original.controlPanelDataSupplier;
    this.controlPanelUuid = original.controlPanelUuid;
    this.controlPanelInterfaceTypeData = original.controlPanelInterfaceTypeData;
  }

  private LiteralControlPanelInterfaceTypeReference(LiteralControlPanelInterfaceTypeReference original, Tree[] body) {
    super(original, body);
    this.controlPanelDataSupplier = original.controlPanelDataSupplier;
    this.controlPanelUuid = original.controlPanelUuid;
    this.controlPanelInterfaceTypeData = original.controlPanelInterfaceTypeData;
  }

  /**
   * Fetches at most once per node while the supplier returns non-null. If the supplier returns
   * null, the field stays null and the next call asks again.
   */
  private ControlPanelInterfaceTypeData getControlPanelInterfaceTypeData() {
    if (controlPanelInterfaceTypeData == null) {
      controlPanelInterfaceTypeData = controlPanelDataSupplier.getControlPanelInterfaceTypeData(
        controlPanelUuid,
        getUuid()
      );
    }
    return controlPanelInterfaceTypeData;
  }

  /**
   * Validity comes from the lazily loaded interface type data, so the first call may trigger the
   * supplier fetch.
   */
  public boolean isValid() {
    return getControlPanelInterfaceTypeData().valid();
  }

  @Override
  public Tree withCastType(Type type) {
    // Returning the same node when the cast type is unchanged avoids allocating an identical copy.
    if (sameCastType(type)) {
      return this;
    }
    return new LiteralControlPanelInterfaceTypeReference(this, type);
  }

  @Override
  public Tree withChildren(Tree[] children) {
    return new LiteralControlPanelInterfaceTypeReference(this, children);
  }

  @Override
  public Value eval(EvalPath evalPath, TalsatraScriptContext context, Value[] params) throws ScriptException {
    // Evaluating the reference directly is not supported, so eval throws an exception.
    throw new TalsatraRuntimeException(ErrorCode.CONTROL_PANEL_LOR_INVALID_RECORD_PARAMETER);
  }

  /**
   * Reads the value stored under the name key derived from key in the lexical eval path. When
   * nothing is stored, it falls back to Type.NULL's null value rather than null.
   */
  protected Value getValueEvalState(EvalPath lexicalEvalPath, String key) {
    return (Value) lexicalEvalPath.getEvalState(EvalState.generateNameKey(key)).orElse(Type.NULL.nullValue());
  }

  @Override
  public StringBuilder appendBodyString(StringBuilder sb, boolean extended) {
    return sb.append(getSource().toString(extended));
  }

  @Override
  public void appendBodyTokens(TokenCollection tl, Tree[] params) {
    tl.add(getSource());
  }

  /**
   * Builds a new node bound to the given lexical path and context. The cached interface type data
   * is not passed, so the new node loads it on demand.
   */
  @Override
  protected Tree defer0(EvalPath lexicalPath, TalsatraScriptContext lexicalContext) {
    return new LiteralControlPanelInterfaceTypeReference(
      lexicalPath,
      lexicalContext,
      source,
      controlPanelUuid,
      getUuid(),
      controlPanelDataSupplier
    );
  }

  /**
   * Builds text of the form {P}N.interfaceTypes.{T}S, where P is the panel uuid, N is the escaped
   * panel name, T is this uuid and S is the escaped url stub. For example, panel p1 and type t1
   * give {p1}N.interfaceTypes.{t1}S.
   */
  @Override
  public Id asId() {
    ControlPanelInterfaceTypeData controlPanelInterfaceTypeData = getControlPanelInterfaceTypeData();
    String controlPanelInterfaceTypeUuid = getUuid();
    String urlStub = controlPanelInterfaceTypeData.urlStub();
    String controlPanelName = controlPanelInterfaceTypeData.controlPanelName();
    return new Id(
      Domain.CONTROL_PANEL_REFERENCE,
      String.format(
        "{%s}%s.%s.{%s}%s",
        controlPanelUuid,
        escapeName(controlPanelName),
        "interfaceTypes",
        controlPanelInterfaceTypeUuid,
        escapeName(urlStub)
      )
    );
  }

  /**
   * Returns null instead of an encoded form when the loaded data reports itself invalid.
   */
  @Override
  public String asStoredForm() {
    if (getControlPanelInterfaceTypeData().valid()) {
      return asStoredFormWithoutValidation();
    }
    return null;
  }

  /**
   * Skips the data lookup entirely: the inherited prefix is followed by the encoder's output for
   * the panel and interface type uuids.
   */
  @Override
  public String asStoredFormWithoutValidation() {
    return CONTROL_PANEL_INTERFACE_TYPE_PREFIX +
      LiteralObjectReferencePropertyEncoder.encodeUuid(controlPanelUuid, getUuid());
  }

  @Override
  public boolean allowsConstruction() {
    return true;
  }

  @Override
  public String getMetricKey() {
    return METRIC_KEY;
  }

  /**
   * First records the panel uuid as a literal of the control panel reference system type at the
   * source line, then registers the panel and interface type uuid pair.
   */
  @Override
  public void discover(DiscoveryBindings bindings) throws ScriptException {
    bindings.useLiteralUuid(
      Type.getSystemTypeSafe(ControlPanelReferenceConstants.QNAME),
      this.controlPanelUuid,
      TokenText.getLine(source)
    );
    bindings.addControlPanelInterfaceTypeUuid(this.controlPanelUuid, getUuid());
  }

  /**
   * Passes no lexical path or context, this node as the callee, and the loaded interface type
   * data. Reading that data here forces the supplier fetch if it has not happened yet.
   */
  @Override
  public Tree buildInvocation(Args args) {
    return new ControlPanelInterfaceTypeCall(
      null,
      null,
      getSource(),
      this.getId(),
      args,
      this,
      controlPanelDataSupplier,
      controlPanelUuid,
      this.getControlPanelInterfaceTypeData()
    );
  }

  /**
   * Collects interface uuids in a fixed order: the panel's own mapping for this interface type
   * comes first, followed by each tier item's mapping in supplier order. Null mappings are dropped
   * and duplicates are kept.
   */
  public List<String> getAllPossibleInterfaces() {
    List<String> interfaceUuids = new ArrayList<>();
    ControlPanelData controlPanelData = controlPanelDataSupplier.getControlPanelData(controlPanelUuid);
    String interfaceUuid = controlPanelData.getInterfaceUuidForInterfaceType(
      getControlPanelInterfaceTypeData().uuid()
    );
    if (interfaceUuid != null) {
      interfaceUuids.add(interfaceUuid);
    }
    List<ControlPanelTierItemData> otherCpptData = controlPanelDataSupplier.getAllCptiDataBypassCptiSecurity(
      controlPanelUuid
    );
    // The uuid comes from the loaded data rather than from getUuid, and it is read once before the
    // stream so the lambda reuses it.
    String cptiUuid = getControlPanelInterfaceTypeData().uuid();
    interfaceUuids.addAll(
      otherCpptData
        .stream()
        .map(cpptData -> cpptData.getInterfaceUuidForInterfaceType(cptiUuid))
        .filter(Objects::nonNull)
        .collect(Collectors.toList())
    );
    return interfaceUuids;
  }

  /**
   * Returns null when the panel data is invalid. Otherwise the base record type comes from the
   * primary record config and the field uuid from the hierarchy config's selection designator
   * field.
   */
  public RecordFieldData getSelectionDesignatorField() {
    ControlPanelData controlPanelData = controlPanelDataSupplier.getControlPanelData(controlPanelUuid);
    if (!controlPanelData.valid()) {
      return null;
    }
    return RecordFieldData.RecordFieldDataBuilder
      .init()
      .baseRecordTypeUuid(controlPanelData.primaryRecordCfg().recordTypeUuid())
      .recordFieldUuid(controlPanelData.hierarchyCfgData().selectionDesignatorField().getUuid())
      .build();
  }

  /**
   * Same shape as getSelectionDesignatorField, but it reads the hierarchy config's unique join
   * field instead.
   */
  public RecordFieldData getUniqueJoinField() {
    ControlPanelData controlPanelData = controlPanelDataSupplier.getControlPanelData(controlPanelUuid);
    if (!controlPanelData.valid()) {
      return null;
    }
    return RecordFieldData.RecordFieldDataBuilder
      .init()
      .baseRecordTypeUuid(controlPanelData.primaryRecordCfg().recordTypeUuid())
      .recordFieldUuid(controlPanelData.hierarchyCfgData().uniqueJoinField().getUuid())
      .build();
  }
}
