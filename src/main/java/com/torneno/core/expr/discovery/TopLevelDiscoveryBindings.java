/*
 * Gathers what a discovery pass finds in an expression: constants, references, variables and id
 * chains, types, rules by name, content id and uuid, literal uuids, and record, page and interface
 * literals. Each recording method stores its input only when the Discovery.Limit includes the
 * matching category (evaluable, variable or type); otherwise the call is dropped and the getters
 * return empty or untouched collections. Several facts are kept twice, as a plain set and as a
 * line-tagged set. The getAll*WithLines methods merge those line-tagged sets with rules and types
 * found inside recorded evaluables, and can filter out system rules through the rule repository.
 * Deferred tree evaluables are linked to their enclosing rule through a stack, so
 * setCurrentParentRule and popCurrentParentRule must bracket each rule body visited.
 */
package com.torneno.core.expr.discovery;

import com.torneno.core.data.RecordFieldData;
import com.torneno.core.data.RecordFieldMetadata;
import com.torneno.core.data.RecordRelationshipData;
import com.torneno.core.data.RecordSearchResultData;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.Evaluable;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.IdChain;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.bind.ObjsWithLines;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.TypeDeactivation;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.rule.Rule;
import com.torneno.core.expr.tree.DeferredTreeEvaluable;
import com.torneno.core.expr.tree.FreeformRule;
import com.torneno.core.expr.tree.TypeCall;
import com.torneno.core.op.TypeEvaluable;
import com.torneno.core.type.PortableDatatype;
import com.torneno.expr.lor.records.RecordSearchResultReference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.stream.Collectors;

import javax.xml.namespace.QName;

public final class TopLevelDiscoveryBindings extends DiscoveryBindings {
  /**
   * Search-result literals grouped by base record type uuid; filled only by
   * addLiteralRecordSearchResult, and the LinkedHashMap keeps groups in first-seen order.
   */
  private final Map<String, Set<RecordSearchResultData>> recordSearchResults = new LinkedHashMap<>();
  private final boolean informParent;
  private final boolean withinRules;
  private final boolean collectDeferredTreeEvaluableFlag;
  private final Discovery.Limit limit;
  private final boolean onlyInspectDesignerRules;
  /**
   * Constant ids seen; filled by useConstant only when the limit includes evaluables.
   */
  private final Set<Id> cons;
  /**
   * Referenced ids, including system-domain ones; getReference filters those out on request.
   */
  private final Set<Id> ref;
  /**
   * Ids reported invalid; the same ids with the token texts where they appeared are kept in
   * invalidIdToTokenTexts.
   */
  private final Set<Id> invalid;
  private final Set<Id> invalidEvaluable;
  /**
   * Line-tagged twin of invalidEvaluable, read when type-domain ids are reported as invalid types
   * with their lines.
   */
  private final Set<ObjsWithLines.IdWithLine> invalidEvaluableWithLines;
  private final Set<Id> invalidConstant;
  private final Set<Id> bindingsWithDefaultDomain;
  private final Set<Type> type;
  private final Set<ObjsWithLines.TypeWithLine> typeWithLines;
  /**
   * Id to evaluable; a second put for the same id replaces the first, while evaluablesWithLine
   * keeps every (evaluable, line) pair.
   */
  private final Map<Id, Evaluable> evaluable;
  private final Set<ObjsWithLines.EvaluableWithLine> evaluablesWithLine;
  private final Set<IdChain> idChains;
  private final Set<String> ruleNames;
  private final Set<Long> ruleIds;
  private final Set<ObjsWithLines.RuleIdWithLine> ruleIdsWithLines;
  private final Set<String> ruleUuids;
  private final Set<ObjsWithLines.RuleUuidWithLine> ruleUuidsWithLines;
  private final Set<ObjsWithLines.LiteralUuidWithLine> literalUuidsWithLines;
  private final Set<Id> treeEvaluables;
  /**
   * Type calls grouped by type QName, in the order they were collected.
   */
  private final Map<QName, List<TypeCall>> typeConstructorCollector;
  /**
   * Maps each collected deferred evaluable to the rule that was on top of currentParent when it
   * was collected; items collected outside any rule have no entry.
   */
  private final Map<DeferredTreeEvaluable, DeferredTreeEvaluable> parentRules;
  /**
   * Rules currently being visited, innermost on top; push and pop calls must be balanced for
   * parent links to be right.
   */
  private final Stack<FreeformRule> currentParent;
  private final Map<String, Set<String>> sitePageUuids;
  private final Map<String, Set<String>> portalPageUuids;
  private final Map<String, Set<String>> recordActionUuids;
  private final Map<String, Set<String>> userFilterUuids;
  private final Map<String, Set<RecordFieldData>> recordFields;
  private final Map<String, Set<RecordRelationshipData>> recordRelationships;
  private final Map<String, Set<String>> controlPanelInterfaceTypeUuids;
  /**
   * Invalid id to the token texts where it occurred; line numbers are later derived from these
   * with TokenText.getLine.
   */
  private final Map<Id, Set<TokenText>> invalidIdToTokenTexts;

