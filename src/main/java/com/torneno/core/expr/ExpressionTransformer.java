package com.torneno.core.expr;

import com.torneno.core.expr.evolution.BuiltInFunctionEvolutionMetadataProvider;
import com.torneno.core.expr.evolution.DisplayName;
import com.torneno.core.expr.evolution.FunctionEvolutionMetadataProvider;
import com.torneno.core.expr.evolution.RuleEvolutionMetadataProvider;
import com.torneno.core.expr.monitoring.ExpressionTransformationHistogramMetric;
import com.torneno.core.expr.monitoring.ExpressionTransformationMetricsObserver;
import com.torneno.core.expr.portable.PortableLiteralObjectReferenceFactory;
import com.torneno.core.expr.portable.repository.FunctionRepository;
import com.torneno.core.expr.rule.PluginComponentRule;
import com.torneno.core.expr.rule.Rule;
import com.torneno.core.expr.rule.RuleRepository;
import com.torneno.core.expr.tree.AbstractLetFunction;
import com.torneno.core.expr.tree.LiteralObjectReference;
import com.torneno.core.util.TemporalWrapper;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.HashSet;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import javax.xml.namespace.QName;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Transforms expressions between their stored form and their retrieved (display) form.
 */
public abstract class ExpressionTransformer {
  public static final class SafeExpressionTransformer extends ExpressionTransformer {
    public SafeExpressionTransformer(
      TypeTransformer typeTransformer,
      RuleRepository ruleRepository,
      FunctionRepository functionRepository,
      RuleEvolutionMetadataProvider ruleEvolutionMetadataProvider,
      FunctionEvolutionMetadataProvider functionEvolutionMetadataProvider,
      PortableLiteralObjectReferenceFactory literalObjectReferenceFactory,
      TemporalWrapper temporalWrapper,
      ExpressionTransformationMetricsObserver metricsObserver) {
      super(typeTransformer, ruleRepository, functionRepository, ruleEvolutionMetadataProvider, functionEvolutionMetadataProvider, TransformMode.SAFE,
        literalObjectReferenceFactory, temporalWrapper, metricsObserver);
      this.functionEvoPatchTransformer = new FunctionEvoPatchTransformer(functionEvolutionMetadataProvider);
    }

    /**
     * Shares the same collaborators and switches only the mode.
     */
    public SafeExpressionTransformer(ExpressionTransformer original) {
      this(original.typeTransformer, original.ruleRepository, original.functionRepository,
        original.ruleEvolutionMetadataProvider, original.functionEvolutionMetadataProvider,
        original.literalObjectReferenceFactory, original.temporalWrapper, original.metricsObserver);
    }

    private final FunctionEvoPatchTransformer functionEvoPatchTransformer;

    /**
     * Transforms references to initial versions of built-in functions into their
     * function URN stored form.
     *
     * Do not add new usages!
     *
     * @param storedForm expression to transform
     * @return transformed form of the expression
     */
    @Deprecated
    String forceInitialCanonicalFunctionToUrnForStored(final String storedForm) {
      // Applies only the patch transform, with no valid QNames and the lexer for this mode.
      return applyTransforms(storedForm, Collections.<QName>emptySet(), functionEvoPatchTransformer);
    }
  }

  public static final class StrictExpressionTransformer extends ExpressionTransformer {
    public StrictExpressionTransformer(
      TypeTransformer typeTransformer,
      RuleRepository ruleRepository,
      FunctionRepository functionRepository,
      RuleEvolutionMetadataProvider ruleEvolutionMetadataProvider,
      FunctionEvolutionMetadataProvider functionEvolutionMetadataProvider,
      PortableLiteralObjectReferenceFactory literalObjectReferenceFactory,
      TemporalWrapper temporalWrapper,
      ExpressionTransformationMetricsObserver metricsObserver) {
      super(typeTransformer, ruleRepository, functionRepository, ruleEvolutionMetadataProvider, functionEvolutionMetadataProvider, TransformMode.STRICT,
        literalObjectReferenceFactory, temporalWrapper, metricsObserver);
    }

    /**
     * Shares the same collaborators and switches only the mode.
     */
    public StrictExpressionTransformer(ExpressionTransformer original) {
      this(original.typeTransformer, original.ruleRepository, original.functionRepository,
        original.ruleEvolutionMetadataProvider, original.functionEvolutionMetadataProvider,
        original.literalObjectReferenceFactory, original.temporalWrapper, original.metricsObserver);
    }
  }

  private final static Logger LOG = LoggerFactory.getLogger(ExpressionTransformer.class);

  private final TypeTransformer typeTransformer;

  private final RuleEvolutionMetadataProvider ruleEvolutionMetadataProvider;

  private final FunctionEvolutionMetadataProvider functionEvolutionMetadataProvider;

  private final RuleRepository ruleRepository;

  private final FunctionRepository functionRepository;

  final Function<String, Lex> lexer;

  final Function<String, Lex> epexLexer;

  private final PortableLiteralObjectReferenceFactory literalObjectReferenceFactory;

  private final TemporalWrapper temporalWrapper;

  private final ExpressionTransformationMetricsObserver metricsObserver;

  protected enum TransformMode {
    SAFE, STRICT
  }

