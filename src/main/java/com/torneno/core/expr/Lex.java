/*
 * Turns an expression script into a TokenCollection of TokenText entries, each holding a token
 * object (a Token, an Id, a number, a string or an Annotation) together with its span, line and
 * column in the script. The constructors that take a lex limit run lex at once. lex(int) drives
 * one loop over a working copy of the script, with the cursor fields tracking absolute offsets,
 * and every token goes through add, which records the span and turns true, false, null and self
 * into explicit calls. In design mode a TokenWhitespaceTracker collects whitespace and comments
 * and attaches them to neighbouring tokens. Every error goes through LexExceptionHandler, which
 * either throws or lets lexing carry on.
 */
package com.torneno.core.expr;

import com.torneno.core.data.BigNumber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the lexing state of one script; its constructors are package-private, so outside code
 * reaches it through getProperties or the static helpers.
 */
public final class Lex {

  // a lambda string - no split surrogates!
  public static final String LAMBDA_CHAR = "\u03bb";
  public static final String LAMBDA_LITERAL = "l";
  /**
   * These four keys build IMPLICIT_FUNCTIONS, so an Id equal to any of them is followed by an
   * empty () pair in the token stream.
   */
  public static final String TRUE_LITERAL = "true";
  public static final String FALSE_LITERAL = "false";
  public static final String NULL_LITERAL = "null";
  public static final String SELF_LITERAL = "self";
  // Cannot be a valid key
  public static final String LIST_TYPE_NAME_SUFFIX = "?list";

  private static final boolean DOT_BEFORE_DOTTED_ID = false;
  /**
   * Digit set; lex tests membership with indexOf to decide whether a char that cannot start an id
   * begins a number.
   */
  private static final String CHAR_INT = "0123456789";
  /**
   * Shared immutable empty list that getProperties returns when lexing fails, so callers never get
   * null.
   */
  private static final List<String> EMPTY_PROPERTIES = Collections.emptyList();
  private static final String HERE_DOCUMENT_SIGNAL = "***";
  /**
   * Cached length of the three-asterisk signal, used to step past it and to size the cursor move.
   */
  private static final int HERE_DOCUMENT_SIGNAL_LENGTH = HERE_DOCUMENT_SIGNAL.length();
  /**
   * Clamp values that parseInt returns when digits overflow an int; the negative one is
   * -MAX_VALUE, not MIN_VALUE, so the two are symmetric.
   */
  private static final int INTEGER_INFINITY = Integer.MAX_VALUE;
  private static final int INTEGER_NINFINITY = -Integer.MAX_VALUE;
  /**
   * Names that act as zero-argument functions; isImplicitId compares each lexed Id against these
   * with equals.
   */
  private static final Id[] IMPLICIT_FUNCTIONS =
      new Id[] {
        new Id(TRUE_LITERAL),
        new Id(FALSE_LITERAL),
        new Id(NULL_LITERAL),
        new Id(SELF_LITERAL)
      };
  private static final String CHAR_ID_HIGH;
  private static final int IMPLICIT_FUNCTIONS_MAX_LENGTH;
  private static final String CHAR_ID_INIT;
  private static final String CHAR_ID_INIT_BANG;
  private static final String CHAR_ID;
  /**
   * Scanned in order by lex, and the first entry whose text equals the next two chars wins, so
   * two-char operators are chosen over their one-char prefixes.
   */
  private static final Token[] TWO_CHAR_TOKENS;

  static {
    // Chars 128 to 255, all of which are accepted as id characters.
    char[] highChars = new char[128];
    for (int i = 0; i < highChars.length; i++) {
      highChars[i] = (char) (i + 128);
    }
    CHAR_ID_HIGH = new String(highChars);

    // Longest key among the implicit names, used by isImplicitId to reject longer ids before
    // running the equals loop.
    int longest = 0;
    for (Id id : IMPLICIT_FUNCTIONS) {
      longest = Math.max(longest, id.getKey().length());
    }
    IMPLICIT_FUNCTIONS_MAX_LENGTH = longest;

    // letters, an at sign, the lambda and the high chars
    CHAR_ID_INIT = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ@" + LAMBDA_CHAR + CHAR_ID_HIGH;
    // The bang variant is tested only for an id's first char in parseId; later bangs are handled
    // by that method's own bracket rules.
    CHAR_ID_INIT_BANG = CHAR_ID_INIT + '!';
    // digits and an underscore
    CHAR_ID = CHAR_ID_INIT + CHAR_INT + '_';

    // Order matters only for matching; repeated entries are harmless because the first match
    // breaks the search.
    TWO_CHAR_TOKENS =
        new Token[] {
          Token.NE,
          Token.NEQ,
          Token.LE,
          Token.EL,
          Token.NE,
          Token.GE,
          Token.EG,
          Token.LE,
          Token.ASSIGN_PLUS,
          Token.ASSIGN_MINUS,
          Token.ASSIGN_MULTIPLY,
          Token.ASSIGN_DIVIDE,
          Token.ASSIGN_POWER,
          Token.ASSIGN_CONCAT,
          Token.RANGE,
          Token.LSHIFT,
          Token.LAMBDA
        };
  }

  /**
   * Absolute offsets into entireScript: cursorStart is where the token being built begins and
   * cursorEnd is one past what has been consumed, so add gives each token the range cursorStart to
   * cursorEnd.
   */
  private int cursorStart = 0;
  private int cursorEnd = 0;
  /**
   * One-based line of the scan position; it is raised for newlines, for multiline literals and for
   * here-document bodies.
   */
  private int cursorLine = 1;
  /**
   * Column where the current token starts; add advances it by the token width or resets it after a
   * multiline token.
   */
  private int cursorStartColumn = 0;
  private boolean epexEnabled;
  private final StringWrapper entireScript;