  /**
   * All collections start empty; the HashSet ones are unordered, while the Linked ones keep
   * first-insertion order so reported results come out in discovery order.
   */
  TopLevelDiscoveryBindings(Session session, DiscoveryBindings parent, Domain defaultDomain, boolean informParent, boolean withinRules, boolean collectDeferredTreeEvaluableFlag, boolean onlyInspectDesignerRules, Discovery.Limit limit) {
    super(null, session, parent, defaultDomain);
    this.informParent = informParent;
    this.withinRules = withinRules;
    this.collectDeferredTreeEvaluableFlag = collectDeferredTreeEvaluableFlag;
    this.limit = limit;
    this.onlyInspectDesignerRules = onlyInspectDesignerRules;
    this.cons = new HashSet<>();
    this.ref = new HashSet<>();
    this.invalid = new HashSet<>();
    this.invalidEvaluable = new HashSet<>();
    this.invalidEvaluableWithLines = new HashSet<>();
    this.invalidConstant = new HashSet<>();
    this.bindingsWithDefaultDomain = new HashSet<>();
    this.type = new HashSet<>();
    this.typeWithLines = new HashSet<>();
    this.evaluable = new LinkedHashMap<>();
    this.evaluablesWithLine = new HashSet<>();
    this.idChains = new LinkedHashSet<>();
    this.ruleNames = new LinkedHashSet<>();
    this.ruleIds = new LinkedHashSet<>();
    this.ruleIdsWithLines = new LinkedHashSet<>();
    this.ruleUuids = new LinkedHashSet<>();
    this.ruleUuidsWithLines = new LinkedHashSet<>();
    this.literalUuidsWithLines = new LinkedHashSet<>();
    this.treeEvaluables = new LinkedHashSet<>();
    this.typeConstructorCollector = new LinkedHashMap<>();
    this.parentRules = new LinkedHashMap<>();
    this.currentParent = new Stack<>();
    this.sitePageUuids = new LinkedHashMap<>();
    this.portalPageUuids = new LinkedHashMap<>();
    this.recordActionUuids = new LinkedHashMap<>();
    this.userFilterUuids = new LinkedHashMap<>();
    this.recordFields = new LinkedHashMap<>();
    this.recordRelationships = new LinkedHashMap<>();
    this.controlPanelInterfaceTypeUuids = new LinkedHashMap<>();
    this.invalidIdToTokenTexts = new LinkedHashMap<>();
  }

  boolean informParent() {
    return this.informParent;
  }

  boolean collectDeferredTreeEvaluableFlag() {
    return this.collectDeferredTreeEvaluableFlag;
  }

  Discovery.Limit limit() {
    return this.limit;
  }

  public boolean onlyInspectDesignerRules() {
    return this.onlyInspectDesignerRules;
  }

  boolean withinRules() {
    return this.withinRules;
  }

  /**
   * Dropped silently when evaluables are excluded, so getConstant then stays empty.
   */
  public void useConstant(Id constant) {
    if (this.limit.includeEvaluable()) {
      this.cons.add(constant);
    }
  }

  public Set<Id> getConstant() {
    return this.cons;
  }

  public void useReference(Id reference) {
    if (this.limit.includeEvaluable()) {
      this.ref.add(reference);
    }
  }

  /**
   * When system rules are excluded, builds a new set without ids whose domain is the system
   * domain. Otherwise it returns the live set, so changes a caller makes to it reach this object.
   * With evaluables excluded it returns a fresh empty set.
   */
  public Set<Id> getReference(boolean includeSystemRules) {
    if (!this.limit.includeEvaluable()) {
      return new HashSet<>();
    } else {
      if (!includeSystemRules) {
        Set<Id> noSystemRules = new HashSet<>();
        for (Id id : this.ref) {
          if (!Domain.SYS.isDomain(id.getDomain())) {
            noSystemRules.add(id);
          }
        }

        return noSystemRules;
      } else {
        return this.ref;
      }
    }
  }

  public void useIdChain(IdChain idChain) {
    if (this.limit.includeVariable()) {
      this.idChains.add(idChain);
    }
  }

  public Set<IdChain> getIdChains() {
    return this.idChains;
  }

  /**
   * The plain set holds each type once, while the line set can hold the same type for several
   * lines.
   */
  public void useType(Type type, Integer line) {
    if (this.limit.includeType()) {
      this.type.add(type);
      this.typeWithLines.add(ObjsWithLines.type(type, line));
    }
  }

  public Set<Type> getType() {
    return this.type;
  }