  private ExpressionTransformer(
    TypeTransformer typeTransformer,
    RuleRepository ruleRepository,
    FunctionRepository functionRepository,
    RuleEvolutionMetadataProvider ruleEvolutionMetadataProvider,
    FunctionEvolutionMetadataProvider functionEvolutionMetadataProvider,
    TransformMode transformMode,
    PortableLiteralObjectReferenceFactory literalObjectReferenceFactory,
    TemporalWrapper temporalWrapper,
    ExpressionTransformationMetricsObserver metricsObserver) {
    this.typeTransformer = typeTransformer;
    this.ruleEvolutionMetadataProvider = ruleEvolutionMetadataProvider;
    this.functionEvolutionMetadataProvider = functionEvolutionMetadataProvider;
    this.ruleRepository = ruleRepository;
    this.functionRepository = functionRepository;
    // Both modes lex without evolution. SAFE picks the safe lexing entry points and STRICT the
    // plain ones.
    this.lexer = transformMode == TransformMode.SAFE ? Lexer::safeLexWithoutEvo : Lexer::lexWithoutEvo;
    this.epexLexer = transformMode == TransformMode.SAFE ? Lexer::safeLexWithoutEvoEPEx : Lexer::lexWithoutEvoEPEx;
    this.literalObjectReferenceFactory = literalObjectReferenceFactory;
    this.temporalWrapper = temporalWrapper;
    this.metricsObserver = metricsObserver;
  }

  /**
   * Converts a string expression to its transformed form for storage.
   *
   * Does nothing if exp is null or empty.
   *
   * @param exp expression to transform
   * @param validDts keys of default domain ids which we shouldn't translate
   * @param typeTransformation The way we're going to transform the type ids in the expression
   * @param transforms Arbitrary transforms to apply
   * @return transformed expression
   */
  public String toStoredForm(String exp,
                             final Set<String> validDts,
                             final TypeTransformation typeTransformation,
                             final Transform... transforms) {
    // Null or empty input is returned unchanged; other input is lexed as a non-EPEx expression.
    return (exp == null || exp.length() == 0) ? exp : toStoredForm(exp, validDts, typeTransformation, false, transforms);
  }

  /**
   * Transforms types from a String Expression
   * @param exp input String expression
   * @param typeTransformation The way we're going to transform the type ids in the expression
   * @param typeMapper optional DatatypeMapper used to transform type ids
   * @return original String expression with Type IDs transformed
   */
  public String transformTypes(final String exp,
                               final TypeTransformation typeTransformation,
                               final DatatypeMapper typeMapper) {
    String retVal = exp;

    final TokenCollection originalTokens = lexer.apply(exp).getTokens();
    final TokenCollection tokenList = new TokenCollection();
    final DefinedIdTracker definedIdTracker = new DefinedIdTracker();

    final ListIterator<TokenText> tokens = originalTokens.listIterator();
    boolean tokensTransformed = false;
    TokenText any = null;
    TokenText next = null;
    Object token = null;
    Object prevToken = null;
    // This loop uses one token of lookahead. any carries the pending token, so the loop runs once
    // more after the iterator is exhausted.
    while (tokens.hasNext() || any != null) {
      // Get next token
      if (any == null) {
        any = tokens.next();
      }
      if (tokens.hasNext()) {
        next = tokens.next();
      } else {
        next = null;
      }
      token = any.getToken();
      tokenList.add(any);

      if (token instanceof Lex.Token) {
        definedIdTracker.handleToken((Lex.Token) token);
      }
      if (token instanceof Id) {
        Id thisId = (Id) token;
        if (thisId.isDot() ||
            definedIdTracker.handleId(prevToken, thisId, next)) {
          prevToken = token;
          any = next;
          continue;
        }
        if (Domain.TYPE.isDomain(thisId.getDomain())) {
          tokensTransformed |= typeTransformer.transformType(thisId, any, typeTransformation, typeMapper, tokenList, null);
        }
      }
      any = next;
      prevToken = token;
    }
    if (tokensTransformed) {
      // The output is rebuilt from the re-lexed tokens only when a type id changed. Otherwise exp
      // is returned as is.
      retVal = Lexer.lex(tokenList, Lex.LexExceptionHandler.IGNORE_LEX_EXCEPTION).getTokens().toString();
    }

    if (LOG.isDebugEnabled()) {
      LOG.debug(getToTransformedFormLogMessage(typeTransformation, exp, retVal));
    }
    return retVal;
  }

  public String toStoredForm(String exp,
                             final Set<String> validDts,
                             final TypeTransformation typeTransformation,
                             final boolean isEPEx,
                             final Transform... transforms) {
    if (exp == null || exp.length() == 0) {
      return exp;
    }
    long start = temporalWrapper.currentTimeMillis();
    String retVal;
    try {
      Lex lex = lex(exp, isEPEx);
      lex = toStoredLexFormInternal(lex, validDts, typeTransformation, transforms);
      // A null Lex means no token changed, so the input text is returned as given.
      retVal = lex == null ? exp: lex.getTokens().toString();

      metricsObserver.observe(ExpressionTransformationHistogramMetric.STORED_LENGTH, retVal.length());
      // exp is non-empty here, so there is no division by zero. For example, 100 characters stored
      // as 150 gives 50.0, and shrinking gives a negative value.
      double percentageGrowth = ((retVal.length() - exp.length()) * 100.0 / exp.length());
      metricsObserver.observe(ExpressionTransformationHistogramMetric.TO_STORAGE_GROWTH_PERCENTAGE, percentageGrowth);
    } finally {
      // Elapsed time is recorded even when lexing or a transform throws. The length metrics are
      // skipped in that case.
      metricsObserver.observeElapsedMillis(
          ExpressionTransformationHistogramMetric.TO_STORED_ELAPSED_SECONDS,
          temporalWrapper.currentTimeMillis() - start);
    }
    return retVal;
  }

  private Lex lex(String exp, boolean isEPEx) {
    Function<String, Lex> l = isEPEx ? epexLexer : lexer;
    return l.apply(exp);
  }

  /**
   * Returns a {@link Lex} object representing a stored form of the input expression,
   * without any valid datatypes and with evolution-only type transformation.
   * @param exp expression to transform
   * @return the stored form, or null if nothing was transformed
   */
  public Lex toStoredLexForm(String exp) {
    // Applies no extra transforms.
    return toStoredLexForm(lexer.apply(exp), Collections.<String> emptySet(), TypeTransformation.EVO_ONLY);
  }

