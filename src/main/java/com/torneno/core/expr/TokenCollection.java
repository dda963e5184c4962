package com.torneno.core.expr;

import java.util.Collection;
import java.util.LinkedList;

/**
 * The tokens of an expression in order. Its text is the text of its tokens, with the whitespace
 * and comments kept with them.
 */
public class TokenCollection extends LinkedList<TokenText> {

  public TokenCollection() {
  }

  public TokenCollection(Collection<? extends TokenText> tokens) {
    super(tokens);
  }

  /**
   * The first token, or null when there is none.
   */
  @Override
  public TokenText getFirst() {
    return peekFirst();
  }

  /**
   * The last token, or null when there is none.
   */
  @Override
  public TokenText getLast() {
    return peekLast();
  }

  public String toString(boolean includeComments) {
    final StringBuilder sb = new StringBuilder();
    for (TokenText tokenText : this) {
      sb.append(tokenText.toString(includeComments));
    }
    return sb.toString();
  }

  public StringWrapper toStringWrapper() {
    StringWrapper wrapper = StringWrapper.EMPTY;
    for (TokenText tokenText : this) {
      if (tokenText.getPrepended() != null) {
        wrapper = wrapper.append(tokenText.getPrepended().toStringWrapper());
      }
      wrapper = wrapper.append(tokenText.toStringWrapper());
      if (tokenText.getAppended() != null) {
        wrapper = wrapper.append(tokenText.getAppended().toStringWrapper());
      }
    }
    return wrapper;
  }

  @Override
  public String toString() {
    return toString(true);
  }
}
