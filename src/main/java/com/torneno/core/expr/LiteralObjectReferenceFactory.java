/*
 * Turns tokens into LiteralObjectReference objects through a composite resolver, using one of two
 * key forms: a string stored form that is a Talsatra URN, or an Id that LiteralObjectReference
 * accepts as a reference. Each public method filters tokens or wraps a single token into a pair
 * with its TokenText and hands the list to a private helper. The helper resolves each distinct key
 * once, drops keys that resolve to null and bumps the supplied counter. The single-token methods
 * then look their key up in the resulting map.
 */
package com.torneno.core.expr;

import com.torneno.common.monitoring.LiteralObjectReferenceCounter;
import com.torneno.core.expr.portable.PortableLiteralObjectReferenceFactory;
import com.torneno.core.expr.portable.reference.LiteralObjectReferenceType;
import com.torneno.core.expr.tree.LiteralObjectReference;
import com.torneno.expr.lor.CompositeLiteralObjectReferenceResolver;
import com.torneno.expr.lor.LiteralObjectReferenceResolver;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Resolves a variety of {@link LiteralObjectReference} implementations based on a stored form or an ID.
 */
public class LiteralObjectReferenceFactory implements PortableLiteralObjectReferenceFactory {

  /**
   * Every lookup is delegated here; this class only filters, deduplicates and counts.
   */
  private final CompositeLiteralObjectReferenceResolver compositeLiteralObjectReferenceResolver;

  public LiteralObjectReferenceFactory(final CompositeLiteralObjectReferenceResolver compositeLiteralObjectReferenceResolver) {
    this.compositeLiteralObjectReferenceResolver = compositeLiteralObjectReferenceResolver;
  }
  /**
   * Convenience form that builds the composite from the given resolvers, so callers need not
   * construct one.
   */
  public LiteralObjectReferenceFactory(final LiteralObjectReferenceResolver... literalObjectReferenceResolvers) {
    this.compositeLiteralObjectReferenceResolver = new CompositeLiteralObjectReferenceResolver(literalObjectReferenceResolvers);
  }

  @Override
  public LiteralObjectReference createReferenceFromStoredForm(TokenText tokenText, String storedForm, LiteralObjectReferenceCounter literalObjectReferenceCounter) {
    // The one-element map is read back by the same stored form; an unresolvable form is absent
    // from the map, so HashMap.get returns null.
    return createReferencesFromStoredForm(Collections.singletonList(new TokenStringPair(tokenText, storedForm)), literalObjectReferenceCounter).get(storedForm);
  }

  @Override
  public Map<String, LiteralObjectReference> createStoredFormToReferenceMapForExpressionTransformation(TokenCollection tokens,
      LiteralObjectReferenceCounter literalObjectReferenceCounter) {
    // Only tokens whose value is a String that is an Talsatra URN are considered. Id-form references
    // go through the map built below.
    return createReferencesFromStoredForm(tokens.stream()
            .filter(token -> token.getToken() instanceof String && TalsatraUrn.isTalsatraUrn(token.getToken().toString()))
            .map(token -> new TokenStringPair(token, token.getToken().toString()))
            .collect(Collectors.toList()), literalObjectReferenceCounter);
  }

  @Override
  public LiteralObjectReference createReferenceFromId(TokenText tokenText, Id id, LiteralObjectReferenceCounter literalObjectReferenceCounter) {
    // Applies the same Id check used when building the map, so ids that are not literal object
    // references return null without reaching the resolver.
    if (LiteralObjectReference.isIdLiteralObjectReference(id)) {
      return createReferencesFromId(Collections.singletonList(new TokenIdPair(tokenText, id)), literalObjectReferenceCounter).get(id);
    }
    return null;
  }

