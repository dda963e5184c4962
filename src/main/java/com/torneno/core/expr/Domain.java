/*
 * Defines a registry of expression domains, each an immutable bundle of flags, a long name, a
 * provenance and two annotation lists, built through the nested DomainBuilder and stored in one
 * static ConcurrentHashMap keyed by the lowercased name, or "DEFAULT" when the name is null or
 * empty. The public constants register themselves during class initialization via buildStandard,
 * which marks them standard. getDomain later goes through build, which returns the registered
 * instance for a known key and otherwise registers a new custom one. Because each key maps to one
 * instance, isDomain and isOneOf test membership by identity, while equals, hashCode and compareTo
 * work on the lowercased name.
 */
package com.torneno.core.expr;

import com.torneno.core.expr.annotations.AnnotationValidity;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Comparable is used raw, so compareTo receives Object and must handle non-Domain arguments
 * itself.
 */
public final class Domain implements Comparable, Serializable {
  private static final long serialVersionUID = 1L;
  /**
   * Must stay declared before every constant: static fields initialize in textual order, so the
   * map has to exist before the first buildStandard call below stores into it, or class
   * initialization would fail with a NullPointerException.
   */
  private static final ConcurrentHashMap<String, Domain> map = new ConcurrentHashMap<>();

  /**
   * A null name registers under the key "DEFAULT" and leaves domainName null; this is the only
   * constant built with MIXED_TYPES provenance, and it is what isDomain and equals substitute for
   * a null argument.
   */
  public static final Domain DEFAULT = new DomainBuilder(null).isConstant(true).evaluableProvenance(EvaluableProvenance.MIXED_TYPES)
      .buildStandard();

  /**
   * Registered under the key "*", so getDomain("*") returns this constant rather than creating a
   * custom domain.
   */
  public static final Domain CT = new DomainBuilder("*").buildStandard();