  // Tokenized script and whether or not we're in design mode
  private final TokenCollection tokens;
  private final boolean design;
  /**
   * Created only when design is true, and every use below is guarded by design, so it stays null
   * otherwise.
   */
  private TokenWhitespaceTracker nonFunctionalTokensKeeper;
  private LexExceptionHandler lexExceptionHandler;

  /**
   * Main constructor; it sets up state but does not lex, so callers that want tokens go through
   * the constructors that take a lex limit.
   */
  Lex(String script, TokenCollection tokens, boolean design, LexExceptionHandler lexExceptionHandler, boolean epexEnabled) {
    // Fails fast, because every error path in the lexer calls the handler without a null check.
    if(lexExceptionHandler == null) throw new NullPointerException("LexExceptionHandler");
    this.epexEnabled = epexEnabled;
    this.entireScript = StringWrapper.createStringWrapper(script);
    this.tokens = tokens;
    this.design = design;
    if (design) {
      nonFunctionalTokensKeeper = new TokenWhitespaceTracker();
    }
    this.lexExceptionHandler = lexExceptionHandler;
  }

  Lex(String script, boolean design, LexExceptionHandler lexExceptionHandler, boolean epexEnabled) {
    // Lexes the whole script, using a limit of 0 for a null script.
    this(script, design, lexExceptionHandler, (script == null) ? 0 : script.length(), epexEnabled);
  }

  Lex(String script, boolean design, LexExceptionHandler lexExceptionHandler, int lexUpToIndex) {
    // Same as the EPEx-aware variant but with EPEx off, so // is not a comment and ; lexes as a
    // comma.
    this(script, new TokenCollection(), design, lexExceptionHandler);
    lex(lexUpToIndex);
  }

  Lex(String script, boolean design, LexExceptionHandler lexExceptionHandler, int lexUpToIndex, boolean epexEnabled) {
    this(script, new TokenCollection(), design, lexExceptionHandler, epexEnabled);
    lex(lexUpToIndex);
  }

  Lex(String script, TokenCollection overrideTokens, LexExceptionHandler lexExceptionHandler) {
    // Wraps already-built tokens in a new collection without lexing; design mode is off, so no
    // whitespace tracker exists.
    this(script, new TokenCollection(overrideTokens), false, lexExceptionHandler);
  }

  private Lex(String script, TokenCollection tokens, boolean design, LexExceptionHandler lexExceptionHandler) {
    this(script, tokens, design, lexExceptionHandler, false);
  }

  public String getDescription() {
    // Prefers the script text and falls back to the tokens' own text when no wrapper is present.
    if (entireScript != null)
      return entireScript.toString();
    else
      return this.tokens.toString();
  }

  public LexExceptionHandler getLexExceptionHandler() {
    return this.lexExceptionHandler;
  }

  public boolean isDesign() {
    return design;
  }
  
  public boolean isEPExEnabled(){
    return this.epexEnabled;
  }

  // =======================================================================
  // Instance methods
  // =======================================================================

  /**
   * Get the token collection.
   *
   * @return token collection
   */
  public TokenCollection getTokens() {
    return tokens;
  }

  /**
   * Append a new text token to the tokens collection.
   *
   * @param token new token to append
   */
  private void add(Object token) {
    // Captures the span consumed since the last token, which includes any whitespace skipped in
    // between, because whitespace advances cursorEnd without moving cursorStart.
    TokenText tokenText = new TokenText(token, entireScript, cursorStart, cursorEnd, cursorLine, cursorStartColumn);
    if (design) {
      // Pending whitespace and comments become this token's leading text, so design mode can
      // rebuild the source exactly.
      tokenText.setPrepended(nonFunctionalTokensKeeper.flush());
    }

    // make implicit function calls explicit -- e.g., we don't lex every reference to true as
    // true but as true()
    if ((tokens.size() > 0) && token != Token.OPEN_PAREN && isImplicitId(tokens.getLast().getToken())) {
      // The inserted parentheses have empty text, so they add nothing to the rebuilt source.
      tokens.add(new TokenText(Token.OPEN_PAREN, StringWrapper.EMPTY));
      tokens.add(new TokenText(Token.CLOSE_PAREN, StringWrapper.EMPTY));
    }

    tokens.add(tokenText);

    // Update the start columns for building token text
    if (tokenText.isMultiline()) {
      String tokenString = tokenText.toString();
      // After a multiline token, the column is the count of chars after its last newline; for text
      // ab, newline, cd that is 5 - 2 - 1 = 2.
      cursorStartColumn = tokenString.length() - tokenString.lastIndexOf("\n") - 1;
    } else {
      cursorStartColumn += (cursorEnd - cursorStart);
    }

    // new token is captured, shift cursor (keeping the end)
    cursorStart = cursorEnd;
  }

  /**
   * Lexicalizes the input text into tokens.
   */
  private void lex(int lexUpToIndex) {
    // Identity check against the shared empty wrapper, so an empty script produces no tokens at
    // all.
    if (entireScript == StringWrapper.EMPTY)
      return;

    // Starts with all bracket depths at zero; the main loop reports unmatched brackets once it
    // ends.
    lex(0, 0, 0, lexUpToIndex);

    // Add finished.  make the last function call explicit -- e.g.,
    // true -> true()
    if ((tokens.size() > 0) && isImplicitId(tokens.getLast().getToken())) {
      if (design) {
        // Flushing first makes trailing whitespace attach to the name itself rather than to the
        // synthetic parentheses.
        tokens.getLast().setAppended(nonFunctionalTokensKeeper.flush());
      }

      add(Token.OPEN_PAREN);
      add(Token.CLOSE_PAREN);
    }

    if (design) {
      // Whatever whitespace or comments remain after the last token are attached to it, or become
      // the whole collection when the script held nothing else.
      TokenText lastToken = getTokens().getLast();
      if (lastToken != null) {
        lastToken.setAppended(nonFunctionalTokensKeeper.flush());
      } else {
        getTokens().addAll(nonFunctionalTokensKeeper.flush());
      }
    }
  }

