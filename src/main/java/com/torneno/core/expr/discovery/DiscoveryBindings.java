package com.torneno.core.expr.discovery;

import com.torneno.core.Structure;
import com.torneno.core.data.RecordFieldMetadata;
import com.torneno.core.data.RecordRelationshipData;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.Evaluable;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.IdChain;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TalsatraScriptContextBuilder;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.tree.FreeformRule;
import com.torneno.core.expr.tree.TypeCall;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

/**
 * The scope that discovery walks an expression in. Each scope knows the variables defined in it
 * (and looks in its parent for the others); what the expression uses (variables, functions, rules,
 * types, literal references) is recorded in the top-level bindings, where a scope reports to it.
 */
public abstract class DiscoveryBindings {

  private final TopLevelDiscoveryBindings root;
  private final Session session;
  private final DiscoveryBindings parent;
  private final Domain defaultDomain;
  private final Map<Id, Structure> structures = new HashMap<>();
  private final Set<Id> definitions = new LinkedHashSet<>();
  private final Set<String> invalidUuids = new LinkedHashSet<>();
  private TalsatraScriptContext talsatraScriptContext;

  /**
   * @param root the top-level bindings; null for the top-level bindings themselves
   */
  protected DiscoveryBindings(TopLevelDiscoveryBindings root, Session session, DiscoveryBindings parent, Domain defaultDomain) {
    this.root = root;
    this.session = session;
    this.parent = parent;
    this.defaultDomain = defaultDomain != null || parent == null ? defaultDomain : parent.getDefaultDomain();
  }

  public TopLevelDiscoveryBindings getRootDiscoveryBindings() {
    return root == null ? (TopLevelDiscoveryBindings)this : root;
  }

  public DiscoveryBindings getParent() {
    return parent;
  }

  public Session getSession() {
    return session;
  }

  public Domain getDefaultDomain() {
    return defaultDomain;
  }

  /**
   * The context to resolve functions and rules in: the session's own context when it is one, else
   * a new top-level context made once.
   */
  public TalsatraScriptContext getTalsatraScriptContext() {
    if (talsatraScriptContext == null) {
      if (session instanceof TalsatraScriptContext) {
        talsatraScriptContext = (TalsatraScriptContext)session;
      } else if (parent != null) {
        talsatraScriptContext = parent.getTalsatraScriptContext();
      } else {
        talsatraScriptContext = TalsatraScriptContextBuilder.init().buildTop();
      }
    }
    return talsatraScriptContext;
  }

  /**
   * Whether this scope reports what is used to the top-level bindings.
   */
  protected boolean reports() {
    return true;
  }

  boolean informParent() {
    return getRootDiscoveryBindings().informParent();
  }

  boolean withinRules() {
    return getRootDiscoveryBindings().withinRules();
  }

  public boolean isWithinRules() {
    return withinRules();
  }

  /* Variables defined in scope. */

  /**
   * The structure of a variable defined here or in a parent scope; null when it is not defined.
   */
  public Structure get(Id id) {
    final Structure structure = structures.get(id);
    if (structure != null || parent == null) {
      return structure;
    }
    return parent.get(id);
  }

  public void set(Id id, Structure structure) {
    structures.put(id, structure);
    definitions.add(id);
  }

  /**
   * The ids defined in this scope since the definitions were last cleared.
   */
  public Set<Id> getDefinitions() {
    return definitions;
  }

  public void clearDefinitions() {
    definitions.clear();
  }

  /**
   * Defines the variables bound in the session's context, so they count as known.
   */
  public void loadDefaults() {
    if (session instanceof TalsatraScriptContext) {
      for (Id id : ((TalsatraScriptContext)session).getBindings().keySet()) {
        structures.put(id, Structure.unknown());
      }
    }
  }

  /**
   * The variables the expression uses that it does not define itself.
   */
  public Set<Id> getAllVariables() {
    final Set<Id> all = new HashSet<>();
    for (IdChain idChain : getRootDiscoveryBindings().getIdChains()) {
      all.add(idChain.getChain()[0]);
    }
    return all;
  }

  public void invalidUUID(String uuid) {
    invalidUuids.add(uuid);
  }

  public Set<String> getInvalidUUID() {
    return invalidUuids;
  }

  /* What is used, recorded in the top-level bindings. */

  public void useConstant(Id constant) {
    if (reports()) getRootDiscoveryBindings().useConstant(constant);
  }

  public void useReference(Id reference) {
    if (reports()) getRootDiscoveryBindings().useReference(reference);
  }

  public void useIdChain(IdChain idChain) {
    if (reports()) getRootDiscoveryBindings().useIdChain(idChain);
  }

  public void useType(Type type, Integer line) {
    if (reports()) getRootDiscoveryBindings().useType(type, line);
  }