  /** Process Model */
  public static final Domain PM = new DomainBuilder("pm").longDomainName("Process Model Properties")
      .validVariable(AnnotationValidity.PM_VARIABLE_ANNOTATIONS).processOnly().buildStandard();
  /** Process Variable */
  public static final Domain PV = new DomainBuilder("pv").longDomainName("Process Variables")
      .validVariable(AnnotationValidity.PV_VARIABLE_ANNOTATIONS).processOnly().buildStandard();
  /** Process Property */
  public static final Domain PP = new DomainBuilder("pp").longDomainName("Process Properties")
      .validVariable(AnnotationValidity.PP_VARIABLE_ANNOTATIONS).processOnly().buildStandard();
  /** Task Property */
  public static final Domain TP = new DomainBuilder("tp").longDomainName("Task Properties")
      .validVariable(AnnotationValidity.TP_VARIABLE_ANNOTATIONS).processOnly().buildStandard();
  /** Node Inputs or Outputs */
  public static final Domain AC = new DomainBuilder("ac").longDomainName("Node Inputs or Outputs")
      .validVariable(AnnotationValidity.AC_VARIABLE_ANNOTATIONS).processOnly().buildStandard();
  /** Node Output */
  public static final Domain OUT = new DomainBuilder("out").longDomainName("Node Outputs").processOnly().buildStandard();
  /**
   * An explicit null long name matches the builder default, so getLongDomainName reports null here
   * and for PVP.
   */
  public static final Domain FE = new DomainBuilder("fe").longDomainName(null).buildStandard();
  /** Message Property */
  public static final Domain MSG = new DomainBuilder("msg").longDomainName("Message Properties")
      .validVariable(AnnotationValidity.MSG_VARIABLE_ANNOTATIONS).processOnly().buildStandard();
  public static final Domain PVP = new DomainBuilder("pvp").longDomainName(null).buildStandard();
  /** Constant */
  public static final Domain CONS = new DomainBuilder("cons").longDomainName("Constant(s)").isConstant(true).buildStandard();
  /** Rule Input */
  public static final Domain RI = new DomainBuilder("ri").longDomainName("Rule Input").validVariable(AnnotationValidity.RI_VARIABLE_ANNOTATIONS)
      .buildStandard();
  /** Bind */
  public static final Domain BIND = new DomainBuilder("bind").buildStandard();
  /** Entry */
  public static final Domain ENTRY = new DomainBuilder("entry").buildStandard();
  /** Parse */
  public static final Domain PARSE = new DomainBuilder("parse").buildStandard();
  /** Local Variable Property */
  public static final Domain LOCAL = new DomainBuilder("local").longDomainName("Local Variables").buildStandard();
  /** Error Property */
  public static final Domain EP = new DomainBuilder("ep").longDomainName("Error Properties").evaluableProvenance(EvaluableProvenance.SYSTEM_ONLY)
      .processOnly().buildStandard();
  /** Record Field */
  @Deprecated
  public static final Domain RECORD_FIELD = new DomainBuilder("rf").longDomainName("Record Fields").buildStandard();
  /** Record Property */
  @Deprecated
  public static final Domain RECORD_PROPERTY = new DomainBuilder("rp").longDomainName("Record Properties").buildStandard();
  /** Record Type Property */
  @Deprecated
  public static final Domain RECORD_TYPE_PROPERTY = new DomainBuilder("rt").longDomainName("Record Type Properties").buildStandard();
  /** Record Variable */
  public static final Domain RECORD_VARIABLE = new DomainBuilder("rv").longDomainName("Record Variables").honorBindingScope(true).isRequired(true)
      .buildStandard();
  /** Record Internal Property */
  public static final Domain RECORD_INTERNAL_PROPERTY = new DomainBuilder("rip").longDomainName("Record Internal Property").buildStandard();
  /** Record Type Reference */
  public static final Domain RECORD_TYPE_REFERENCE = new DomainBuilder("recordType").longDomainName("Record Type Reference")
      .supportsLiteralObjectReferences(true).buildStandard();
  /** Record Source Parameter */
  public static final Domain RECORD_SOURCE_PARAMETER = new DomainBuilder("rsp").longDomainName("Record Source Parameters").buildStandard();
  /** Record View Property */
  public static final Domain RECORD_VIEW_PROPERTY = new DomainBuilder("rvp").longDomainName("Record View Properties").buildStandard();
  /** SAIL Flow Variables */
  public static final Domain FLOW = new DomainBuilder("flow").longDomainName("SAIL Execution Flow").buildStandard();
  /** SASA Variables */
  public static final Domain SASA = new DomainBuilder("sasa").longDomainName("SASA Variables").buildStandard();
  /** Save */
  public static final Domain SAVE = new DomainBuilder("save").longDomainName("Saves Implicit Binding(s)").buildStandard();
  /** Environment Variables */
  public static final Domain ENVIRONMENT = new DomainBuilder("env").longDomainName("Environment Variables").buildStandard();
  /** Design View */
  public static final Domain DESIGN_VIEW = new DomainBuilder("designView").longDomainName("Interface Designer Design View Variables").buildStandard();
  /** Test Property */
  public static final Domain TEST = new DomainBuilder("test").longDomainName("Test Variables").buildStandard();
  /** SDX Properties */
  public static final Domain SDX = new DomainBuilder("sdx").longDomainName("SDX Control Variables").buildStandard();
  /** Synthetic Binding for evalWithContext */
  public static final Domain SYN = new DomainBuilder("syn").longDomainName("Synthetic bindings for evalwithcontext").buildStandard();
  /** HTTP Request Properties */
  public static final Domain HTTP = new DomainBuilder("http").longDomainName("HTTP Request").buildStandard();
  /** Function Variables */
  public static final Domain FV = new DomainBuilder("fv").longDomainName("Function Variables").buildStandard();
  /** DATA **/
  public static final Domain DATA = new DomainBuilder("data").buildStandard();