  private static boolean isAnnotationPart(final char ch, final int parseAt) {
    // Backtick annotations must start with an ASCII letter and may go on with ASCII letters,
    // digits and underscores.
    if (parseAt == 0) return isJavaIdentifierStart(ch);
    return isJavaIdentifierPart(ch);
  }

  private static boolean isTypeId(final Object possibleId) {
    // True only for an Id in the TYPE domain; lex uses it to spot a type followed by [ ].
    return possibleId instanceof Id && Domain.TYPE.equals(((Id) possibleId).getDomain());
  }

  private static String listOf(final String typeQNameString) {
    return typeQNameString + LIST_TYPE_NAME_SUFFIX;
  }

  private static boolean isList(final String typeIdString) {
    // Any key ending in the list suffix counts as a list type, so list types cannot be nested.
    return typeIdString.endsWith(LIST_TYPE_NAME_SUFFIX);
  }

  /**
   * Builds a TYPE-domain Id from a type Id. The simple name is swapped for its qualified name when
   * DeclaredType knows one, and the list suffix is added when makeList is set. It returns null if
   * a list of a list is asked for, which lex reports as an error.
   */
  public static Id expandTypeId(final Id typeId, final boolean makeList) {
    String key = typeId.getOriginalKey();
    if (isList(key) && makeList) return null;

    String qName = DeclaredType.getTypeQNameStringBySimpleName(key);
    if (qName != null) key = qName;
    return new Id(Domain.TYPE, makeList ? listOf(key) : key);
  }