  public Lex toStoredLexForm(Lex tokens,
                             final Set<String> validDts,
                             final TypeTransformation typeTransformation) {
    long start = temporalWrapper.currentTimeMillis();
    try {
      return toStoredLexFormInternal(tokens, validDts, typeTransformation);
    } finally {
      metricsObserver.observeElapsedMillis(
          ExpressionTransformationHistogramMetric.TO_STORED_LEX_ELAPSED_SECONDS,
          temporalWrapper.currentTimeMillis() - start);
    }
  }

  private Lex toStoredLexFormInternal(Lex tree,
                             final Set<String> validDts,
                             final TypeTransformation typeTransformation,
                             final Transform... transforms) {

    // A null set is treated as empty so contains can be called safely.
    Set<String> translatedValidDts = validDts;
    if (translatedValidDts == null) {
      translatedValidDts = new HashSet<String>();
    }

    TokenCollection tokenList = new TokenCollection();
    TokenCollection originalTokens = tree.getTokens();

    boolean tokensTransformed = false;
    final DefinedIdTracker definedIdTracker = new DefinedIdTracker();

    final ListIterator<TokenText> tokens = originalTokens.listIterator();

    TokenText any = null;
    TokenText next = null;
    Object token = null;
    Object prevToken = null;
    Map<Id, LiteralObjectReference> id2Ref = null;
    while (tokens.hasNext() || any != null) {
      // Get next token
      if (any == null) {
        any = tokens.next();
      }
      // Guards against a null element yielded by the token iterator.
      if (any == null) {
        break;
      }
      if (tokens.hasNext()) {
        next = tokens.next();
      } else {
        next = null;
      }
      // The token is added before any transform runs because every transform and
      // replaceLastTokenWithStoredForm replaces the last entry of tokenList.
      tokenList.add(any);
      token = any.getToken();

      if (token instanceof Lex.Token) {
        definedIdTracker.handleToken((Lex.Token) token);
      }
      if (token instanceof Id) {
        Id theId = (Id) token;
        if (theId.isDot() ||
            definedIdTracker.handleId(prevToken, theId, next)
          ) {
          // Match token against something we know is not a function call,
          // it could be a variable
          prevToken = token;
          any = next;
          continue;
        }

        final boolean nextIsOpenParen = next != null && Lex.Token.OPEN_PAREN.equals(next.getToken());
        final Domain theDomain = theId.getDomain();

        if(theDomain.isDomain(Domain.DEFAULT)) {
          // Default-domain ids listed in validDts, or followed by another id or '[', are kept as
          // written.
          if(translatedValidDts.contains(theId.getKey())
              || (next != null && (next.getToken()
                      instanceof Id || Lex.Token.OPEN_BRACKET.equals(next.getToken())))) {
            // Match token against valid dts and those that are followed by either [ or
            // another variable
            prevToken = token;
            any = next;
            continue;
          }
        }

        if (typeTransformation != null) {
          if (Domain.TYPE.isDomain(theId.getDomain())) {
            // Type ids are handled by the type transformer only
            tokensTransformed |= typeTransformer.transformType(theId, any, typeTransformation, tokenList, null);
            prevToken = token;
            any = next;
            continue;
          }
        }

        final TokenText currentAny = any;

        // anyMatch stops at the first transform that returns true; later transforms are not called
        // for this id. The shared iterator is already past next.
        if( Arrays.stream(transforms).anyMatch(p -> p.transformOneIdToStoredForm(tokenList, currentAny, theId, nextIsOpenParen, null, tokens)) ) {
          tokensTransformed = true;
        } else {
          // Attempt to convert any id to its literal object reference for storage
          if(id2Ref == null) {
            // Built once per call, and only when some id reaches this point. It is built from the
            // original tokens, not the partly transformed list.
            id2Ref = literalObjectReferenceFactory.createIdToReferenceMapForExpressionTransformation(originalTokens, null);
          }
          LiteralObjectReference ref = id2Ref.get(theId);
          String storedForm;
          // A reference whose stored form is null falls through to rule and function resolution.
          if (ref != null && (storedForm = ref.asStoredForm()) != null) {
            replaceLastTokenWithStoredForm(tokenList, any, storedForm);
            tokensTransformed = true;
          } else {
            // If we don't handle it above, we want to store the function UUID or RULE UUID
            tokensTransformed |=
              transformRuleOrFunctionToStoredForm(
                  tokenList,
                  definedIdTracker,
                  any,
                  nextIsOpenParen,
                  theId,
                  theDomain,
                  TypeTransformation.EVO_ONLY.equals(typeTransformation));
          }
        }
      }

      prevToken = token;
      any = next;
    }

    if(tokensTransformed) {
      // Re-lexing with IGNORE_LEX_EXCEPTION rebuilds token types over the substituted text. A null
      // result tells callers that nothing changed.
      tree = Lexer.lex(tokenList, Lex.LexExceptionHandler.IGNORE_LEX_EXCEPTION);
    } else {
      tree = null;
    }

    if (LOG.isDebugEnabled()) {
      // tree is non-null whenever tokensTransformed is true.
      final TokenCollection loggedTokens = (tokensTransformed) ? tree.getTokens() : originalTokens;
      LOG.debug(getToStoredFormLogMessage(typeTransformation, originalTokens.toString(), loggedTokens.toString()));
    }
    return tree;
  }