  /** Functions */
  public static final Domain FN = new DomainBuilder("fn").longDomainName(null).isConstant(false).isEval(true).isReference(true).isDotRetained(true)
      .evaluableProvenance(EvaluableProvenance.SYSTEM_ONLY).buildStandard();
  /** Expression Rule */
  public static final Domain RULE = new DomainBuilder("rule").longDomainName("Rule(s)").isConstant(false).isEval(false).isReference(true)
      .isDotRetained(false).evaluableProvenance(EvaluableProvenance.DESIGN_ONLY).validVariable(AnnotationValidity.RULE_DEFINITION_ANNOTATION_LIST)
      .validInvocation(AnnotationValidity.RULE_INVOCATION_ANNOTATION_LIST).canBeExpressionRule(true).buildStandard();
  /** System Rules */
  public static final Domain SYS = new DomainBuilder("a").longDomainName("System Rule(s)").isReference(true)
      .evaluableProvenance(EvaluableProvenance.SYSTEM_ONLY).canBeExpressionRule(true).buildStandard();
  /** External Object */
  public static final Domain EXT = new DomainBuilder("ext").isEval(true).isDotRetained(true).evaluableProvenance(EvaluableProvenance.DESIGN_ONLY)
      .buildStandard();
  /** Internal Object */
  public static final Domain INT = new DomainBuilder("int").isEval(true).isDotRetained(true).evaluableProvenance(EvaluableProvenance.DESIGN_ONLY)
      .buildStandard();
  /** Type */
  public static final Domain TYPE = new DomainBuilder("type").isReference(true).isDotRetained(true).evaluableProvenance(EvaluableProvenance.DESIGN_ONLY)
      .buildStandard();
  /* Custom Object */
  public static final Domain CUSTOM = new DomainBuilder("custom").isDotRetained(true).evaluableProvenance(EvaluableProvenance.DESIGN_ONLY)
      .buildStandard();
  /** CHAIN honors binding scope */
  public static final Domain CHAIN = new DomainBuilder("chain").longDomainName("Chain binding").isStandard(true).honorBindingScope(true).isRequired(true)
      .evaluableProvenance(EvaluableProvenance.DESIGN_ONLY).buildStandard();

  /** chart */
  public static final Domain CHART = new DomainBuilder("chart").buildStandard();

  /**
   * Actor domains name a data domain through defaultDataDomain; PV and AC can be passed here
   * because they are declared, and therefore already initialized, earlier in this class.
   */
  public static final Domain ACTOR = new DomainBuilder("actor").longDomainName("Actor").isActor(true).isConstant(false).isEval(true).isReference(true)
      .isDotRetained(false).evaluableProvenance(EvaluableProvenance.DESIGN_ONLY).defaultDataDomain(PV)
      .validVariable(AnnotationValidity.ACTOR_DEFINITION_ANNOTATION_LIST).validInvocation(AnnotationValidity.ACTOR_INVOCATION_ANNOTATION_LIST)
      .processOnly().buildStandard();

  public static final Domain ACTION = new DomainBuilder("action").longDomainName("Smart Service Action").isActor(true).isConstant(false)
      .isEval(true).isReference(true).isDotRetained(false).evaluableProvenance(EvaluableProvenance.SYSTEM_ONLY).defaultDataDomain(AC).processOnly()
      .buildStandard();

  public static final Domain SIGNAL = new DomainBuilder("signal").longDomainName("Signal").isActor(true).isConstant(false).isEval(true)
      .isReference(true).isDotRetained(false).evaluableProvenance(EvaluableProvenance.DESIGN_ONLY).defaultDataDomain(PV).processOnly().buildStandard();

  public static final Domain EVENT = new DomainBuilder("event").longDomainName("Event").isActor(true).isConstant(false).isEval(true).isReference(true)
      .isDotRetained(false).evaluableProvenance(EvaluableProvenance.DESIGN_ONLY).defaultDataDomain(PV).processOnly().buildStandard();

