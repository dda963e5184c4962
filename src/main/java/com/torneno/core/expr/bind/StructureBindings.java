package com.torneno.core.expr.bind;

import com.torneno.core.Structure;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.portable.common.Session;

import java.util.HashMap;
import java.util.Map;

/**
 * The structures (types and known values) of the variables in scope while an expression is
 * analyzed without evaluating it. A nested scope (e.g. the inputs of a rule) looks in its parent
 * for what it does not bind itself.
 */
public class StructureBindings {

  private final Session session;
  private final Domain domain;
  private final StructureBindings parent;
  private final TalsatraScriptContext talsatraScriptContext;
  private final Map<Id, Structure> structures = new HashMap<>();

  public StructureBindings(TalsatraScriptContext talsatraScriptContext, Domain domain) {
    this.session = talsatraScriptContext == null ? null : talsatraScriptContext.getSession();
    this.domain = domain;
    this.parent = null;
    this.talsatraScriptContext = talsatraScriptContext;
  }

  public StructureBindings(Session session, Domain domain, StructureBindings parent) {
    this.session = session;
    this.domain = domain;
    this.parent = parent;
    this.talsatraScriptContext = null;
  }

  public Session getSession() {
    return session;
  }

  /**
   * The domain of the ids bound here.
   */
  public Domain getDomain() {
    return domain;
  }

  public TalsatraScriptContext getTalsatraScriptContext() {
    if (talsatraScriptContext != null || parent == null) {
      return talsatraScriptContext;
    }
    return parent.getTalsatraScriptContext();
  }

  /**
   * The structure bound to the id here or in a parent scope; null when none is.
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
  }
}
