package com.torneno.core.expr;

/**
 * Collects, in design mode, the whitespace, newlines and comments that the lexer passes over, so
 * that they can be kept with the next token.
 */
class TokenWhitespaceTracker {

  private TokenCollection pending = new TokenCollection();
  private StringWrapper whiteSpaceText;
  private int whiteSpaceBegin = -1;
  private int whiteSpaceEnd;
  private int whiteSpaceLine;
  private int whiteSpaceColumn;

  boolean isWhiteSpaceFlushed() {
    return whiteSpaceBegin < 0;
  }

  void beginWhiteSpace(StringWrapper text, int index, int line, int column) {
    flushWhiteSpace();
    whiteSpaceText = text;
    whiteSpaceBegin = index;
    whiteSpaceEnd = index + 1;
    whiteSpaceLine = line;
    whiteSpaceColumn = column;
  }

  void extendWhiteSpace(int end) {
    whiteSpaceEnd = end;
  }

  void addNewline(StringWrapper text, int index, int line) {
    flushWhiteSpace();
    pending.add(new TokenText(TokenText.NonFunctional.NEWLINE, text, index, index + 1, line, 0));
  }

  void addComment(StringWrapper text, int begin, int end, int line, int column) {
    flushWhiteSpace();
    pending.add(new TokenText(TokenText.NonFunctional.COMMENT, text, begin, Math.min(end, text.length()), line, column));
  }

  private void flushWhiteSpace() {
    if (whiteSpaceBegin >= 0) {
      pending.add(new TokenText(TokenText.NonFunctional.WHITESPACE, whiteSpaceText, whiteSpaceBegin, whiteSpaceEnd,
          whiteSpaceLine, whiteSpaceColumn));
      whiteSpaceBegin = -1;
      whiteSpaceText = null;
    }
  }

  /**
   * Hands over what was collected since the last flush, and starts again.
   */
  TokenCollection flush() {
    flushWhiteSpace();
    final TokenCollection flushed = pending;
    pending = new TokenCollection();
    return flushed;
  }
}
