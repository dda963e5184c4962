/*
 * Builds a list or dictionary literal from child expressions, each paired with an entry of a
 * parallel array of one-based integer indices or dictionary keys. An entry keyed "default" is
 * removed from the pairs, and its value fills the list slots that no index names. evalWrapped
 * evaluates the children serially or through Schedule and merges their reevaluation metrics. It
 * then hands the values to eval, or instead returns each child wrapped as a reaction tree. analyze
 * follows the same index arithmetic as eval, but over Structures.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.Structure;
import com.torneno.core.data.Dictionary;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationThreadMetricsRecorder;
import com.torneno.core.expr.ListScheduled;
import com.torneno.core.expr.Schedule;
import com.torneno.core.expr.ScheduledResult;
import com.torneno.core.expr.ScheduledResults;
import com.torneno.core.expr.SplitPointConfig;
import com.torneno.core.expr.TokenCollection;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.bind.StructureBindings;
import com.torneno.core.expr.exceptions.TalsatraScriptException;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.exceptions.ParseTreeException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Condense;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.core.expr.reaction.ChainReactionTree;
import com.torneno.core.expr.reaction.ReactionTree;
import com.torneno.core.expr.reaction.SaveTree;
import com.torneno.core.expr.tree.visitor.TreeVisitor;
import com.torneno.core.monitoring.ReevaluationMetrics;
import com.torneno.core.structure.StructureList;
import com.torneno.core.structure.StructureListUnknown;
import com.torneno.core.structure.StructureTypeFieldAddressable;
import com.torneno.core.structure.StructureTypeList;
import com.torneno.core.structure.StructureValue;
import com.torneno.core.util.StringInterner;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class ListAtIndices
    extends Tree {
  /**
   * Indices are one-based: subtracting this gives the array slot, and adding it to a child
   * position gives the number used in error reports.
   */
  public static final int BASE_INDEX = 1;

  /**
   * Limit enforced in evalWrapped's reaction path, eval and analyze, both on the number of
   * children and on the highest integer index.
   */
  private static final int MAX_LENGTH = 1000000;
  /**
   * Parallel to the body: indices[i] labels child i. Entries are Numbers when integerIndices is
   * set and dictionary keys otherwise; null means a plain positional list.
   */
  private final Object[] indices;
  private final boolean integerIndices;

  /**
   * Holder class, so the feature toggle is read only when isDefaultValidDictionaryKey is first
   * called, during class initialization, and then keeps that value.
   */
  private static class LazyIsDefaultKeyInDictionaryEnabled {
    public static boolean value = EvaluationEnvironment.getEvaluatorFeatureTogglesProvider().getFeatureToggles()
        .isDefaultKeyInDictionaryEnabled();
  }

  /**
   * Position of the first entry whose index equals "default", or -1 when there is none or when it
   * is an ordinary dictionary key.
   */
  private final int defaultIndex;

  /**
   * Starts with no lexical path or context; the private constructor validates the indices and
   * derives defaultIndex.
   */
  public ListAtIndices(final TokenText so, final Tree[] body, final Object[] indices, final boolean integerIndices) {
    this(null, null, so, body, indices, integerIndices);
  }

  /**
   * Duplicate check example: indices {1, 3, 1} collapse to a set of size 2, which differs from 3,
   * so a ParseTreeException is thrown. For dictionaries, "default" stops being special when the
   * toggle allows it as a real key.
   */
  private ListAtIndices(final EvalPath lexicalEvalPath, final TalsatraScriptContext lexicalContext, final TokenText so, final Tree[] body, final Object[] indices,
      final boolean integerIndices) {
    super(lexicalEvalPath, lexicalContext, so, body);
    this.indices = indices;
    this.integerIndices = integerIndices;
    int defaultIndex = -1;
    if (indices != null) {
      Set<Object> set = new HashSet<Object>();
      for (Object index : indices) {
        set.add(index);
      }
      if (set.size() != indices.length) {
        if (integerIndices) {
          throw new ParseTreeException("Invalid indexed list, duplicate indices.");
        } else {
          throw new ParseTreeException("Invalid dictionary literal, duplicate indices.");
        }
      }
      for (int i = 0; i < indices.length; i++) {
        if ("default".equals(indices[i])) {
          defaultIndex = i;
          break;
        }
      }
      if (defaultIndex >= 0 && !integerIndices) {
        if (isDefaultValidDictionaryKey()) {
          defaultIndex = -1;
        }
      }
    }
    this.defaultIndex = defaultIndex;
  }

  private static boolean isDefaultValidDictionaryKey() {
    return LazyIsDefaultKeyInDictionaryEnabled.value;
  }

  /**
   * Takes defaultIndex as given, with no duplicate check or search, so a deferred copy keeps the
   * value computed at parse time.
   */
  public ListAtIndices(final EvalPath lexicalEvalPath, final TalsatraScriptContext lexicalContext, final TokenText source, final Tree[] body, final Object[] indices,
      final boolean integerIndices, final int defaultIndex) {
    super(lexicalEvalPath, lexicalContext, source, body);
    this.indices = indices;
    this.integerIndices = integerIndices;
    this.defaultIndex = defaultIndex;
  }

  /**
   * The copy shares the source's indices array reference and takes its defaultIndex unchanged.
   */
  protected ListAtIndices(final ListAtIndices copy, final Tree body[]) {
    super(copy, body);
    indices = copy.indices;
    integerIndices = copy.integerIndices;
    defaultIndex = copy.defaultIndex;
  }

  @Override
  public ListAtIndices withChildren(final Tree[] newChildren) {
    return new ListAtIndices(
        this,
        newChildren);
  }

  protected ListAtIndices(final ListAtIndices copy, final Type castType) {
    super(copy, castType);
    indices = copy.indices;
    integerIndices = copy.integerIndices;
    defaultIndex = copy.defaultIndex;
  }

  @Override
  public ListAtIndices withCastType(final Type castType) {
    // Returning the same node when the cast type is unchanged avoids allocating an identical copy.
    if (sameCastType(castType)) {
      return this;
    }
    return new ListAtIndices(this, castType);
  }

  @Override
  protected ListAtIndices defer0(final EvalPath lexicalEvalPath, final TalsatraScriptContext lexicalContext) {
    return new ListAtIndices(lexicalEvalPath, lexicalContext, source, getBody(), indices, integerIndices, defaultIndex);
  }

  @Override
  public StringBuilder appendBodyString(final StringBuilder sb, boolean includeComments) {
    // Children are concatenated with no separators and no index text.
    for (Tree tree : getBody()) {
      sb.append(tree.toString(includeComments));
    }
    return sb;
  }

  @Override
  public void appendBodyTokens(final TokenCollection tl, final Tree[] body) {
    for (Tree tree : body) {
      tree.appendTokens(tl);
    }
  }

  @Override
  public Value evalWrapped(final EvalPath evalPath, final TalsatraScriptContext context, final Tree[] body) {
    // Stays the caller's path unless a let-assignment handler has to be borrowed from the lexical
    // path. Child positions are derived from it so that every child sees the handler.
    EvalPath scheduledEvalPath = evalPath;
    try {
      final boolean forceEagerReactionEvaluation = forceEagerReactionEvaluation(evalPath);
      final int bodyLength = body != null ? body.length : 0;
      final boolean integerIndices = this.integerIndices;
      EvalPath lexicalEvalPath = getLexicalEvalPath();
      if (!evalPath.hasLetAssignmentHandler() && lexicalEvalPath != null && lexicalEvalPath.hasLetAssignmentHandler()) {
        scheduledEvalPath = evalPath.letAssignmentHandler(lexicalEvalPath);
      }
      // Dictionaries give each child a keyword path built from its key; lists give numbered
      // positions. positions[i] always pairs with body[i].
      final EvalPath[] positions = !integerIndices ? scheduledEvalPath.keywords(indices) : scheduledEvalPath.positions(bodyLength);
      final Type castType = getCastType();

      // An l-value reference cast skips evaluating the children entirely, unless the save path
      // forces eager evaluation.
      if (castType != null && castType.isLValueNoContextReferenceType() && !forceEagerReactionEvaluation) {
        return toListOrChainOfReactions(positions, context, body);
      }

      // Starts true only for an l-value reference cast, which by this point means eager evaluation
      // was forced; it also makes evaluation serial.
      boolean lowPriorityEval = castType != null && castType.isLValueNoContextReferenceType();
      Value[] elements;
      if (body == null) {
        return eval(evalPath, context, (Value[]) null);
      } else {
        elements = new Value[bodyLength];
        // Serial whenever a reaction result is already expected; otherwise Schedule decides
        // between serial and parallel for these children and positions.
        SplitPointConfig splitpointConfig = lowPriorityEval ? SplitPointConfig.SERIAL : Schedule
            .isParallelScheduled(evalPath, context, body, positions, this);
        if (splitpointConfig.isSerial()) {
          for (int i = 0; i < bodyLength; i++) {
            try {
              Value value = body[i].eval(positions[i], context).dereference();
              // A dereferenced l-value element in an integer-indexed list switches the result to a
              // list of reaction trees.
              lowPriorityEval |= (value != null && value.getType().isLValueType() && integerIndices);
              elements[i] = value;
            } catch (final ExpressionRuntimeException expre) {
              // The failing child is reported by its one-based position, so body[0] is reported as
              // 1.
              throw expre.inSpan(this).inTree(this, i
                  + BASE_INDEX);
            }
            // if listOfReactionTrees or listOfSaveAsChainTrees is the best value to return might as well eagerly evaluate at 
            // least the first and see if serial eval of the whole list is ultimately required in which case we are done.
            if (lowPriorityEval && !forceEagerReactionEvaluation) {
              break;
            }
          }
        } else {
          // we will eagerly evaluate and then cleanup in the case of listOfReactionTrees or listOfSaveAsChainTrees since we already
          // scheduled all trees.
          ReevaluationMetrics.Snapshot[] snapshots = new ReevaluationMetrics.Snapshot[bodyLength];
          long start = System.nanoTime();
          // Try-with-resources closes the scheduled results even when an element throws or the
          // loop breaks early.
          try (ScheduledResults scheduledResults = Schedule.scheduleAndEval(this, context, positions, body, splitpointConfig, ListScheduled.FACTORY, null);) {
            for (int i = 0; i < bodyLength; i++) {
              final ScheduledResult result = scheduledResults.getScheduledResultAt(i, context);
              try {
                try {
                  Value value = result.getValue().dereference();
                  lowPriorityEval |= (value != null && value.getType().isLValueType() && integerIndices);
                  elements[i] = value;
                } catch (final ExpressionRuntimeException expre) {
                  throw expre.inSpan(this).inTree(this, i
                      + BASE_INDEX);
                }
              } finally {
                // Recorded in finally so the snapshot is captured whether or not dereferencing the
                // value failed.
                snapshots[i] = result.getMetricSnapshot();
              }
              if (lowPriorityEval && !forceEagerReactionEvaluation) {
                break;
              }
            }
            addSnapshotsToParentMetrics(snapshots, context.getExpressionEnvironment().getReevaluationMetrics());
          } finally {
            // Runs on success and failure alike, recording the time spent waiting on parallel
            // children in milliseconds and counting one parallel wait.
            long paddTimeNs = System.nanoTime() - start;
            EvaluationThreadMetricsRecorder evaluationThreadMetricsRecorder = context.getEvaluationThreadMetricsRecorder();
            evaluationThreadMetricsRecorder.recordParentWaitMs(TimeUnit.NANOSECONDS.toMillis(paddTimeNs));
            evaluationThreadMetricsRecorder.recordParallelWaitInstance();
          }
        }
      }
      // Any values already evaluated are discarded, and the children are rewrapped from their
      // trees.
      if (lowPriorityEval) {
        return toListOrChainOfReactions(positions, context, body);
      } else {
        return eval(evalPath, context, elements);
      }
    } catch (ExpressionRuntimeException ee) {
      throw ee.inSpan(this);
    } catch (Exception e) {
      String message = e.getMessage();
      if (message != null && message.length() > 0) {
        throw new TalsatraScriptException(e.getMessage(), e).inSpan(this);
      } else {
        throw new TalsatraScriptException(e).inSpan(this);
      }
    }
  }

  /**
   * True only on a save path that is not a list of save-as-chain trees and whose
   * getCurrentSaveRequestNotNull is false.
   */
  public static boolean forceEagerReactionEvaluation(final EvalPath evalPath) {
    return evalPath.isOnSavePath() && !evalPath.isListOfSaveAsChainTrees() && !evalPath.getCurrentSaveRequestNotNull();
  }

  private void addSnapshotsToParentMetrics(final ReevaluationMetrics.Snapshot[] snapshots, final ReevaluationMetrics parentMetrics) {
    // replace the parent's non-synthetic body metrics with those captured from the scheduled children
    parentMetrics.removeNonSyntheticMetricsFromBody();
    for (ReevaluationMetrics.Snapshot snapshot : snapshots) {
      parentMetrics.mergeBodyAndParams(snapshot);
    }
  }

  /**
   * Wraps each child without evaluating it. A position flagged as a list of save-as-chain trees
   * gets a ChainReactionTree over that single child; any other position gets a SaveTree carrying
   * this node's cast type.
   */
  private Value toListOrChainOfReactions(final EvalPath[] positions, final TalsatraScriptContext context, final Tree[] body) {
    final int bodyLength = body.length;
    if (bodyLength > MAX_LENGTH) {
      throw new ParseTreeException("Maximum list length exceeded (" + bodyLength + ")");
    }
    ReactionTree[] reactions = new ReactionTree[bodyLength];

    for (int i = 0; i < bodyLength; i++) {
      EvalPath positionofChild = positions[i];
      Tree treeofChild = body[i];
      if (positionofChild.isListOfSaveAsChainTrees()) {
        reactions[i] = new ChainReactionTree(positionofChild, context, new Tree[] { treeofChild });
      } else {
        reactions[i] = new SaveTree(positionofChild, context, treeofChild, getCastType());
      }
    }
    return Type.LIST_OF_REACTION_TREE.valueOf(reactions);
  }

  @Override
  public Value eval(final EvalPath evalPath, final TalsatraScriptContext context, Value[] body) {
    if (body.length > MAX_LENGTH) {
      throw new ParseTreeException("Maximum list length exceeded (" + body.length + ")");
    }

    Value value;
    Object[] indices;
    // Example: indices {1, "default", 3} with values {a, d, c} and defaultIndex 1. This gives
    // value d, body {a, c} and indices {1, 3}, which later become the list [a, d, c].
    if (defaultIndex >= 0 && this.indices != null) {
      value = body[defaultIndex];
      Value[] defaultValues = new Value[body.length - 1];
      Object[] defaultIndices = new Object[this.indices.length - 1];
      // The prefix copy is skipped when the default entry comes first, and the suffix copy at 295
      // when it comes last.
      if (defaultIndex > 0) {
        System.arraycopy(body, 0, defaultValues, 0, defaultIndex);
        System.arraycopy(this.indices, 0, defaultIndices, 0, defaultIndex);
      }
      if (defaultIndex < defaultValues.length) {
        System.arraycopy(body, defaultIndex + 1, defaultValues, defaultIndex, body.length - defaultIndex - 1);
        System.arraycopy(this.indices, defaultIndex + 1, defaultIndices, defaultIndex, this.indices.length - defaultIndex - 1);
      }

      body = defaultValues;
      // A literal whose only entry is the default is left with no indices and is handled as a
      // plain positional list.
      indices = defaultIndices.length != 0 ? defaultIndices : null;
    } else {
      value = null;
      indices = this.indices;
    }

    // Dictionary keys skip straight to the dictionary at the end. Integer indices reach it too
    // when any index is below 1.
    if (indices == null || integerIndices) {
      int size = body.length;
      int minIndex = BASE_INDEX;
      if (indices != null) {
        for (int i = 0, l = indices.length; i < l; i++) {
          // Integer indices are expected to be Numbers here; minIndex records the lowest, and size
          // grows to the highest.
          int index = ((Number) indices[i]).intValue();
          if (index < minIndex) {
            minIndex = index;
          }
          // Example: two values with indices {1, 5} give size 5, leaving slots 2 to 4 for the
          // default value.
          if (index > size) {
            if (index > MAX_LENGTH) {
              throw new ParseTreeException("Maximum list length exceeded (" + index + ")");
            }
            size = index;
          }
        }
      }
      if (minIndex >= BASE_INDEX) {
        // Condenses the values into one list value, whose type supplies the element type and array
        // used below.
        Value valueOfBody = Condense.condenseList(body, context.getSession());

        // A plain positional list is returned as condensed, unless condensing produced a null
        // value.
        if (indices == null && !valueOfBody.isNull()) {
          return valueOfBody;
        }

        Type valueOfBodyType = valueOfBody.getType();

        // Build a list of the condensed type, filled with the default value, with each element placed at its index.
        try {
          Type valueOfBodyInternalType = valueOfBodyType.typeOf();

          if (value != null) {
            try {
              // The default is cast to the element type when possible; if the cast fails, the raw
              // default value is placed into the array instead.
              Value tempValue = valueOfBodyInternalType.cast(value, context.getSession());
              value = tempValue;
            } catch (InvalidTypeException e) {
              // casting failed, so just use it raw...
            }
          }

          // With no default entry, the gaps are filled from a value built from the list type's
          // nullOf.
          if (value == null) {
            value = valueOfBodyType.valueOf(valueOfBodyType.nullOf());
          }

          Object[] array = valueOfBodyInternalType.newArray(size);
          Object defaultValue = value.getValue();
          for (int i = 0; i < size; i++) {
            array[i] = defaultValue;
          }
          if (indices != null) {
            for (int i = 0, l = indices.length; i < l; i++) {
              // Index k lands in slot k - 1, and condensed element i matches indices[i] because
              // both had the default removed at the same position.
              array[((Number) indices[i]).intValue() - BASE_INDEX] = valueOfBody.getElementAt(i);
            }
          }
          valueOfBody = valueOfBody.getType().valueOf(array);
        } catch (InvalidTypeException ite) {
          // ignored; the condensed value is returned unchanged
        }
        return valueOfBody;
      }
    }
    // Keys and values stay paired by position; this also covers integer-indexed literals that have
    // an index below 1.
    return Type.DICTIONARY.valueOf(new Dictionary(indices, body));
  }

  @Override
  protected Object[] getData() {
    return new Object[] {
        getBody(),
        indices
    };
  }

  public Object[] getIndices() {
    return indices;
  }

  public boolean isIntegerIndices() {
    return integerIndices;
  }

  public int getDefaultIndex() {
    return defaultIndex;
  }

  /**
   * Scans from the end using equals and returns the position of the matching entry, or -1. Both
   * the argument and indices must be non-null.
   */
  public int indexOf(final Object index) {
    for (int i = indices.length; i-- > 0;) {
      if (index.equals(indices[i])) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Static counterpart of eval. A constant literal short-circuits through analyzeLiteral; list
   * gaps are filled with unknown structures; dictionary keys become interned strings.
   */
  @Override
  public Structure analyze(final StructureBindings bindings, Structure[] body)
      throws ScriptException {
    StructureValue structureLiteral = analyzeLiteral(bindings, body);
    if (structureLiteral != null) {
      return structureLiteral;
    }
    if (body.length > MAX_LENGTH) {
      throw new ParseTreeException("Maximum list length exceeded (" + body.length + ")");
    }

    Structure value;
    Object[] indices;
    if (defaultIndex >= 0 && this.indices != null) {
      value = body[defaultIndex];
      Structure[] defaultValues = new Structure[body.length - 1];
      Object[] defaultIndices = new Object[this.indices.length - 1];
      if (defaultIndex > 0) {
        System.arraycopy(body, 0, defaultValues, 0, defaultIndex);
        System.arraycopy(this.indices, 0, defaultIndices, 0, defaultIndex);
      }
      if (defaultIndex < defaultValues.length) {
        System.arraycopy(body, defaultIndex + 1, defaultValues, defaultIndex, body.length - defaultIndex - 1);
        System.arraycopy(this.indices, defaultIndex + 1, defaultIndices, defaultIndex, this.indices.length - defaultIndex - 1);
      }

      body = defaultValues;
      indices = defaultIndices.length != 0 ? defaultIndices : null;
    } else {
      value = null;
      indices = this.indices;
    }

    if (indices == null || integerIndices) {
      int size = body.length;
      int minIndex = BASE_INDEX;
      if (indices != null) {
        for (int i = 0, l = indices.length; i < l; i++) {
          int index = ((Number) indices[i]).intValue();
          if (index < minIndex) {
            minIndex = index;
          }
          if (index > size) {
            if (index > MAX_LENGTH) {
              throw new ParseTreeException("Maximum list length exceeded (" + index + ")");
            } else {
              size = index;
            }
          }
        }
      }
      if (minIndex >= BASE_INDEX) {
        // Condensing decides below whether the indexed layout keeps a typed list, an untyped list,
        // or falls back to an unknown list.
        Structure valueOfBody = Structure.condenseList(body, bindings.getSession());
        // Without indices, the condensed structure is returned as it is.
        if (indices != null) {
          if (valueOfBody instanceof StructureTypeList) {
            StructureTypeList typedList = (StructureTypeList) valueOfBody;
            try {
              if (value == null) {
                value = Structure.unknown();
              }

              Structure[] array = new Structure[size];
              for (int i = 0; i < size; i++) {
                array[i] = value;
              }
              for (int i = 0, l = indices.length; i < l; i++) {
                // As in eval, index k fills slot k - 1 with the condensed structure at the same
                // position.
                array[((Number) indices[i]).intValue() - BASE_INDEX] = typedList.getStructure(i);
              }
              valueOfBody = new StructureTypeList(typedList.getType(), array);
            } catch (InvalidTypeException ite) {
              // ignored; the condensed structure is returned unchanged
            }
          } else if (valueOfBody instanceof StructureList) {
            StructureList untypedList = (StructureList) valueOfBody;
            try {
              if (value == null) {
                value = Structure.unknown();
              }

              Structure[] array = new Structure[size];
              for (int i = 0; i < size; i++) {
                array[i] = value;
              }
              for (int i = 0, l = indices.length; i < l; i++) {
                array[((Number) indices[i]).intValue() - BASE_INDEX] = untypedList.getStructure(i);
              }
              valueOfBody = new StructureList(array);
            } catch (InvalidTypeException ite) {
              // ignored; the condensed structure is returned unchanged
            }
          } else {
            // Anything condensed that is not a list cannot be laid out by index, so the result
            // degrades to an unknown list.
            valueOfBody = StructureListUnknown.unknown();
          }
        }
        return valueOfBody;
      }
    }
    if (indices == null) {
      return StructureListUnknown.unknown();
    }
    String[] keys = new String[indices.length];
    for (int i = 0; i < keys.length; i++) {
      // Keys of any index type are converted to interned strings, so equal keys share one String
      // instance.
      keys[i] = StringInterner.get(indices[i]);
    }
    return new StructureTypeFieldAddressable(Type.DICTIONARY, keys, body);
  }

  @Override
  public final boolean supportsReferences() {
    return false;
  }

  @Override
  public boolean supportsEvaluableInvocation() {
    return true;
  }

  @Override
  protected <T> void visitSelf(final TreeVisitor<T> visitor) {
    visitor.visit(this);
  }

  /**
   * Only the children decide this: a node with no body, or with all-literal children, is a literal
   * whatever its indices.
   */
  @Override
  public boolean isLiteral() {
    Tree[] body = getBody();
    if (body == null) {
      return true;
    }
    for (Tree tree : body) {
      if (!tree.isLiteral()) {
        return false;
      }
    }
    return true;
  }
}