  public static final Domain PROCESS = new DomainBuilder("process").longDomainName("Process Task Immediately").isActor(true).isConstant(false)
      .isEval(true).isReference(true).isDotRetained(false).immediate(true).evaluableProvenance(EvaluableProvenance.DESIGN_ONLY).defaultDataDomain(PV)
      .processOnly().buildStandard();

  public static final Domain DRIVER = new DomainBuilder("driver").longDomainName("Driver").isActor(false).isConstant(false).isEval(false).isReference(true)
      .isDotRetained(false).evaluableProvenance(EvaluableProvenance.SYSTEM_ONLY).defaultDataDomain(Domain.DRIVER).processOnly().buildStandard();

  /* Translation Set */
  public static final Domain TS = new DomainBuilder("translation").supportsLiteralObjectReferences(true).isDotRetained(true).buildStandard();

  /* Portal Reference */
  public static final Domain PORTAL_REFERENCE = new DomainBuilder("portal").longDomainName("Portal Reference").supportsLiteralObjectReferences(true)
      .buildStandard();

  /* Agent Reference */
  public static final Domain AGENT_REFERENCE = new DomainBuilder("agent").longDomainName("Agent Reference").supportsLiteralObjectReferences(true)
      .buildStandard();

  /* Site Reference */
  public static final Domain SITE_REFERENCE = new DomainBuilder("site").longDomainName("Site Reference").supportsLiteralObjectReferences(true)
      .buildStandard();

  /* Control Panel Reference */
  public static final Domain CONTROL_PANEL_REFERENCE = new DomainBuilder("controlPanel").longDomainName("Control Panel")
      .supportsLiteralObjectReferences(true).buildStandard();

  /**
   * Lowercased with Locale.ENGLISH in the constructor and used by equals, hashCode, compareTo,
   * toString and the expression prefixes; null for DEFAULT.
   */
  private final String domainName;
  /**
   * Keeps the caller's casing, e.g. "designView" here while domainName holds "designview".
   */
  private final String originalDomainName;
  private final String longDomainName;
  private final boolean constant;
  private final boolean eval;
  private final boolean reference;
  private final boolean dotRetained;
  private final boolean custom;
  /**
   * For instances created by buildStandard this is true and custom is false; instances created by
   * build keep the builder defaults, custom true and standard false, unless the builder was told
   * otherwise.
   */
  private final boolean standard;
  /**
   * RECORD_VARIABLE and CHAIN are the only constants here that set both honorBindingScope and
   * isRequired.
   */
  private final boolean honorBindingScope;
  private final boolean required;
  private final boolean processOnly;
  /**
   * The builder default is DESIGN_ONLY; evaluableProvenanceOf supplies MIXED_TYPES when the domain
   * itself is null.
   */
  private final EvaluableProvenance evaluableProvenance;
  private final boolean supportsLiteralObjectReferences;
  private final boolean actor;
  /**
   * Set through defaultDataDomain, e.g. PV for ACTOR and AC for ACTION; stays null when the
   * builder never sets it.
   */
  private final Domain dataDomain;
  /**
   * Among the constants here, PROCESS is the only one built with immediate(true).
   */
  private final boolean immediate;
  private final AnnotationListNamed validVariableAnnotationList;
  private final AnnotationListNamed validInvocationAnnotationList;
  private final boolean canBeExpressionRule;

