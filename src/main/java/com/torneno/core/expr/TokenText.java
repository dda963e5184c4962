package com.torneno.core.expr;

import java.util.ArrayList;
import java.util.List;

/**
 * One token of an expression with the text it was read from and its place in the script (begin
 * and end index, line from 1, column). In design mode a token also keeps the whitespace and
 * comments before it (prepended) and, for the last token, after it (appended), so that the script
 * can be written back as it was.
 */
public class TokenText {

  /**
   * Token objects of the text that means nothing to the parser.
   */
  public enum NonFunctional {
    WHITESPACE,
    NEWLINE,
    COMMENT
  }

  /**
   * The kind of a token, as tools that rewrite token lists see it.
   */
  public enum TokenTextType {
    WHITESPACE,
    NEWLINE,
    COMMENT,
    COMMA,
    OPEN_PAREN,
    CLOSE_PAREN,
    /** A token with no text, which the lexer adds (e.g. the parentheses of an implicit call). */
    FUNCTIONAL,
    OTHER
  }

  private final Object token;
  private StringWrapper text;
  private final int beginIndex;
  private int endIndex;
  private final int line;
  private final int column;
  private TokenCollection prepended;
  private TokenCollection appended;

  public TokenText(Object token, StringWrapper script, int beginIndex, int endIndex, int line, int column) {
    this.token = token;
    this.text = script.substring(beginIndex, endIndex);
    if (this.text == null) {
      this.text = StringWrapper.EMPTY;
    }
    this.beginIndex = beginIndex;
    this.endIndex = endIndex;
    this.line = line;
    this.column = column;
  }

  public TokenText(Object token, StringWrapper text, int line) {
    this.token = token;
    this.text = text == null ? StringWrapper.EMPTY : text;
    this.beginIndex = 0;
    this.endIndex = this.text.length();
    this.line = line;
    this.column = 0;
  }

  public TokenText(Object token, StringWrapper text) {
    this(token, text, 1);
  }

  public TokenText(Object token, String text, int line) {
    this(token, StringWrapper.createStringWrapper(text), line);
  }

  public TokenText(Object token, String text) {
    this(token, StringWrapper.createStringWrapper(text), 1);
  }

  public TokenText(String text) {
    this(text, text);
  }

  public TokenText(StringWrapper text) {
    this(text.toString(), text);
  }

  private TokenText(TokenText from, Object token, StringWrapper text) {
    this.token = token;
    this.text = text;
    this.beginIndex = from.beginIndex;
    this.endIndex = from.endIndex;
    this.line = from.line;
    this.column = from.column;
  }

  /**
   * The line of a token, or -1 without one.
   */
  public static int getLine(TokenText tokenText) {
    return tokenText == null ? -1 : tokenText.getLine();
  }

  public Object getToken() {
    return token;
  }

  public TokenTextType getTokenType() {
    if (token instanceof NonFunctional) {
      return TokenTextType.valueOf(((NonFunctional)token).name());
    }
    if (token == Lex.Token.COMMA) {
      return TokenTextType.COMMA;
    }
    if (token == Lex.Token.OPEN_PAREN) {
      return text.length() == 0 ? TokenTextType.FUNCTIONAL : TokenTextType.OPEN_PAREN;
    }
    if (token == Lex.Token.CLOSE_PAREN) {
      return text.length() == 0 ? TokenTextType.FUNCTIONAL : TokenTextType.CLOSE_PAREN;
    }
    return text.length() == 0 ? TokenTextType.FUNCTIONAL : TokenTextType.OTHER;
  }

  public boolean isWhitespace() {
    return token == NonFunctional.WHITESPACE || token == NonFunctional.NEWLINE;
  }

  public boolean isComment() {
    return token == NonFunctional.COMMENT;
  }

  public boolean isMultiline() {
    return text.indexOf('\n') >= 0;
  }

  public int getLine() {
    return line;
  }