  /**
   * Several token texts for one id accumulate in a single set, so an id used wrongly in three
   * places keeps three texts and later yields three line entries.
   */
  public void invalid(Id id, TokenText tokenText) {
    if (this.limit.includeVariable()) {
      this.invalid.add(id);
      this.invalidIdToTokenTexts.computeIfAbsent(id, (idx) -> {
        return new HashSet<>();
      }).add(tokenText);
    }
  }

  public Set<Id> getInvalid() {
    return this.invalid;
  }

  public void invalidConstant(Id id) {
    if (this.limit.includeEvaluable()) {
      this.invalidConstant.add(id);
    }
  }

  public Set<Id> getInvalidConstant() {
    return this.invalidConstant;
  }

  public void bindingWithDefaultDomain(Id id) {
    if (this.limit.includeVariable()) {
      this.bindingsWithDefaultDomain.add(id);
    }
  }

  public Set<Id> getBindingsWithDefaultDomain() {
    return this.bindingsWithDefaultDomain;
  }

  public void invalidEvaluable(Id id, Integer line) {
    if (this.limit.includeEvaluable()) {
      this.invalidEvaluable.add(id);
      this.invalidEvaluableWithLines.add(ObjsWithLines.id(id, line));
    }
  }

  public Set<Id> getInvalidEvaluable() {
    return this.invalidEvaluable;
  }

  /**
   * Stores the evaluable by id and also with its line, so rules and type evaluables found here
   * later feed the rule-id, rule-uuid and type reports.
   */
  public void evaluable(Id id, Evaluable eval, Integer line) {
    if (this.limit.includeEvaluable()) {
      this.evaluable.put(id, eval);
      this.evaluablesWithLine.add(ObjsWithLines.evaluable(eval, line));
    }
  }

  /**
   * Needs both the type limit and collectDeferredTreeEvaluableFlag. The list for a QName is
   * created on first use. A parent link is recorded only when a rule is on the stack, so top-level
   * calls land in typeConstructorCollector but not in parentRules.
   */
  public void collectDeferredTreeEvaluable(QName typeName, TypeCall treeEvaluable) {
    if (this.limit.includeType()) {
      if (this.collectDeferredTreeEvaluableFlag) {
        List<TypeCall> list = this.typeConstructorCollector.get(typeName);
        if (list == null) {
          list = new ArrayList<>();
          this.typeConstructorCollector.put(typeName, list);
        }

        list.add(treeEvaluable);
        if (!this.currentParent.isEmpty()) {
          this.parentRules.put(treeEvaluable, this.currentParent.peek());
        }

      }
    }
  }

  /**
   * Unlike the type-call variant, this stores nothing but the parent link, and does so only for a
   * rule nested inside another rule being visited.
   */
  public void collectDeferredTreeEvaluable(FreeformRule freeformRule) {
    if (this.limit.includeEvaluable()) {
      if (this.collectDeferredTreeEvaluableFlag) {
        if (!this.currentParent.isEmpty()) {
          this.parentRules.put(freeformRule, this.currentParent.peek());
        }

      }
    }
  }

  /**
   * When collection is off and the bindings are within rules, the push is skipped.
   * popCurrentParentRule applies the same test, so the stack stays balanced as long as calls are
   * paired.
   */
  public void setCurrentParentRule(FreeformRule freeformRule) {
    if (this.limit.includeEvaluable()) {
      if (!this.collectDeferredTreeEvaluableFlag && this.withinRules) {
        return;
      }

      this.currentParent.push(freeformRule);
    }

  }

  /**
   * The empty check makes an unmatched pop harmless instead of throwing EmptyStackException.
   */
  public void popCurrentParentRule() {
    if (this.limit.includeEvaluable()) {
      if (!this.collectDeferredTreeEvaluableFlag && this.withinRules) {
        return;
      }

      if (!this.currentParent.isEmpty()) {
        this.currentParent.pop();
      }
    }

  }

  public Map<QName, List<TypeCall>> getCollectedTypeConstructors() {
    return this.typeConstructorCollector;
  }

  public Map<DeferredTreeEvaluable, DeferredTreeEvaluable> getCollectedDeferredTreeEvaluables() {
    return this.parentRules;
  }

  public Map<Id, Evaluable> getEvaluable() {
    return this.evaluable;
  }

  public void treeEvaluable(Id treeEvaluable) {
    if (this.limit.includeEvaluable()) {
      this.treeEvaluables.add(treeEvaluable);
    }
  }

  public Set<Id> getTreeEvaluables() {
    return this.treeEvaluables;
  }