  /**
   * Main scan. The depth arguments count open brackets of each kind, and lexUpToIndex stops the
   * scan once cursorEnd reaches it. Multi-char forms are tried first (comments, two-char tokens,
   * here-documents), then single-char forms: annotations, quotes, $ numbers, ids, plain numbers,
   * and finally the punctuation switch.
   */
  private void lex(int parenDepth, int curlyDepth, int squareDepth, int lexUpToIndex) {
    // text still to be lexed; after quotes and dots lexing goes on from the start of the remainder
    StringWrapper workingText = entireScript;
    // i indexes workingText, not the script; cursorEnd is kept absolute, so the two differ after
    // workingText has been cut down.
    int i = 0;

    // scan to end; i is always the next unread position in workingText
    while (true) {
      // Recomputed on each pass because the quote and dot branches replace workingText with a
      // shorter remainder.
      int max = workingText.length();
      if (i >= max || cursorEnd >= lexUpToIndex) {
        break;
      }

      if (i + 1 < max) {
        StringWrapper twoCharText = workingText.substring(i, i + 2);

        if ((twoCharText != null) && twoCharText.equalsToString("/*")) {
          // Line where the comment starts, passed to the tracker so the comment keeps its original
          // position.
          int top = cursorLine;
          // skip the /*
          int s = i + 2;
          // The scan adds to cursorEnd char by char so the comment is counted inside the span of
          // the next token.
          cursorEnd += 2;

          // stop one char early so the closing */ can be checked as a pair
          max--;

          // scan for end block
          for (; s < max && (workingText.charAt(s) != '*' || workingText.charAt(s + 1) != '/'); ++s) {
            if (workingText.charAt(s) == '\n') {
              ++cursorLine;
            }
            ++cursorEnd;
          }

          // unterminated
          if (s == max) {
            lexExceptionHandler.handleLexException("Comment begins with /* but does not end with */");
          }
          // consume comment
          s += 2;
          cursorEnd += 2;

          if (design) {
            nonFunctionalTokensKeeper.addComment(workingText, i, s, top, cursorStartColumn);
          }

          // Comments produce no token; only cursorEnd and cursorLine advance.
          i = s;
          continue;

          // When EPEx is enabled, double forward slashes start a line comment
        } else if (epexEnabled && (twoCharText != null) && twoCharText.equalsToString("//")) {
          // skip the //
          int top = cursorLine;
          int s = i + 2;
          // Line comments exist only when EPEx is on; otherwise the two slashes lex as two DIVIDE
          // tokens.
          cursorEnd += 2;

          // scan for end of line
          for (; s < max && workingText.charAt(s) != '\n'; ++s) {
            ++cursorEnd;
          }


          if (design) {
            nonFunctionalTokensKeeper.addComment(workingText, i, s, top, cursorStartColumn);
          }

          // resume at the newline so it is not consumed with the comment
          i = s;
          continue;
        } else {
          Token currentPossibleToken = null;
          // Runs before the here-document check, so every entry in TWO_CHAR_TOKENS takes priority
          // over *** and over the one-char switch; for example <= becomes LE, not LT then EQ.
          for (Token candidate : TWO_CHAR_TOKENS) {
            if (candidate.isToken(twoCharText)) {
              currentPossibleToken = candidate;
              cursorEnd += 2;
              add(currentPossibleToken);
              break;
            }
          }

          if (currentPossibleToken != null) {
            i += 2;
            continue;
          }
        }
      }

      // Everything below handles a token that starts with a single char at position i.
      char token = workingText.charAt(i);

      // three asterisks means what follows is a block of text ended by a terminator
      if (i + 2 < max) {
        // asterisks and maybe terminator are on one line, ex.
        // *** [TERMINATOR] <return>
        StringWrapper triAsterisk = workingText.substring(i, i + 3);
        if ((triAsterisk != null) && triAsterisk.equalsToString(HERE_DOCUMENT_SIGNAL)) {
          // skip over the asterisks and get the optional string TERMINATOR
          int s = i + HERE_DOCUMENT_SIGNAL_LENGTH;
          StringBuilder term = new StringBuilder();
          cursorEnd += HERE_DOCUMENT_SIGNAL_LENGTH;
          // read to eol
          for (; s < max && workingText.charAt(s) != '\n'; s++, cursorEnd++) {
            // could happen there's no terminator on the same line as the asterisks
            term.append(workingText.charAt(s));
          }
          if (s == max) {
            lexExceptionHandler.handleLexException(
                "End of text reached before a newline was encountered: Return after signaling the start of "
                    + "the block quote ex.  *** [TERMINATOR] <return>");
          }
          // position of the newline ending the opening line
          int lexAt = s;
          // consume \n newline
          s++;
          cursorEnd++;
          // either terminate as specified, else the terminator is the 3 asterisks
          String terminator = term.toString().trim();
          // A blank terminator line means the block ends at the next ***.
          if (terminator.length() == 0) {
            terminator = HERE_DOCUMENT_SIGNAL;
          }

          int numNewLines = 1;
          StringBuilder needle = new StringBuilder();
          int lastNewLine = lexAt;
          // The terminator is searched from the first body char onward; for example, with END as
          // terminator and body abc, newline, two spaces, END, the search finds the second END.
          int haystack = workingText.indexOf(terminator, s);
          if (haystack == -1) {
            lexExceptionHandler.handleLexException(
                "End of text reached before the terminator " + terminator + " was encountered.");
            // without a terminator the rest of the text is the block
            cursorEnd = this.entireScript.length();
            // When the handler does not throw, the rest of the text becomes the string literal and
            // lexing stops.
            add(s < max ? workingText.substring(s).toString() : "");
            break;
          }

          // Copies the body up to the terminator and counts its newlines; the newline that ended
          // the opening line was already counted in numNewLines.
          while (s < haystack) {
            char c = workingText.charAt(s);
            if (c == '\n') {
              numNewLines++;
              lastNewLine = s;
            }
            s++;
            cursorEnd++;
            needle.append(c);
          }

          // only whitespace may precede the terminator on its line
          StringWrapper whitespaceBeforeTerminator = workingText.substring(lastNewLine, haystack);
          StringWrapper trimmedWhitespace = whitespaceBeforeTerminator.trim();
          if (
              // case where the terminator is on the first line of the block
              (lastNewLine == lexAt)
          // case where there's stuff between the newline and the terminator
          ||
          ((trimmedWhitespace != null) && (trimmedWhitespace.length() != 0))) {
            lexExceptionHandler.handleLexException(
                "The terminator "
                    + terminator
                    + " must be placed on a new line, and must be preceded "
                    + "only by whitespace.");
          }

          // move past final terminator
          cursorEnd += terminator.length();

          // snag the text block but nuke any terminator whitespace
          String literal = needle.toString();
          // Drops the final newline and the indentation in front of the terminator; in the example
          // abc, newline, two spaces (length 6) minus 3 leaves abc, and cursorLine then moves by
          // 2.
          literal = literal.substring(0, literal.length() - whitespaceBeforeTerminator.length());
          add(literal);
          // Lexing resumes right after the terminator on its own line.
          i = s + terminator.length();
          cursorLine += numNewLines;
          continue;
        }
      }
      if (token == '`') {
        // A backtick starts an annotation whose name is read by isAnnotationPart; the backtick
        // itself counts toward the span but not the name.
        StringBuilder annotation = new StringBuilder();
        i++;
        cursorEnd++;
        int parseAt = 0;
        while (i < max) {
          token = workingText.charAt(i);
          if (!isAnnotationPart(token, parseAt)) break;
          annotation.append(token);
          parseAt++;
          i++;
          cursorEnd++;
        }
        add(Annotation.valueOf(annotation.toString()));
        continue;
      }
      // first parse quotes
      if (token == '"') {
        // parseQuote gets the text after the opening quote and returns the decoded contents plus
        // the unread remainder, which becomes the new working text.
        TextString literal = parseQuote('"', workingText.substring(i + 1));
        workingText = literal.getText();
        // The absolute offset is the script length minus what is left; for the script "a""b" x (8
        // chars) the remainder is a space and x, so cursorEnd becomes 6 and the literal is a"b.
        int debugLength = this.entireScript.length() - workingText.length();
        cursorEnd = debugLength;
        add(literal.getString());

        // Set the cursor line based on number of new lines found in literal
        cursorLine += literal.getString().chars().filter(c -> c == '\n').count();

        // go on from the start of the remaining text
        i = 0;
        continue;
      }
      if (token == '\'') {
        // Single quotes delimit an id whose text may contain chars that an unquoted id could not.
        TextString id = parseQuote('\'', workingText.substring(i + 1));
        workingText = id.getText();
        int debugLength = this.entireScript.length() - workingText.length();
        cursorEnd = debugLength;
        try {
          // Any IllegalArgumentException from building the Id goes to the handler; when it is not
          // rethrown, no token is added but the quoted text is still consumed.
          add(new Id(id.getString()));
        } catch (IllegalArgumentException ioe) {
          lexExceptionHandler.handleException(ioe);
        }
        i = 0;
        continue;
      }

      // a dollar sign starts a big rational literal
      if (token == '$') {
        // Reads digits with at most one point, with no sign or exponent; for $3.5.1 it takes 3.5,
        // and the span covers the four chars $3.5.
        StringBuilder howMuch = new StringBuilder();
        boolean decimal = false;
        int j = i + 1;
        for (; j < max; j++) {
          char digit = workingText.charAt(j);
          if (digit >= '0' && digit <= '9') {
            howMuch.append(digit);
          } else {
            if (digit != '.' || decimal) {
              break;
            }
            howMuch.append('.');
            decimal = true;
          }
        }
        // j - i counts the dollar sign as well as the digits read.
        cursorEnd += (j - i);
        add(parseBigRational(howMuch.toString()));
        i = j;
        continue;
      }

      // otherwise try to parse an id
      ParsedId parsedId = null;
      try {
        // Tried before numbers, because parseId returns null for any char that cannot start an id,
        // digits included.
        parsedId = parseId(workingText, token, i, max);
      } catch (IllegalArgumentException e) {
        lexExceptionHandler.handleException(e);
      }

      // A null result means the char does not begin an id, or that building the Id failed and the
      // handler did not throw.
      if (parsedId == null) {
        // A leading digit starts a number; a single point and an optional exponent make it a
        // double, otherwise it is an int, so 12.5e-3 gives a Double and 42 an Integer.
        if (CHAR_INT.indexOf(token) >= 0) {
          StringBuilder howMuch = new StringBuilder();
          int j = i;
          boolean decimal = false;
          boolean exponent = false;

          while (j < max) {
            char intToken = workingText.charAt(j);
            if (intToken >= '0' && intToken <= '9') {
              howMuch.append(intToken);
            } else if (intToken == '.') {
              if (decimal) break;
              decimal = true;
              howMuch.append('.');
            } else if (intToken == 'e' || intToken == 'E') {
              if (exponent) break;
              exponent = true;
              // Clearing decimal lets the mantissa and the exponent each hold one point within
              // this scan.
              decimal = false;
              howMuch.append('e');
              // a sign directly after the exponent belongs to it; any other char is read again
              if (++j < max) {
                intToken = workingText.charAt(j);
                if (intToken == '+' || intToken == '-') {
                  howMuch.append(intToken);
                  j++;
                }
              }
              // Skips the shared j++ because j was already moved past the e and any sign.
              continue;
            } else {
              break;
            }
            j++;
          }

          cursorEnd += (j - i);
          // An int that is too large does not fail here; parseInt clamps it instead.
          if (decimal || exponent) add(parseDouble(howMuch.toString()));
          else add(parseInt(howMuch.toString()));
          i = j;
          continue;
        }

        switch (token) {
          // Whitespace makes no token; cursorEnd moves on while cursorStart stays, so the blank
          // run falls inside the next token's span.
          case ' ':
          case '\t':
          case '\r':
            // mark additional whitespace as trivial in design mode
            if (design) {
              // A new whitespace run begins after each flush; otherwise the current run is
              // extended to cover this char.
              if (nonFunctionalTokensKeeper.isWhiteSpaceFlushed()) {
                nonFunctionalTokensKeeper.beginWhiteSpace(workingText, i, cursorLine, cursorStartColumn);
              } else {
                nonFunctionalTokensKeeper.extendWhiteSpace(i + 1);
              }
            }
            cursorEnd++;
            break;
          case '\n':
            if (design) {
              nonFunctionalTokensKeeper.addNewline(workingText, i, cursorLine);
            }
            // Counting lines here keeps cursorLine right for tokens after the newline; the column
            // is not reset at this point.
            ++cursorLine;
            cursorEnd++;
            break;
          case '(':
            ++cursorEnd;
            ++parenDepth;
            add(Token.OPEN_PAREN);
            break;
          case ')':
            ++cursorEnd;
            // A close with no matching open is reported, and lexing goes on when the handler does
            // not throw.
            if (parenDepth == 0) {
              lexExceptionHandler.handleLexException("Unmatched close parenthesis )");
            }
            --parenDepth;
            add(Token.CLOSE_PAREN);
            break;
          case '{':
            ++cursorEnd;
            ++curlyDepth;
            add(Token.OPEN_BRACE);
            break;
          case '}':
            ++cursorEnd;
            if (curlyDepth == 0) {
              lexExceptionHandler.handleLexException("Unmatched close brace }");
            }
            --curlyDepth;
            add(Token.CLOSE_BRACE);
            break;
          case '[':
            ++cursorEnd;
            ++squareDepth;
            add(Token.OPEN_BRACKET);
            break;
          case '&':
            ++cursorEnd;
            add(Token.AMPERSAND);
            break;
          case '%':
            ++cursorEnd;
            add(Token.PERCENT);
            break;
          case ']':
            ++cursorEnd;
            if (squareDepth == 0) {
              lexExceptionHandler.handleLexException("Unmatched close bracket ]");
            }
            --squareDepth;
            // Convert an array type spec such as string[] to a single list type id.
            boolean typed =
                tokens.size() >= 2
                    && Token.OPEN_BRACKET == tokens.peekLast().getToken()
                    && isTypeId(tokens.get(tokens.size() - 2).getToken());
            add(Token.CLOSE_BRACKET);
            if (typed) {
              // [ and ] were just pushed on after the type, so get the last 3
              TokenText rbracket = tokens.removeLast();
              TokenText lbracket = tokens.removeLast();
              TokenText idText = tokens.removeLast();
              Id arrayType = expandTypeId((Id) idText.getToken(), true);
              if (arrayType == null) {
                lexExceptionHandler.handleLexException("Cannot apply [] to type array reference " + idText);
              }
              // One token replaces the three; it holds the list type Id and keeps the text of both
              // brackets, so the rebuilt source is unchanged.
              TokenText arrayText = idText.replaceToken(arrayType);
              arrayText.append(lbracket);
              arrayText.append(rbracket);
              tokens.add(arrayText);
            }
            break;
          case '+':
            ++cursorEnd;
            add(Token.PLUS);
            break;
          case ':':
            ++cursorEnd;
            add(Token.ASSIGN);
            break;
          case ',':
            ++cursorEnd;
            add(Token.COMMA);
            break;
          case ';':
            ++cursorEnd;
            // The semicolon is its own token only with EPEx; otherwise it acts as a separator just
            // like a comma.
            if (epexEnabled) {
              add(Token.SEMICOLON);
            } else {
              add(Token.COMMA);
            }
            break;
          case '-':
            ++cursorEnd;
            add(Token.MINUS);
            break;
          case '/':
            ++cursorEnd;
            add(Token.DIVIDE);
            break;
          case '*':
            ++cursorEnd;
            add(Token.MULTIPLY);
            break;
          case '^':
            ++cursorEnd;
            add(Token.POWER);
            break;
          case '~':
            ++cursorEnd;
            add(Token.CACHE);
            break;
          case '<':
            ++cursorEnd;
            add(Token.LT);
            break;
          case '>':
            ++cursorEnd;
            add(Token.GT);
            break;
          case '=':
            ++cursorEnd;
            add(Token.EQ);
            break;
          case '#':
            ++cursorEnd;
            add(Token.HASH);
            break;
          case '_':
            ++cursorEnd;
            add(Token.UNDERSCORE);
            break;
          default:
            // Error for any char not handled above, which includes non-ASCII chars that are not in
            // the id set.
            lexExceptionHandler.handleLexException("Invalid character found in expression: " + token + " (" + (int) token + ")");
            // when not thrown, the character is handled like a dot
          case '.':
            // Always adds exactly one, for the dot itself.
            cursorEnd += (i + 1 - i);
            // From here on the working text starts right after the dot, so every position below is
            // relative to that remainder.
            workingText = workingText.substring(i + 1);
            int remaining = workingText.length();
            if (remaining == 0) {
              // A dot at the very end of the script becomes a bare DOT token.
              add(Token.DOT);
              i = 0;
              continue;
            }

            token = workingText.charAt(0);

            // if we have a number, then it's 0.123
            if (token >= '0' && token <= '9') {
              // A dot followed by digits is a fraction with a leading zero; for example, .25e-3 is
              // read as 0.25e-3 and always becomes a Double.
              StringBuilder numericString = new StringBuilder("0.");
              boolean decimal = true;
              boolean exponent = false;
              int k = 0;

              while (k < remaining) {
                token = workingText.charAt(k);
                if (token >= '0' && token <= '9') {
                  numericString.append(token);
                } else if (token == '.') {
                  if (decimal) {
                    break;
                  }
                  decimal = true;
                  numericString.append('.');
                } else if (token == 'e' || token == 'E') {
                  if (exponent) {
                    break;
                  }
                  exponent = true;
                  decimal = false;
                  numericString.append('e');
                  // a sign directly after the exponent belongs to it; any other char is read again
                  if (++k < remaining) {
                    token = workingText.charAt(k);
                    if (token == '+' || token == '-') {
                      numericString.append(token);
                      k++;
                    }
                  }
                  continue;
                } else {
                  break;
                }
                k++;
              }

              cursorEnd += k;
              add(parseDouble(numericString.toString()));
              // i takes the index in the cut remainder, which is where the fraction ended.
              i = k;
              continue;
            }

            if (workingText.length() > 0 && '\'' == workingText.charAt(0)) {
              // quoted id after the dot
              TextString id = parseQuote('\'', workingText.substring(1));
              workingText = id.getText();
              int debugLength = this.entireScript.length() - workingText.length();
              cursorEnd = debugLength;
              add(new Id(id.getString(), true));
              i = 0;
              continue;
            }

            // otherwise it is an Id
            boolean interiorId = false;
            int k = 0;
            // Takes the run of id chars after the dot, so .x becomes an Id x built with the flag
            // set, with the dot included in its span.
            for (; k < remaining; ++k) {
              char possibleId = workingText.charAt(k);
              if (CHAR_ID.indexOf(possibleId) >= 0) {
                interiorId = true;
                continue;
              }
              break;
            }

            if (interiorId) {
              // account for parsing from the dot
              cursorEnd += k;
              add(new Id(workingText.substring(0, k).toString(), true));
              i = k;
              continue;
            }
            // A dot followed by something that is neither a digit, a quote nor an id char stands
            // alone as DOT.
            add(Token.DOT);
            i = 0;
            continue;
        }
        // Reached only through a break in the switch, which consumes exactly one char.
        i++;
      } else {
        if (parsedId.isEndOfExpression()) {
          // the id runs to the end of the script
          cursorEnd = this.entireScript.length();
          add(parsedId.getId());
          i = max;
        } else {
          int index = parsedId.getIndex();
          // Move cursor to end of id (first char after an id)
          cursorEnd += (index - i);
          add(parsedId.getId());
          i = index;
        }
      }
    }

    // Open brackets left at the end are reported only once the scan is finished.
    if (parenDepth > 0) {
      lexExceptionHandler.handleLexException("Unmatched open parenthesis (");
    }
    if (curlyDepth > 0) {
      lexExceptionHandler.handleLexException("Unmatched open brace {");
    }
    if (squareDepth > 0) {
      lexExceptionHandler.handleLexException("Unmatched open bracket [");
    }

    // Clamp the last token's end to the lexed range
    if (tokens.size() > 0) {
      TokenText lastTokenText = tokens.getLast();
      // Local that shadows the field; the last token's end and cursorStart are cut to the lex
      // limit, so a limit inside the script ends the final token at that limit.
      int cursorEnd = Math.min(this.entireScript.length(), lexUpToIndex);
      lastTokenText.setEndIndex(cursorEnd);
      this.cursorStart = cursorEnd;
    }
  }

