package com.torneno.core.expr.portable;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Tokenizes JSON data and can search this list for a specific element.
 *
 * <p>
 * If performance is important, instantiate an instance with the size (number
 * of array elements) you expect the tokenized JSON to need. Do not instantiate
 * this class often.
 *
 */
public final class JsonTokenList {

  /**
   * Default used when no initialCapacity is specified in the constructor.
   */
  private static final int EXPECTED_COUNT_OF_TOKENS = 256;

  /**
   * A list that has the same number of elements as the tokenList will have.
   * This list contains the depth of the token stack including the token.
   *
   * This should never be smaller than tokenList.
   */
  private int[] jsonTokenDepth;

  /**
   * Like jsonTokenDepth this is parallel to tokenList.
   */
  private int[] jsonTokenSequence;

  /**
   * Sequence to assign to the nearest open value.
   */
  private int currentSequence;

  /**
   * Sequence an element at a particular depth belongs to.
   */
  private int[] sequenceAtDepth = new int[EXPECTED_COUNT_OF_SEQUENCES];

  /**
   * The parse tree that this represents.
   */
  private final List<Serializable> jsonTokenList;

  /**
   * Initial size of the sequenceAtDepth array.
   */
  private static final int EXPECTED_COUNT_OF_SEQUENCES = 256;

  /**
   * Current depth on the token stack. Open tokens are '{' and '['.
   * A depth of zero means the next return value from an accessor call will be the parse tree top level and
   * it is not an open token. For example after a call to new JsonTokenList("5") then a call to get(0) returns
   * 5 with a depth of 0.
   *
   * A depth of 1 means the next value from an accessor call will be the first object inside a compound
   * object. For example after a call to new JsonTokenList("[1, 2]") then a call to get(1) returns 1 with a
   * depth of 1.
   */
  private int depth;

  /**
   * Number of the token being read, reported in error messages.
   */
  private int tokenNumber = -1;

  /**
   * Largest sequence number assigned so far; one per JSON list or map.
   */
  private int maxSequence;

  public static final int NOT_FOUND = -1;


  private static final JsonReader.Keyword OPEN_BRACKET = JsonReader.OPEN_BRACKET;

  private static final JsonReader.Keyword CLOSE_BRACKET = JsonReader.CLOSE_BRACKET;

  private static final JsonReader.Keyword OPEN_BRACE = JsonReader.OPEN_BRACE;

  private static final JsonReader.Keyword CLOSE_BRACE = JsonReader.CLOSE_BRACE;

  /**
   * Sequence is new JSON array, object, or anchored / top level value.
   *
   * @param reader
   * @param initialCapacity
   * @throws IOException
   */
  public JsonTokenList(final Reader reader, final int initialCapacity) throws IOException {
    // Zero is rejected as well, because the parallel arrays must start non-empty for expand's
    // doubling to grow them.
    if (initialCapacity < 1) {
      throw new IllegalArgumentException("Cannot pass negative initialCapacity [" + initialCapacity + "]");
    }
    final List<Serializable> newTokenList = new ArrayList<>(initialCapacity);
    jsonTokenList = newTokenList;
    jsonTokenDepth = new int[initialCapacity];
    jsonTokenSequence = new int[initialCapacity];
    final JsonTokenizer reader2 = new JsonTokenizer(reader, initialCapacity);
    // Loops until skipWhitespace reports end of input (-1), so empty or whitespace-only input
    // yields an empty list. The tokenizer keeps one character of lookahead, which is why
    // whitespace is skipped before every token.
    while (-1 != reader2.skipWhitespace()) {
      tokenNumber++;
      final Serializable token = reader2.readOneToken();
      // Identity comparison works because the tokenizer returns the shared keyword constants,
      // never new instances.
      if (token == OPEN_BRACKET) {
        // Depth is raised before the open token is added, so the '[' itself records the new depth
        // and the new container's sequence.
        increaseDepth();
        addJsonToken(OPEN_BRACKET);
      }
      else if (token == CLOSE_BRACKET) {
        // The close token is added before depth drops, so it carries the same depth and sequence
        // as its open token. For "[1]" all three tokens get depth 1 and sequence 1; a lone
        // top-level "5" gets depth 0 and sequence 0.
        addJsonToken(CLOSE_BRACKET);
        // An extra close token drives depth below zero and throws here.
        decreaseDepth(CLOSE_BRACKET);
      }
      else if (token == OPEN_BRACE) {
        increaseDepth();
        addJsonToken(OPEN_BRACE);
      }
      else if (token == CLOSE_BRACE) {
        addJsonToken(CLOSE_BRACE);
        decreaseDepth(CLOSE_BRACE);
      }
      else {
        addJsonToken(token);
      }
    }
  }

  /**
   * Sequence is new JSON array, object, or anchored / top level value.
   *
   * @param reader
   * @throws IOException
   */
  public JsonTokenList(final Reader reader) throws IOException {
    this(reader, EXPECTED_COUNT_OF_TOKENS);
  }

  /**
   * Sequence is new JSON array, object, or anchored / top level value.
   *
   * @param json
   * @param initialCapacity
   * @throws IOException
   */
  public JsonTokenList(final String json, final int initialCapacity) throws IOException {
    this(new StringReader(json), initialCapacity);
  }