  private boolean transformRuleOrFunctionToStoredForm(final TokenCollection result, DefinedIdTracker definedIdTracker, TokenText any, boolean isFunctionCall, Id id, Domain domain, boolean evoOnly) {
    boolean isDefaultDomain = domain.isDomain(Domain.DEFAULT);
    boolean isSysDomain = domain.isDomain(Domain.SYS);
    if (isDefaultDomain || domain.isDomain(Domain.FN) || domain.isDomain(Domain.RULE) || domain.isDomain(Domain.CONS) || isSysDomain) {
      // If the ID matches a defined ID, don't transform it
      if (definedIdTracker.matchesDefinedId(id, isDefaultDomain, isDefaultDomain && isFunctionCall)) {
        return false;
      }

      Rule ruleById=null;

      // SYS ids try the rule evolution uuid first, then a rule by id. A missing or untyped rule
      // falls back to function storage. Any lookup exception leaves the token untransformed.
      if (isSysDomain) {
        try {
          final String uuid = ruleEvolutionMetadataProvider.getUuid(id);
          if (uuid != null) {
            // already translated!
            replaceLastTokenWithStoredForm(result, any, uuid);
            return true;
          }

          ruleById = ruleRepository.getRuleById(id);
          if (ruleById == null || ruleById.getType() == null) {
            return transformFunctionToStoredForm(result, any, id);
          }
        } catch (Exception e) {
          return false;
        }
      } else {
        try {
          // Short-circuit matters. With evoOnly the rule repository is never queried, ruleById
          // stays null and the rule counts as unresolved. Otherwise an untyped rule also counts as
          // unresolved.
          boolean ruleNotResolved = evoOnly || (ruleById = ruleRepository.getRuleById(id)) == null
              || ruleById.getType() == null;
          // FN-domain ids are always treated as functions. A default-domain call becomes a
          // function when no typed rule was found or the rule is a plugin component rule.
          if (domain.isDomain(Domain.FN) || (isDefaultDomain && isFunctionCall &&
              (ruleNotResolved || PluginComponentRule.isPluginComponentRule(ruleById)))) {
            return transformFunctionToStoredForm(result, any, id);
          } else if (ruleNotResolved) {
            // might be a built in function, check before bailing.
            return functionRepository.getFunction(id.getKey()) != null && transformFunctionToStoredForm(result, any, id);
          }
        } catch (Exception e) {
          return false;
        }
      }
      // Reached only when a rule with a non-null type was found, so ruleById is non-null here.
      replaceLastTokenWithStoredForm(result, any, ruleById.getUuid());
      return true;
    }
    return false;
  }

  /**
   * Replaces the last token in result with two tokens: a HASH token whose text is "#", and a
   * string token whose text is the quoted uuid, so the output reads #"uuid". The caller must
   * already have added any as the last entry of result. The original text is handed to both
   * substitutes.
   */
  private static void replaceLastTokenWithStoredForm(final TokenCollection result, TokenText any, String uuid) {
    String orig = any.toString();
    result.removeLast();
    TokenText newId = any
            .substitute(Lex.Token.HASH, orig, "#", "");
    TokenText newUuid = any.substitute(uuid, "",
            "\"" + uuid + "\"", orig);
    result.add(newId);
    result.add(newUuid);
  }

  private boolean transformFunctionToStoredForm(final TokenCollection result, TokenText any, Id id) {
    final String originalKey = id.getOriginalKey();
    final Id fnId = functionEvolutionMetadataProvider.getUuid(id);
    // An id unknown to the function evolution metadata is not transformed.
    if (fnId == null) {
      return false;
    }

    final DisplayName displayName = functionEvolutionMetadataProvider.getFullDisplayName(fnId);
    final String trimmedKey = getTrimmedKey(originalKey, displayName);
    // The display id is null only when the trimmed key equals the base display name and the
    // domains agree. Otherwise the entered name is kept in the URN.
    final Id displayId = displayName.getBaseName().equals(trimmedKey) && fnId.getDomain().equals(id.getDomain()) ? null : new Id(id.getDomain(), trimmedKey);

    final String urn = FunctionUrn.asFunctionUrn(fnId, displayId);
    replaceLastTokenWithStoredForm(result, any, urn);
    return true;
  }

  /**
   * If the entered key differs from the base name and the display name has a version, this assumes
   * the key ends with one separator character plus the version. For example, a 7-character key
   * with version length 2 keeps the first 4 characters. A shorter key makes substring throw
   * StringIndexOutOfBoundsException.
   */
  private String getTrimmedKey(final String originalKey, final DisplayName displayName) {
    // In case of different case of the same function get best guess and retain the case of what is currently entered, so
    // we have a displayId.
    if (originalKey.equalsIgnoreCase(displayName.getBaseName())) {
      return originalKey; // it might have a version
    } else {
      // It could be a versioned name
      return displayName.hasVersion() ? originalKey.substring(0, originalKey.length() - displayName.getVersion().length() - 1) : originalKey;
    }
  }

  /**
   * Converts an expression to its transformed form for retrieval from the database.
   *
   * @param exp expression to translate
   * @param typeTransformation The way we're going to transform the type ids in the expression
   * @return transformed form of the expression
   */
  public String toRetrievedForm(String exp,
      final TypeTransformation typeTransformation) {
    return toRetrievedForm(exp, typeTransformation, Collections.<QName>emptySet());
  }

  /**
   * Converts an expression to its transformed form for retrieval from the database.
   *
   * @param exp expression to translate
   * @param typeTransformation The way we're going to transform the type ids in the expression
   * @param typeMapper optional DatatypeMapper used to transform type ids
   * @return transformed form of the expression
   */
  public String toRetrievedForm(String exp,
                                final TypeTransformation typeTransformation,
                                final DatatypeMapper typeMapper) {
    return toRetrievedForm(exp, typeTransformation, Collections.<QName>emptySet(), typeMapper);
  }