  public static ParsedId parseId(StringWrapper idString) {
    // An empty input gives null rather than an empty id.
    if (idString.length() == 0) return null;

    char firstChar = idString.charAt(0);
    // Public entry that parses from position 0 over the whole wrapper.
    return parseId(idString, firstChar, 0, idString.length());
  }

  private static ParsedId parseId(StringWrapper idString, char firstChar, int i, int len) {
    // The first char must be a letter, an at sign, the lambda, a high char or a bang; anything
    // else is not an id.
    if (CHAR_ID_INIT_BANG.indexOf(firstChar) < 0) return null;

    boolean bangBang = firstChar == '!';
    boolean inBrackets = false;
    int k = i + 1;
    for (; k < len; ++k) {
      char possibleId = idString.charAt(k);
      // After a bang, a brace opens a region where any char is accepted until the closing brace;
      // for ab!{c d} followed by a space the id is ab!{c d} and the index is 8.
      if (CHAR_ID.indexOf(possibleId) >= 0) continue;
      // Only one bang is allowed outside braces; a second one ends the id.
      if (possibleId == '!' && !bangBang) {
        bangBang = true;
      } else if (bangBang && possibleId == '{' && !inBrackets) {
        inBrackets = true;
      } else if (bangBang && possibleId == '}' && inBrackets) {
        inBrackets = false;
      } else if (inBrackets) {
        continue;
      } else {
        Id id = new Id(idString.substring(i, k).toString());
        // a dot continues the id when its domain retains dots
        if (possibleId == '.' && id.getDomain().isDotRetained()) {
          continue;
        }
        return new ParsedId(id, k);
      }
    }

    // Running out of chars means the id takes the rest of the text, which the caller marks as
    // reaching the end of the expression.
    return new ParsedId(new Id(idString.substring(i).toString()), true);
  }

