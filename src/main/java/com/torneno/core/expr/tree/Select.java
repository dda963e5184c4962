/*
 * Models a selection expression: a base tree followed by zero or more index trees, each tagged as
 * a dot access or a square-bracket index. evalWrapped evaluates the index trees first, then takes
 * one of two paths. If the base can act as a valid referable, it returns a context reference
 * wrapping a SelectReferable. Otherwise it evaluates the base and selects into that value through
 * Data.select. SelectReferable pairs a wrapped referable with a fixed index path; it reads through
 * that path on getValue or dereference, and it writes by updating the root value at the path and
 * handing the new root back to the wrapped referable.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.Data;
import com.torneno.core.data.ContextReference;
import com.torneno.core.data.Referable;
import com.torneno.core.data.ReferableProvider;
import com.torneno.core.data.SetValueResult;
import com.torneno.core.expr.AnnotationList;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.IdChain;
import com.torneno.core.expr.IdReferable;
import com.torneno.core.expr.LocalSideEffectListener;
import com.torneno.core.expr.SaveRequest;
import com.torneno.core.expr.TokenCollection;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.discovery.DiscoveryBindings;
import com.torneno.core.expr.exceptions.TalsatraScriptException;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.exceptions.ParseTreeException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.tree.visitor.TreeVisitor;
import com.torneno.core.util.PortableArrayUtils;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

@SuppressWarnings({"unchecked"})
public final class Select extends Tree implements IsSelect, InformsClearObjectCache, AnnotationProvider
{

  // Always body[0], taken from the body at construction; getBase, getId, discover and dumpTree
  // read this field rather than the current body.
  private final Tree base;
  // The remaining body elements after the base, in source order; empty when the body holds only
  // the base.
  private final Tree[] indices;
  private final AnnotationList annotations;

  // Builds an unbound select with no eval path or context; defer0 later produces a copy bound to
  // both.
  public Select(TokenText source, Tree[] body, AnnotationList annotations)
  {
    this(null, null, source, body, annotations);
  }

  private Select(EvalPath evalPath, TalsatraScriptContext context, TokenText source, Tree[] body, AnnotationList annotations)
  {
    super(evalPath, context, source, body);
    // The body must hold at least one element, or this line throws; a one-element body yields a
    // select with no indices.
    base = body[0];
    indices = getIndices(body);
    // Merges the given annotations with the base's own annotations when the base provides any, and
    // passes null as the second list otherwise.
    this.annotations = AnnotationList.valueOf(annotations, base instanceof AnnotationProvider ? ((AnnotationProvider)base).getAnnotations() : null);
  }

  protected Select(Select copyFrom, Type castType)
  {
    super(copyFrom, castType);
    this.base = copyFrom.base;
    this.indices = copyFrom.indices;
    this.annotations = copyFrom.annotations;
  }

  // The body is replaced in the superclass, but base and indices are still those of copyFrom.
  // evalWrapped reads the body array it is handed, while the getters read these copied fields.
  private Select(Select copyFrom, Tree[] body)
  {
    super(copyFrom, body);
    this.base = copyFrom.base;
    this.indices = copyFrom.indices;
    this.annotations = copyFrom.annotations;
  }

  @Override
  public AnnotationList getAnnotations()
  {
    return annotations;
  }

  @Override
  public Select withChildren(Tree[] body)
  {
    return new Select(this, body);
  }

  @Override
  public Select withCastType(Type castType)
  {
    // Returns the same instance when the cast type is unchanged, so no copy is made.
    if (sameCastType(castType))
    {
      return this;
    }
    else
    {
      return new Select(this, castType);
    }
  }

  @Override
  protected Select defer0(EvalPath evalPath, TalsatraScriptContext context)
  {
    // Goes through the private constructor, so base and indices are recomputed from the current
    // body rather than copied.
    return new Select(evalPath, context, source, getBody(), annotations);
  }

  @Override
  public StringBuilder appendBodyString(StringBuilder sb, boolean includeComments)
  {
    // Child strings are concatenated with nothing inserted between them, so any separators must
    // come from the children's own text.
    Tree[] tmpBody = getBody();
    for (Tree element : tmpBody)
    {
      sb.append(element.toString(includeComments));
    }
    return sb;
  }

  @Override
  public void appendBodyTokens(TokenCollection tl, Tree[] body)
  {
    for (Tree element : body)
    {
      element.appendTokens(tl);
    }
  }

  @Override
  protected TokenCollection getPrependedBodyTokens(TokenCollection tl, Tree[] body)
  {
    // Leading tokens come only from the base, and trailing tokens only from the last body element,
    // which is the base itself when there are no indices.
    tl.addAll(getBase().getPrependedSourceTokens());
    return tl;
  }

  @Override
  protected TokenCollection getAppendedBodyTokens(TokenCollection tl, Tree[] body)
  {
    tl.addAll(body[body.length-1].getAppendedSourceTokens());
    return tl;
  }

  @Override
  public StringBuilder appendIsolatedString(StringBuilder sb, boolean includeComments)
  {
    // Gives the base's text followed by this node's own prepended and appended token text,
    // skipping null or empty strings; index trees are not rendered here.
    sb.append(getBase().toString(includeComments));
    String string;
    if (prependSource != null)
    {
      for (TokenText element : prependSource)
      {
        string = element.toString(includeComments);
        if (string != null && string.length() > 0)
        {
          sb.append(string);
        }
      }
    }
    if (appendSource != null)
    {
      for (TokenText element : appendSource)
      {
        string = element.toString(includeComments);
        if (string != null && string.length() > 0)
        {
          sb.append(string);
        }
      }
    }
    return sb;
  }

  @Override
  public Id getId()
  {
    // A select reports the id of its base, so, for example, a selection on a variable shares that
    // variable's id.
    return getBase().getId();
  }

  public Tree getBase()
  {
    return base;
  }

  public Tree[] getIndices()
  {
    return indices;
  }

  private Tree[] getIndices(Tree[] body)
  {
    // For a body of three trees this returns the last two; for a one-element body it returns an
    // empty array.
    return Arrays.copyOfRange(body, 1, body.length);
  }

  private boolean isDot(Tree index)
  {
    // An index counts as a dot access only when its source token is an Id whose isDot is true;
    // every other index is tagged SQUARE_BRACKETS.
    Object token = index.getSource().getToken();
    return token instanceof Id && ((Id) token).isDot();
  }

  // evaluatedIndices is read by position, so it must be at least as long as indices, with entry i
  // holding the value of tree i.
  private SelectIndex[] createSelectIndices(Tree[] indices, Value[] evaluatedIndices){
    SelectIndex[] indexs = new SelectIndex[indices.length];
    for (int i = 0; i < indices.length; i++) {
      indexs[i] = new SelectIndex(isDot(indices[i]) ? SelectIndex.IndexType.DOT : SelectIndex.IndexType.SQUARE_BRACKETS, evaluatedIndices[i]);
    }
    return indexs;
  }

  @Override
  public <T> Value<T> evalWrapped(EvalPath evalPath, TalsatraScriptContext context, Tree[] body)
  {
    // Works from the body argument rather than the fields, so a body supplied by the caller
    // decides what is evaluated.
    Tree tmpBase = body[0];
    Tree[] tmpIndices = getIndices(body);
    try
    {
      // Index trees are evaluated before the base is considered. On the referable path, the base
      // is never evaluated at all.
      return eval(evalPath, context, createSelectIndices(tmpIndices, evalChildren(evalPath, context, tmpIndices)), tmpBase);
    }
    catch (ExpressionRuntimeException e)
    {
      // Runtime expression errors keep their type and gain this node's span. Any other exception
      // is wrapped, and its message is reused only when it is non-empty.
      throw e.inSpan(this);
    }
    catch (Exception e)
    {
      String message = e.getMessage();
      if (message != null && message.length() > 0)
      {
        throw new TalsatraScriptException(e.getMessage(), e).inSpan(this);
      }
      throw new TalsatraScriptException(e).inSpan(this);
    }
  }

  private Value eval(EvalPath evalPath, TalsatraScriptContext context, SelectIndex[] indices, Tree tmpBase) throws ScriptException
  {
    if (isValidReferable(tmpBase, context))
    {
      // Only a Referable is needed here, so the base is not evaluated.
      return Type.CONTEXT_REFERENCE.valueOf(
          new ContextReference(new SelectReferable((ReferableProvider)tmpBase, indices, context, evalPath), context));
    }

    // Reached only when the base is not a valid referable, so here the base is evaluated to a
    // value and selected into directly.
    Value base = tmpBase.eval(evalPath, context);
    try
    {
      return Data.select(base, indices, null, context.getSession(), evalPath.isInsideSysRule());
    }
    catch (InvalidTypeException e)
    {
      // Type errors from selection are rethrown as parse-tree errors, with the original text after
      // an "Invalid type: " prefix.
      throw new ParseTreeException("Invalid type: " + e, e);
    }
  }

  @Override
  public boolean isValidReferable(TalsatraScriptContext context)
  {
    return isValidReferable(getBase(), context);
  }

  @Override
  protected <T> void visitSelf (TreeVisitor<T> treeVisitor)
  {
    treeVisitor.visit(this);
  }

  private boolean isValidReferable(Tree base, TalsatraScriptContext context) {
    // Only a ReferableProvider base can answer true; any other kind of base is never a valid
    // referable.
    return base instanceof ReferableProvider ? ((ReferableProvider)base).isValidReferable(context) : false;
  }

  @Override
  protected Object[] getData()
  {
    return new Object[]{ getBase(), getIndices() };
  }

  @Override
  public void discover(DiscoveryBindings bindings) throws ScriptException
  {
    Tree base = getBase();
    // A Variable base is discovered with the extra flag set to true, and it alone causes an id
    // chain to be registered after the indices are discovered.
    boolean isVariable = base instanceof Variable;
    if (base != null)
    {
      if (isVariable)
      {
        ((Variable) base).discover(bindings, true);
      }
      else
      {
        base.discover(bindings);
      }
    }

    Tree[] indices = getIndices();
    if (indices != null)
    {
      for (Tree index : indices)
      {
        index.discover(bindings);
      }

      if (isVariable)
      {
        // Registers the variable together with its leading literal indices, so the bindings see
        // the deepest statically known path.
        bindings.useIdChain(createIdChainFromBaseAndIndices((Variable)base, indices));
      }
    }
  }

  // Returns null when the base is not a Variable; otherwise returns a chain that may hold no
  // attributes.
  public IdChain getIdChain()
  {
    Tree base = getBase();
    if (!(base instanceof Variable))
    {
      return null;
    }

    Tree[] indices = getIndices();
    return createIdChainFromBaseAndIndices((Variable) base, indices);
  }

  private IdChain createIdChainFromBaseAndIndices(Variable base, Tree[] indices)
  {
    // Collects indices only up to the first non-Literal. For indices [Literal, Literal, Variable,
    // Literal], the chain holds just the first two.
    List<Literal> attrChain = new ArrayList<>();
    for (int i = 0; i < indices.length; i++)
    {
      Tree index = indices[i];
      if (!(index instanceof Literal))
      {
        break;
      }
      attrChain.add((Literal) index);
    }

    // never return null, as we know base is a Variable - will return an empty chain
    // which can be appended to later
    return new IdChain(base.getId(), attrChain);
  }

  @Override
  public Referable getReferable(TalsatraScriptContext context, EvalPath evalPath)
  {
    Tree base = getBase();
    if (!(base instanceof ReferableProvider))
    {
      // Fails with an unchecked error instead of returning null when the base cannot supply a
      // referable.
      throw new ExpressionRuntimeException("Cannot create context reference of non-referable " + base);
    }
    ReferableProvider referableProvider = (ReferableProvider) base;
    SelectIndex[] indices;
    try
    {
      // The index trees are re-evaluated on every call, so the returned referable is fixed to the
      // index values current at this moment.
      indices = createSelectIndices(getIndices(), evalChildren(evalPath, context, getIndices()));
    }
    catch (ScriptException e)
    {
      // The checked script error is converted to a runtime error, because this method declares no
      // checked exceptions.
      throw new ExpressionRuntimeException(e).inSpan(this);
    }
    return new SelectReferable(referableProvider, indices, context, evalPath);
  }

  // Pairs an already evaluated index value with the way the index was written: a dot, square
  // brackets, an index function, or synthetic construction in code.
  public final static class SelectIndex {

    public enum IndexType {
      DOT,
      SQUARE_BRACKETS,
      FN_INDEX,
      SYNTHETIC
    }

    private IndexType type;
    private Value value;

    public IndexType getIndexType() {
      return type;
    }

    public Value getIndexValue() {
      return value;
    }

    public SelectIndex(IndexType type, Value value) {
      this.type = type;
      this.value = value;
    }

    @Override
    public String toString() {
      return value.toString();
    }
  }

  // Each of these four factories tags every supplied value with one index type; an empty argument
  // list gives an empty array.
  public static SelectIndex[] indicesFrom_synthetic(Value... indicesValues) {
    return indices(SelectIndex.IndexType.SYNTHETIC, indicesValues);
  }

  public static SelectIndex[] indicesFrom_indexFunction(Value... indicesValues) {
    return indices(SelectIndex.IndexType.FN_INDEX, indicesValues);
  }

  public static SelectIndex[] indicesFrom_squareBrackets(Value... indicesValues) {
    return indices(SelectIndex.IndexType.SQUARE_BRACKETS, indicesValues);
  }

  public static SelectIndex[] indicesFrom_dot(Value... indicesValues) {
    return indices(SelectIndex.IndexType.DOT, indicesValues);
  }

  /**
   * Creates an array of SelectIndices from the supplied values, all
   * of the specified type.
   *
   * @param indexType
   *          the index type
   * @param indexValues
   *          the values
   * @return the array of select indices
   */
  public static SelectIndex[] indices(SelectIndex.IndexType indexType, Value... indexValues)
  {
    SelectIndex[] indices = new SelectIndex[indexValues.length];
    for (int i = 0; i < indexValues.length; i++)
    {
      indices[i] = new SelectIndex(indexType, indexValues[i]);
    }
    return indices;
  }

  /**
   * Extracts the index values from the supplied select indices.
   *
   * @param selectIndices
   *          the select indices
   * @return the array of index values
   */
  private static Value[] selectIndicesToValues(SelectIndex[] selectIndices)
  {
    // Keeps the order of the select indices and drops their types, as update calls take plain
    // values.
    return Stream.of(selectIndices)
        .map(SelectIndex::getIndexValue)
        .toArray(Value[]::new);
  }

  // Names the location reached by applying an index path to a wrapped referable, and resolves or
  // writes that location lazily against a script context.
  public final static class SelectReferable implements Referable
  {
    /**
     * The empty prefix used when the composed base is not already a select, so only the appended
     * indices apply.
     */
    private static final SelectIndex[] EMPTY_VALUES = new SelectIndex[0];
    private final Referable referable;
    private final SelectIndex[] indices;
    private final TalsatraScriptContext talsatraScriptContext;
    /**
     * Passed to every Data.select call and attribute lookup made by this referable.
     */
    private final boolean isInsideSysRule;

    /**
     * Stores the given array as is, without concatenating or cloning it.
     */
    private SelectReferable(Referable referable, SelectIndex[] indices,
        TalsatraScriptContext talsatraScriptContext, boolean isInsideSysRule)
    {
      this.referable = referable;
      this.indices = indices;
      this.talsatraScriptContext = talsatraScriptContext;
      this.isInsideSysRule = isInsideSysRule;
    }

    public static SelectReferable composeReferable(Referable referable, Value... appendIndices)
    {
      // Defaults isInsideSysRule to false and tags the appended values as synthetic indices.
      return composeReferable(referable, false, Select.indicesFrom_synthetic(appendIndices));
    }

    public static SelectReferable composeReferable(Referable referable, boolean isInsideSysRule, Value... appendIndices)
    {
      return composeReferable(referable, isInsideSysRule, Select.indicesFrom_synthetic(appendIndices));
    }

    /**
     * First unwraps every ContextReference layer. If what remains is a SelectReferable, the result
     * is flattened instead of nested: it is rebuilt on an IdReferable for that select's id and
     * context, with the select's indices followed by the appended ones. For example, x[1] composed
     * with 2 gives x with indices [1, 2]. Any other base simply gets the appended indices.
     */
    public static SelectReferable composeReferable(Referable referable, boolean isInsideSysRule, SelectIndex... appendIndices)
    {
      Referable baseRef = referable;
      while (baseRef instanceof ContextReference)
      {
        baseRef = ((ContextReference)baseRef).getReferable();
      }
      if (baseRef instanceof SelectReferable) {
        SelectReferable selectReferable = (SelectReferable) baseRef;
        SelectIndex[] indices = selectReferable.indices;

        // A new IdReferable keeps the reference bound to the context of the composed referable.
        IdReferable idReferable = new IdReferable(selectReferable.getId(), baseRef.getContext());
        
        return new SelectReferable(idReferable, indices, appendIndices, selectReferable.getContext(), isInsideSysRule);
      }
      return new SelectReferable(baseRef, EMPTY_VALUES, appendIndices, baseRef.getContext(), isInsideSysRule);
    }

    /**
     * Concatenates the prefix and suffix indices, treating null as empty. When value cloning is
     * enabled, each entry is replaced with a new SelectIndex holding the clone of its value;
     * tmpIndices is the same array, so the clones are what gets stored.
     */
    private SelectReferable(Referable baseReferable, SelectIndex[] prependIndices, SelectIndex[] appendIndices,
        TalsatraScriptContext talsatraScriptContext, boolean isInsideSysRule)
    {
      referable = baseReferable;
      int p = prependIndices != null ? prependIndices.length : 0;
      int a = appendIndices != null ? appendIndices.length : 0;
      int size = p + a;
      SelectIndex[] localIndices = new SelectIndex[size];
      if (p > 0)
      {
        System.arraycopy(prependIndices, 0, localIndices, 0, p);
      }
      if (a > 0)
      {
        System.arraycopy(appendIndices, 0, localIndices, p, a);
      }
      SelectIndex[] tmpIndices = localIndices;
      if (Value.isCloningEnabled())
      {
        for (int i = 0; i < size; i++)
        {
          localIndices[i] = new SelectIndex(localIndices[i].getIndexType(), localIndices[i].getIndexValue().clone());
        }
      }
      this.indices = tmpIndices;
      this.talsatraScriptContext = talsatraScriptContext;
      this.isInsideSysRule = isInsideSysRule;
    }

    /**
     * Asks the provider for its referable once, at construction time, and takes the system-rule
     * flag from the eval path.
     */
    private SelectReferable(ReferableProvider base, SelectIndex[] indices, TalsatraScriptContext talsatraScriptContext,
        EvalPath evalPath)
    {
      super();
      this.referable = base.getReferable(talsatraScriptContext, evalPath);
      this.indices = indices;
      this.talsatraScriptContext = talsatraScriptContext;
      this.isInsideSysRule = evalPath.isInsideSysRule();
    }

    /**
     * Fast path: asks the referable's own context to resolve the id and the full index path in one
     * lookup.
     */
    private Value getIdReferableAtIndices(final IdReferable idReferable) {
      return idReferable.getContext().getAttributeOrNullAtIndices(idReferable.getId(), this.indices, this.talsatraScriptContext.getSession(), this.isInsideSysRule);
    }

    /**
     * Without the fast path, reads the variable by id. If it holds a context reference, that
     * reference is followed with one fewer loop. A referable result gets this select's indices
     * composed onto it, while a value result is selected into. A missing variable reaches
     * Data.select as null.
     */
    private Object dereferenceIdReferable(int numLoops, boolean honorNullCasting, final IdReferable idReferable) {
      Id id = idReferable.getId();
      if (idReferable.supportsOptimizedSelect()) {
        return getIdReferableAtIndices(idReferable);
      }
      Value attr = idReferable.getContext().getVariable(id);
      if ((attr != null)
          && (Type.CONTEXT_REFERENCE.equals(attr
                  .getType())))
      {
        ContextReference contextRef = (ContextReference) attr
            .getValue();
        Object derefed;
        if (honorNullCasting)
        {
          derefed = contextRef.dereference(numLoops - 1);
        }
        else
        {
          derefed = contextRef.dereferenceNoNullCast(numLoops - 1);
        }
        if (derefed instanceof Referable)
        {
          return composeReferable((Referable) derefed, this.isInsideSysRule, indices);
        }
        else
        {
          attr = (Value) derefed;
        }
      }
      return Data.select(attr, indices, null, talsatraScriptContext.getSession(), this.isInsideSysRule);
    }

    @Override
    public Value getValue()
    {
      // Reading needs a context because the session comes from it; otherwise uses the fast path
      // for an IdReferable, or dereferences the root value and selects the indices from it.
      if (talsatraScriptContext == null)
      {
        throw new NullPointerException("Null TalsatraScriptContext for setting value of ContextReference");
      }
      else
      {
        if (this.referable instanceof IdReferable && ((IdReferable) this.referable).supportsOptimizedSelect())
        {
          return getIdReferableAtIndices((IdReferable) this.referable);
        }
        return Data.select(referable.getValue().dereference(), indices, null, talsatraScriptContext.getSession(), this.isInsideSysRule);
      }
    }

    @Override
    public Value getValueNoNullCast()
    {
      if (talsatraScriptContext == null)
      {
        throw new NullPointerException("Null TalsatraScriptContext for setting value of ContextReference");
      }
      else
      {
        if (this.referable instanceof IdReferable && ((IdReferable) this.referable).supportsOptimizedSelect())
        {
          return getIdReferableAtIndices((IdReferable) this.referable);
        }
        // Same as getValue, but uses the no-null-cast variants for both the root read and its
        // dereference.
        return Data.select(referable.getValueNoNullCast().dereferenceNoNullCast(), indices, null, talsatraScriptContext.getSession(), this.isInsideSysRule);
      }
    }

    @Override
    public Object dereference(int numLoops)
    {
      return dereference(numLoops, true, false);
    }

    @Override
    public Object dereferenceNoNullCast(int numLoops) {
      return dereference(numLoops, false, false);
    }

    /**
     * numLoops is the remaining dereference budget; at zero or below the referable itself is
     * returned unresolved. A nested context reference is followed with numLoops - 1, or through
     * its save-activation lookup when shortCircuitOnLookup is set. A referable result is composed
     * with these indices rather than resolved.
     */
    private Object dereference(int numLoops, boolean honorNullCasting, boolean shortCircuitOnLookup) {
      if (talsatraScriptContext == null)
      {
        throw new NullPointerException("Null TalsatraScriptContext for getting value of ContextReference");
      }
      if (numLoops <= 0)
      {
        return this;
      }
      
      // IdReferables go through the id path, which does not look at shortCircuitOnLookup.
      if (this.referable instanceof IdReferable) {
        return dereferenceIdReferable(numLoops, honorNullCasting, (IdReferable)this.referable);
      }

      Value attr;
      if (honorNullCasting)
      {
        attr = referable.getValue();
      }
      else
      {
        attr = referable.getValueNoNullCast();
      }

      if ((attr != null)
          && Type.CONTEXT_REFERENCE.equals(attr.getType()))
      {
        ContextReference contextRef = (ContextReference) attr
            .getValue();
        final Object derefed;
        if (shortCircuitOnLookup) {
          derefed = contextRef.dereferenceForSaveActivation();
        }
        else if (honorNullCasting)
        {
          derefed = contextRef.dereference(numLoops - 1);
        }
        else
        {
          derefed = contextRef.dereferenceNoNullCast(numLoops - 1);
        }


        if (derefed instanceof Referable)
        {
          return composeReferable((Referable) derefed, this.isInsideSysRule, indices);
        }
        else
        {
          attr = (Value) derefed;
        }
      }

      return Data.select(attr, indices, null, talsatraScriptContext.getSession(), this.isInsideSysRule);
    }

    @Override
    public Value dereference()
    {
      // Passes a large loop budget and casts the result to Value.
      return (Value)dereference(100000);
    }

    @Override
    public Value dereferenceForSaveActivation() {
      return (Value)dereference(100000, true, true);
    }

    @Override
    public Value dereferenceNoNullCast() {
      return (Value)dereferenceNoNullCast(100000);
    }

    @Override
    public SetValueResult setValue(Value value, final boolean currentSaveRequestNotNull, final LocalSideEffectListener localSideEffectListener,
        final SaveRequest saveRequest)
    {
      // The public write path permits external writes and appends no extra indices.
      return setValue(value, Optional.empty(), this.talsatraScriptContext, true, currentSaveRequestNotNull, localSideEffectListener, saveRequest);
    }


    /**
     * Sets the value through the wrapped referable without allowing external writes,
     * optionally at further indices appended to this select's indices.
     */
    @Override
    public SetValueResult setValueNoExternalWrites(Value value, Optional<Value[]> indices,
        final boolean currentSaveRequestNotNull, final LocalSideEffectListener localSideEffectListener, final SaveRequest saveRequest) {
      // Extra Value indices supplied here are tagged as synthetic before being appended.
      return setValue(value, indices.map(Select::indicesFrom_synthetic), this.talsatraScriptContext, false, currentSaveRequestNotNull, localSideEffectListener, saveRequest);
    }

    /**
     * Writes by reading the root value without null casting and placing the new value at this
     * select's indices, through Value.update when external writes are allowed or through
     * Data.update otherwise. The new root, together with the full index path, is then handed to
     * the wrapped referable with external writes disabled. If that referable comes back unchanged,
     * this instance is returned; otherwise a new select over the transformed referable keeps the
     * same indices.
     */
    private SetValueResult setValue(Value value, Optional<SelectIndex[]> indices, TalsatraScriptContext talsatraScriptContext,
        boolean allowExternalWrites, final boolean currentSaveRequestNotNull, final LocalSideEffectListener localSideEffectListener,
        final SaveRequest saveRequest)
    {
      // The stored context takes precedence, and the parameter is used only when none was stored.
      talsatraScriptContext = (this.talsatraScriptContext != null) ? this.talsatraScriptContext : talsatraScriptContext;
      if (talsatraScriptContext == null)
      {
        throw new NullPointerException("Null TalsatraScriptContext for setting value of ContextReference");
      }
      else
      {
        // For own indices [a] and extra indices [b], the full path passed on is [a, b]; without
        // extra indices it is just the own indices.
        final SelectIndex[] indicesForAll = indices.isPresent() ? PortableArrayUtils.appendAllInto(this.indices, indices.get(), new SelectIndex[PortableArrayUtils.allLength(this.indices, indices.get())]) : this.indices;
        final Value rootOriginalValue = referable.getValueNoNullCast().dereferenceNoNullCast().getRuntimeValue();
        final Value newValueAtIndex = allowExternalWrites ?
            rootOriginalValue.update(talsatraScriptContext, value, selectIndicesToValues(this.indices)) :
            Data.update(rootOriginalValue, selectIndicesToValues(this.indices), value, talsatraScriptContext);
        final SetValueResult<? extends Referable> transformedResult = referable.setValueNoExternalWrites(newValueAtIndex, Optional.of(selectIndicesToValues(indicesForAll)), currentSaveRequestNotNull, localSideEffectListener, saveRequest);
        if (referable == transformedResult.getTransformedReferable()) {
          return new SetValueResult<>(transformedResult.getTransformedNewValue(), this);
        }
        // Uses the constructor that stores the index array directly, so the new referable shares
        // this one's indices.
        SelectReferable result = new SelectReferable(transformedResult.getTransformedReferable(), this.indices, talsatraScriptContext, this.isInsideSysRule);
        return new SetValueResult<>(transformedResult.getTransformedNewValue(), result);
      }
    }

    @Override
    public Id getId()
    {
      return referable.getId();
    }

    public SelectIndex[] getIndices() {
      return indices;
    }
    
    @Override
    public String toString()
    {
      StringBuilder sb = new StringBuilder();
      // Every index is rendered in square brackets whatever its type, so a dot access on x
      // followed by index 1 prints as x[a][1].
      sb.append(referable.toString());
      for (SelectIndex index : indices)
      {
        sb.append('[');
        sb.append(index.getIndexValue());
        sb.append(']');
      }
      return sb.toString();
    }

    @Override
    public TalsatraScriptContext getContext()
    {
      return talsatraScriptContext;
    }
  }

  @Override
  public void dumpTree(PrintStream out, int level)
  {
    // dump parse tree
    if (level == 0) out.println("");
    // Each level is drawn as repeated "--" followed by "> ", and the base and each index are
    // printed one level deeper than this node.
    for (int i = 0; i < level; i++)
      out.print("--");
    out.print("> ");
    out.println(this.toString());
    getBase().dumpTree(out, level + 1);
    Tree[] indices = getIndices();
    if (indices != null)
    {
      for (int i = 0; i < indices.length; i++)
      {
        indices[i].dumpTree(out, level + 1);
      }
    }
  }

  @Override
  public Value eval(EvalPath evalPath, TalsatraScriptContext context, Value[] body)
  {
    // Evaluation from pre-evaluated child values is not supported; this node evaluates in
    // evalWrapped, where it controls when the base is evaluated.
    throw new UnsupportedOperationException();
  }

  @Override
  protected <T> void performPostVisitActions(final TreeVisitor<T> treeVisitor) {
    treeVisitor.postVisitActions(this);
  }

  @Override
  public boolean getClearObjectCache()
  {
    // A select never asks for the object cache to be cleared.
    return false;
  }
}
