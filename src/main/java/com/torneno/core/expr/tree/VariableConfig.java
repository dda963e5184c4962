/*
 * Holds a local variable's settings in final fields filled from a Builder: the value tree, the
 * refresh settings, four dependency collections, and the async and server-sent-event flags. By
 * default the builder turns refresh after a referenced variable change on, leaves the dependency
 * collections empty, answers false for server-sent events, and keeps every other flag off.
 * builder(from) copies every setting so that single ones can be changed. The dependency setters
 * turn null into an empty collection, so hasDependencies can test emptiness directly.
 * usesPreviousValue searches the value tree and the refresh interval tree for fv!previousValue.
 */
package com.torneno.core.expr.tree;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import com.torneno.core.data.ContextReference;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.tree.RefreshVariable.RefreshAfterOption;

/**
 * The evaluated configuration of a local variable: the tree that computes its value, when it
 * refreshes and which inputs it depends on. Built by refresh and async variable functions.
 */
public final class VariableConfig {

  /**
   * Built once from the builder defaults; nullValue returns this same instance every time.
   */
  private static final VariableConfig NULL_VALUE = builder().build();

  private final Tree valueTree;
  private final boolean refreshAlways;
  private final boolean ignoreInSaveMode;
  private final Integer refreshIntervalSeconds;
  private final Tree refreshIntervalTree;
  private final boolean refreshAfterReferencedVarChange;
  private final List<ContextReference> implicitDependencies;
  private final List<ContextReference> explicitDependencies;
  private final List<ContextReference> hiddenDependencies;
  private final Set<RefreshAfterOption> refreshAfterDependencies;
  private final boolean asyncVariable;
  /**
   * Kept as a supplier, so the answer is computed each time it is asked for.
   */
  private final BooleanSupplier usesServerSentEvents;

  private VariableConfig(final Builder b) {
    this.valueTree = b.valueTree;
    this.refreshAlways = b.refreshAlways;
    this.ignoreInSaveMode = b.ignoreInSaveMode;
    this.refreshIntervalSeconds = b.refreshIntervalSeconds;
    this.refreshIntervalTree = b.refreshIntervalTree;
    this.refreshAfterReferencedVarChange = b.refreshAfterReferencedVarChange;
    // The builder's collections are taken as they are, without copying.
    this.implicitDependencies = b.implicitDependencies;
    this.explicitDependencies = b.explicitDependencies;
    this.hiddenDependencies = b.hiddenDependencies;
    this.refreshAfterDependencies = b.refreshAfterDependencies;
    this.asyncVariable = b.asyncVariable;
    this.usesServerSentEvents = b.usesServerSentEvents;
  }

  public static Builder builder() {
    return new Builder();
  }

  /** A builder that starts from the settings of an existing configuration. */
  public static Builder builder(final VariableConfig from) {
    final Builder b = new Builder();
    // The collections and the supplier are shared with the source configuration, not copied.
    b.valueTree = from.valueTree;
    b.refreshAlways = from.refreshAlways;
    b.ignoreInSaveMode = from.ignoreInSaveMode;
    b.refreshIntervalSeconds = from.refreshIntervalSeconds;
    b.refreshIntervalTree = from.refreshIntervalTree;
    b.refreshAfterReferencedVarChange = from.refreshAfterReferencedVarChange;
    b.implicitDependencies = from.implicitDependencies;
    b.explicitDependencies = from.explicitDependencies;
    b.hiddenDependencies = from.hiddenDependencies;
    b.refreshAfterDependencies = from.refreshAfterDependencies;
    b.asyncVariable = from.asyncVariable;
    b.usesServerSentEvents = from.usesServerSentEvents;
    return b;
  }

  /** The configuration of a variable with no initializer: no value tree, no dependencies. */
  public static VariableConfig nullValue() {
    return NULL_VALUE;
  }

  public Tree getValueTree() {
    return valueTree;
  }

  public boolean getRefreshAlways() {
    return refreshAlways;
  }

  public boolean shouldRefreshOnSave() {
    // The save-time refresh follows refreshAlways alone; ignoreInSaveMode is not consulted here.
    return refreshAlways;
  }

  public boolean getIgnoreInSaveMode() {
    return ignoreInSaveMode;
  }

  public Integer getRefreshIntervalSeconds() {
    return refreshIntervalSeconds;
  }

  public Tree getRefreshIntervalTree() {
    return refreshIntervalTree;
  }

  public List<ContextReference> getImplicitDependencies() {
    return implicitDependencies;
  }

  public List<ContextReference> getExplicitDependencies() {
    return explicitDependencies;
  }

  public List<ContextReference> getHiddenDependencies() {
    return hiddenDependencies;
  }

  public Set<RefreshAfterOption> getRefreshAfterDependencies() {
    return refreshAfterDependencies;
  }