  private boolean isImplicitId(Object token) {
    if (!(token instanceof Id)) {
      return false;
    }

    Id possibleImplicitId = (Id) token;
    // Cheap length test before the equality loop.
    if (possibleImplicitId.getKey().length() > IMPLICIT_FUNCTIONS_MAX_LENGTH) {
      return false;
    }

    for (Id implicitId : IMPLICIT_FUNCTIONS) {
      if (possibleImplicitId.equals(implicitId)) {
        return true;
      }
    }
    return false;
  }

  private Integer parseInt(String s) {
    try {
      return Integer.parseInt(s);
    } catch (java.lang.NumberFormatException nfe) {
      // out of range: fall back to the signed limit
    }
    // On overflow the result is clamped to INTEGER_NINFINITY if the string holds a minus sign,
    // else to INTEGER_INFINITY; unlike parseDouble, no error is reported.
    return (s.indexOf('-') >= 0) ? INTEGER_NINFINITY : INTEGER_INFINITY;
  }

  private Double parseDouble(String s) {
    try {
      // Reports a malformed double, and when the handler does not throw, returns the largest
      // finite double with the sign taken from any minus in the text.
      return Double.parseDouble(s);
    } catch (java.lang.NumberFormatException nfe) {
      lexExceptionHandler.handleLexException("Invalid double value " + s);
    }
    return (s.indexOf('-') >= 0) ? -Double.MAX_VALUE : Double.MAX_VALUE;
  }

