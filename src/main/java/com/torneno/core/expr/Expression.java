package com.torneno.core.expr;

import com.torneno.core.expr.portable.environment.DefaultExpressionEnvironment;
import com.torneno.core.expr.portable.environment.ExpressionEnvironment;
import com.torneno.core.util.PortableStrings;

import java.io.Serializable;
import java.util.Collections;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Represents an expression, created either from its display form or from its stored form.
 * <p>
 * For the most part you should rely on {@link Expressions} to take an expression to a Parse and then a Value: expression ->
 * parse -> value
 */
public final class Expression implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * Logger for evaluation errors that are ignored.
   */
  public static final Logger IGNORED_EVALUATION_ERRORS_LOG = LoggerFactory.getLogger("com.talsatra.evaluation.ignored-errors");

  /**
   * Shared instance for an empty display-form expression; isEmpty() and isNullOrEmpty() are both
   * true for it, and its display form is the empty string.
   */
  public static final Expression EMPTY = fromDisplayForm("");

  private final String originalExpression;

  private final ExpressionTransformationState expressionTransformationState;

  private final ExpressionTransformer.TransformMode transformMode;

  /**
   * Lazily filled cache. The constructor seeds only the field matching the creation state, and the
   * other is computed on first request and then reused.
   */
  private String displayForm;

  /**
   * The first call that computes this form fixes it. Later calls with a different environment or
   * TypeTransformation get the same cached string.
   */
  private String storedForm;

  /**
   * Use the static factory methods: {@link #fromDisplayForm(String)} or
   * {@link #fromStoredForm(String)}, or the instance method {@link #format(Expression, ExpressionEnvironment)}
   */
  private Expression(final String originalExpression, final ExpressionTransformationState expressionTransformationState) {
    this(originalExpression, expressionTransformationState, ExpressionTransformer.TransformMode.STRICT);
  }

  private Expression(final String originalExpression, final ExpressionTransformationState expressionTransformationState,
      final ExpressionTransformer.TransformMode transformMode) {
    this.originalExpression = originalExpression;
    this.expressionTransformationState = expressionTransformationState;
    this.transformMode = transformMode;
    // Exactly one of displayForm and storedForm is seeded here, with the original text; any other
    // state is rejected.
    switch (expressionTransformationState) {
      case STORED:
        this.storedForm = originalExpression;
        break;
      case DISPLAY:
        this.displayForm = originalExpression;
        break;
      default:
        throw new IllegalArgumentException("expressionTransformationState must be DISPLAY or STORED");
    }
  }

  public static Expression of(final String expression, final ExpressionTransformationState expressionTransformationState) {
    return new Expression(expression, expressionTransformationState);
  }

  /**
   * Factory method for creating an Expression from a Display Expression - an Expression destined for user display.
   */
  public static Expression fromDisplayForm(final String expression) {
    return new Expression(expression, ExpressionTransformationState.DISPLAY);
  }

  /**
   * Factory method for creating an Expression from a Display Expression - an Expression destined for user display.  Makes a best effort to handle invalid expressions.
   */
  public static Expression safeFromDisplayForm(final String expression) {
    return new Expression(expression, ExpressionTransformationState.DISPLAY, ExpressionTransformer.TransformMode.SAFE);
  }

  /**
   * Factory method for creating an Expression from a Stored Expression - an Expression destined for DB storage
   */
  public static Expression fromStoredForm(final String expression) {
    return new Expression(expression, ExpressionTransformationState.STORED);
  }

  /**
   * @deprecated internal only.
   */
  @Deprecated
  public static String forceInitialCanonicalFunctionToUrnForStored(final String storedForm) {
    ExpressionEnvironment exprEnv = new DefaultExpressionEnvironment();
    ExpressionTransformer.SafeExpressionTransformer exprTransformer = exprEnv.getSafeExpressionTransformer();
    return exprTransformer.forceInitialCanonicalFunctionToUrnForStored(storedForm);
  }

  /**
   * Is the string version of this expression null or empty string
   *
   * @return true if null or an empty string
   */
  public boolean isNullOrEmpty() {
    return PortableStrings.isNullOrEmpty(originalExpression);
  }

  /**
   * Is the string version of this expression empty string
   *
   * @return true if an empty string
   */
  public boolean isEmpty() {
    // Requires a non-null original expression; use isNullOrEmpty when it may be null.
    return originalExpression.isEmpty();
  }

  public static boolean isNullOrEmpty(final Expression expression) {
    return expression == null || expression.isNullOrEmpty();
  }

  /**
   * @return true if expression or its original string expression are null
   */
  public static boolean isNull(final Expression expression) {
    // An Expression built from a null string counts as null, the same as a null reference.
    return expression == null || expression.originalExpression == null;
  }

  /**
   * Get the Expression in a form that can be used by users, Not suitable for storing in DB or running in Evo.
   * Uses the {@link TypeTransformation#EVO_ONLY} scheme.
   */
  public String getDisplayExpression() {
    return getDisplayExpression(TypeTransformation.EVO_ONLY);
  }

  /**
   * Get the Expression in a form that can be used by users, Not suitable for storing in DB or running in Evo.
   */
  public String getDisplayExpression(final ExpressionEnvironment expressionEnvironment) {
    return getDisplayExpression(expressionEnvironment, TypeTransformation.EVO_ONLY);
  }

  /**
   * Get the Expression in a form that can be used by users, Not suitable for storing in DB or running in Evo.
   */
  public String getDisplayExpression(final TypeTransformation typeTransformation) {
    return getDisplayExpression(null, typeTransformation);
  }

  /**
   * Get the Expression in a form that can be used by users, Not suitable for storing in DB or running in Evo.
   */
  public String getDisplayExpression(final ExpressionEnvironment expressionEnvironment, final TypeTransformation typeTransformation) {
    // A null original always yields null and nothing is cached.
    if (originalExpression == null) {
      return null;
    }
    if (displayForm == null) {
      displayForm = asDisplay(expressionEnvironment, typeTransformation);
    }
    return displayForm;
  }

  /**
   * Get an expression that is suitable for running in Evo, and for storing in DB Uses the {@link TypeTransformation#EVO_ONLY} scheme.
   */
  public String getEvaluableExpression() {
    return getEvaluableExpression(TypeTransformation.EVO_ONLY);
  }

  /**
   * Get an expression that is suitable for running in Evo, and for storing in DB
   */
  public String getEvaluableExpression(final ExpressionEnvironment expressionEnvironment) {
    return getEvaluableExpression(expressionEnvironment, TypeTransformation.EVO_ONLY);
  }

  /**
   * Get an expression that is suitable for running in Evo, and for storing in DB
   */
  public String getEvaluableExpression(final TypeTransformation typeTransformation) {
    return getEvaluableExpression(null, typeTransformation);
  }

  /**
   * Get an expression that is suitable for running in Evo, and for storing in DB
   */
  public String getEvaluableExpression(final ExpressionEnvironment expressionEnvironment, final TypeTransformation typeTransformation) {
    if (originalExpression == null) {
      return null;
    }
    // Callers of this overload never get the EPEX-enabled transformation unless the three-argument
    // overload filled the cache first.
    if (storedForm == null) {
      // EPEX is disabled here
      storedForm = asStored(expressionEnvironment, typeTransformation, false);
    }
    return storedForm;
  }

  /**
   * Get an expression that is suitable for running in Evo, and for storing in DB
   */
  public String getEvaluableExpression(final ExpressionEnvironment expressionEnvironment, final TypeTransformation typeTransformation, boolean epexEnabled) {
    if (originalExpression == null) {
      return null;
    }
    // if stored form is already set, then return that form
    if (storedForm == null) {
      storedForm = asStored(expressionEnvironment, typeTransformation, epexEnabled);
    }
    return storedForm;
  }

  /**
   * @deprecated until we can replace all of its usages.
   */
  @Deprecated
  public Expression format(final Expression otherExpression, final ExpressionEnvironment expressionEnvironment) {
    // A null or empty expression returns otherExpression unchanged, which may itself be null.
    // Otherwise otherExpression must be non-null.
    if (isNullOrEmpty()) {
      return otherExpression;
    }

    final ExpressionEnvironment exprEnv;
    if (expressionEnvironment == null) {
      exprEnv = new DefaultExpressionEnvironment();
    } else {
      exprEnv = expressionEnvironment;
    }

    // This expression's text is the String.format pattern and the other expression's form in the
    // same state is its single argument. For example, "f(%s)" with "x" gives "f(x)". A literal
    // percent sign in the pattern must be written as %%. The result keeps this expression's state.
    switch (expressionTransformationState) {
      case STORED:
        return fromStoredForm(String.format(getEvaluableExpression(exprEnv), otherExpression.getEvaluableExpression(exprEnv)));
      case DISPLAY:
        return fromDisplayForm(String.format(getDisplayExpression(exprEnv), otherExpression.getDisplayExpression(exprEnv)));
      default:
        throw new IllegalArgumentException("expressionTransformationState must be DISPLAY or STORED");
    }
  }

  private String asDisplay(final ExpressionEnvironment expressionEnvironment, final TypeTransformation typeTransformation) {
    final ExpressionEnvironment exprEnv;
    if (expressionEnvironment == null) {
      exprEnv = new DefaultExpressionEnvironment();
    } else {
      exprEnv = expressionEnvironment;
    }
    switch (expressionTransformationState) {
      case STORED:
        // Only stored-form expressions need a transformer to reach display form; display-form ones
        // return their original text.
        return getExpressionTransformer(exprEnv).toRetrievedForm(originalExpression, typeTransformation);
      case DISPLAY:
        return originalExpression;
      default:
        throw new IllegalArgumentException("Cannot convert expression to display form for unknown expressionTransformationState");
    }
  }

  private String asStored(final ExpressionEnvironment expressionEnvironment, final TypeTransformation typeTransformation, final boolean isEpexEnabled) {
    final ExpressionEnvironment exprEnv;
    if (expressionEnvironment == null) {
      exprEnv = new DefaultExpressionEnvironment();
    } else {
      exprEnv = expressionEnvironment;
    }
    switch (expressionTransformationState) {
      case STORED:
        return originalExpression;
      case DISPLAY:
        // No extra names are passed, so the transformer gets an empty set.
        return getExpressionTransformer(exprEnv).toStoredForm(originalExpression, Collections.emptySet(), typeTransformation, isEpexEnabled);
      default:
        throw new IllegalArgumentException("Cannot convert expression to stored form for unknown expressionTransformationState");
    }
  }

  /**
   * factory method to build appropriate {@link ExpressionTransformer} based on {@link ExpressionTransformer.TransformMode} for this expression
   *
   * @return the {@link ExpressionTransformer} usable for this expression
   */
  private ExpressionTransformer getExpressionTransformer(ExpressionEnvironment exprEnv) {
    // Only safeFromDisplayForm creates SAFE expressions; every other factory uses STRICT.
    switch (transformMode) {
      case SAFE:
        return exprEnv.getSafeExpressionTransformer();
      case STRICT:
      default:
        return exprEnv.getStrictExpressionTransformer();
    }
  }

  /**
   * Compares the original forms when both were created the same way, otherwise the evaluable forms.
   */
  @Override
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof Expression)) {
      return false;
    }
    final Expression that = (Expression) o;
    // Comparing across states computes and caches the stored form of both objects, using the
    // default environment and EVO_ONLY.
    if (expressionTransformationState == that.expressionTransformationState) {
      // Here, we are sure that the two expressions were initialized in the same way (i.e. from display or from DB).
      return Objects.equals(originalExpression, that.originalExpression);
    } else {
      // If this and that were initialized differently, we cannot immediately compare them. Instead, we must
      // first convert both to a common form.
      return Objects.equals(getEvaluableExpression(), that.getEvaluableExpression());
    }
  }

  /**
   * Always hashes the evaluable form, so equal objects created from different states still hash
   * alike. The first call caches storedForm as a side effect.
   */
  @Override
  public int hashCode() {
    // Hash based on the evaluable form
    return Objects.hash(getEvaluableExpression());
  }

  @Override
  public String toString() {
    return originalExpression;
  }
}
