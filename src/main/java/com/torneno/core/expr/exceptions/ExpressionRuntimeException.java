package com.torneno.core.expr.exceptions;

import com.torneno.core.evaluationstatus.ESMemorySnapshot;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.rule.Rule;
import com.torneno.suiteapi.common.exceptions.ErrorCode;
import com.torneno.suiteapi.common.exceptions.LocaleFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Failure while parsing or evaluating an expression. As the failure travels out of the tree, each
 * level adds where it happened: the span of source text, the function and parameter, and the rules
 * it passed through. The innermost location wins: a span or function, once set, is kept.
 */
public class ExpressionRuntimeException extends RuntimeException {

  private final ErrorCode errorCode;
  private final Object[] errorArgs;
  private Span span;
  private Id functionId;
  private Id parameterFunctionId;
  private int parameterIndex = -1;
  private final List<String> rules = new ArrayList<>();
  private String parseRule;
  private ESMemorySnapshot evaluationStatusSnapshot;

  public ExpressionRuntimeException(String message) {
    super(message);
    this.errorCode = null;
    this.errorArgs = null;
  }

  public ExpressionRuntimeException(String message, Throwable cause) {
    super(message, cause);
    this.errorCode = null;
    this.errorArgs = null;
  }

  public ExpressionRuntimeException(Throwable cause, String message) {
    super(message, cause);
    this.errorCode = null;
    this.errorArgs = null;
  }

  public ExpressionRuntimeException(Throwable cause) {
    super(cause == null ? null : cause.getMessage(), cause);
    this.errorCode = null;
    this.errorArgs = null;
  }

  /**
   * Takes message, cause and error code as given, for a failure that stands in for another one.
   */
  protected ExpressionRuntimeException(String message, Throwable cause, ErrorCode errorCode, Object[] args) {
    super(message, cause);
    this.errorCode = errorCode;
    this.errorArgs = args;
  }

  public ExpressionRuntimeException(ErrorCode errorCode, Object... args) {
    super(errorCode.getMessage(new LocaleFormatter(Locale.US), args), causeOf(args));
    this.errorCode = errorCode;
    this.errorArgs = args;
  }

  public ExpressionRuntimeException(Throwable cause, ErrorCode errorCode, Object... args) {
    super(errorCode.getMessage(new LocaleFormatter(Locale.US), args), cause);
    this.errorCode = errorCode;
    this.errorArgs = args;
  }

  /**
   * A Throwable among the message arguments is the cause of the failure.
   */
  private static Throwable causeOf(Object[] args) {
    if (args != null) {
      for (Object arg : args) {
        if (arg instanceof Throwable) {
          return (Throwable)arg;
        }
      }
    }
    return null;
  }

  public ErrorCode getErrorCode() {
    return errorCode;
  }

  public Object[] getErrorArgs() {
    return errorArgs;
  }

  public boolean hasSpan() {
    return span != null;
  }

  public Span getSpan() {
    return span;
  }

  public ExpressionRuntimeException inSpan(SpanProvider spanProvider) {
    if (span == null && spanProvider != null) {
      span = spanProvider.getSpan();
    }
    return this;
  }

  public ExpressionRuntimeException inSpan(Span span) {
    if (this.span == null) {
      this.span = span;
    }
    return this;
  }

  public ExpressionRuntimeException inTokenText(TokenText tokenText) {
    if (span == null && tokenText != null) {
      span = new Span(tokenText.getLine(), tokenText.getBeginIndex(), tokenText.getEndIndex());
    }
    return this;
  }

  /**
   * Records the child tree of a function call that failed (index counted from 1).
   */
  public ExpressionRuntimeException inTree(Tree tree, int index) {
    if (parameterIndex < 0 && tree != null && tree.getId() != null) {
      parameterFunctionId = tree.getId();
      parameterIndex = index;
    }
    return this;
  }

  public ExpressionRuntimeException inFunction(Id id) {
    if (functionId == null) {
      functionId = id;
    }
    return this;
  }

  /**
   * Records the parameter (index counted from 0) of the function whose evaluation failed.
   */
  public ExpressionRuntimeException inParameter(Id id, int index) {
    if (parameterIndex < 0) {
      parameterFunctionId = id;
      parameterIndex = index + 1;
    }
    return inFunction(id);
  }

  public ExpressionRuntimeException inRule(Rule rule) {
    if (rule != null) {
      rules.add(rule.getName());
    }
    return this;
  }

  public ExpressionRuntimeException inParseRule(Rule rule) {
    if (parseRule == null && rule != null) {
      parseRule = rule.getName();
    }
    return this;
  }

  /**
   * Moves the span by offset characters, where the span lies in the body of the innermost rule
   * (a rule body is parsed inside added parentheses).
   */
  public ExpressionRuntimeException addSpan(int offset) {
    if (span != null && rules.size() == 1) {
      span = new Span(span.getLine(), Math.max(0, span.getBeginIndex() + offset), Math.max(0, span.getEndIndex() + offset));
    }
    return this;
  }

  public ExpressionRuntimeException withEvaluationStatusSnapshot(ESMemorySnapshot snapshot) {
    this.evaluationStatusSnapshot = snapshot;
    return this;
  }

  public ESMemorySnapshot getEvaluationStatusSnapshot() {
    return evaluationStatusSnapshot;
  }

  public Id getFunctionId() {
    return functionId;
  }

  public int getParameterIndex() {
    return parameterIndex;
  }

  /**
   * Names of the rules the failure passed through, innermost first.
   */
  public List<String> getRules() {
    return Collections.unmodifiableList(rules);
  }

  public String getParseRule() {
    return parseRule;
  }

  /**
   * Whether failures in the function or rule with this id are reported at its caller instead.
   * No ids are suppressed in this engine.
   */
  public static boolean isSuppressed(Id id) {
    return false;
  }

  /**
   * The name of a function as written in an expression: its domain prefix is shown unless it is
   * the default domain.
   */
  public static String getFunctionDisplayName(Id id, Domain domain) {
    if (id == null) {
      return null;
    }
    if (domain == null || domain.toString() == null || id.isDefaultDomain()) {
      return id.getOriginalKey();
    }
    return domain.toString() + Id.SEPARATOR + id.getOriginalKey();
  }

  /**
   * Location of a failure in the expression text: line (from 1) and the begin and end character
   * index.
   */
  public static final class Span {
    private final int line;
    private final int beginIndex;
    private final int endIndex;

    public Span(int line, int beginIndex, int endIndex) {
      this.line = line;
      this.beginIndex = beginIndex;
      this.endIndex = endIndex;
    }

    public int getLine() {
      return line;
    }

    public int getBeginIndex() {
      return beginIndex;
    }

    public int getEndIndex() {
      return endIndex;
    }

    @Override
    public String toString() {
      return "line " + line + " [" + beginIndex + "-" + endIndex + "]";
    }
  }

  /**
   * Something that knows its place in the expression text, such as a tree node.
   */
  public interface SpanProvider {
    Span getSpan();
  }
}