  /**
   * Converts an expression to its transformed form for retrieval from the database.
   *
   * @param exp expression to translate
   * @param typeTransformation The way we're going to transform the type ids in the expression
   * @param validDts valid datatypes passed on to the type transformation
   * @return transformed form of the expression
   */
  public String toRetrievedForm(String exp,
      final TypeTransformation typeTransformation,
      final Set<QName> validDts) {
    return toRetrievedForm(exp, typeTransformation, validDts, null);
  }

  public String toRetrievedForm(String exp,
                                final TypeTransformation typeTransformation,
                                final Set<QName> validDts,
                                final DatatypeMapper typeMapper,
                                final Transform... transforms) {
    // Null or empty input is returned without recording metrics.
    if (exp == null || exp.length() == 0) {
      LOG.debug("Expression was null or empty, so it was not transformed for retrieval.");
      return exp;
    }
    long start = temporalWrapper.currentTimeMillis();
    String retVal;
    try {
      retVal = toRetrievedFormInternal(exp, typeTransformation, validDts, typeMapper, transforms);
      metricsObserver.observe(ExpressionTransformationHistogramMetric.DISPLAY_LENGTH, retVal.length());
    } finally {
      metricsObserver.observeElapsedMillis(
          ExpressionTransformationHistogramMetric.TO_DISPLAY_ELAPSED_SECONDS,
          temporalWrapper.currentTimeMillis() - start);
    }
    return retVal;
  }

  private String toRetrievedFormInternal(String exp,
                                final TypeTransformation typeTransformation,
                                final Set<QName> validDts,
                                final DatatypeMapper typeMapper,
                                final Transform... transforms) {
    String retVal = exp;
    Object token = null;
    Object prevToken = null;
    // The token text that followed the last hash token
    TokenText prev = null;
    boolean tokensTransformed = false;
    TokenCollection tokenList = new TokenCollection();
    final DefinedIdTracker definedIdTracker = new DefinedIdTracker();

    TokenCollection originalTokens = lexer.apply(exp).getTokens();
    // map and reduce call transformAllTokens on every transform, with no short circuit. The result
    // is true if any of them reported a change.
    tokensTransformed = Arrays.stream(transforms)
            .map(p -> p.transformAllTokens(validDts, originalTokens))
            .reduce((x,y) -> Boolean.logicalOr(x,y))
            .orElse(false);

    ListIterator<TokenText> iter = originalTokens.listIterator();
    Map<String,LiteralObjectReference> storedForm2RefMap = null;
    while(iter.hasNext()) {
      final TokenText any = iter.next();
      tokenList.add(any);
      token = any.getToken();
      if (token instanceof Id) {
        final Id id = (Id)token;
        if (typeTransformation != null) {
          if (Domain.TYPE.isDomain(id.getDomain())) {
            tokensTransformed |= typeTransformer.transformType(id, any, typeTransformation, typeMapper,
                            tokenList, validDts);
            continue;
          }
        }
        // The return value is ignored; the call only records local definitions.
        definedIdTracker.handleId(prevToken, id, prev);

        // Default domain ids are only converted when they are function calls
        if ((!id.isDefaultDomain() || isCall(originalTokens, iter.nextIndex()))
            && transformRuleOrFunctionByNameToRetrievedForm(tokenList, any, id)) {
          tokensTransformed = true;
          continue;
        }
      } else if (token instanceof Lex.Token) {
        final Lex.Token lexToken = (Lex.Token) token;
        definedIdTracker.handleToken(lexToken);
        // The stored string after a hash is consumed here, so it is never added on its own. Every
        // path that keeps it calls tokenList.add(prev).
        if (Lex.Token.HASH.equals(lexToken) && iter.hasNext()) {
          prev = iter.next();
          final Object storedToken = prev.getToken();
          if (storedToken instanceof String) {
            final String storedForm = (String) storedToken;

            if(Arrays.stream(transforms).anyMatch(p -> p.transformSingleTokenToDisplayForm(tokenList, any, storedForm))) {
              tokensTransformed = true;
              continue;
            }
            if(storedForm2RefMap == null) {
              storedForm2RefMap = literalObjectReferenceFactory.createStoredFormToReferenceMapForExpressionTransformation(originalTokens, null);
            }

            LiteralObjectReference ref = storedForm2RefMap.get(storedForm);
            Id id;
            String displayForm;
            if (ref != null) {
              id = ref.asId();
              // A reference with no id keeps the stored text unchanged.
              if (id == null) {
                tokenList.add(prev);
                continue;
              }
              displayForm = id.toStringWithOriginalDomain();
            } else {
              // At this point, we're going to assume the storedForm is a Rule or Function UUID and attempt to convert to an informative name for retrieval
              final FunctionUrn functionUrn = FunctionUrn.parse(storedForm);
              if (functionUrn != null) {
                DisplayName displayName = functionEvolutionMetadataProvider.getFullDisplayName(functionUrn.getCanonicalId());
                if (displayName != null) {
                  if (functionUrn.getDisplayId() != null) {
                    final String key = displayName.hasVersion() ? new DisplayName(functionUrn.getDisplayId().getOriginalKey(), displayName.getVersion()).toString() : functionUrn.getDisplayId().getOriginalKey();
                    id = new Id(functionUrn.getDisplayId().getDomain(), key);
                  } else {
                    id = new Id(functionUrn.getCanonicalId().getDomain(), displayName.toString());
                  }
                } else if (functionUrn.getDisplayId() != null) {
                  id = functionUrn.getDisplayId();
                } else {
                  id = functionUrn.getCanonicalId();
                }
                displayForm = id.toUnquotedStringWithOriginalDomain();
              } else {
                // Could either be a rule or a function referenced by a UUID
                id = RuleUuidToFunctionIdTransformer.transform(storedForm);
                if (id == null) {
                  try {
                    // Look if this is a rule UUID
                    id = ruleRepository.getRuleId(storedForm);
                    if (id == null) {
                      // not a rule
                      tokenList.add(prev);
                      continue;
                    }
                  } catch (Exception e) {
                    // lookup failed, keep the token as it is
                    tokenList.add(prev);
                    continue;
                  }

                  // An evolution display name takes priority and is shown in the SYS domain.
                  final String displayName = ruleEvolutionMetadataProvider.getDisplayName(storedForm);
                  if (displayName != null) {
                    // convert to a display name
                    id = new Id(Domain.SYS, displayName);
                  }
                }

                displayForm = id.toStringWithOriginalDomain();
              }
            }

            final String hashTokenString = any.toString();
            final String storedTokenString = prev.toString();
            // Removes the hash token and adds one token carrying displayForm in place of the hash
            // and stored string.
            tokenList.removeLast();
            tokenList.add(any.substitute(id, hashTokenString, displayForm, storedTokenString));
            tokensTransformed = true;
          } else {
            tokenList.add(prev);
          }
        }
      }
      prevToken = token;
    }

    if (tokensTransformed) {
      retVal = tokenList.toString();
    }

    if (LOG.isDebugEnabled()) {
      LOG.debug(getToRetrievedFormLogMessage(typeTransformation, exp, retVal));
    }

    return retVal;
  }

