/*
 * Represents a childless expression-tree literal that points at a control panel by uuid and
 * evaluates it to a value of the control panel reference type. Panel data such as the validity
 * flag and name is fetched from the supplier only on first use and then kept in a field. Cast and
 * child copies carry that cached data along, but deferred copies fetch it again. The uuid-only
 * stored form is used for evaluation caching, while asStoredForm and asId consult the panel data.
 */
package com.torneno.controlpanel.expr;

import com.torneno.core.data.ControlPanelData;
import com.torneno.core.data.ControlPanelDataSupplier;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TokenCollection;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.discovery.DiscoveryBindings;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.cdt.ControlPanelReferenceConstants;
import com.torneno.core.expr.tree.LiteralObjectReference;

/**
 * A tree element that references a control panel by its uuid. This tree element
 * is created without children.
 */
public class LiteralControlPanelReference extends LiteralObjectReference {
  /**
   * Fixed key returned by getMetricKey for every instance.
   */
  private static final String METRIC_KEY = "CONTROL_PANEL_REFERENCE";

  private final ControlPanelDataSupplier controlPanelDataSupplier;
  /**
   * Null until getControlPanelData first runs; it is never reset afterwards.
   */
  private ControlPanelData controlPanelData;

  public LiteralControlPanelReference(TokenText source, String uuid, ControlPanelDataSupplier controlPanelDataSupplier) {
    // Builds a reference with no lexical path or context; defer0 supplies those later through the
    // private constructor.
    this(null, null, source, uuid, controlPanelDataSupplier);
  }

  private LiteralControlPanelReference(EvalPath lexicalPath, TalsatraScriptContext lexicalContext, TokenText source, String uuid,
                                       ControlPanelDataSupplier controlPanelDataSupplier) {
    super(lexicalPath, lexicalContext, source, new Tree[0], uuid);
    this.controlPanelDataSupplier = controlPanelDataSupplier;
  }

  private LiteralControlPanelReference(LiteralControlPanelReference ctx, Type castType) {
    // Copies share the supplier and any data already loaded, so a cast does not trigger a second
    // lookup.
    super(ctx, castType);
    this.controlPanelDataSupplier = ctx.controlPanelDataSupplier;
    this.controlPanelData = ctx.controlPanelData;
  }

  private LiteralControlPanelReference(LiteralControlPanelReference ctx, Tree[] children) {
    super(ctx, children);
    this.controlPanelDataSupplier = ctx.controlPanelDataSupplier;
    this.controlPanelData = ctx.controlPanelData;
  }

  private ControlPanelData getControlPanelData() {
    if (controlPanelData == null) {
      // Looks the panel up by this node's uuid on first call; later calls reuse the stored result.
      controlPanelData = controlPanelDataSupplier.getControlPanelData(getUuid());
    }
    return controlPanelData;
  }

  public boolean isValid() {
    return getControlPanelData().valid();
  }

  @Override
  public Tree withCastType(Type castType) {
    if (sameCastType(castType)) {
      // Returns the same node when the cast type is unchanged instead of allocating a copy.
      return this;
    }
    return new LiteralControlPanelReference(this, castType);
  }

  @Override
  public void discover(DiscoveryBindings bindings) throws ScriptException {
    // Records the uuid as used under the control panel reference type, along with the source line,
    // for discovery.
    bindings.useLiteralUuid(Type.getType(ControlPanelReferenceConstants.QNAME), getUuid(), TokenText.getLine(source));
  }

  @Override
  public Tree withChildren(Tree[] body) {
    return new LiteralControlPanelReference(this, body);
  }

  @Override
  protected Value eval(EvalPath evalPath, TalsatraScriptContext context, Value[] body) throws ScriptException {
    // The context caches the built value under the unvalidated stored form, so evaluating does not
    // consult panel data; the supplier lambda only runs when nothing is cached yet.
    return context.getCachedLiteralObjectReference(this, asStoredFormWithoutValidation(),
            () -> Type.getType(ControlPanelReferenceConstants.QNAME).valueOf(getUuid()));
  }

  @Override
  public StringBuilder appendBodyString(StringBuilder sb, boolean isClient) {
    return sb.append(getSource().toString(isClient));
  }

  @Override
  public void appendBodyTokens(TokenCollection tl, Tree[] body) {
    tl.add(getSource());
  }

  @Override
  protected Tree defer0(EvalPath lexicalPath, TalsatraScriptContext lexicalContext) {
    // Builds a fresh node for the new lexical scope without the cached panel data, so the first
    // later lookup hits the supplier again.
    return new LiteralControlPanelReference(lexicalPath, lexicalContext, source, getUuid(), controlPanelDataSupplier);
  }

  @Override
  public Id asId() {
    // Builds the key as the uuid in braces followed by the escaped panel name, e.g. uuid "abc"
    // with name "Ops" gives "{abc}" then the escaped "Ops".
    return new Id(Domain.CONTROL_PANEL_REFERENCE, String.format("{%s}%s", getUuid(), escapeName(getControlPanelData().name())));
  }

  @Override
  public String asStoredForm() {
    // Yields null for a panel the supplier reports as invalid, so callers must handle a missing
    // stored form.
    return getControlPanelData().valid() ? asStoredFormWithoutValidation() : null;
  }

  @Override
  public String asStoredFormWithoutValidation() {
    // Always the prefix plus uuid, with no data lookup; resolveFromStoredForm strips the same
    // prefix back off.
    return CONTROL_PANEL_PREFIX + getUuid();
  }

  @Override
  public String getMetricKey() {
    return METRIC_KEY;
  }

}