  /**
   * Returns true only when something new was recorded. With a name only it is the result of adding
   * the name; with a uuid only, the uuid's. With both, the non-short-circuit & still adds the uuid
   * but yields true only if both were new. Example: ("a", 5L, "u1", 3) first gives true; then
   * ("a", null, "u2", 4) gives false because "a" repeats, though u2 is stored. A content id alone
   * always gives false.
   */
  public boolean ruleName(String ruleName, Long contentId, String uuid, Integer line) {
    if (!this.limit.includeEvaluable()) {
      return false;
    } else {
      boolean retval = false;
      if (contentId != null) {
        this.ruleIds.add(contentId);
        this.ruleIdsWithLines.add(ObjsWithLines.ruleId(contentId, line));
      }

      if (ruleName != null) {
        retval = this.ruleNames.add(ruleName);
      }

      if (uuid != null) {
        if (ruleName == null) {
          retval = this.ruleUuids.add(uuid);
        } else {
          retval = this.ruleUuids.add(uuid) & retval;
        }

        this.ruleUuidsWithLines.add(ObjsWithLines.ruleUuid(uuid, line));
      }

      return retval;
    }
  }

  public Set<String> getRuleNames() {
    return this.ruleNames;
  }

  public Set<Long> getRuleIds() {
    return this.ruleIds;
  }

  public Set<String> getRuleUuids() {
    return this.ruleUuids;
  }

  /**
   * Drops line numbers, so one content id used on several lines collapses to one entry.
   */
  public Set<Long> getAllRuleIds(boolean includeSystemRules) {
    return this.getAllRuleIdsWithLines(includeSystemRules).stream().map(ObjsWithLines.ObjWithLine::get).collect(Collectors.toSet());
  }

  /**
   * Without system rules, each recorded id is looked up in the rule repository. It is kept when
   * the lookup returns null or throws, so only rules positively known to be system rules are
   * dropped. Rules recorded as evaluables are then added by content id, with the same system test;
   * those without a content id are skipped.
   */
  public Set<ObjsWithLines.RuleIdWithLine> getAllRuleIdsWithLines(boolean includeSystemRules) {
    Set<ObjsWithLines.RuleIdWithLine> allRuleIds = new LinkedHashSet<>();
    if (!this.limit.includeEvaluable()) {
      return allRuleIds;
    } else {
      if (!includeSystemRules) {
        for (ObjsWithLines.RuleIdWithLine ruleIdWithLine : this.ruleIdsWithLines) {
          try {
            Rule rule = this.getTalsatraScriptContext().getExpressionEnvironment().getRuleRepository().getRuleByContentId(ruleIdWithLine.get());
            if (rule == null || !rule.isSystem()) {
              allRuleIds.add(ruleIdWithLine);
            }
          } catch (Exception e) {
            allRuleIds.add(ruleIdWithLine);
          }
        }
      } else {
        allRuleIds.addAll(this.ruleIdsWithLines);
      }

      for (ObjsWithLines.EvaluableWithLine evaluableWithLine : this.evaluablesWithLine) {
        if (evaluableWithLine.get() instanceof Rule) {
          Rule rule = (Rule) evaluableWithLine.get();
          Long contentId = rule.getContentId();
          if ((includeSystemRules || !rule.isSystem()) && contentId != null) {
            allRuleIds.add(ObjsWithLines.ruleId(contentId, evaluableWithLine.line()));
          }
        }
      }

      return allRuleIds;
    }
  }

  /**
   * There is no limit check here, but both source collections are filled only when evaluables are
   * included, so the result is empty when they are not. The repository filter keeps a uuid when
   * the lookup returns null or fails, as in the content-id version.
   */
  public Set<ObjsWithLines.RuleUuidWithLine> getAllRuleUuidsWithLines(boolean includeSystemRules) {
    Set<ObjsWithLines.RuleUuidWithLine> allRuleUuidsWithLines = new LinkedHashSet<>();
    if (!includeSystemRules) {
      for (ObjsWithLines.RuleUuidWithLine ruleUuidWithLine : this.ruleUuidsWithLines) {
        try {
          Rule rule = this.getTalsatraScriptContext().getExpressionEnvironment().getRuleRepository().getRuleByUuid(ruleUuidWithLine.get());
          if (rule == null || !rule.isSystem()) {
            allRuleUuidsWithLines.add(ruleUuidWithLine);
          }
        } catch (Exception e) {
          allRuleUuidsWithLines.add(ruleUuidWithLine);
        }
      }
    } else {
      allRuleUuidsWithLines.addAll(this.ruleUuidsWithLines);
    }

    for (ObjsWithLines.EvaluableWithLine evaluableWithLine : this.evaluablesWithLine) {
      Evaluable e = evaluableWithLine.get();
      if (e instanceof Rule) {
        Rule r = (Rule) e;
        String u = r.getUuid();
        if (u != null && (includeSystemRules || !r.isSystem())) {
          allRuleUuidsWithLines.add(ObjsWithLines.ruleUuid(u, evaluableWithLine.line()));
        }
      }
    }

    return allRuleUuidsWithLines;
  }

