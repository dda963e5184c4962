/*
 * Turns an actor invocation in the expression tree into an ACTOR_REQUEST record value instead of
 * running anything. The public constructor rejects ids whose domain is not an actor domain and
 * validates the annotations against that domain. The two private copy constructors keep both
 * fields for cast and child rewrites. eval converts each annotation to its storage record and
 * packs the keyword arguments into a dictionary. It builds the record from those, the id's key,
 * the domain name and an optional per-user suffix.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.data.Record;
import com.torneno.core.expr.Annotation;
import com.torneno.core.expr.AnnotationList;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.KeysOptimized;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.suiteapi.common.exceptions.ErrorCode;

import java.util.ArrayList;
import java.util.List;

public class ActorEvaluable extends TreeEvaluable {

  /**
   * Carried through every copy and defer0, but not read by eval.
   */
  private final Id displayId;
  private final AnnotationList annotations;

  public ActorEvaluable(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source, Id id, Args args, Id displayId, AnnotationList annotations) {
    super(lexicalEvalPath, lexicalContext, source, id, args);
    this.displayId = displayId;
    // A null list becomes an empty one, so validation, the loop in eval and toExpressionString
    // never see null.
    this.annotations = annotations == null ? AnnotationList.valueOf() : annotations;
    Domain domain = id.getDomain();
    if (!domain.isActor()) {
      throw new ExpressionRuntimeException("Invalid domain for actor [" + id.getDomain() + "]");
    }
    // Runs again on every defer0, because that path calls this constructor.
    this.annotations.validateAgainst(domain, domain.getValidInvocationAnnotationList());
  }

  private ActorEvaluable(ActorEvaluable copy, Type castType) {
    super(copy, castType);
    this.displayId = copy.displayId;
    this.annotations = copy.annotations;
  }

  private ActorEvaluable(ActorEvaluable copy, Tree[] body) {
    super(copy, body);
    this.displayId = copy.displayId;
    this.annotations = copy.annotations;
  }

  @Override
  public Tree withCastType(Type castType) {
    return new ActorEvaluable(this, castType);
  }

  @Override
  public Tree withChildren(Tree[] body) {
    return new ActorEvaluable(this, body);
  }

  /**
   * Arguments must be all keyword-named. A null keyword array is accepted only with a null or
   * empty body, and the reverse as well. Otherwise the counts must match: keywords [a, b] with one
   * value throws KEYWORD_REQUIRED.
   */
  @Override
  protected void checkEvaluableArgument(String[] keywords, Object[] body) {
    if (keywords == null) {
      if (body != null && body.length != 0) {
        throw new NullPointerException("keywords");
      }
    } else if (body == null) {
      if (keywords.length != 0) {
        throw new NullPointerException("body");
      }
    } else if (keywords.length != body.length) {
      throw new ExpressionRuntimeException(ErrorCode.KEYWORD_REQUIRED, new Object[]{getName()});
    }
  }

  @Override
  protected Value<Record> eval(EvalPath evalPath, TalsatraScriptContext context, Value[] body) throws ScriptException {
    final Id id = getId();

    List<Record> annotationList = new ArrayList<>();
    for (final Annotation annotation : annotations) {
      annotationList.add(annotation.toStorageValue());
    }
    // This local array shadows the annotations field for the rest of the method.
    final Record[] annotations = annotationList.toArray(new Record[0]);

    ImmutableDictionary params;
    String[] keywords = args.getKeywords();
    // No keywords and no values gives an empty dictionary. Values without keywords are rejected.
    // Otherwise duplicate and required keywords are checked before the values are zipped with
    // their keywords in order.
    if ((keywords == null || keywords.length == 0) && (body == null || body.length == 0)) {
      params = ImmutableDictionary.empty();
    } else if (keywords == null || keywords.length == 0) {
      throw new ExpressionRuntimeException(ErrorCode.KEYWORD_REQUIRED, new Object[]{getName()});
    } else {
      args.errorOnDuplicateKeywords();
      args.errorOnRequiredKeywords();
      params = ImmutableDictionary.of(KeysOptimized.of(keywords), body);
    }
    final String originalKey = id.getOriginalKey();

    Domain domain = id.getDomain();
    // A null domain falls back to the plain ACTOR domain name.
    String domainName = domain != null ? domain.getDomainName() : Domain.ACTOR.getDomainName();
    String invocationUserSuffix = "";
    // Only the exact ACTOR domain takes the context's suffix; other actor domains, and a null
    // suffix, leave it empty.
    if (Domain.ACTOR.equals(domain)) {
      String actorInvocationSuffix = context.getActorInvocationSuffix();
      if (actorInvocationSuffix != null) {
        invocationUserSuffix = actorInvocationSuffix;
      }
    }
    // The record fields are, in order: annotation records, original key, parameters, domain name
    // and suffix.
    return Type.ACTOR_REQUEST.valueOf(new Record(Type.ACTOR_REQUEST,
        new Object[]{annotations, originalKey, params, domainName, invocationUserSuffix}));
  }

  @Override
  protected ActorEvaluable defer0(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext) {
    return new ActorEvaluable(lexicalEvalPath, lexicalContext, source, id, args, displayId, annotations);
  }

  /**
   * Annotations are appended after the base rendering.
   */
  @Override
  public StringBuilder appendBaseString(StringBuilder b, boolean enter) {
    super.appendBaseString(b, enter);
    b.append(annotations.toExpressionString());
    return b;
  }

  /**
   * Keyword arguments are supported, references are not, which matches the keyword-only rule in
   * checkEvaluableArgument.
   */
  @Override
  public boolean supportsKeywords() {
    return true;
  }

  @Override
  public boolean supportsReferences() {
    return false;
  }
}
