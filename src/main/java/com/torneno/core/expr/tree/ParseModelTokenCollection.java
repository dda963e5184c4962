/*
 * Holds an ordered run of expression tokens and gives a parser the slicing, searching and trimming
 * steps it needs. Tokens from an ordinary collection are replaced by their explode() results as
 * they come in, while tokens from another ParseModelTokenCollection are copied as they are, and
 * the exploded flag records this. Slicing methods such as subList, removeFirst and takeWhile
 * return either this same object or a SubParseModelTokenCollection that delegates to a list, not a
 * fresh copy. TokenTextTypeQuery objects decide matches index by index.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.expr.Lexer;
import com.torneno.core.expr.TokenCollection;
import com.torneno.core.expr.TokenText;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class ParseModelTokenCollection extends TokenCollection {

  /**
   * Set once tokens have arrived through an exploding path or been copied from another
   * ParseModelTokenCollection; subList uses it to choose a delegating wrapper instead of exploding
   * again.
   */
  protected boolean exploded;
  /**
   * Off by default, so add stores tokens unchanged unless setExplodeTokens(true) is called.
   */
  private boolean explodeTokens = false;
  private static final String CARRIAGE_RETURN = "\r";
  private static final String NEW_LINE = "\n";

  public ParseModelTokenCollection() {}

  public ParseModelTokenCollection(java.util.Collection<TokenText> tokenTexts) {
    addAllTokens(tokenTexts);
  }

  public static ParseModelTokenCollection fromExpression(String expression) {
    return new ParseModelTokenCollection(Lexer.lex(expression, true).getTokens());
  }

  private void addAllTokens(java.util.Collection<TokenText> tokenTexts) {
    // Another ParseModelTokenCollection is copied directly and marks this one exploded, whatever
    // its own flag; any other collection is exploded token by token.
    if(tokenTexts instanceof ParseModelTokenCollection) {
      addAll(tokenTexts);
      exploded = true;
    } else {
      addExplodedTokens(tokenTexts);
    }
  }

  public void setExplodeTokens(boolean explodeTokens) {
    this.explodeTokens = explodeTokens;
  }

  public boolean addAll(java.util.Collection<? extends TokenText> c) {
    if(c instanceof ParseModelTokenCollection) {
      exploded = true;
      return super.addAll(c);
    } else {
      return addExplodedTokens(c);
    }
  }

  public int getIndexOfByType(TokenText.TokenTextType type) {
    return getIndexOfByType(0, type);
  }

  public int getIndexOfByType(int startIndex, TokenText.TokenTextType... types) {
    int size = size();
    // The start must lie in [0, size), so on an empty collection even the one-argument form throws
    // instead of returning -1.
    if(!(startIndex >= 0 && startIndex < size)) {
      throw new ArrayIndexOutOfBoundsException("start: " + startIndex + " should be a number in the range [0," + size + ")");
    } else {
      List<TokenText.TokenTextType> typeList = Arrays.asList(types);

      for (int i = startIndex; i < size; i++) {
        if (typeList.contains(this.get(i).getTokenType())) {
          return i;
        }
      }
      return -1;
    }
  }

  public int lastIndexOfByType(TokenText.TokenTextType... types) {
    List<TokenText.TokenTextType> typeList = Arrays.asList(types);
    int index = size() - 1;
    // Scans from the end; with no match the loop runs out at index -1, which is returned as the
    // not-found value.
    for(; index >= 0; index--) {
      if(typeList.contains(get(index).getTokenType())) {
        break;
      }
    }
    return index;
  }

  public ParseModelTokenCollection subList(int fromIndex, int toIndex) {
    List<TokenText> list = super.subList(fromIndex, toIndex);
    // An exploded collection is sliced by wrapping the returned list; otherwise the slice is
    // exploded into a new collection.
    if(exploded) {
      return new SubParseModelTokenCollection(list);
    } else {
      ParseModelTokenCollection tl = new ParseModelTokenCollection();
      tl.addExplodedTokens(list);
      return tl;
    }
  }

  public ParseModelTokenCollection copy() {
    // Passing this to addAllTokens takes the direct-copy branch, so the copy is a new collection
    // marked exploded.
    ParseModelTokenCollection tl = new ParseModelTokenCollection();
    tl.addAllTokens(this);
    return tl;
  }

  private boolean addExplodedTokens(java.util.Collection<? extends TokenText> c) {
    if(c instanceof ParseModelTokenCollection) {
      ParseModelTokenCollection tl = (ParseModelTokenCollection) c;
      // An already exploded collection is appended unchanged; an unexploded one falls through and
      // is exploded token by token.
      if(tl.exploded) {
        return super.addAll(tl);
      }
    }
    boolean added = false;
    for(TokenText tt : c) {
      // Each token is replaced by what its explode() returns; the result is true if any of these
      // appends changed this collection.
      if(super.addAll(tt.explode())) {
        added = true;
      }
    }
    exploded = true;
    return added;
  }

  public ParseModelTokenCollection removeStartingWhitespace() {
    int startingWhitespaceLen = 0;
    Iterator<TokenText> itr = this.iterator();
    TokenText tt;
    while(itr.hasNext()) {
      tt = itr.next();
      if(!tt.isWhitespace()) {
        break;
      }
      startingWhitespaceLen++;
    }
    // With no leading whitespace this same object is returned, so changes to the result also
    // change this collection.
    if(startingWhitespaceLen == 0) {
      return this;
    } else {
      return subList(startingWhitespaceLen, size());
    }
  }

  public ParseModelTokenCollection removeTrailingComma() {
    int idxBeforeComma = size();
    boolean removeComma = false;
    // Walks back over trailing whitespace, lowering idxBeforeComma once per whitespace token, and
    // stops at the first other token.
    for(int idx = size()-1; idx >= 0; --idx) {
      TokenText tt = get(idx);
      if (!tt.isWhitespace()) {
        if(tt.getTokenType().equals(TokenText.TokenTextType.COMMA)) {
          removeComma = true;
          break;
        }
        else {
          break;
        }
      }
      --idxBeforeComma;
    }

    if(removeComma) {
      // Also drops the comma: for [a, ',', ' ', ' '] the loop leaves idxBeforeComma at 2, this
      // makes it 1, and subList(0, 1) gives [a].
      --idxBeforeComma;
      return subList(0, idxBeforeComma);
    } else {
      // Without a trailing comma nothing is cut, not even trailing whitespace, and this same
      // object is returned.
      return this;
    }
  }

  public int countByType(TokenText.TokenTextType type) {
    int count = 0;
    for(TokenText tt : this) {
      if(tt.getTokenType().equals(type)) {
        count++;
      }
    }
    return count;
  }

  public boolean hasTokenType(TokenText.TokenTextType type) {
    for(TokenText tt : this) {
      if(tt.getTokenType().equals(type)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns the number of tokens found in the collection which match the supplied query.
   */
  public int countByQuery(TokenTextTypeQuery query) {
    int len = size();
    int count = 0;
    for(int i=0; i<len; i++) {
      // Each index is tested on its own, so a match starting at one index does not cause later
      // indexes to be skipped.
      if(query.matchesAtIndex(this, i)) {
        count++;
      }
    }
    return count;
  }

  /**
   * Removes the leading tokens that match the query, plus the first token that
   * does not. If every token matches, the list will be empty.
   */
  public ParseModelTokenCollection removeWhileInclusive(TokenTextTypeQuery query) {
    int count = countWhile(query);
    // The guard keeps count within size; if every token matches there is no next token, and
    // removeFirst(size) gives an empty result.
    if(count < size()) {
      count++;
    }
    return removeFirst(count);
  }

  /**
   * Removes the leading tokens that match the query.
   */
  public ParseModelTokenCollection removeWhile(TokenTextTypeQuery query) {
    return removeFirst(countWhile(query));
  }

  /**
   * Returns the length of matched tokens.
   */
  private int countWhile(TokenTextTypeQuery query) {
    int len = size();
    int i = 0;
    // Stops at the first index that does not match, which is also the length of the leading
    // matched run.
    while(i<len && query.matchesAtIndex(this, i)) {
      i++;
    }
    return i;
  }

  public ParseModelTokenCollection removeAll(TokenTextTypeQuery q) {
    // Builds a new collection rather than a slice, so the result never shares storage with this
    // one.
    ParseModelTokenCollection tl = new ParseModelTokenCollection();
    int len = size();
    int i = 0;
    while(i<len) {
      // A positive m means m tokens match from i, and they are skipped together: for [a, b, c, d]
      // with a two-token match at index 1 the result is [a, d].
      int m = q.countMatchedTokensAtIndex(this, i);
      if(m <= 0) {
        tl.add(get(i));
        i++;
      } else {
        i += m;
      }
    }
    return tl;
  }

  /**
   * Will include the first token that does not match the query.
   */
  public ParseModelTokenCollection takeWhileInclusive(TokenTextTypeQuery query) {
    return takeWhile(query, true);
  }

  /**
   * Returns the tokens from the beginning of the list up to the
   * first token that does not match the query.
   */
  public ParseModelTokenCollection takeWhile(TokenTextTypeQuery query) {
    return takeWhile(query, false);
  }

  private ParseModelTokenCollection takeWhile(TokenTextTypeQuery query, boolean inclusive) {
    int count = countWhile(query);

    // If inclusive, increase the number of tokens to take.
    int taken = count;
    // Inclusive takes the one non-matching token after the run.
    if(inclusive && count < size()) {
      taken++;
    }

    return subList(0, taken);
  }

  public int firstIndexOf(TokenTextTypeQuery q) {
    int len = size();
    int i = 0;
    while(i<len && !q.matchesAtIndex(this, i)) {
      i++;
    }
    return i == len ? -1 : i;
  }

  @Override
  public boolean add(TokenText tt) {
    // With explodeTokens on, each part from explode() is added separately, and the result is true
    // if any part was added.
    if(explodeTokens) {
      boolean added = false;
      for(TokenText exp : tt.explode()) {
        if(super.add(exp)) {
          added = true;
        }
      }
      return added;
    }
    return super.add(tt);
  }

  @Override
  public TokenText remove(int index) {
    return super.remove(index);
  }

  @Override
  public boolean remove(Object o) {
    return super.remove(o);
  }

  /**
   * Removes the first n tokens. The n+1 token will now be in the first position.
   */
  public ParseModelTokenCollection removeFirst(int n) {
    // Asking for more tokens than exist gives a new empty collection rather than an index error; n
    // equal to size gives an empty slice.
    if(size() < n) {
      return new ParseModelTokenCollection();
    } else {
      return subList(n, size());
    }
  }

  public ParseModelTokenCollection removeLast(int n) {
    return subList(0, size() - n);
  }

  public boolean isNewLine() {
    // Compares each token's text through String.valueOf; the size tests run first, so peek and get
    // are reached only when the length fits.
    boolean isNewLine = size() == 1 && ParseModelTokenCollection.NEW_LINE.equals(String.valueOf(this.peek()));
    // Also accept a \r\n line ending
    boolean isCRNewLine = size() == 2 && ParseModelTokenCollection.CARRIAGE_RETURN.equals(String.valueOf(this.peek()))
        && ParseModelTokenCollection.NEW_LINE.equals(String.valueOf(this.get(1)));
    return isNewLine || isCRNewLine;
  }

  public SubParseModelTokenCollection newSubParseModelTokenCollection(List<TokenText> list) {
    // Wraps the given list directly and marks it exploded, so the result delegates to that list.
    return new SubParseModelTokenCollection(list);
  }

  /**
   * Delegate methods should be reviewed if the inheritance of ParseModelTokenCollection ever changes and backing collection was updated accordingly.
   */
  private static class SubParseModelTokenCollection extends ParseModelTokenCollection {

    /**
     * Every overridden read and write goes to this list, so changes made through the wrapper
     * change the list passed to the constructor.
     */
    private java.util.List<TokenText> list;

    public SubParseModelTokenCollection(java.util.List<TokenText> list) {
      this.list = list;
      exploded = true;//already been exploded
    }

    public TokenText peek() {
      // Reads index 0 of the list, so on an empty list this fails the way list.get(0) does.
      return list.get(0);
    }

    public ParseModelTokenCollection subList(int fromIndex, int toIndex) {
      // Slices the delegate list again, so nested slices keep delegating rather than copying.
      return new SubParseModelTokenCollection(list.subList(fromIndex, toIndex));
    }

    public int size() {
      return list.size();
    }

    public boolean isEmpty() {
      return list.isEmpty();
    }

    public boolean contains(Object o) {
      return list.contains(o);
    }

    public Iterator<TokenText> iterator() {
      return list.iterator();
    }

    public Object[] toArray() {
      return list.toArray();
    }

    public <T> T[] toArray(T[] ts) {
      return list.toArray(ts);
    }

    public boolean add(TokenText tokenText) {
      // Adds straight to the list, bypassing the explodeTokens handling in the outer add.
      return list.add(tokenText);
    }

    public boolean remove(Object o) {
      return list.remove(o);
    }

    public boolean containsAll(java.util.Collection<?> objects) {
      return list.containsAll(objects);
    }

    public boolean addAll(java.util.Collection<? extends TokenText> tokenTexts) {
      return list.addAll(tokenTexts);
    }

    public boolean addAll(int i, java.util.Collection<? extends TokenText> tokenTexts) {
      return list.addAll(i, tokenTexts);
    }

    public boolean removeAll(java.util.Collection<?> objects) {
      return list.removeAll(objects);
    }

    public boolean retainAll(java.util.Collection<?> objects) {
      return list.retainAll(objects);
    }

    public void clear() {
      list.clear();
    }

    public boolean equals(Object o) {
      return list.equals(o);
    }

    public int hashCode() {
      return list.hashCode();
    }

    public TokenText get(int i) {
      return list.get(i);
    }

    public TokenText set(int i, TokenText tokenText) {
      return list.set(i, tokenText);
    }

    public void add(int i, TokenText tokenText) {
      list.add(i, tokenText);
    }

    public TokenText remove(int i) {
      return list.remove(i);
    }

    public int indexOf(Object o) {
      return list.indexOf(o);
    }

    public int lastIndexOf(Object o) {
      return list.lastIndexOf(o);
    }

    public ListIterator<TokenText> listIterator() {
      return list.listIterator();
    }

    public ListIterator<TokenText> listIterator(int i) {
      return list.listIterator(i);
    }
  }
}