  /**
   * Adds the invalid ids to the variables gathered by the parent class, so callers see every name
   * the expression used, resolved or not.
   */
  public Set<Id> getAllVariables() {
    Set<Id> all = super.getAllVariables();
    all.addAll(this.getInvalid());
    return all;
  }

  /**
   * Direct type uses are tagged with evaluable false, and types taken from TypeEvaluable
   * evaluables with true. Invalid type-domain ids are added last. A TypeEvaluable with a null type
   * is skipped.
   */
  private Set<ObjsWithLines.TypeInfoWithLine> getAllTypeInfosWithLines() {
    Set<ObjsWithLines.TypeInfoWithLine> types = new HashSet<>();
    if (!this.limit.includeType() && !this.limit.includeEvaluable()) {
      return types;
    } else {
      for (ObjsWithLines.TypeWithLine typeWithLine : this.typeWithLines) {
        types.add(ObjsWithLines.typeInfo(new TypeInfo(typeWithLine.get(), false), typeWithLine.line()));
      }

      for (ObjsWithLines.EvaluableWithLine e : this.evaluablesWithLine) {
        if (e.get() instanceof TypeEvaluable) {
          Type type = ((TypeEvaluable) e.get()).getType();
          if (type != null) {
            types.add(ObjsWithLines.typeInfo(new TypeInfo(type, true), e.line()));
          }
        }
      }

      types.addAll(this.getAllInvalidTypeInfosWithLines());
      return types;
    }
  }

  /**
   * Draws from two sources. Ids passed to invalid() in the type domain give one entry per token
   * text line, tagged non-evaluable. Ids passed to invalidEvaluable in the type domain give one
   * entry per recorded line, tagged evaluable. Ids in other domains are ignored.
   */
  private Set<ObjsWithLines.TypeInfoWithLine> getAllInvalidTypeInfosWithLines() {
    Set<ObjsWithLines.TypeInfoWithLine> types = new HashSet<>();
    if (!this.limit.includeType() && !this.limit.includeEvaluable()) {
      return types;
    } else {
      for (Map.Entry<Id, Set<TokenText>> e : this.invalidIdToTokenTexts.entrySet()) {
        Id id = e.getKey();
        List<Integer> lines = e.getValue().stream().map((text) -> {
          return TokenText.getLine(text);
        }).collect(Collectors.toList());
        if (id != null && Domain.TYPE.equals(id.getDomain())) {
          for (Integer line : lines) {
            types.add(ObjsWithLines.typeInfo(new TypeInfo(id, false), line));
          }
        }
      }

      for (ObjsWithLines.IdWithLine idWithLine : this.invalidEvaluableWithLines) {
        Id id = idWithLine.get();
        if (id != null && Domain.TYPE.equals(id.getDomain())) {
          types.add(ObjsWithLines.typeInfo(new TypeInfo(id, true), idWithLine.line()));
        }
      }

      return types;
    }
  }

  public Set<ObjsWithLines.QNameWithLine> getAllTypeQNamesWithLines() {
    return this.getTypeQNamesWithLines(this.getAllTypeInfosWithLines());
  }

  public Set<ObjsWithLines.QNameWithLine> getAllInvalidTypeQNamesWithLines() {
    return this.getTypeQNamesWithLines(this.getAllInvalidTypeInfosWithLines());
  }

  /**
   * Entries whose QName is null are skipped. The list suffix is stripped by length, so a local
   * part "Text?list" becomes "Text", in the same namespace. This returns empty whenever the type
   * limit is off, even if the infos were gathered under the evaluable limit.
   */
  private Set<ObjsWithLines.QNameWithLine> getTypeQNamesWithLines(Set<ObjsWithLines.TypeInfoWithLine> typeWithLines) {
    Set<ObjsWithLines.QNameWithLine> types = new LinkedHashSet<>();
    if (!this.limit.includeType()) {
      return types;
    } else {
      for (ObjsWithLines.TypeInfoWithLine t : typeWithLines) {
        QName qName = t.get().getQName();
        if (qName != null) {
          String basePrimitiveTypeLocalPart = qName.getLocalPart();
          // List types are reported under their base type's name
          if (basePrimitiveTypeLocalPart.endsWith("?list")) {
            qName = new QName(qName.getNamespaceURI(), basePrimitiveTypeLocalPart.substring(0, basePrimitiveTypeLocalPart.length() - "?list".length()));
          }

          types.add(ObjsWithLines.qName(qName, t.line()));
        }
      }

      return types;
    }
  }