  private BigNumber parseBigRational(String s) {
    try {
      // Follows the parseDouble pattern, with the fallback converted to a BigNumber.
      return BigNumber.valueOf(s);
    } catch (java.lang.NumberFormatException nfe) {
      lexExceptionHandler.handleLexException("Invalid big rational value " + s);
    }
    return (s.indexOf('-') >= 0) ? BigNumber.valueOf(-Double.MAX_VALUE) : BigNumber.valueOf(Double.MAX_VALUE);
  }

  private TextString parseQuote(char c, StringWrapper lex) {
    // Uses the same char as both allowed delimiters.
    return parseQuote(c, c, lex);
  }

  /**
   * Reads a literal whose opening delimiter has already been consumed. Text up to the next
   * delimiter is copied in chunks; a doubled delimiter adds one literal delimiter and a single one
   * ends the literal. It returns the text after the closing delimiter together with the decoded
   * contents.
   */
  private TextString parseQuote(char c, char c2, StringWrapper lex) {
    StringBuilder sb = new StringBuilder();

    while (lex.length() != 0) {
      if ((c == lex.charAt(0)) || (c2 == lex.charAt(0))) {
        StringWrapper lastLex = lex.substring(1);
        // a doubled quote is an escaped quote; a single one ends the literal
        if (lastLex.length() == 0 || !(c == lastLex.charAt(0)) && !(c2 == lastLex.charAt(0))) {
          return new TextString(lastLex, sb.toString());
        }
        sb.append(lastLex.charAt(0));
        lex = lastLex.substring(1);
        continue;
      }

      int cIndex = lex.indexOf(c);
      int c2Index = lex.indexOf(c2);
      // Takes whichever delimiter comes first; when c2 equals c the two indexes are the same.
      if (c2Index >= 0 && c2Index < cIndex) {
        cIndex = c2Index;
      }

      if (cIndex >= 0) {
        sb.append(lex.substring(0, cIndex));
        lex = lex.substring(cIndex);
      } else {
        lexExceptionHandler.handleLexException("Unmatched quote (" + c + ')');
        // With no closing delimiter, an empty string is returned and the remaining text is left as
        // it is.
        return new TextString(lex, "");
      }
    }

    // Reached when the input runs out right after a chunk without a closing delimiter.
    lexExceptionHandler.handleLexException("Unmatched quote (" + c + ')');
    return new TextString(lex, "");
  }