  /**
   * Unlike toStoredLexFormInternal, every transform sees each id, because map and reduce do not
   * short-circuit.
   */
  public String applyTransforms(final String original,
                                final Set<QName> validQNames,
                                final Transform... transforms) {
    if (original == null || original.length() == 0) {
      LOG.debug("Expression was null or empty, so it was not transformed for retrieval.");
      return original;
    }

    String retVal = original;
    Object token = null;
    Object prevToken = null;
    TokenText next = null;
    boolean tokensTransformed = false;
    final TokenCollection tokenList = new TokenCollection();
    final DefinedIdTracker definedIdTracker = new DefinedIdTracker();

    TokenCollection originalTokens = lexer.apply(original).getTokens();
    tokensTransformed = Arrays.stream(transforms)
            .map(p -> p.transformAllTokens(validQNames, originalTokens))
            .reduce((x,y) -> Boolean.logicalOr(x,y))
            .orElse(false);

    final ListIterator<TokenText> iter = originalTokens.listIterator();
    while(iter.hasNext()) {
      final TokenText prev = iter.next();
      if (iter.hasNext()) {
        next = iter.next();
        // Steps back so the next iteration returns the peeked token again.
        iter.previous();
      } else {
        next = null;
      }
      tokenList.add(prev);
      token = prev.getToken();
      if( token instanceof Lex.Token) {
        definedIdTracker.handleToken((Lex.Token) token);
      }
      if (token instanceof Id) {
        final Id id = (Id)token;

        if (definedIdTracker.handleId(prevToken, id, next)) {
          // skip rest of things that can error out
          prevToken = token;
          continue;
        }

        final boolean nextIsOpenParen = next != null && Lex.Token.OPEN_PAREN.equals(next.getToken());
        final boolean defaultDomain = id.isDefaultDomain();

        // If the ID matches a defined ID, don't transform it
        if (definedIdTracker.matchesDefinedId(id, defaultDomain, nextIsOpenParen && defaultDomain)) {
          prevToken = token;
          continue;
        }

        if (Arrays.stream(transforms).map(p -> p.transformOneIdToStoredForm(tokenList, prev, id, nextIsOpenParen, validQNames, iter))
                .reduce((x,y) -> Boolean.logicalOr(x,y))
                .orElse(false)) {
          tokensTransformed = true;
        }
      }
      prevToken = token;
    }

    if (tokensTransformed) {
      retVal = tokenList.toString();
    }

    return retVal;
  }

  /**
   * Returns true if the first non-whitespace, non-comment, non-functional token starting at
   * the token before nextTokenIndex is an open parenthesis.
   *
   * @param tokenList The token list
   * @param nextTokenIndex The index of the next token
   * @return Whether the first non-whitespace, non-comment, non-functional token starting at
   * the token before nextTokenIndex is an open parenthesis.
   */
  private boolean isCall(TokenCollection tokenList, final int nextTokenIndex) {
    // nextTokenIndex must be at least 1. The caller passes nextIndex after a next(), which
    // satisfies this. Reaching the end of the list returns false.
    ListIterator<TokenText> tokens = tokenList.listIterator(nextTokenIndex-1);
    while (tokens.hasNext()) {
      final TokenText any = tokens.next();
      if (!any.isWhitespace() &&
          !any.isComment() &&
          !TokenText.TokenTextType.FUNCTIONAL.equals(any.getTokenType())) {
        return TokenText.TokenTextType.OPEN_PAREN.equals(any.getTokenType());
      }
    }
    return false;
  }

  /**
   * If the id has a rule or function display name, replaces the last token
   * with the id under that display name.
   */
  private boolean transformRuleOrFunctionByNameToRetrievedForm(final TokenCollection tokenList, TokenText any, Id id) {
    // Dotted ids are never renamed.
    if (id.isDot()) {
      return false;
    }

    final String displayId = idToDisplayName(id, ruleEvolutionMetadataProvider, functionEvolutionMetadataProvider);

    if (displayId == null) {
      return false;
    }

    tokenList.removeLast();
    Id newId = new Id(id.getDomain(), displayId);
    final String prevTokenString = any.toString();
    tokenList.add(any.substitute(newId, prevTokenString, newId.getOriginalKey(Domain.DEFAULT), prevTokenString));
    return true;
  }