  /**
   * Keeps only types whose datatype is known and not deactivated. Any failure getting the datatype
   * or checking deactivation leaves active false, so the type is left out rather than reported. An
   * info holding only an id is resolved through TypeInfo.getTypeId, and its datatype comes from
   * the environment's thunk. Infos with no id or no resolvable type id are skipped.
   */
  public Set<ObjsWithLines.TypeIdWithLine> getTypeIdsForActiveTypesWithLines() {
    Set<ObjsWithLines.TypeIdWithLine> types = new LinkedHashSet<>();
    if (!this.limit.includeType()) {
      return types;
    } else {
      Set<ObjsWithLines.TypeInfoWithLine> typeInfosWithLines = this.getAllTypeInfosWithLines();

      for (ObjsWithLines.TypeInfoWithLine typeWithLine : typeInfosWithLines) {
        TypeInfo typeInfo = typeWithLine.get();
        Type type = typeInfo.getType();
        Integer lineNumber = typeWithLine.line();
        boolean active = false;
        Long typeId;
        PortableDatatype typeDatatype;
        if (type != null) {
          typeDatatype = null;

          try {
            typeDatatype = type.getDatatype();
          } catch (Exception e) {
          }

          typeId = type.getTypeId();
        } else {
          if (typeInfo.getId() == null) {
            continue;
          }

          typeId = typeInfo.getTypeId();
          if (typeId == null) {
            continue;
          }

          try {
            typeDatatype = this.getTalsatraScriptContext().getExpressionEnvironment().getThunk().getDatatype(typeId);
          } catch (Exception e) {
            typeDatatype = null;
          }
        }

        if (typeDatatype != null) {
          try {
            active = !TypeDeactivation.isDeactivated(typeDatatype);
          } catch (Exception e) {
          }
        }

        if (active) {
          types.add(ObjsWithLines.typeId(typeId, lineNumber));
        }
      }

      return types;
    }
  }

  /**
   * Unlike getTypeIdsForActiveTypesWithLines, this applies no activation check, so deactivated
   * types are included. The type infos are computed before the limit check, but only returned when
   * types are included.
   */
  public Set<ObjsWithLines.TypeIdWithLine> getAllTypeIdsWithLines() {
    Set<ObjsWithLines.TypeInfoWithLine> typeWithLines = this.getAllTypeInfosWithLines();
    Set<ObjsWithLines.TypeIdWithLine> types = new HashSet<>(typeWithLines.size());
    if (!this.limit.includeType()) {
      return types;
    } else {
      for (ObjsWithLines.TypeInfoWithLine typeWithLine : typeWithLines) {
        TypeInfo typeInfo = typeWithLine.get();
        Type type = typeWithLine.get().type;
        Long typeId;
        if (type != null) {
          typeId = type.getTypeId();
        } else {
          if (typeInfo.getId() == null) {
            continue;
          }

          typeId = typeInfo.getTypeId();
          if (typeId == null) {
            continue;
          }
        }

        types.add(ObjsWithLines.typeId(typeId, typeWithLine.line()));
      }

      return types;
    }
  }

  /**
   * Each literal is stored with its type, line and relationship path, so the same uuid reached by
   * different paths or lines gives separate entries.
   */
  public void useLiteralUuidWithRelationshipPath(Type type, String uuid, Integer line, List<String> relationshipPath) {
    if (this.limit.includeEvaluable()) {
      this.literalUuidsWithLines.add(ObjsWithLines.literalUuid(type, uuid, line, relationshipPath));
    }
  }

  /**
   * Same as the path variant with an empty relationship path.
   */
  public void useLiteralUuid(Type type, String uuid, Integer line) {
    this.useLiteralUuidWithRelationshipPath(type, uuid, line, Collections.emptyList());
  }

  public Set<ObjsWithLines.LiteralUuidWithLine> getLiteralUuidsWithLines() {
    return this.literalUuidsWithLines;
  }

  /**
   * Page uuids are grouped under their site uuid, and each group keeps first-seen order without
   * duplicates.
   */
  public void addSitePageUuid(String siteUuid, String sitePageUuid) {
    if (this.limit.includeEvaluable()) {
      this.sitePageUuids.computeIfAbsent(siteUuid, (uuid) -> {
        return new LinkedHashSet<>();
      }).add(sitePageUuid);
    }
  }

  public Map<String, Set<String>> getSitePageUuids() {
    return this.sitePageUuids;
  }

  public void addPortalPageUuid(String portalUuid, String portalPageUuid) {
    if (this.limit.includeEvaluable()) {
      this.portalPageUuids.computeIfAbsent(portalUuid, (k) -> {
        return new LinkedHashSet<>();
      }).add(portalPageUuid);
    }
  }

  public Map<String, Set<String>> getPortalPageUuids() {
    return this.portalPageUuids;
  }

  public void addLiteralRecordActionUuid(String recordTypeUuid, String actionUuid) {
    if (this.limit.includeEvaluable()) {
      this.recordActionUuids.computeIfAbsent(recordTypeUuid, (k) -> {
        return new LinkedHashSet<>();
      }).add(actionUuid);
    }
  }

