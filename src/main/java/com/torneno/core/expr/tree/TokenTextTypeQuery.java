package com.torneno.core.expr.tree;

import java.util.Arrays;

import com.torneno.core.expr.TokenText;

/**
 * A run of token types to look for in a token collection: it matches at an index when the tokens
 * from there on have these types, in this order.
 */
public final class TokenTextTypeQuery {

  private final TokenText.TokenTextType[] types;

  public TokenTextTypeQuery(final TokenText.TokenTextType... types) {
    this.types = types.clone();
  }

  public boolean matchesAtIndex(final ParseModelTokenCollection tokens, final int index) {
    if (index < 0 || index + types.length > tokens.size()) {
      return false;
    }
    for (int k = 0; k < types.length; k++) {
      if (!types[k].equals(tokens.get(index + k).getTokenType())) {
        return false;
      }
    }
    return true;
  }

  /**
   * The number of tokens the query covers at the index: its length when it matches there, else 0.
   */
  public int countMatchedTokensAtIndex(final ParseModelTokenCollection tokens, final int index) {
    return matchesAtIndex(tokens, index) ? types.length : 0;
  }

  public int typesCount() {
    return types.length;
  }

  @Override
  public String toString() {
    return Arrays.toString(types);
  }
}