  public int getColumn() {
    return column;
  }

  public int getBeginIndex() {
    return beginIndex;
  }

  /**
   * The place of the token in the script.
   */
  public int getLexicalIndex() {
    return beginIndex;
  }

  public int getEndIndex() {
    return endIndex;
  }

  public void setEndIndex(int endIndex) {
    this.endIndex = endIndex;
  }

  public String getExpression() {
    return text.toString();
  }

  public TokenCollection getPrepended() {
    return prepended;
  }

  public void setPrepended(TokenCollection prepended) {
    this.prepended = prepended;
  }

  public void resetPrepended() {
    this.prepended = null;
  }

  public TokenCollection getAppended() {
    return appended;
  }

  public void setAppended(TokenCollection appended) {
    this.appended = appended;
  }

  public void resetPrependedAndAppended() {
    this.prepended = null;
    this.appended = null;
  }

  /**
   * The text of the comments kept with this token.
   */
  public String getComments() {
    final StringBuilder sb = new StringBuilder();
    appendComments(sb, prepended);
    if (isComment()) {
      sb.append(text);
    }
    appendComments(sb, appended);
    return sb.toString();
  }

  private static void appendComments(StringBuilder sb, TokenCollection tokens) {
    if (tokens != null) {
      for (TokenText tokenText : tokens) {
        sb.append(tokenText.getComments());
      }
    }
  }

  /**
   * Makes this token cover the other one too: its text takes on the other's whitespace and text.
   */
  public void append(TokenText other) {
    if (other == null) {
      return;
    }
    if (other.prepended != null) {
      text = text.append(other.prepended.toStringWrapper());
    }
    text = text.append(other.text);
    if (other.appended != null) {
      text = text.append(other.appended.toStringWrapper());
    }
    endIndex = Math.max(endIndex, other.endIndex);
  }

  /**
   * The same text in the same place, read as another token.
   */
  public TokenText replaceToken(Object newToken) {
    final TokenText tokenText = new TokenText(this, newToken, text);
    tokenText.prepended = prepended;
    tokenText.appended = appended;
    return tokenText;
  }

  /**
   * A token that stands in this token's place with new text. The original text before and after
   * say which side of this token it replaces: it takes the whitespace before this token when it
   * replaces the start, and the whitespace after it when it replaces the end.
   */
  public TokenText substitute(Object newToken, String originalBefore, String newText, String originalAfter) {
    final TokenText tokenText = new TokenText(this, newToken, StringWrapper.createStringWrapper(newText));
    if (originalBefore != null && !originalBefore.isEmpty()) {
      tokenText.prepended = prepended;
    }
    if (originalAfter != null && !originalAfter.isEmpty()) {
      tokenText.appended = appended;
    }
    return tokenText;
  }

  /**
   * This token as a list: its prepended tokens, itself without them, then its appended tokens.
   */
  public List<TokenText> explode() {
    final List<TokenText> list = new ArrayList<>();
    if (prepended != null) {
      for (TokenText tokenText : prepended) {
        list.addAll(tokenText.explode());
      }
    }
    list.add(prepended == null && appended == null ? this : new TokenText(this, token, text));
    if (appended != null) {
      for (TokenText tokenText : appended) {
        list.addAll(tokenText.explode());
      }
    }
    return list;
  }

  public StringWrapper toStringWrapper() {
    return text;
  }

  /**
   * The text with the whitespace and comments kept with the token; comments are left out unless
   * includeComments.
   */
  public String toString(boolean includeComments) {
    final StringBuilder sb = new StringBuilder();
    if (prepended != null) {
      sb.append(prepended.toString(includeComments));
    }
    if (includeComments || !isComment()) {
      sb.append(text);
    }
    if (appended != null) {
      sb.append(appended.toString(includeComments));
    }
    return sb.toString();
  }

  /**
   * The token's own text.
   */
  @Override
  public String toString() {
    return text.toString();
  }
}