  public Map<String, Set<String>> getRecordActionUuids() {
    return this.recordActionUuids;
  }

  public void addLiteralUserFilterUuid(String recordTypeUuid, String userFilterUuid) {
    if (this.limit.includeEvaluable()) {
      this.userFilterUuids.computeIfAbsent(recordTypeUuid, (k) -> {
        return new LinkedHashSet<>();
      }).add(userFilterUuid);
    }
  }

  public Map<String, Set<String>> getUserFilterUuids() {
    return this.userFilterUuids;
  }

  public void addControlPanelInterfaceTypeUuid(String controlPanelUuid, String interfaceTypeUuid) {
    if (this.limit.includeEvaluable()) {
      this.controlPanelInterfaceTypeUuids.computeIfAbsent(controlPanelUuid, (k) -> {
        return new LinkedHashSet<>();
      }).add(interfaceTypeUuid);
    }
  }

  public Map<String, Set<String>> getControlPanelInterfaceTypeUuids() {
    return this.controlPanelInterfaceTypeUuids;
  }

  /**
   * This and the two following field variants build a RecordFieldData that differs only in the
   * extra attribute set (none, metadata list, or properties uuid). All three go into the same
   * recordFields group for the base record type, so one field can appear once per variant.
   */
  public void addLiteralRecordField(String baseRecordTypeUuid, String fieldIdentifier, List<String> relationshipPath) {
    if (this.limit.includeEvaluable()) {
      RecordFieldData recordFieldData = RecordFieldData.RecordFieldDataBuilder.init().baseRecordTypeUuid(baseRecordTypeUuid).recordFieldUuid(fieldIdentifier).relationshipPath(relationshipPath).build();
      this.recordFields.computeIfAbsent(baseRecordTypeUuid, (k) -> {
        return new LinkedHashSet<>();
      }).add(recordFieldData);
    }
  }

  /**
   * Builds a search-result reference from the base record type uuid, the relationship path and the
   * field identifier, wraps it in a RecordSearchResultData, and stores it under the base uuid.
   */
  public void addLiteralRecordSearchResult(String baseRecordTypeUuid, String fieldIdentifier, List<String> relationshipPath) {
    if (this.limit.includeEvaluable()) {
      RecordSearchResultReference recordSearchResultReference = new RecordSearchResultReference(baseRecordTypeUuid, relationshipPath, fieldIdentifier, "", false);
      RecordSearchResultData recordSearchResultData = RecordSearchResultData.RecordSearchResultDataBuilder.init().searchResultReference(recordSearchResultReference).build();
      this.recordSearchResults.computeIfAbsent(baseRecordTypeUuid, (k) -> {
        return new LinkedHashSet<>();
      }).add(recordSearchResultData);
    }
  }

  public void addLiteralRecordFieldMetadata(String baseRecordTypeUuid, String fieldIdentifier, List<String> relationshipPath, List<RecordFieldMetadata> recordFieldMetadataList) {
    if (this.limit.includeEvaluable()) {
      RecordFieldData recordFieldData = RecordFieldData.RecordFieldDataBuilder.init().baseRecordTypeUuid(baseRecordTypeUuid).recordFieldUuid(fieldIdentifier).relationshipPath(relationshipPath).fieldMetadataList(recordFieldMetadataList).build();
      this.recordFields.computeIfAbsent(baseRecordTypeUuid, (k) -> {
        return new LinkedHashSet<>();
      }).add(recordFieldData);
    }
  }

  public void addLiteralRecordFieldProperties(String baseRecordTypeUuid, String fieldIdentifier, List<String> relationshipPath, String fieldPropertiesUuid) {
    if (this.limit.includeEvaluable()) {
      RecordFieldData recordFieldData = RecordFieldData.RecordFieldDataBuilder.init().baseRecordTypeUuid(baseRecordTypeUuid).recordFieldUuid(fieldIdentifier).relationshipPath(relationshipPath).fieldPropertiesUuid(fieldPropertiesUuid).build();
      this.recordFields.computeIfAbsent(baseRecordTypeUuid, (k) -> {
        return new LinkedHashSet<>();
      }).add(recordFieldData);
    }
  }

  /**
   * The relationship object is stored as given, grouped by its base record type uuid.
   */
  public void addLiteralRecordRelationship(String baseRecordTypeUuid, RecordRelationshipData recordRelationship) {
    if (this.limit.includeEvaluable()) {
      this.recordRelationships.computeIfAbsent(baseRecordTypeUuid, (k) -> {
        return new LinkedHashSet<>();
      }).add(recordRelationship);
    }
  }

  public Map<String, Set<RecordFieldData>> getRecordFields() {
    return this.recordFields;
  }