  /**
   * Sequence is new JSON array, object, or anchored / top level value.
   *
   * @param json
   * @throws IOException
   */
  public JsonTokenList(final String json) throws IOException {
    this(new StringReader(json));
  }

  /**
   * Compares only tokens whose sequence equals insideSequence, so values inside nested containers
   * are skipped. The container's own close token carries that sequence, so reaching it ends the
   * search with NOT_FOUND. Equality is tested first, so searching for a close token returns its
   * index. A negative insideSequence searches every token.
   */
  public int scanFor(final Object token, final int startingIndex, final int insideSequence) {
    if (insideSequence < 0) {
      return scanForAnySequence(token, startingIndex);
    }
    for (int i = startingIndex, jLimit = size(); i < jLimit; i++) {
      if (getJsonTokenSequence(i) == insideSequence) {
        final Serializable toTest = get(i);
        if (Objects.equals(toTest, token)) {
          return i;
        }
        else if (JsonReader.CLOSE_BRACE.equals(toTest) || JsonReader.CLOSE_BRACKET.equals(toTest)) {
          return NOT_FOUND;
        }
      }
    }
    return NOT_FOUND;
  }

  public int scanForAnySequence(final Object token, final int startingIndex) {
    for (int i = startingIndex, upperBound = size(); i < upperBound; i++) {
      if (Objects.equals(get(i), token)) {
        return i;
      }
    }
    return NOT_FOUND;
  }

  /**
   * Doubles the length, e.g. 256 to 512. A zero-length array would stay empty, which is why the
   * capacity must be at least 1.
   */
  private static int[] expand(final int[] arrayToExpand) {
    final int[] newArray = new int[arrayToExpand.length * 2];
    System.arraycopy(arrayToExpand, 0, newArray, 0, arrayToExpand.length);
    return newArray;
  }

  private int increaseDepth() {
    depth++;
    // Map/array has new sequence number.
    maxSequence++;
    // depth indexes sequenceAtDepth directly. Slot 0 is never written, so the top level keeps
    // sequence 0.
    if (depth >= sequenceAtDepth.length) {
      sequenceAtDepth = expand(sequenceAtDepth);
    }
    sequenceAtDepth[depth] = maxSequence;
    // Open objects increase depth. Currently open sequence number changes.
    currentSequence = maxSequence;
    return maxSequence;
  }

  /**
   * Matches a JSON object or array end character, depth is reduced.
   *
   * The currentSequence is set to the sequence number under which the current token resides.
   *
   * @param token
   * @return the sequence that is current after the depth is reduced
   */
  private int decreaseDepth(final Serializable token) {
    depth--;
    if (depth < 0) {
      final int errorTokenNumber = tokenNumber;
      throw JsonRuntimeException.wrap(new RuntimeException("Unmatched token " + token
          + " decreased token stack depth below zero at token number [" + errorTokenNumber + "]"));
    }
    // Restores the sequence of the enclosing container, or 0 when back at the top level.
    currentSequence = sequenceAtDepth[depth];
    return currentSequence;
  }

  /**
   * Adds the token, resizing the parallel arrays if necessary. Then sets jsonTokenDepth
   * and jsonTokenSequence at the same index as the add position.
   *
   * @param token
   * @return token
   */
  private Serializable addJsonToken(final Serializable token) {
    final int offset = jsonTokenList.size();
    jsonTokenList.add(token);
    // The list grows on its own; the parallel arrays must be grown here so that index offset stays
    // valid in all three.
    if (offset >= jsonTokenDepth.length) {
      jsonTokenDepth = expand(jsonTokenDepth);
    }
    if (offset >= jsonTokenSequence.length) {
      jsonTokenSequence = expand(jsonTokenSequence);
    }
    jsonTokenDepth[offset] = depth;
    jsonTokenSequence[offset] = currentSequence;
    return token;
  }

  public int size() {
    return jsonTokenList.size();
  }

  /**
   * Used to retrieve tokens during tree traversal at the current depth.
   *
   * @param i
   * @return the token at index i
   */
  public Serializable get(final int i) {
    return jsonTokenList.get(i);
  }

  /**
   * Retrieves the token position's associated depth in the jsonTokenDepth array.
   *
   * @param i The jsonTokenDepth index to read.
   * @return The depth of the jsonTokenList index.
   */
  public int getJsonTokenDepth(final int i) {
    return jsonTokenDepth[i];
  }

  /**
   * Retrieves the token position's associated sequence in the jsonTokenSequence array.
   *
   * @param i The jsonTokenSequence index to read.
   * @return The sequence of the jsonTokenList index.
   */
  public int getJsonTokenSequence(final int i) {
    return jsonTokenSequence[i];
  }

  /**
   * {@inheritDoc}
   *
   * @return JSON tokenized into one string.
   */
  @Override
  public String toString() {
    final int jsonTokenListSize = size();
    // The token count is only a starting capacity; multi-character tokens make the builder grow.
    final StringBuilder stringBuilder = new StringBuilder(jsonTokenListSize);
    for (int i = 0; i < jsonTokenListSize; i++) {
      stringBuilder.append(JsonTokenToString.jsonTokenToString(get(i)));
    }
    return stringBuilder.toString();
  }

}