  /**
   * @param b
   *          the {@link DomainBuilder} instance supplying this domain's settings.
   */
  private Domain(final DomainBuilder b) {
    this.domainName = b.domainName != null ? b.domainName.toLowerCase(Locale.ENGLISH) : null;
    this.originalDomainName = b.domainName;
    this.longDomainName = b.longDomainName;
    this.constant = b.constant;
    this.eval = b.eval;
    this.reference = b.reference;
    this.dotRetained = b.dotRetained;
    this.custom = b.custom;
    this.standard = b.standard;
    this.honorBindingScope = b.honorBindingScope;
    this.required = b.required;
    this.processOnly = b.processOnly;
    this.evaluableProvenance = b.evaluableProvenance;
    this.supportsLiteralObjectReferences = b.supportsLiteralObjectReferences;
    this.actor = b.actor;
    this.dataDomain = b.dataDomain;
    this.immediate = b.immediate;
    // Taken from the builder's getters, which return AnnotationListNamed.valueOf() unless
    // validVariable or validInvocation replaced the list.
    this.validVariableAnnotationList = b.getValidVariableAnnotationList();
    this.validInvocationAnnotationList = b.getValidInvocationAnnotationList();
    this.canBeExpressionRule = b.canBeExpressionRule;
  }

  /**
   * @param d
   * @return true if domain d is one of the following domains: a
   */
  public static boolean isOneOf(final Domain d, final Domain a) {
    // The fixed-arity overloads let calls with up to four candidates bind without allocating a
    // varargs array; every test is identity through isDomain, so a null d matches only when
    // DEFAULT is among the candidates.
    return a.isDomain(d);
  }

  /**
   * @param d
   * @return true if domain d is one of the following domains: a, b
   */
  public static boolean isOneOf(final Domain d, final Domain a, final Domain b) {
    return a.isDomain(d) || b.isDomain(d);
  }

  /**
   * @param d
   * @return true if domain d is one of the following domains: a, b, c
   */
  public static boolean isOneOf(final Domain d, final Domain a, final Domain b, final Domain c) {
    return a.isDomain(d) || b.isDomain(d) || c.isDomain(d);
  }

  /**
   * @param d
   * @return true if domain d is one of the following domains: a, b, c, d2
   */
  public static boolean isOneOf(final Domain d, final Domain a, final Domain b, final Domain c, final Domain d2) {
    return a.isDomain(d) || b.isDomain(d) || c.isDomain(d) || d2.isDomain(d);
  }

