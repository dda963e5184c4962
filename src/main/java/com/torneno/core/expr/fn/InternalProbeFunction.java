/*
 * Logs a probe label together with a trimmed Java stack, then yields either the label or the value
 * of a second argument. The factory, constructors, withChildren, withCastType and defer0 all build
 * instances that carry the same source, id and args. The value-array eval always throws, so
 * evaluation happens in eval0, which evaluates the argument trees itself. eval0 brackets its work
 * with reevaluation-metrics start and stop, and it rewraps any failure with this span and the
 * function id. probe cuts off the stack frames of Tree classes and logs what remains through a
 * ProbeException.
 */
package com.torneno.core.expr.fn;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.exceptions.ParameterCountException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.monitoring.AbstractExplicitStackTraceException;
import com.torneno.core.expr.monitoring.CallSiteInfo;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.environment.ExpressionEnvironment;
import com.torneno.core.expr.tree.Args;
import com.torneno.core.expr.tree.PublicSpecialFunction;
import com.torneno.core.expr.tree.SpecialFactory;
import com.torneno.core.expr.tree.SpecialFunction;
import com.torneno.core.monitoring.ReevaluationMetrics;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InternalProbeFunction extends PublicSpecialFunction {
  public static final String FN_NAME = "internalProbe";
  /**
   * The logger is named rather than class-based, and probes are logged at info level, so this
   * logger's level alone decides whether probe output appears.
   */
  public static final Logger EVALUATION_PROBE_LOG = LoggerFactory.getLogger("com.talsatra.evaluation.probe");
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);
  /**
   * getStackFramesToSkip uses this to recognise this class's own frames, which it always checks
   * again instead of treating them as already seen.
   */
  private static final String CLASS_NAME = InternalProbeFunction.class.getName();

  public static SpecialFactory getSpecialFactory() {
    return new SpecialFactory() {
      @Override
      public SpecialFunction newInstance() {
        return new InternalProbeFunction();
      }
      @Override
      public SpecialFunction newInstance(TokenText source, Id id, Args args) {
        // The lexical path and context stay null here; defer0 creates an instance that carries
        // them.
        return new InternalProbeFunction(null, null, source, id, args);
      }
    };
  }

  public InternalProbeFunction() {
    // The default instance uses the function's name both as its source text and as the name given
    // to its empty Args.
    this(null, null, new TokenText(FN_ID.getName()), FN_ID, Args.newInstance(FN_ID.getName()));
  }

  public InternalProbeFunction(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source, Id id, Args args) {
    super(lexicalEvalPath, lexicalContext, source, id, args);
  }

  protected InternalProbeFunction(final SpecialFunction copy, final Type castType) {
    super(copy, castType);
  }

  private InternalProbeFunction(final InternalProbeFunction copy, final Tree[] body) {
    super(copy, body);
  }

  @Override
  public InternalProbeFunction withChildren(final Tree[] body) {
    return new InternalProbeFunction(this, body);
  }

  @Override
  public Tree withCastType(final Type castType) {
    // Returns this instance when the cast type is unchanged, so no copy is made.
    return sameCastType(castType) ? this : new InternalProbeFunction(this, castType);
  }

  @Override
  protected Value eval(
      final EvalPath evalPath,
      final TalsatraScriptContext context,
      final Value[] body) throws ScriptException {
    // The evaluated-values path is disabled; eval0 must receive the unevaluated argument trees.
    throw new FunctionException("internalProbe cannot be invoked directly");
  }

  @Override
  protected Tree defer0(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext) {
    return new InternalProbeFunction(lexicalEvalPath, lexicalContext, source, id, args);
  }

  @Override
  public Value eval0(EvalPath evalPath, TalsatraScriptContext context, final Tree[] body) {
    // Accepts one or two argument trees: a label, and optionally an expression to pass through.
    ParameterCountException.check(body, 1, 2);
    ExpressionEnvironment expressionEnvironment = context.getExpressionEnvironment();
    ReevaluationMetrics reevaluationMetrics = expressionEnvironment.getReevaluationMetrics();
    // Paired with the stop in finally, so the metric is closed even when evaluation or logging
    // throws.
    reevaluationMetrics.start(ReevaluationMetrics.Kind.FUNCTION, FN_ID.getName());
    try {
      // The first argument is evaluated at child position 0 and cast to a string to serve as the
      // probe label.
      Value<String> probeValue = Type.STRING.cast(body[0].eval(evalPath.addPosition(0), context), context);
      probe(probeValue.getValue(), createCallSiteInfo(context, evalPath), expressionEnvironment);
      // With one argument the label itself is returned; with two, the second tree is evaluated at
      // position 1 only after the probe is logged. For example, internalProbe("a", x) logs "@ a"
      // and then returns x.
      return body.length == 1 ? probeValue : body[1].eval(evalPath.addPosition(1), context);
    } catch (ExpressionRuntimeException ere) {
      // Runtime errors that already exist get this span and the function id attached; the next
      // catch wraps every other exception the same way.
      throw ere.inSpan(this).inFunction(FN_ID);
    } catch (Exception e) {
      throw new ExpressionRuntimeException(e).inSpan(this).inFunction(FN_ID);
    } finally {
      reevaluationMetrics.stop(ReevaluationMetrics.Kind.FUNCTION, FN_ID.getName());
    }
  }

  private void probe(String probeValue, CallSiteInfo callSiteInfo, ExpressionEnvironment expressionEnvironment) {
    // Get current java stack trace
    StackTraceElement[] javaStack = Thread.currentThread().getStackTrace();
    // Drops the leading frames up to the index from getStackFramesToSkip, so the logged stack
    // starts at the first frame outside the run of Tree classes.
    StackTraceElement[] javaStackSlice = Arrays.stream(javaStack)
        .skip(getStackFramesToSkip(javaStack))
        .toArray(StackTraceElement[]::new);

    ProbeException probeException = new ProbeException("@ " + probeValue, javaStackSlice);
    // The exception is passed as the last argument, so SLF4J prints its trimmed stack under the
    // message.
    EVALUATION_PROBE_LOG.info("Evaluation Probe @ " + probeValue, probeException);
  }

  /**
   * Starts at frame 1, because frame 0 belongs to getStackTrace. It returns the index of the first
   * frame whose class is not assignable to Tree or cannot be loaded, and returns the array length
   * when every frame qualifies, which gives an empty slice.
   */
  private int getStackFramesToSkip(StackTraceElement[] javaStack) {
    Set<String> traversed = new HashSet<>();
    int index = 1;
    for (; index < javaStack.length; index++) {
      String className = javaStack[index].getClassName();

      // Tree classes already seen are skipped without loading them again
      if (CLASS_NAME.equals(className) || !traversed.contains(className)) {
        try {
          if (!Tree.class.isAssignableFrom(Class.forName(className))) {
            return index; // This is not a Tree, stop descending down the stack.
          }
          traversed.add(className);
        } catch (ClassNotFoundException cnfe) {
          return index;
        }
      }
    }

    return index;
  }

  /**
   * Carries the trimmed stack so the probe is logged with it.
   */
  private static final class ProbeException extends AbstractExplicitStackTraceException {

    public ProbeException(String probeValue, StackTraceElement[] newStack) {
      super(probeValue, newStack, null);
    }

    @Override
    public int getNumOfElementsToSkip(StackTraceElement[] javaStack) {
      // The stack handed in was already trimmed by getStackFramesToSkip, so no further frames are
      // dropped.
      return 0;
    }
  }
}