  public boolean hasDependencies() {
    // Any non-empty dependency list or refresh-after set counts. The interval settings and
    // refreshAfterReferencedVarChange do not.
    return !implicitDependencies.isEmpty() || !explicitDependencies.isEmpty() || !hiddenDependencies.isEmpty()
        || !refreshAfterDependencies.isEmpty();
  }

  public boolean isAsyncVariable() {
    return asyncVariable;
  }

  public boolean usesServerSentEvents() {
    // The supplier is called on each check, so a supplier given to the builder may answer
    // differently over time.
    return usesServerSentEvents.getAsBoolean();
  }

  /** Whether the value or refresh interval tree reads fv!previousValue. */
  public boolean usesPreviousValue() {
    return readsPreviousValue(valueTree) || readsPreviousValue(refreshIntervalTree);
  }

  private static boolean readsPreviousValue(final Tree tree) {
    if (tree == null) {
      return false;
    }
    // A hit is a variable node with the previous-value id. Other nodes are searched child by
    // child, depth first, and the search stops at the first hit.
    if (tree instanceof IsVariable && RefreshVariable.FV_PREVIOUS_VALUE_ID.equals(((IsVariable)tree).getId())) {
      return true;
    }
    final Tree[] body = tree.getBody();
    // A node without children may have a null body.
    if (body != null) {
      for (Tree child : body) {
        if (readsPreviousValue(child)) {
          return true;
        }
      }
    }
    return false;
  }

  public static final class Builder {
    private Tree valueTree;
    private boolean refreshAlways;
    private boolean ignoreInSaveMode;
    private Integer refreshIntervalSeconds;
    private Tree refreshIntervalTree;
    /**
     * On by default, unlike the other flags, so a variable refreshes after its referenced
     * variables change unless this is turned off.
     */
    private boolean refreshAfterReferencedVarChange = true;
    private List<ContextReference> implicitDependencies = Collections.emptyList();
    private List<ContextReference> explicitDependencies = Collections.emptyList();
    private List<ContextReference> hiddenDependencies = Collections.emptyList();
    private Set<RefreshAfterOption> refreshAfterDependencies = Collections.emptySet();
    private boolean asyncVariable;
    private BooleanSupplier usesServerSentEvents = () -> false;

    private Builder() {}

    public Builder valueTree(final Tree valueTree) {
      this.valueTree = valueTree;
      return this;
    }

    public Builder refreshAlways(final boolean refreshAlways) {
      this.refreshAlways = refreshAlways;
      return this;
    }

    public Builder ignoreInSaveMode(final boolean ignoreInSaveMode) {
      this.ignoreInSaveMode = ignoreInSaveMode;
      return this;
    }

    public Builder refreshIntervalSeconds(final Integer refreshIntervalSeconds) {
      this.refreshIntervalSeconds = refreshIntervalSeconds;
      return this;
    }

    public Builder refreshIntervalTree(final Tree refreshIntervalTree) {
      this.refreshIntervalTree = refreshIntervalTree;
      return this;
    }

    public Builder refreshAfterReferencedVarChange(final boolean refreshAfterReferencedVarChange) {
      this.refreshAfterReferencedVarChange = refreshAfterReferencedVarChange;
      return this;
    }

    public Builder implicitDependencies(final List<ContextReference> implicitDependencies) {
      // Null becomes an empty list, so the dependency getters do not return null.
      this.implicitDependencies = implicitDependencies == null ? Collections.emptyList() : implicitDependencies;
      return this;
    }

    public Builder explicitDependencies(final List<ContextReference> explicitDependencies) {
      this.explicitDependencies = explicitDependencies == null ? Collections.emptyList() : explicitDependencies;
      return this;
    }

    public Builder hiddenDependencies(final List<ContextReference> hiddenDependencies) {
      this.hiddenDependencies = hiddenDependencies == null ? Collections.emptyList() : hiddenDependencies;
      return this;
    }

    public Builder refreshAfterDependencies(final Set<RefreshAfterOption> refreshAfterDependencies) {
      this.refreshAfterDependencies = refreshAfterDependencies == null ? Collections.emptySet() : refreshAfterDependencies;
      return this;
    }

    /**
     * This can only switch the flag on, so a builder copied from an async configuration stays
     * async.
     */
    public Builder isAsyncVariable() {
      this.asyncVariable = true;
      return this;
    }

    public Builder usesServerSentEvents(final boolean usesServerSentEvents) {
      // A fixed answer is wrapped in a supplier; the other overload stores the given supplier as
      // it is.
      this.usesServerSentEvents = () -> usesServerSentEvents;
      return this;
    }

    public Builder usesServerSentEvents(final BooleanSupplier usesServerSentEvents) {
      this.usesServerSentEvents = usesServerSentEvents;
      return this;
    }

    public VariableConfig build() {
      return new VariableConfig(this);
    }

    public Value<VariableConfig> buildValue() {
      // Wraps the built configuration as a value of the VARIABLE_CONFIG type.
      return Type.VARIABLE_CONFIG.valueOf(build());
    }
  }
}