  @Override
  public Map<Id, LiteralObjectReference> createIdToReferenceMapForExpressionTransformation(TokenCollection tokens,
      LiteralObjectReferenceCounter literalObjectReferenceCounter) {
    // The instanceof test runs before the cast, so only tokens holding an Id are cast, and only
    // those passing the reference check are resolved.
    return createReferencesFromId(tokens.stream()
            .filter(token -> token.getToken() instanceof Id && LiteralObjectReference.isIdLiteralObjectReference((Id) token.getToken()))
            .map(token -> new TokenIdPair(token, (Id) token.getToken()))
            .collect(Collectors.toList()), literalObjectReferenceCounter);
  }

  /** References that can't be resolved are skipped. */
  private Map<String, LiteralObjectReference> createReferencesFromStoredForm(final List<TokenStringPair> tokenWithStoredForm,
      final LiteralObjectReferenceCounter literalObjectReferenceCounter) {
    // Keyed by stored form, so when several tokens share a form only the first token's TokenText
    // is passed to the resolver.
    final Map<String, LiteralObjectReference> storedFormToReference = new HashMap<>();
    tokenWithStoredForm.forEach(tokenStringPair -> {
      final TokenText tokenText = tokenStringPair.getTokenText();
      final String storedForm = tokenStringPair.getString();
      // The type is computed for every pair, duplicates included, before the duplicate check.
      LiteralObjectReferenceType literalObjectReferenceType = LiteralObjectReferenceType.fromStoredForm(storedForm);
      // Deduplication means, for example, three tokens with the same URN give one resolver call
      // and at most one counter increment.
      if (!storedFormToReference.containsKey(storedForm)) {
        LiteralObjectReference literalObjectReference = compositeLiteralObjectReferenceResolver.createFromStoredForm(tokenText, storedForm);
        if (literalObjectReference != null) {
          storedFormToReference.put(storedForm, literalObjectReference);
          // On this path the count is only incremented when the reference has a UUID, unlike the
          // Id path, which counts every resolved reference.
          if (literalObjectReference.getUuid() != null) {
            literalObjectReference.incrementObjectCount(literalObjectReferenceType, literalObjectReferenceCounter);
          }
        }
      }
    });
    return storedFormToReference;
  }

  /** References that can't be resolved are skipped. */
  private Map<Id, LiteralObjectReference> createReferencesFromId(final List<TokenIdPair> tokenWithId, final LiteralObjectReferenceCounter literalObjectReferenceCounter) {
    final Map<Id, LiteralObjectReference> idToReference = new HashMap<>();
    tokenWithId.forEach(tokenIdPair -> {
      final Id id = tokenIdPair.getId();
      final TokenText tokenText = tokenIdPair.getTokenText();
      LiteralObjectReferenceType literalObjectReferenceType = LiteralObjectReferenceType.fromId(id);
      if (!idToReference.containsKey(id)) {
        // A null result leaves the id out of the map, so a later token with the same id tries the
        // resolver again.
        LiteralObjectReference literalObjectReference = compositeLiteralObjectReferenceResolver.createFromId(tokenText, id);
        if (literalObjectReference != null) {
          idToReference.put(id, literalObjectReference);
          // Counted for every newly resolved id, with the type taken from
          // LiteralObjectReferenceType.fromId.
          literalObjectReference.incrementObjectCount(literalObjectReferenceType, literalObjectReferenceCounter);
        }
      }
    });
    return idToReference;
  }

  /**
   * Carries the token's text alongside its stored form so the resolver receives both.
   */
  private final static class TokenStringPair {
    private final TokenText tokenText;
    private final String string;

    private TokenStringPair(final TokenText tokenText, final String string) {
      this.tokenText = tokenText;
      this.string = string;
    }

    public TokenText getTokenText() {
      return tokenText;
    }

    public String getString() {
      return string;
    }
  }

  /**
   * The Id counterpart of TokenStringPair, pairing the token text with the Id taken from the
   * token.
   */
  private final static class TokenIdPair {
    private final TokenText tokenText;
    private final Id id;

    private TokenIdPair(final TokenText tokenText, final Id id) {
      this.tokenText = tokenText;
      this.id = id;
    }

    public TokenText getTokenText() {
      return tokenText;
    }

    public Id getId() {
      return id;
    }
  }
}