  public void invalid(Id id, TokenText tokenText) {
    if (reports()) getRootDiscoveryBindings().invalid(id, tokenText);
  }

  public void invalidConstant(Id id) {
    if (reports()) getRootDiscoveryBindings().invalidConstant(id);
  }

  public void bindingWithDefaultDomain(Id id) {
    if (reports()) getRootDiscoveryBindings().bindingWithDefaultDomain(id);
  }

  public void invalidEvaluable(Id id, Integer line) {
    if (reports()) getRootDiscoveryBindings().invalidEvaluable(id, line);
  }

  public void evaluable(Id id, Evaluable eval, Integer line) {
    if (reports()) getRootDiscoveryBindings().evaluable(id, eval, line);
  }

  public void treeEvaluable(Id treeEvaluable) {
    if (reports()) getRootDiscoveryBindings().treeEvaluable(treeEvaluable);
  }

  public void collectDeferredTreeEvaluable(QName typeName, TypeCall treeEvaluable) {
    if (reports()) getRootDiscoveryBindings().collectDeferredTreeEvaluable(typeName, treeEvaluable);
  }

  public void collectDeferredTreeEvaluable(FreeformRule freeformRule) {
    if (reports()) getRootDiscoveryBindings().collectDeferredTreeEvaluable(freeformRule);
  }

  /**
   * @return whether the rule was new to the top-level bindings (its body is then discovered too)
   */
  public boolean ruleName(String ruleName, Long contentId, String uuid, Integer line) {
    return reports() && getRootDiscoveryBindings().ruleName(ruleName, contentId, uuid, line);
  }

  public void useLiteralUuid(Type type, String uuid, Integer line) {
    if (reports()) getRootDiscoveryBindings().useLiteralUuid(type, uuid, line);
  }

  public void useLiteralUuidWithRelationshipPath(Type type, String uuid, Integer line, List<String> relationshipPath) {
    if (reports()) getRootDiscoveryBindings().useLiteralUuidWithRelationshipPath(type, uuid, line, relationshipPath);
  }

  public void addSitePageUuid(String siteUuid, String sitePageUuid) {
    if (reports()) getRootDiscoveryBindings().addSitePageUuid(siteUuid, sitePageUuid);
  }

  public void addPortalPageUuid(String portalUuid, String portalPageUuid) {
    if (reports()) getRootDiscoveryBindings().addPortalPageUuid(portalUuid, portalPageUuid);
  }

  public void addLiteralRecordActionUuid(String recordTypeUuid, String actionUuid) {
    if (reports()) getRootDiscoveryBindings().addLiteralRecordActionUuid(recordTypeUuid, actionUuid);
  }

  public void addLiteralUserFilterUuid(String recordTypeUuid, String userFilterUuid) {
    if (reports()) getRootDiscoveryBindings().addLiteralUserFilterUuid(recordTypeUuid, userFilterUuid);
  }

  public void addControlPanelInterfaceTypeUuid(String controlPanelUuid, String interfaceTypeUuid) {
    if (reports()) getRootDiscoveryBindings().addControlPanelInterfaceTypeUuid(controlPanelUuid, interfaceTypeUuid);
  }

  public void addLiteralRecordField(String baseRecordTypeUuid, String fieldIdentifier, List<String> relationshipPath) {
    if (reports()) getRootDiscoveryBindings().addLiteralRecordField(baseRecordTypeUuid, fieldIdentifier, relationshipPath);
  }

  public void addLiteralRecordSearchResult(String baseRecordTypeUuid, String fieldIdentifier, List<String> relationshipPath) {
    if (reports()) getRootDiscoveryBindings().addLiteralRecordSearchResult(baseRecordTypeUuid, fieldIdentifier, relationshipPath);
  }

  public void addLiteralRecordFieldMetadata(String baseRecordTypeUuid, String fieldIdentifier, List<String> relationshipPath,
      List<RecordFieldMetadata> recordFieldMetadataList) {
    if (reports()) {
      getRootDiscoveryBindings().addLiteralRecordFieldMetadata(baseRecordTypeUuid, fieldIdentifier, relationshipPath, recordFieldMetadataList);
    }
  }

  public void addLiteralRecordFieldProperties(String baseRecordTypeUuid, String fieldIdentifier, List<String> relationshipPath,
      String fieldPropertiesUuid) {
    if (reports()) {
      getRootDiscoveryBindings().addLiteralRecordFieldProperties(baseRecordTypeUuid, fieldIdentifier, relationshipPath, fieldPropertiesUuid);
    }
  }

  public void addLiteralRecordRelationship(String baseRecordTypeUuid, RecordRelationshipData recordRelationship) {
    if (reports()) getRootDiscoveryBindings().addLiteralRecordRelationship(baseRecordTypeUuid, recordRelationship);
  }
}