  /**
   * Pairs the unread remainder of a quoted literal with its decoded contents, so lex can both add
   * the literal and go on from where it ended.
   */
  static class TextString {

    private StringWrapper text;
    private String string;

    TextString(StringWrapper text, String string) {
      this.text = text;
      this.string = string;
    }

    StringWrapper getText() {
      return text;
    }

    String getString() {
      return string;
    }
  }

  /**
   * Lexes the whole expression with throwing errors and EPEx off, and returns the original key of
   * every Id token in order, duplicates included. Any exception yields the shared empty list
   * instead.
   */
  public static final List<String> getProperties(String expression) {
    try {
      TokenCollection tokens = new Lex(expression, false, LexExceptionHandler.THROW_LEX_EXCEPTION, false).getTokens();
      List<String> properties = new ArrayList<>();
      for (TokenText tokenText : tokens) {
        Object token = tokenText.getToken();
        if (token instanceof Id) {
          properties.add(((Id) token).getOriginalKey());
        }
      }
      return properties;
    } catch (Exception e) {
      return EMPTY_PROPERTIES;
    }
  }

  // ASCII letters, digits and underscore
  private static boolean isJavaIdentifierPart(final char ch) {
    if (ch >= 'a' && ch <= 'z') {
      return true;
    }
    if (ch >= 'A' && ch <= 'Z') {
      return true;
    }
    if (ch >= '0' && ch <= '9') {
      return true;
    }
    return ch == '_';
  }

  // ASCII letters only
  private static boolean isJavaIdentifierStart(final char ch) {
    if (ch >= 'a' && ch <= 'z') {
      return true;
    }
    return ch >= 'A' && ch <= 'Z';
  }

  /**
   * Result of parseId: either the index of the first char after the id, or an end-of-expression
   * flag with the index set to -1.
   */
  public static final class ParsedId {

    private Id id;
    private boolean endOfExpression;
    private int index;

    ParsedId(Id id, boolean endOfExpression) {
      this.id = id;
      this.endOfExpression = endOfExpression;
      this.index = -1;
    }

    ParsedId(Id id, int index) {
      this.id = id;
      this.endOfExpression = false;
      this.index = index;
    }

    public Id getId() {
      return id;
    }

    boolean isEndOfExpression() {
      return endOfExpression;
    }

    public int getIndex() {
      return index;
    }
  }

  /**
   * Fixed-text tokens. The text is what lex matches for two-char tokens, assignment tokens carry a
   * node name, and comparison tokens are flagged for later stages.
   */
  public enum Token {
    OPEN_PAREN("("),
    CLOSE_PAREN(")"),
    OPEN_BRACKET("["),
    CLOSE_BRACKET("]"),
    OPEN_BRACE("{"),
    CLOSE_BRACE("}"),
    HASH("#"),
    CACHE("~"),
    PLUS("+"),
    MINUS("-"),
    DOT("."),
    MULTIPLY("*"),
    DIVIDE("/"),
    POWER("^"),
    PERCENT("%"),
    AMPERSAND("&"),
    UNDERSCORE("_"),
    LSHIFT("<<"),
    LAMBDA("->"),
    LT("<", false, true),
    LE("<=", false, true),
    GT(">", false, true),
    GE(">=", false, true),
    EQ("=", false, true),
    NE("<>", false, true),
    EL("=<", false, true),
    EG("=>", false, true),
    NEQ("><", false, true),
    COMMA(","),
    SEMICOLON(";"),
    RANGE(".."),
    ANNOTATION("`"),
    ASSIGN(":", true, "assign"),
    ASSIGN_PLUS("+:", true, "assign_add"),
    ASSIGN_MINUS("-:", true, "assign_sub"),
    ASSIGN_MULTIPLY("*:", true, "assign_mul"),
    ASSIGN_DIVIDE("/:", true, "assign_div"),
    ASSIGN_POWER("^:", true, "assign_pow"),
    ASSIGN_CONCAT("&:", true, "assign_cat");

    private String text;
    private boolean assignment;
    private String node;
    private boolean comparison;

    /**
     * Used by the comparison tokens; node stays null.
     */
    private Token(String text, boolean assignment, boolean comparison) {
      this.text = text;
      this.assignment = assignment;
      this.comparison = comparison;
    }

    /**
     * Used by the assignment tokens, which carry a node name; comparison stays false.
     */
    private Token(String text, boolean assignment, String node) {
      this.text = text;
      this.assignment = assignment;
      this.node = node;
    }

    /**
     * Plain token: not an assignment, not a comparison, no node name.
     */
    private Token(String text) {
      this(text, false, (String) null);
    }

    private boolean isToken(StringWrapper possibleToken) {
      // Exact text match against a two-char slice of the script.
      return possibleToken.equalsToString(this.text);
    }

    public boolean isAssignment() {
      return assignment;
    }

    public String getNode() {
      return node;
    }

    public String getText() {
      return text;
    }

    public boolean isComparison() {
      return comparison;
    }
  }

  /**
   * Chooses whether lexing errors stop the lexer. With IGNORE both methods return silently, and
   * the lexer carries on along the fallback path written after each call.
   */
  public enum LexExceptionHandler {
    THROW_LEX_EXCEPTION(true),
    IGNORE_LEX_EXCEPTION(false);
    private boolean doThrow;

    private LexExceptionHandler(boolean doThrow) {
      this.doThrow = doThrow;
    }

    public void handleLexException(String message) {
      if (doThrow) throw new LexException(message);
    }

    public void handleException(RuntimeException ex) {
      // Rethrows the caught exception itself, so callers see the original IllegalArgumentException
      // rather than a LexException.
      if (doThrow) throw ex;
    }
  }
}