  /**
   * Transforms an id to its display id name
   * @param id id to transform
   * @param ruleEvolutionMetadataProvider provider of rule display names
   * @param fnProvider provider of function display names
   * @return the display name, or null if there is none
   */
  public static String idToDisplayName(final Id id,
                                       final RuleEvolutionMetadataProvider ruleEvolutionMetadataProvider,
                                       final FunctionEvolutionMetadataProvider fnProvider) {
    // SYS ids prefer a rule display name by folded key and fall back to a function name.
    // Default-domain ids are looked up as FN ids with the same name. Other domains return null.
    final String displayId;
    if (id.isDomain(Domain.SYS)) {
      String name = ruleEvolutionMetadataProvider.getDisplayNameByFoldedName(id.getKey());
      if (name != null) {
        displayId = name;
      } else {
        displayId = fnProvider.getDisplayName(id);
      }
    } else if (id.isDomain(Domain.FN)) {
      displayId = fnProvider.getDisplayName(id);
    } else if (id.isDefaultDomain()) {
      Id fnId = new Id(Domain.FN, id.getName());
      displayId = fnProvider.getDisplayName(fnId);
    } else {
      displayId = null;
    }
    return displayId;
  }

  public String getToTransformedFormLogMessage(TypeTransformation transformer, String origExpr, String transExpr) {
    return getTransformExpressionLogMessage(transformer, "storage or retrieval", origExpr, transExpr);
  }

  public String getToRetrievedFormLogMessage(TypeTransformation transformer, String origExpr, String transExpr) {
    return getTransformExpressionLogMessage(transformer, "retrieval", origExpr, transExpr);
  }

  public String getToStoredFormLogMessage(TypeTransformation transformer, String origExpr, String transExpr) {
    return getTransformExpressionLogMessage(transformer, "storage", origExpr, transExpr);
  }

  private String getTransformExpressionLogMessage(TypeTransformation transformer, String context, String origExpr, String transExpr) {
    return "Using TypeTransformation " + transformer + ", an expression was transformed for " +
            context + ". Original expression: " + origExpr + ". Transformed expression: " + transExpr + ".";
  }

  /**
   * Converts string rule names and type names to UUIDs for storage.
   *
   * @param original the string to convert
   * @return the string with rule names and types converted to UUIDs
   */
  public String convertRuleNamesAndTypesToUuids(final String original,
                                                final Transform... transforms) {
    // A null validDts is treated as an empty set.
    return toStoredForm(original, null, TypeTransformation.TYPE_ID_TO_TYPE_NAMESPACE_CURRENT, transforms);
  }

  /**
   * Converts UUIDs to rule names and type names.
   * Copies any UUIDs that cannot be converted to rule name or type name.
   *
   * @param original the string to convert
   * @return the string with UUIDs converted to rule names and types
   */
  public String convertRuleUuidsToNamesAndTypesToUuids(final String original,
                                                       final Transform... transforms) {
    return toRetrievedForm(original, TypeTransformation.TYPE_ID_TO_TYPE_NAMESPACE_CURRENT,
      Collections.<QName>emptySet(), null, transforms);
  }

  /**
   * Tracks local variable scopes while tokens are walked. stack holds one set of defined ids per
   * open paren on top of a base set. stackDefinitionState records what each open paren or brace
   * started.
   */
  private static class DefinedIdTracker {

    /**
     * State of computation of function definition.
     */
    private enum DefinitionState {
      FUNCTION, LET_FUNCTION, LIST
    }

    private boolean startLocalDefinition = false;

    /**
     * The stack of localDefinitions
     */
    private final Deque<Set<Id>> stack;

    private final Deque<DefinitionState> stackDefinitionState;

    public DefinedIdTracker() {
      // initialize stack with first set
      stack = new ArrayDeque<Set<Id>>();
      stack.add(new HashSet<Id>());
      stackDefinitionState = new ArrayDeque<DefinitionState>();
    }

    /**
     * Handle updating of stack of local variables once function argument or function/list closing/opening
     * token has been encountered while lexing.
     *
     * @param token lex'd token text
     */
    public void handleToken(final Lex.Token token) {

      switch (token) {
        case OPEN_PAREN:

          // Create a copy and push it as we go into a new scope/function
          // Any previously defined local variable should be copied over.
          final Set<Id> newCurrentDefinedIds = new HashSet<Id>();
          // Each inner scope starts as a copy, so outer definitions are visible inside and inner
          // ones disappear on pop.
          newCurrentDefinedIds.addAll(stack.peek());
          stack.push(newCurrentDefinedIds);

          // The flag set by handleId applies only to the very next '('.
          if (startLocalDefinition) {
            stackDefinitionState.push(DefinitionState.LET_FUNCTION);
          } else {
            stackDefinitionState.push(DefinitionState.FUNCTION);
          }
          startLocalDefinition = false;
          break;
        case CLOSE_PAREN:
          // pop stack as we leave the scope
          stack.pop();
          stackDefinitionState.pop();
          break;

        // Braces push only a state, not a new scope. Ids defined in a list go into the enclosing
        // paren's set.
        case OPEN_BRACE:
          stackDefinitionState.push(DefinitionState.LIST);
          break;
        case CLOSE_BRACE:
          stackDefinitionState.pop();
          break;
      }

    }