  /**
   * @param d
   * @return true if domain d is one of the following domains: args
   */
  public static boolean isOneOf(final Domain d, final Domain... args) {
    // Returns on the first match; with no candidates the loop is skipped and the result is false.
    for (final Domain arg : args) {
      if (arg.isDomain(d)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Get all the domains that have been defined so far, including arbitrary domains created through
   * {@link Domain#getDomain(String)}.
   *
   * @return an unmodifiable view of the domains defined in this environment.
   */
  static Set<Domain> getDefinedDomains() {
    // Copies the map values into a new set before wrapping it, so the result is a snapshot:
    // domains registered after the call do not appear in it.
    return Collections.unmodifiableSet(new HashSet<>(map.values()));
  }

  public String getDomainName() {
    return domainName;
  }

  public String getOriginalDomainName() {
    return originalDomainName;
  }

  public boolean isCustom() {
    return custom;
  }

  public boolean isImmediate() {
    return immediate;
  }

  /**
   * @return AnnotationListNamed the list of annotations that are valid to be present on a specific
   *         variable in the domain
   */
  public AnnotationListNamed getValidVariableAnnotationList() {
    return validVariableAnnotationList;
  }

  /**
   * @return AnnotationListNamed the list of annotations that are valid to be present on an invocation that
   *         invokes a variable in the domain
   */
  public AnnotationListNamed getValidInvocationAnnotationList() {
    return validInvocationAnnotationList;
  }

  public boolean isBindingScopeHonored() {
    return honorBindingScope;
  }

  public boolean isRequired() {
    return required;
  }

  public boolean isProcessOnly() {
    return processOnly;
  }

  /**
   * Lookup is case-insensitive through the lowercased key, so getDomain("PM") returns the PM
   * constant, an unseen name such as "xyz" registers and returns a new custom, non-standard
   * domain, and null or "" resolve to DEFAULT.
   */
  public static Domain getDomain(String domainName) {
    return new DomainBuilder(domainName).build();
  }

  public String getExpression(String name) {
    // Joins the domain prefix and the lowercased name with "!", e.g. PM.getExpression("Foo") gives
    // "pm!foo", whereas getCasedExpression below gives "pm!Foo".
    return domainName + "!" + name.toLowerCase(Locale.ENGLISH);
  }

  public String getCasedExpression(String name) {
    return domainName + "!" + name;
  }

  public boolean isDomain(Domain d) {
    // Reference comparison rather than equals relies on the registry handing out one instance per
    // key; a null argument stands for DEFAULT.
    return (d == null ? DEFAULT : d) == this;
  }

  public boolean isConstant() {
    return constant;
  }

  public boolean isActor() {
    return actor;
  }

  public boolean canBeExpressionRule() {
    return canBeExpressionRule;
  }

  public boolean isEval() {
    return eval;
  }

  public String getLongDomainName() {
    return longDomainName;
  }

  public boolean isReference() {
    return reference;
  }

  public boolean isDotRetained() {
    return dotRetained;
  }

  @Override
  public String toString() {
    return domainName;
  }

  public boolean isStandard() {
    return standard;
  }

  public EvaluableProvenance getEvaluableProvenance() {
    return evaluableProvenance;
  }

  /**
   * @see #getEvaluableProvenance()
   */
  public static EvaluableProvenance evaluableProvenanceOf(Domain domain) {
    // A null domain reports MIXED_TYPES, the provenance DEFAULT carries, in line with isDomain
    // treating null as DEFAULT.
    if (domain == null) {
      return EvaluableProvenance.MIXED_TYPES;
    }
    return domain.getEvaluableProvenance();
  }

  public boolean supportsLiteralObjectReference() {
    return supportsLiteralObjectReferences;
  }

  @Override
  public int compareTo(Object o) {
    // Any non-Domain argument yields -1; otherwise a null name sorts before every named domain,
    // and named ones follow String ordering of their lowercased names, e.g. "ac" before "pm".
    if (!(o instanceof Domain)) {
      return -1;
    }
    String otherDomainName = ((Domain) o).domainName;
    String thisDomainName = this.domainName;
    if (thisDomainName == null) {
      if (otherDomainName == null) {
        return 0;
      } else {
        return -1;
      }
    } else if (otherDomainName == null) {
      return 1;
    } else {
      return thisDomainName.compareTo(otherDomainName);
    }
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      // Null counts as equal only to DEFAULT, mirroring isDomain.
      return this == DEFAULT ? true : false;
    }
    if (!(obj instanceof Domain)) {
      return false;
    }
    String otherDomainName = ((Domain) obj).domainName;
    String thisDomainName = this.domainName;
    // The reference check covers two null names and the same String object; after it, a null name
    // facing a non-null one is unequal, and the rest compare by value.
    if (thisDomainName == otherDomainName) {
      return true;
    }
    if (thisDomainName == null) {
      return false;
    }
    return thisDomainName.equals(otherDomainName);
  }

  /**
   * Consistent with equals, which also compares domainName alone; a null name, as on DEFAULT,
   * hashes to 0.
   */
  @Override
  public int hashCode() {
    // This is already lowercased when the domain is initialized, don't waste time by lowercasing again
    return this.domainName != null ? this.domainName.hashCode() : 0;
  }

  /**
   * Collects settings through chained setters; nothing is registered until build or buildStandard,
   * and both return the instance already registered under the key, ignoring every setting made on
   * this builder.
   */
  static final class DomainBuilder {
    /**
     * Defaults used when a setter is not called: DESIGN_ONLY provenance, custom true, all other
     * flags false, and null data domain and long name.
     */
    private EvaluableProvenance evaluableProvenance = EvaluableProvenance.DESIGN_ONLY;
    private boolean honorBindingScope;
    private boolean required;
    private boolean processOnly;
    private boolean custom = true;
    private boolean standard;
    private boolean constant;
    private boolean eval;
    private boolean reference;
    private boolean dotRetained;
    private boolean supportsLiteralObjectReferences;
    private boolean actor;
    private boolean immediate;
    private boolean canBeExpressionRule;
    private Domain dataDomain;
    private String domainName;
    private String longDomainName;
    private AnnotationListNamed validVariableAnnotationList = AnnotationListNamed.valueOf();
    private AnnotationListNamed validInvocationAnnotationList = AnnotationListNamed.valueOf();

    public DomainBuilder(final String domainName) {
      this.domainName = domainName;
    }

    public DomainBuilder longDomainName(final String value) {
      this.longDomainName = value;
      return this;
    }

    public DomainBuilder validVariable(final AnnotationListNamed value) {
      this.validVariableAnnotationList = value;
      return this;
    }

    public DomainBuilder canBeExpressionRule(final boolean value) {
      this.canBeExpressionRule = value;
      return this;
    }

    public DomainBuilder validInvocation(final AnnotationListNamed value) {
      this.validInvocationAnnotationList = value;
      return this;
    }

    public AnnotationListNamed getValidVariableAnnotationList() {
      return this.validVariableAnnotationList;
    }

    public AnnotationListNamed getValidInvocationAnnotationList() {
      return this.validInvocationAnnotationList;
    }

    public DomainBuilder isConstant(final boolean value) {
      this.constant = value;
      return this;
    }

    public DomainBuilder isActor(final boolean value) {
      this.actor = value;
      return this;
    }

    public DomainBuilder isEval(final boolean value) {
      this.eval = value;
      return this;
    }

    public DomainBuilder isReference(final boolean value) {
      this.reference = value;
      return this;
    }

    public DomainBuilder isDotRetained(final boolean value) {
      this.dotRetained = value;
      return this;
    }

    public DomainBuilder immediate(final boolean value) {
      this.immediate = value;
      return this;
    }

    public DomainBuilder evaluableProvenance(final EvaluableProvenance evaluableProvenance) {
      this.evaluableProvenance = evaluableProvenance;
      return this;
    }

    public DomainBuilder isCustom(final boolean value) {
      this.custom = value;
      return this;
    }

    public DomainBuilder isStandard(final boolean value) {
      this.standard = value;
      return this;
    }

    public DomainBuilder honorBindingScope(final boolean value) {
      this.honorBindingScope = value;
      return this;
    }

    public DomainBuilder supportsLiteralObjectReferences(final boolean value) {
      this.supportsLiteralObjectReferences = value;
      return this;
    }

    public DomainBuilder defaultDataDomain(final Domain dataDomain) {
      this.dataDomain = dataDomain;
      return this;
    }

    public DomainBuilder isRequired(final boolean value) {
      this.required = value;
      return this;
    }

    public DomainBuilder processOnly() {
      this.processOnly = true;
      return this;
    }

    public Domain build() {
      // Null or "" become the key "DEFAULT"; anything else is lowercased with the default locale,
      // e.g. "recordType" becomes "recordtype".
      String name = (this.domainName == null || this.domainName.isEmpty()) ? "DEFAULT" : this.domainName.toLowerCase();
      Domain domain = map.get(name);
      if (domain == null) {
        // putIfAbsent followed by a second get means that when two threads race on a new key, both
        // receive the single instance that won the insert, and the other newly constructed Domain
        // is dropped.
        map.putIfAbsent(name, new Domain(this));
        return map.get(name);
      }
      return domain;
    }

    public Domain buildStandard() {
      String name = (this.domainName == null || this.domainName.isEmpty()) ? "DEFAULT" : this.domainName.toLowerCase();
      Domain domain = map.get(name);
      if (domain == null) {
        // The standard and custom flags change only on the path that creates a new instance, so an
        // existing registration keeps the flags it was built with.
        this.isStandard(true);
        this.isCustom(false);
        map.putIfAbsent(name, new Domain(this));
        return map.get(name);
      }
      // An earlier registration under this key wins, so a domain first created by build stays
      // custom even if buildStandard is later called for the same name.
      return domain;
    }
  }
}