  public Map<String, Set<RecordSearchResultData>> getRecordSearchResults() {
    return this.recordSearchResults;
  }

  public Map<String, Set<RecordRelationshipData>> getRecordRelationships() {
    return this.recordRelationships;
  }

  /**
   * Only the outer map is read-only; the token-text sets inside it are the live ones.
   */
  public Map<Id, Set<TokenText>> getInvalidIdToTokenTexts() {
    return Collections.unmodifiableMap(this.invalidIdToTokenTexts);
  }

  /**
   * Only id chains whose base lies in exactly the given domain count. Each name comes from
   * getVariableName with the break after leading properties, so chains that differ only past that
   * point give one dependency.
   */
  public Set<String> getDataDependenciesForDomain(Domain defaultDomain) {
    Set<IdChain> idChains = this.getIdChains();
    Set<String> dependencies = new LinkedHashSet<>();
    if (!this.limit.includeVariable()) {
      return dependencies;
    } else {
      for (IdChain idChain : idChains) {
        if (defaultDomain.equals(idChain.getBase().getDomain())) {
          dependencies.add(idChain.getVariableName(defaultDomain, IdChain.BreakIndexPathAfter.LEADING_PROPERTIES));
        }
      }

      return dependencies;
    }
  }

  /**
   * A null or empty domain set yields an empty result. For a matching chain, a base in the default
   * domain is named by the cased expression of its original key when a default domain is given.
   * Otherwise the name is the full variable name when literal indices are kept, or just the base
   * name.
   */
  public Set<String> getDataDependenciesForDomains(Set<Domain> limitToDomains, Domain defaultDomain, boolean retainLiteralIndices) {
    Set<IdChain> idChains = this.getIdChains();
    Set<String> dependencies = new HashSet<>();
    if (!this.limit.includeVariable()) {
      return dependencies;
    } else if (limitToDomains != null && !limitToDomains.isEmpty()) {
      for (IdChain idChain : idChains) {
        Id base = idChain.getBase();
        if (limitToDomains.contains(base.getDomain())) {
          if (base.isDefaultDomain() && defaultDomain != null) {
            dependencies.add(defaultDomain.getCasedExpression(base.getOriginalKey()));
          } else if (retainLiteralIndices) {
            dependencies.add(idChain.getVariableName());
          } else {
            dependencies.add(idChain.getBase().getName());
          }
        }
      }

      return dependencies;
    } else {
      return dependencies;
    }
  }

  /**
   * Holds either a resolved Type or just an Id for a type that may not resolve; the evaluable flag
   * tells whether it came from an evaluable or a direct type use.
   */
  public static class TypeInfo {
    private Id id;
    private boolean evaluable;
    private Type type;

    public TypeInfo(Type type, boolean evaluable) {
      this.type = type;
      this.evaluable = evaluable;
    }

    public TypeInfo(Id id, boolean evaluable) {
      this.id = id;
      this.evaluable = evaluable;
    }

    public Type getType() {
      return this.type;
    }

    public Id getId() {
      return this.id;
    }

    public boolean isEvaluable() {
      return this.evaluable;
    }

    /**
     * For an id-only info, the QName is derived from the id's original key.
     */
    public QName getQName() {
      if (this.type != null) {
        return this.type.getQName();
      } else {
        return this.id != null ? Type.getQualifiedName(this.id.getOriginalKey()) : null;
      }
    }

    /**
     * For an id-only info with a non-empty local part, the type is looked up by name and stored in
     * the type field, so later calls and getType return it. A failed or null lookup returns null
     * and leaves the field empty, so the next call tries again. An empty or null namespace gives
     * null.
     */
    public Long getTypeId() {
      if (this.type != null) {
        return this.type.getTypeId();
      } else if (this.id != null) {
        String unqualifiedName = this.id.getOriginalKey();
        QName qName = Type.getQualifiedName(unqualifiedName);
        String localPart = qName.getLocalPart();
        if (localPart != null && localPart.length() > 0) {
          // Resolve the type by name and cache it
          try {
            this.type = Type.getType(unqualifiedName);
            if (this.type != null) {
              return this.type.getTypeId();
            }
          } catch (Exception e) {
          }

          return null;
        } else {
          // Without a local part, the namespace holds the numeric type id
          String namespaceUri = qName.getNamespaceURI();
          return namespaceUri != null && namespaceUri.length() != 0 ? Long.parseLong(namespaceUri) : null;
        }
      } else {
        return null;
      }
    }

    /**
     * Prefers the type's text, then the id's, and prints "null" when neither is set.
     */
    public String toString() {
      Type t = this.type;
      if (t != null) {
        return t.toString();
      } else {
        Id i = this.id;
        return i != null ? i.toString() : "null";
      }
    }
  }
}