    /**
     * Records local variable definitions in the current scope and detects the start
     * of a local definition function.
     *
     * @param prevToken the token before the id
     * @param id id to check
     * @param next the token text after the id
     * @return true if the id is a variable definition or starts a local definition function
     */
    public boolean handleId(final Object prevToken, final Id id, final TokenText next) {
      if (next == null) {
        return false;
      }

      final Object token = next.getToken();
      if (token instanceof Lex.Token) {
        // Record type reference and TS ids are never treated as definitions.
        if (Domain.RECORD_TYPE_REFERENCE.equals(id.getDomain()) || Domain.TS.equals(id.getDomain())) {
          return false;
        }
        final Lex.Token lToken = (Lex.Token) token;
        if (prevToken instanceof Lex.Token) {
          final Lex.Token prev = (Lex.Token) prevToken;
          if (prev.equals(Lex.Token.COMMA) ||
              prev.equals(Lex.Token.SEMICOLON) ||
              prev.equals(Lex.Token.OPEN_PAREN) ||
              prev.equals(Lex.Token.OPEN_BRACE)) {
            // An assignment after , ; ( or { always returns true so the name is not transformed.
            // It is recorded as defined only directly inside a let function.
            if (lToken.isAssignment()) {
              if (DefinitionState.LET_FUNCTION.equals(stackDefinitionState.peek())) {
                // A default-domain name is also recorded in the LOCAL domain, so both x and
                // local!x match later.
                if (Domain.DEFAULT.equals(id.getDomain())) {
                  stack.peek().add(new Id(Domain.LOCAL, id.getOriginalKey()));
                }
                stack.peek().add(id);
              }
              return true;
            }
          }
          if ((prev.equals(Lex.Token.COMMA) ||
                     prev.equals(Lex.Token.SEMICOLON) ||
                     prev.equals(Lex.Token.OPEN_PAREN)) &&
                     (lToken.equals(Lex.Token.COMMA))
                     ) {
            // A bare name followed by a comma inside a let function is a definition without a
            // value.
            if (DefinitionState.LET_FUNCTION.equals(stackDefinitionState.peek())) {
              if (Domain.DEFAULT.equals(id.getDomain())) {
                stack.peek().add(new Id(Domain.LOCAL, id.getOriginalKey()));
              }
              stack.peek().add(id);
              return true;
            }
          }
        }
        if (Lex.Token.OPEN_PAREN.equals(token)) {
          // The let function's own name is skipped and arms startLocalDefinition for its '('.
          if (AbstractLetFunction.LOCAL_DEFINITION_FUNCTIONS.contains(id.getKey())) {
            startLocalDefinition = true;
            return true;
          }
        }
      }

      return false;
    }

    /**
     * If the identifier matches any defined variables, do not process it.
     * The peek of the stack is the current scope of the function at the time
     * this is called.
     *
     * @param id id to check for defined variables
     * @param defaultDomain whether id is in the default domain
     * @param ambiguousRuleInvocationAndDefaultDomain true only if the id was in the default domain
     *        and this was a function invocation, false otherwise
     * @return true if the id should be backed to a defined variable; false if it should not
     */
    public boolean matchesDefinedId(final Id id, final boolean defaultDomain, final boolean ambiguousRuleInvocationAndDefaultDomain) {
      boolean matchesDefinedId = false;

      final Set<Id> currentDefinedIds = stack.peek();
      if (currentDefinedIds.contains(id)) {
        matchesDefinedId = true;
      } else if (defaultDomain && currentDefinedIds.contains(new Id(id, Domain.LOCAL))) { // might be a function param.
        matchesDefinedId = true;
      }

      // Any match is discarded when the flag is set.
      matchesDefinedId =  matchesDefinedId && !ambiguousRuleInvocationAndDefaultDomain;
      return matchesDefinedId;
    }
  }

  /**
   * transformAllTokens runs once over the original tokens before the walk.
   * transformOneIdToStoredForm and transformSingleTokenToDisplayForm run with the current token as
   * the last entry of tokenList, and return true only if they changed it.
   */
  public interface Transform {
    boolean transformAllTokens(final Set<QName> validDts, final TokenCollection tokenList);
    boolean transformOneIdToStoredForm(final TokenCollection tokenList, final TokenText any, final Id theId, boolean nextIsOpenParen, final Set<QName> validDts, ListIterator<TokenText> iterator);
    boolean transformSingleTokenToDisplayForm(final TokenCollection tokenList, final TokenText prev, String storedForm);
  }

  private static final class FunctionEvoPatchTransformer implements Transform {

    private final BuiltInFunctionEvolutionMetadataProvider builtInFunctionEvolutionMetadataProvider;

    private FunctionEvoPatchTransformer(final FunctionEvolutionMetadataProvider evoMeta) {
      this.builtInFunctionEvolutionMetadataProvider = evoMeta.getBuiltInFunctionEvolutionMetadataProvider();
    }

    @Override
    public boolean transformAllTokens(Set<QName> validDts, TokenCollection tokenList) {
      return false;
    }

    @Override
    public boolean transformOneIdToStoredForm(final TokenCollection tokenList, TokenText any, Id theId, boolean nextIsOpenParen,
                                              final Set<QName> validDts, final ListIterator<TokenText> iterator) {
      // Precedence is (not FN and not a call) or dot. Only FN-domain ids, or ids followed by '(',
      // go on, and dotted ids never do.
      if (!Domain.FN.isDomain(theId.getDomain()) && !nextIsOpenParen || theId.isDot()) {
        return false;
      }

      final boolean defaultDomain = theId.isDefaultDomain();
      // Default-domain ids are looked up as FN ids.
      final Id fnId = defaultDomain ? new Id(theId, Domain.FN) : theId;

      // Only built-in functions known by this name and in their initial version are replaced
      if (builtInFunctionEvolutionMetadataProvider.getFullDisplayName(fnId) != null
          && builtInFunctionEvolutionMetadataProvider.isInitialVersion(fnId)) {
        // The entered id is kept as the display id only for default-domain names, so retrieval can
        // restore the unprefixed spelling. FN-domain ids store the canonical id alone.
        replaceLastTokenWithStoredForm(tokenList, any, FunctionUrn.asFunctionUrn(fnId, !defaultDomain ? null : theId));
        return true;
      }

      return false;
    }

    @Override
    public boolean transformSingleTokenToDisplayForm(TokenCollection tokenList, TokenText prev, String storedForm) {
      return false;
    }
  }
}
