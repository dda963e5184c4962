/*
 * Parses, builds and prints structured data keys. The string constructor splits a text key into
 * scope, query prefix, base, inner scope, a path of field names and integer indices, a synthetic
 * suffix, a patch version and an atomic-counter flag; getKeyAsString writes them back in the same
 * order. Fields are final, and every set, append and remove method returns a new key through the
 * all-fields constructor after running the matching validate helper. Requested indices form a
 * front-consumed queue of SelectIndex entries used while a query is evaluated; they are never
 * printed, compared, hashed or checked by equals, and validate fails while any remain.
 */
package com.torneno.core.expr.portable.dataprotocol;

import com.torneno.core.data.RecordField;
import com.torneno.core.data.RecordRelationshipReference;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.tree.Select.SelectIndex;
import com.torneno.core.expr.tree.Select.SelectIndex.IndexType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Stream;

/**
 * Keys sort by scope, query prefix, base, inner scope, path, synthetic, patch version and then
 * atomic flag, with null parts sorting after present ones.
 */
public final class DataProtocolKey implements java.lang.Comparable<DataProtocolKey> {

  /**
   * The scope and inner-scope markers share the same characters; the parser tells them apart by
   * position. A scope is only recognised at the very start of the text, and an inner scope only
   * after at least one base character.
   */
  public  static final char   PRE_INNER_SCOPE_CHAR      = '<';
  public  static final char   POST_INNER_SCOPE_CHAR     = '>';
  public  static final char   PRE_PATCH_CHAR            = '@';
  public  static final char   PRE_SCOPE_CHAR            = '<';
  public  static final char   POST_SCOPE_CHAR           = '>';
  public  static final char   PRE_ATOMIC_CHAR           = '&';
  
  /**
   * Synthetic key fragments are used in keys that do not represent actual data
   * elements, such as chunk map keys, function keys, patch completion keys, etc.  
   */
  public  static final char   PRE_SYNTHETIC_CHAR        = '#';
  /**
   * Query prefix is used for SELECTs.  The prefix is a string in the base of the key, so we use
   * brackets to wrap the query prefix to avoid conflicts with other code that may be operating on any 
   * arbitrary key.
   */
  public  static final char   PRE_QUERY_PREFIX_CHAR     = '[';
  public  static final char   POST_QUERY_PREFIX_CHAR    = ']';

  public  static final char   FIELD_SEPARATOR           = '.';
  public  static final char   INDEX_SEPARATOR           = ':';
  /**
   * A version of zero is never printed, so a key without '@' parses back to zero.
   */
  public  static final int    DEFAULT_PATCH_VERSION     = 0;
  public  static final int    MINIMUM_PATCH_VERSION     = DEFAULT_PATCH_VERSION + 1;
  /**
   * These strings become the synthetic suffix of the keys made by patchKeysKey, patchTypesKey and
   * patchCompletionKey, for example "#pc".
   */
  public  static final String PATCH_KEYS_KEY            = "pk";
  public  static final String PATCH_KEY_TYPES_KEY       = "pt";
  public  static final String PATCH_COMPLETE_KEY        = "pc";
  public  static final String SYNTHETIC_TYPE_KEY        = "t";
  public  static final String SYNTHETIC_NULL_KEY        = "n";
  public  static final String SYNTHETIC_CHUNK_KEY       = "c";
  public  static final String SYNTHETIC_KEYS_KEY        = "k";
  public  static final String SYNTHETIC_LENGTH_KEY      = "L";
  /**
   * Every part is null, so this key prints as an empty string and isValid returns false for it
   * because it has no scope.
   */
  private static final DataProtocolKey EMPTY = new DataProtocolKey(DEFAULT_PATCH_VERSION, null, null, null, null, null, null, null, false);
  
  private final String       scope;
  private final String       innerScope;
  private final String       queryPrefix;
  private final String       base;
  /**
   * Each element is either a String, printed after '.', or an Integer, printed after ':', in path
   * order; for example ["a", 3] prints as ".a:3".
   */
  private final List<Object> indices;
  private final String       synthetic;
  // Serialized after PRE_PATCH_CHAR; zero means unversioned.
  private final int          patchVersion;
  /**
   * Queue of pending query indices: position 0 is the current one and position 1 is the pending
   * one. This queue is never serialized, so it is lost on a round trip through text.
   */
  private final List<SelectIndex> requestedIndices;
  /**
   * When set, '&' is printed last; on parse, everything from the first '&' onward is dropped.
   */
  private final boolean isAtomicCounter;

  /**
   * Builds a key whose parts are the same as EMPTY.
   */
  private DataProtocolKey() {
    this(DEFAULT_PATCH_VERSION, null, null, null, null, null, null, null, false);
  }
  
  /**
   * Throws a RuntimeException if the key is in an invalid state, usually this
   * means it is half built.
   */
  public void validate() {
    // A key with no scope cannot be printed with its leading "<scope>" part.
    if (scope == null) {
      throw new DataProtocolRuntimeException("Invalid DataProtocolKey: no scope is provided");
    }
    
    // An empty but non-null queue passes this check, so keys built by appendSynthetic or after
    // removeRequestedIndex on a single entry are accepted.
    if (requestedIndices != null && !requestedIndices.isEmpty()) {
      throw new DataProtocolRuntimeException("Invalid DataProtocolKey: [" + requestedIndices.size() + "] requested indices have not been processed");
    }
  }
  
  /**
   * Returns true if the key is valid or false it is not valid, usually this
   * means this is half built.
   */  
  public boolean isValid() {
    if (scope == null) {
      return false;
    }
    if (requestedIndices != null && !requestedIndices.isEmpty()) {
      return false;
    }
    return true;
  }
  
  /**
   * Throws unless the key carries the '&' flag; the check does not look at any other part of the
   * key.
   */
  public void validateAtomicCounterKey(){
    if(!isAtomicCounter()){
      throw new DataProtocolRuntimeException("Invalid key: Can not perform atomic counter operation for non atomic counter key");
    }
  }
  
  private static String validateScope(String scope) {
    return scope;
  }
  
  /**
   * Rejects the characters that the parser splits on after the base. For example, an inner scope
   * "x.y" would print as "base<x.y>", and parsing would then start the path at the '.', so the
   * inner scope would be lost.
   */
  private static String validateInnerScope(String innerScope) {
    if(innerScope == null) {
      return null;
    }
    if ((innerScope.indexOf(PRE_SYNTHETIC_CHAR)>=0)||
        (innerScope.indexOf(FIELD_SEPARATOR)>=0)||
        (innerScope.indexOf(INDEX_SEPARATOR)>=0)||
        (innerScope.indexOf(PRE_PATCH_CHAR)>=0)||
        (innerScope.indexOf(POST_INNER_SCOPE_CHAR)>=0)||
        (innerScope.indexOf(PRE_QUERY_PREFIX_CHAR)>=0)) {
      throw new DataProtocolRuntimeException("innerScope");
    }
    return innerScope;
    
  }
  
  /**
   * Brackets are rejected because the parser ends the prefix at the first ']' after the opening
   * '['.
   */
  private static String validateQueryPrefix(String queryPrefix) {
    if(queryPrefix == null) {
      return null;
    }
    if ((queryPrefix.indexOf(PRE_QUERY_PREFIX_CHAR)>=0)||
        (queryPrefix.indexOf(POST_QUERY_PREFIX_CHAR)>=0)) {
      throw new DataProtocolRuntimeException("queryPrefix");
    }
    return queryPrefix;
    
  }
  
  /**
   * Rejects the characters that mark later parts, so that printed text parses back to the same
   * base.
   */
  private static String validateBase(String base) {
    if (base == null) {
      return null;
    }
    if ((base.indexOf(PRE_SYNTHETIC_CHAR)>=0)||
        (base.indexOf(FIELD_SEPARATOR)>=0)||
        (base.indexOf(INDEX_SEPARATOR)>=0)||
        (base.indexOf(PRE_PATCH_CHAR)>=0)||
        (base.indexOf(PRE_INNER_SCOPE_CHAR)>=0)) {
      throw new DataProtocolRuntimeException("base");
    }
    // The base is stored in lower case; use getBase to read it back.
    return base.toLowerCase();
  }

  /**
   * Unlike the String overload, this one does not lower-case. An Id in the default domain is first
   * rebuilt in Domain.PV from its original key, and the name of that Id is checked and returned.
   */
  public static String validateBase(Id id) {
    if (id == null) {
      return null;
    }
    id = (id.isDefaultDomain()) ? new Id(Domain.PV, id.getOriginalKey()) : id;
    String base = id.getName();
    if ((base.indexOf(PRE_SYNTHETIC_CHAR)>=0)||
        (base.indexOf(FIELD_SEPARATOR)>=0)||
        (base.indexOf(INDEX_SEPARATOR)>=0)||
        (base.indexOf(PRE_PATCH_CHAR)>=0)||
        (base.indexOf(PRE_INNER_SCOPE_CHAR)>=0)) {
      throw new DataProtocolRuntimeException("base");
    }
    return base;
  }
  
  /**
   * Parses the path part, which must start with '.' or ':'. Any other first character throws, and
   * text after ':' that is not an integer makes Integer.parseInt throw. Example ".a:3.b": '.'
   * reads "a" up to the ':' at 2, ':' reads 3 up to the '.' at 4, and '.' reads "b" to the end,
   * giving ["a", 3, "b"].
   */
  public static List<Object> validateIndices(String input) {
    if ((input == null) || (input.length() == 0)) {
      return null;
    }
    List<Object> retval = new ArrayList<Object>();
    // each part starts with its separator
    int startIndex = 0;
    while (true) {
      // Reads the separator that opens the current word and moves past it. The next word starts at
      // the nearer of the following '.' and ':'.
      char separator = input.charAt(startIndex++);
      int dotIndex = input.indexOf(FIELD_SEPARATOR, startIndex);
      int colonIndex = input.indexOf(INDEX_SEPARATOR, startIndex);
      int nextWordIndex = -1;
      String currentWord;
      // the most likely case first
      if ((dotIndex >= 0) && (dotIndex < colonIndex)) {
        currentWord = input.substring(startIndex, dotIndex);
        nextWordIndex = dotIndex;
      } else if (0 <= colonIndex && colonIndex < dotIndex) {
        currentWord = input.substring(startIndex, colonIndex);
        nextWordIndex = colonIndex;
      } else if (0 <= dotIndex) {
        currentWord = input.substring(startIndex, dotIndex);
        nextWordIndex = dotIndex;
      } else if (colonIndex < 0) {
        currentWord = input.substring(startIndex);
      } else {
        currentWord = input.substring(startIndex, colonIndex);
        nextWordIndex = colonIndex;
      }
      if (separator == FIELD_SEPARATOR) {
        retval.add(currentWord);
      } else if (separator == INDEX_SEPARATOR) {
        retval.add(Integer.parseInt(currentWord));
      } else {
        throw new DataProtocolRuntimeException("Unexpected character [" + separator +
                        "] (integer [" + ((int) separator) +
                        "]) during deserialization of indices");
      }
      // The next iteration starts on the separator itself, so that character becomes the next
      // word's separator.
      if (nextWordIndex >= 0) {
        startIndex = nextWordIndex;
      } else {
        break;
      }
    }
    return retval;
  }

  /**
   * Only '#' is refused, because the parser splits the synthetic suffix at the first '#'.
   */
  private static String validateSynthetic(String synthetic) {
    if ((synthetic != null) && (synthetic.indexOf(PRE_SYNTHETIC_CHAR) != -1)) {
      throw new DataProtocolRuntimeException("synthetic");
    }
    return synthetic;
  }
  
  private static int validatePatchVersion(int patchVersion) {
    if (patchVersion < 0) { // patch zero is valid patch, but -1 as invalid
      throw new DataProtocolRuntimeException("patchVersion");
    }
    return patchVersion;
  }
  
  
  /**
   * Sets every field as given, without validation; used to make modified copies.
   */
  private DataProtocolKey(int patchVersion, String scope, String innerScope, String queryPrefix, String base, List<Object> indices, String synthetic, List<SelectIndex> requestedIndices, boolean isAtomicCounter) {
    this.scope = scope;
    this.innerScope = innerScope;
    this.queryPrefix = queryPrefix;
    this.base = base;
    this.indices = indices;
    this.synthetic = synthetic;
    this.patchVersion = patchVersion;
    this.requestedIndices = requestedIndices;
    this.isAtomicCounter = isAtomicCounter;
  }
  
  /**
   * Builds a root key from its top-level parts. The inner scope and base are validated, but scope
   * and query prefix are stored as given. The path, synthetic suffix and requested queue are
   * cleared, and the patch version is reset to zero.
   */
  private DataProtocolKey(String scope, String innerScope, String queryPrefix, Id base, boolean isAtomicCounter) {
    this.scope = scope;
    this.innerScope = validateInnerScope(innerScope);
    this.queryPrefix = queryPrefix;
    this.base = validateBase(base);
    this.indices = null;
    this.requestedIndices = null;
    this.synthetic = null;
    this.patchVersion = DEFAULT_PATCH_VERSION;
    this.isAtomicCounter = isAtomicCounter;
  }
  
  public DataProtocolKey(String keyAsString) {
    // Null or empty text gives a key whose parts match EMPTY.
    if ((keyAsString == null) || (keyAsString.length() == 0)) {
      this.scope = null;
      this.base = null;
      this.innerScope = null;
      this.queryPrefix = null;
      this.indices = null;
      this.synthetic = null;
      this.patchVersion = DEFAULT_PATCH_VERSION;
      this.isAtomicCounter = false;
    } else {
      // scope
      if (keyAsString.charAt(0) == PRE_SCOPE_CHAR) {
        int scopeEnd = keyAsString.indexOf(POST_SCOPE_CHAR, 1);
        if (scopeEnd >=0) {
          scope = keyAsString.substring(1, scopeEnd);
          keyAsString = keyAsString.substring(scopeEnd+1);
        }
        else {
          this.scope = null;
        }
      }
      else {
        this.scope = null;
      }
      
      // query prefix
      if (!keyAsString.isEmpty() && keyAsString.charAt(0) == PRE_QUERY_PREFIX_CHAR) {
        int queryPrefixEnd = keyAsString.indexOf(POST_QUERY_PREFIX_CHAR, 1);
        if (queryPrefixEnd >= 0) {
          queryPrefix = keyAsString.substring(1, queryPrefixEnd);
          keyAsString = keyAsString.substring(queryPrefixEnd+1);
        }
        else {
          // An opening '[' without a closing ']' is rejected, unlike an unclosed scope, which is
          // kept as text.
          throw new DataProtocolRuntimeException("queryPrefix end character, '" + POST_QUERY_PREFIX_CHAR + "', not found.");
        }
      }
      else {
        queryPrefix = null;
      }
      
      // Anything after '&' is discarded, so the flag must be the last part of the text.
      int atomicPos = keyAsString.indexOf(PRE_ATOMIC_CHAR);
      if(atomicPos>=0){
        isAtomicCounter = true;
        keyAsString = keyAsString.substring(0,atomicPos);
      } else {
        isAtomicCounter = false;
      }

      // patch
      int patchPos = keyAsString.lastIndexOf(PRE_PATCH_CHAR);
      if (patchPos >= 0) {
        this.patchVersion = Integer.parseInt(keyAsString.substring(patchPos+1));
        keyAsString = keyAsString.substring(0,patchPos);
      } else {
        this.patchVersion = DEFAULT_PATCH_VERSION;
      }
      
      // synthetic
      int syntheticPos = keyAsString.indexOf(PRE_SYNTHETIC_CHAR);
      if (syntheticPos >= 0) {
        this.synthetic = keyAsString.substring(syntheticPos+1);
        keyAsString = keyAsString.substring(0, syntheticPos);
      } else {
        this.synthetic = null;
      }
      
      int fieldSeparator = keyAsString.indexOf(FIELD_SEPARATOR);
      int indexSeparator = keyAsString.indexOf(INDEX_SEPARATOR);
      int lastPartIndex = -1;
      // The indices start at the first separator of either kind.
      if ((fieldSeparator >= 0) && (indexSeparator >= 0)) {
        lastPartIndex = Math.min(fieldSeparator, indexSeparator);
        indices = validateIndices(keyAsString.substring(lastPartIndex));
        if (lastPartIndex > 0) {
          keyAsString = keyAsString.substring(0, lastPartIndex);
        } else {
          keyAsString = null;
        }
      } else if (0 <= fieldSeparator) {
        lastPartIndex = fieldSeparator;
        indices = validateIndices(keyAsString.substring(lastPartIndex));
        if (lastPartIndex > 0) {
          keyAsString = keyAsString.substring(0, lastPartIndex);
        } else {
          keyAsString = null;
        }
      } else if (indexSeparator < 0) {
        indices = null;
      } else {
        lastPartIndex = indexSeparator;
        indices = validateIndices(keyAsString.substring(lastPartIndex));
        if (lastPartIndex > 0) {
          keyAsString = keyAsString.substring(0, lastPartIndex);
        } else {
          keyAsString = null;
        }
      }
      
      // innerScope
      if(keyAsString == null) {
        innerScope = null;
      } else {
        int innerScopeBeg, innerScopeEnd;
        // The search starts at index 1, so a '<' at position 0, which is left over from an
        // unclosed scope, is not taken as an inner scope.
        innerScopeBeg = keyAsString.indexOf(PRE_INNER_SCOPE_CHAR, 1);
        if (innerScopeBeg >= 0) {
          innerScopeEnd = keyAsString.indexOf(POST_INNER_SCOPE_CHAR, innerScopeBeg+1);
          if(innerScopeEnd > innerScopeBeg) {
            innerScope = keyAsString.substring(innerScopeBeg+1, innerScopeEnd);
          } else {
            throw new DataProtocolRuntimeException("innerScope end character, '" + POST_INNER_SCOPE_CHAR + "', not found.");  
          }
          keyAsString = keyAsString.substring(0, innerScopeBeg);
        } else {
          innerScope = null;
        }
      }
      // base
      if (keyAsString == null) {
        this.base = null;
      } else {
        // Text that leaves nothing for the base, such as "<s>" alone, gives a null base.
        this.base = (keyAsString.isEmpty()) ? null : keyAsString;
      }
    }
    // A key parsed from text never carries requested indices.
    this.requestedIndices = null;
  }
  
  public String getScope() {
    return scope;
  }
  
  public boolean hasScope() {
    return (scope != null);
  }
  public DataProtocolKey setScope(UUID scope) {
    return setScope((scope != null) ? scope.toString() : null);
  }
  
  public DataProtocolKey setScope(String scope) {
    // Scope is not checked, so any text, including null, is accepted.
    return new DataProtocolKey(patchVersion, validateScope(scope), this.innerScope, this.queryPrefix, this.base, this.indices, this.synthetic, this.requestedIndices, this.isAtomicCounter);
  }

  public String getInnerScope() {
    return innerScope;
  }
  
  public String getBase() {
    return base;
  }
  
  /**
   * Wraps the stored base in a new Id; the base is lower-cased only if it was set through
   * setBase(String) or setBase(Domain, String).
   */
  public Id getId() {
    return new Id(base);
  }

  /**
   * Keeps scope, inner scope, prefix and atomic flag, and drops the path, synthetic suffix,
   * requested queue and version. The base passes through getId and validateBase(Id) again, so a
   * default-domain Id is rebuilt in the PV domain.
   */
  public DataProtocolKey getRootKey() {
    if (isRootKey()) {
      return this;
    }
    return new DataProtocolKey(this.scope, this.innerScope, this.queryPrefix, this.getId(), this.isAtomicCounter());
  }
  
  public boolean isRootKey() {
    // An empty but non-null requested queue still makes the key non-root; removeAllRequestedIndex
    // sets the queue back to null.
    return ((indices == null) && (requestedIndices == null) && (synthetic == null) && (patchVersion == DEFAULT_PATCH_VERSION));
  }

  public boolean hasBase() {
    return (base != null);
  }
  public DataProtocolKey setBase(Id base) {
    // The Id overload keeps the name's case, while the String overload lower-cases it.
    return new DataProtocolKey(patchVersion, this.scope, this.innerScope, this.queryPrefix, validateBase(base), this.indices, this.synthetic, this.requestedIndices, this.isAtomicCounter);
  }
  public DataProtocolKey setBase(String base) {
    return new DataProtocolKey(patchVersion, this.scope, this.innerScope, this.queryPrefix, validateBase(base), this.indices, this.synthetic, this.requestedIndices, this.isAtomicCounter);
  }

  public DataProtocolKey setBase(Domain domain, String base) {
    // check out validateBase(base) to see how setBase(Id) will validate key
    base = new Id(domain, validateBase(base)).getName();
    return new DataProtocolKey(patchVersion, this.scope, this.innerScope, this.queryPrefix, base, this.indices, this.synthetic, this.requestedIndices, this.isAtomicCounter);
  }
  
  public boolean hasInnerScope() {
    return (innerScope != null);
  }
  
  public DataProtocolKey setInnerScope(String innerScope) {
    return new DataProtocolKey(patchVersion, this.scope, validateInnerScope(innerScope), this.queryPrefix, this.base, this.indices, this.synthetic, this.requestedIndices, this.isAtomicCounter);
  }
  
  public DataProtocolKey setInnerScope(UUID innerScope) {
    return setInnerScope((innerScope != null) ? innerScope.toString() : null);
  }
  
  public boolean hasQueryPrefix() {
    return (queryPrefix != null);
  }
  
  public DataProtocolKey setQueryPrefix(String queryPrefix) {
    return new DataProtocolKey(patchVersion, this.scope, this.innerScope, validateQueryPrefix(queryPrefix), this.base, this.indices, this.synthetic, this.requestedIndices, this.isAtomicCounter);
  }
  
  public Object[] getIndices() {
    // Returns a fresh array, so changing it does not affect the key; it returns null when the key
    // has no path.
    return (indices != null) ? indices.toArray(new Object[0]) : null;
  }

  /**
   * The result is the path followed by the queued requests. For example, path ["a", 2] with a
   * queue holding x gives [STRING "a", INTEGER 2, x's value]. It is null only when both lists are
   * null, and empty when both are empty.
   */
  public Value[] getIndicesAsValues() {
    if (indices == null && requestedIndices == null) {
      return null;
    }
    @SuppressWarnings("rawtypes")
    Stream<Value> whenString = Optional.ofNullable(indices).orElse(new ArrayList()).stream()
      .map(object -> {
        if (object instanceof String) {
          return Type.STRING.valueOf((String) object);
        } else if (object instanceof Integer) {
          return Type.INTEGER.valueOf((Integer) object);
        } else if (object instanceof Value) {
          return (Value) object;
        } else {
          throw new DataProtocolRuntimeException("Unexpected type found in index list " + object.getClass());
        }
      });

    Stream<Value> whenRequest = Optional.ofNullable(requestedIndices).orElse(new ArrayList<>()).stream().map(index -> index.getIndexValue());
    return Stream.concat(whenString, whenRequest).toArray(i -> new Value[i]);
  }

  public boolean hasIndices() {
    return (indices != null);
  }
  
  /**
   * A null field leaves the key unchanged. Otherwise the path is copied before the field is added,
   * so the original key keeps its old path.
   */
  public DataProtocolKey appendField(String field) {
    if (field == null) {
      return this;
    }
    List<Object> newIndices = new ArrayList<Object>();
    if (indices != null) {
      newIndices.addAll(indices);
    }
    newIndices.add(field);
    return new DataProtocolKey(patchVersion, scope, innerScope, queryPrefix, base, newIndices, synthetic, requestedIndices, isAtomicCounter);
  }
  
  public DataProtocolKey appendIndex(int index) {
    List<Object> newIndices = new ArrayList<Object>();
    if (indices != null) {
      newIndices.addAll(indices);
    }
    newIndices.add(index);
    return new DataProtocolKey(patchVersion, scope, innerScope, queryPrefix, base, newIndices, synthetic, requestedIndices, isAtomicCounter);
  }

  /**
   * Entries are added to the back of the queue, and a null entry returns the same key.
   */
  public DataProtocolKey appendRequested(SelectIndex newIndex) {
    if (newIndex == null) {
      return this;
    }
    List<SelectIndex> newRequestedIndices = new ArrayList<>();
    if (requestedIndices != null) {
      newRequestedIndices.addAll(requestedIndices);
    }
    newRequestedIndices.add(newIndex);
    return new DataProtocolKey(patchVersion, scope, innerScope, queryPrefix, base, indices, synthetic, newRequestedIndices, isAtomicCounter);
  }

  public DataProtocolKey appendRequestedField(String field) {
    // This and the next three helpers wrap the value in a SQUARE_BRACKETS SelectIndex before
    // adding it to the queue.
    return appendRequested(new SelectIndex(IndexType.SQUARE_BRACKETS, Type.STRING.valueOf(field)));
  }

  public DataProtocolKey appendRequestedWideField(String[] field) {
    return appendRequested(new SelectIndex(IndexType.SQUARE_BRACKETS, Type.LIST_OF_STRING.valueOf(field)));
  }

  public DataProtocolKey appendRequestedIndex(int index) {
    return appendRequested(new SelectIndex(IndexType.SQUARE_BRACKETS, Type.INTEGER.valueOf(index)));
  }

  public DataProtocolKey appendRequestedWideIndex(Integer[] index) {
    return appendRequested(new SelectIndex(IndexType.SQUARE_BRACKETS, Type.LIST_OF_INTEGER.valueOf(index)));
  }

  /**
   * Returns the head of the queue, or null if the queue is null or empty.
   */
  public SelectIndex getRequestedIndex() {
    if ((requestedIndices == null) || (requestedIndices.size() == 0)) {
      return null;
    }
    return requestedIndices.get(0);
  }

  /**
   * Returns the entry after the head, or null when fewer than two are queued.
   */
  public SelectIndex getPendingRequestedIndex() {
    if ((requestedIndices == null) || (requestedIndices.size() <= 1)) {
      return null;
    }
    return requestedIndices.get(1);    
  }
  
  // Return true if the first requested index is a string starting with an underscore
  public boolean hasSpecialIndex() {  
    if(requestedIndices == null || requestedIndices.isEmpty()) {
      return false;
    }
    Object index = requestedIndices.get(0).getIndexValue().getValue();
    if (!(index instanceof String)) {
      return false;
    }
    String indexString = (String) index;
    return (indexString.length() > 0 && indexString.charAt(0) == '_');
  }

  public boolean hasRequestedIndices() {
    return ((requestedIndices != null) && (requestedIndices.size() > 0));
  }

  /**
   * Only the head entry is checked; an Integer value or an Integer array counts.
   */
  public boolean hasRequestedIntegerOrIntegerArrayIndex() {
    if ((requestedIndices == null) || (requestedIndices.size() == 0)) {
      return false;
    }
    Object index = requestedIndices.get(0).getIndexValue().getValue();
    return (index instanceof Integer) || (index instanceof Integer[]);
  }

  public boolean hasPendingRequestedIntegerOrIntegerArrayIndex() {
    if ((requestedIndices == null) || (requestedIndices.size() <= 1)) {
      return false;
    }
    Object index = requestedIndices.get(1).getIndexValue().getValue();
    return (index instanceof Integer) || (index instanceof Integer[]);
  }

  /**
   * String arrays, record fields and relationship references, alone or in arrays, count as
   * strings. A plain String counts only when it does not start with '_'. For example, "x" returns
   * true and "_x" returns false, because hasSpecialIndex claims the underscore case.
   */
  public boolean hasRequestedStringOrStringArrayIndex() {
	    if ((requestedIndices == null) || (requestedIndices.size() == 0)) {
	      return false;
	    }
	    Value indexValue = requestedIndices.get(0).getIndexValue();
	    if ((indexValue.getValue() instanceof String[]) ||
	    		(indexValue.getValue() instanceof RecordField) ||
	    		(indexValue.getValue() instanceof RecordField[]) ||
	    		(indexValue.getValue() instanceof RecordRelationshipReference) ||
	    		(indexValue.getValue() instanceof RecordRelationshipReference[])) {
	    	return true;
	    }
	    if (!(indexValue.getValue() instanceof String)) {
	    	return false;
	    }
	    String indexString = (String) indexValue.getValue();
	    if ((indexString.length() > 0 && indexString.charAt(0) == '_')) {
	    	return false;
	    }
	    return true;
	  }

  /**
   * Sets the queue to null, not to an empty list, which lets isRootKey become true again.
   */
  public DataProtocolKey removeAllRequestedIndex() {
    if (requestedIndices == null || (requestedIndices.isEmpty())) {
      return this;
    }
    return new DataProtocolKey(patchVersion, scope, innerScope, queryPrefix, base, indices, synthetic, null, isAtomicCounter);
  }

  /**
   * Drops the head of the queue. For example, [a, b, c] becomes [b, c], and a single entry leaves
   * an empty, non-null list.
   */
  public DataProtocolKey removeRequestedIndex() {
    if ((requestedIndices == null) || (requestedIndices.size() < 1)) {
      return this;
    }
    List<SelectIndex> newIndices = new ArrayList<SelectIndex>();
    for (int i = 1, n = requestedIndices.size(); i < n; i++) {
      newIndices.add(requestedIndices.get(i));
    }
    return new DataProtocolKey(patchVersion, scope, innerScope, queryPrefix, base, indices, synthetic, newIndices, isAtomicCounter);
  }
  
  /**
   * Drops only the second entry. For example, [a, b, c] becomes [a, c]; with fewer than two
   * entries, the same key is returned.
   */
  public DataProtocolKey removePendingRequestedIndex() {
    if ((requestedIndices == null) || (requestedIndices.size() <= 1)) {
      return this;
    }
    List<SelectIndex> newIndices = new ArrayList<SelectIndex>();
    for (int i = 0, n = requestedIndices.size(); i < n; i++) {
      if (i == 1) {
        continue;
      } else {
        newIndices.add(requestedIndices.get(i));
      }
    }
    return new DataProtocolKey(patchVersion, scope, innerScope, queryPrefix, base, indices, synthetic, newIndices, isAtomicCounter);
  }
  
  /**
   * Never returns normally: both paths throw, and the message names the class of the index, or
   * null.
   */
  public DataProtocolRuntimeException unexpectedIndex(Object indexObj, String other) {
    if (indexObj == null) {
      throw new DataProtocolRuntimeException("Unexpected requested index when " + other + " promised: null");
    }
    throw new DataProtocolRuntimeException("Unexpected requested index when " + other + " promised: " + indexObj.getClass());
  }

  /**
   * Returns false only for a negative version, which only the string parser can produce.
   */
  public boolean isValidPatch() {
    return patchVersion >= DEFAULT_PATCH_VERSION;
  }
  
  public int getPatchVersion() {
    return patchVersion;
  }
  
  public boolean isVersioned() {
    return patchVersion > DEFAULT_PATCH_VERSION;
  }
  
  public boolean isUnversioned() {
    return patchVersion == DEFAULT_PATCH_VERSION;
  }
  
  /**
   * A key can hold only one synthetic suffix. Adding one also replaces the requested queue with an
   * empty list.
   */
  public DataProtocolKey appendSynthetic(String newSynthetic) {
    if (newSynthetic == null) {
      return this;
    }
    if (synthetic != null) {
      throw new DataProtocolRuntimeException("Cannot append multiple synthetics: [" + synthetic + "] and [" + newSynthetic + "]");
    }
    return new DataProtocolKey(patchVersion, scope, innerScope, queryPrefix, base, indices, validateSynthetic(newSynthetic), new ArrayList<SelectIndex>(), isAtomicCounter);
  }
  
  public String getSynthetic() {
    return synthetic;
  }

  public boolean hasSynthetic() {
    return synthetic != null;
  }

  public boolean hasSynthetic(String requestedSynthetic) {
    // Matches by substring, not by equality. For example, a synthetic "pc" matches "c".
    return synthetic != null && synthetic.contains(requestedSynthetic);
  }

  public boolean isAtomicCounter() {
    return isAtomicCounter;
  }

  public DataProtocolKey setPatchVersion(int newPatchVersion) {
    // An unchanged version returns the same key without running validatePatchVersion.
    if (newPatchVersion == this.patchVersion) {
      return this;
    }
    return new DataProtocolKey(validatePatchVersion(newPatchVersion), scope, innerScope, queryPrefix, base, indices, synthetic, requestedIndices, isAtomicCounter);
  }

  public DataProtocolKey setAtomicCounter(boolean newIsAtomicCounter){
    if (newIsAtomicCounter == this.isAtomicCounter){
      return this;
    }
    return new DataProtocolKey(patchVersion, scope, innerScope, queryPrefix, base, indices, synthetic, requestedIndices, newIsAtomicCounter);
  }

  public DataProtocolKey patchCompletionKey() {
    // Keeps scope, version, requested queue and atomic flag, and replaces everything else with the
    // suffix. For example, scope s at version 3 prints as "<s>#pc@3".
    return new DataProtocolKey(patchVersion, scope, null, null, null, null, PATCH_COMPLETE_KEY, requestedIndices, isAtomicCounter);
  }
  
  public DataProtocolKey patchKeysKey() {
    return new DataProtocolKey(patchVersion, scope, null, null, null, null, PATCH_KEYS_KEY, requestedIndices, isAtomicCounter);
  }
  
  public DataProtocolKey patchTypesKey() {
    return new DataProtocolKey(patchVersion, scope, null, null, null, null, PATCH_KEY_TYPES_KEY, requestedIndices, isAtomicCounter);
  }
  
  @Override
  public int compareTo(DataProtocolKey dpk2) {
    // A null argument or a subclass sorts after this key.
    if (dpk2 == null) return -1;
    if (dpk2.getClass() != getClass()) return -1;
    int result;
    result = compareString(scope, dpk2.scope);
    if (result != 0)
      return result;
    result = compareString(queryPrefix, dpk2.queryPrefix);
    if (result != 0)
      return result;    
    result = compareString(base, dpk2.base);
    if (result != 0)
      return result;
    result = compareString(innerScope, dpk2.innerScope);
    if (result != 0)
      return result;
    result = compareIndicesList(indices, dpk2.indices);
    if (result != 0)
      return result;
    result = compareString(synthetic, dpk2.synthetic);
    if (result != 0)
      return result;
    result = Integer.compare(patchVersion, dpk2.patchVersion);
    if (result != 0)
      return result;
    return Boolean.compare(isAtomicCounter, dpk2.isAtomicCounter);
  }
  
  /**
   * Null lists sort after non-null ones. Lists are ranked by size and then element by element,
   * so [a, 1] sorts before [a, 2].
   */
  private static int compareIndicesList(List<Object> list1, List<Object> list2) {
    if (list1 == null) {
      return list2 == null ? 0 : 1;
    }
    if (list2 == null) {
      return -1;
    }
    int result;
    result = Integer.compare(list1.size(), list2.size());
    if (result != 0)
      return result;
    for (int i = 0, n = list1.size(); i < n; i++) {
      Object item1 = list1.get(i);
      Object item2 = list2.get(i);
      if (item1 == null) {
        if (item2 != null) {
          return 1;
        }
        continue;
      } else if (item2 == null) {
        return -1;
      }
      // Integers, Strings and Values are each compared with their own kind; for a pair of
      // different kinds, the result is -1.
      if (item1 instanceof Integer) {
        result = (item2 instanceof Integer) ? ((Integer) item1).compareTo((Integer) item2) : -1;
      } else if (item1 instanceof String) {
        result = (item2 instanceof String) ? ((String) item1).compareTo((String) item2) : -1;
      } else if (item1 instanceof Value) {
        result = (item2 instanceof Value) ? ((Value) item1).compareTo((Value) item2) : -1;
      } else {
        throw new DataProtocolRuntimeException("Index unexpected instance of class [" +item1.getClass() + "], expected Integer or String");
      }
      if (result != 0)
        return result;
    }
    return 0;
  }

  /**
   * Compares naturally when both strings are present; a null string sorts after a present one, and
   * two nulls are equal.
   */
  private static int compareString(String string1, String string2) {
    if (string1 == null) {
      return string2 == null ? 0 : 1;
    }
    if (string2 == null) {
      return -1;
    }
    return string1.compareTo(string2);
  }
  
  /**
   * Produces the form that the string constructor reads back, with the scope in angle brackets at
   * the front.
   */
  public String getKeyAsString() {
    final StringBuilder result = new StringBuilder();
    if (scope != null) {
      result.append(PRE_SCOPE_CHAR);
      result.append(scope);
      result.append(POST_SCOPE_CHAR);
    }
    result.append(getKeyAsStringWithoutScope());
    return result.toString();
  }
  
  /**
   * Writes the parts in the reverse of the order the parser strips them, which lets a round trip
   * reproduce them. Only Integer and String path elements can be printed; any other element, such
   * as a Value added elsewhere, throws.
   */
  public String getKeyAsStringWithoutScope() {
    StringBuilder result = new StringBuilder();

    if (queryPrefix != null) {
      result.append(PRE_QUERY_PREFIX_CHAR);
      result.append(queryPrefix);
      result.append(POST_QUERY_PREFIX_CHAR);
    }
    
    if (base != null) {
      result.append(base);
    }
    
    if (innerScope != null) {
      result.append(PRE_INNER_SCOPE_CHAR);
      result.append(innerScope);
      result.append(POST_INNER_SCOPE_CHAR);
    }

    if (indices != null) {
      for (Object index : indices) {
        if (index instanceof Integer) {
          result.append(INDEX_SEPARATOR);
          result.append(index);
        } else if (index instanceof String) {
          result.append(FIELD_SEPARATOR);
          result.append(index);
        } else {
          throw new DataProtocolRuntimeException("Index unexpected instance of class [" +index.getClass() + "], expected Integer or String");
        }
      }
    }
    
    if (synthetic != null) {
      result.append(PRE_SYNTHETIC_CHAR);
      result.append(synthetic);
    }
    
    // Version zero is omitted, which matches the parser's default when no '@' is present.
    if (patchVersion != DEFAULT_PATCH_VERSION) {
      result.append(PRE_PATCH_CHAR);
      result.append(patchVersion);
    }
    
    if(isAtomicCounter){
      result.append(PRE_ATOMIC_CHAR);
    }
    
    return result.toString();
  }
  
  public String getQueryPrefix() {
    return queryPrefix;
  }

  /**
   * Null gives null, while an empty string gives a key with every part null.
   */
  public static DataProtocolKey fromString(String string) {
    return (string != null) ? new DataProtocolKey(string) : null;
  }
  
  /**
   * Converts each element on its own, so null elements become null keys in the same positions.
   */
  public static DataProtocolKey[] fromString(String[] stringArray) {
    if (stringArray == null) {
      return null;
    }
    int arrayLength = stringArray.length;
    final DataProtocolKey[] result = new DataProtocolKey[arrayLength];
    for (int i=0; i<arrayLength; i++) {
      result[i] = fromString(stringArray[i]);
    }
    return result;
  }

  @Override
  public String toString() {
    return getKeyAsString();
  }

  @Override
  public int hashCode() {
    // Each present part is folded in with a multiplier of 7. The version and the atomic flag are
    // added together, so version 1 without the flag and version 0 with it contribute the same
    // amount.
    int hashCode = 0;
    if (scope != null) {
      hashCode = scope.hashCode();
    }
    if (innerScope != null) {
      hashCode = hashCode * 7 + innerScope.hashCode();
    }
    if (queryPrefix != null) {
      hashCode = hashCode * 7 + queryPrefix.hashCode();
    }
    if (base != null) {
      hashCode = hashCode * 7 + base.hashCode();
    }
    if (indices != null) {
      hashCode = hashCode * 7 + indices.hashCode();
    }
    if (synthetic != null) {
      hashCode = hashCode * 7 + synthetic.hashCode();
    }
    hashCode = hashCode * 7 + patchVersion + (isAtomicCounter ? 1 : 0);
    return hashCode;
  }

  @Override
  public boolean equals(Object that) {
    if (this == that) return true;
    if (that == null) return false;
    // An exact class match is required, so a subclass instance is never equal to this class.
    if (getClass() != that.getClass()) return false;

    DataProtocolKey key = (DataProtocolKey)that;
    
    // requested indices are not compared
    return !(key.patchVersion != this.patchVersion ||
             !Objects.equals(key.scope, this.scope) || 
             !Objects.equals(key.innerScope, this.innerScope) ||
             !Objects.equals(key.queryPrefix, this.queryPrefix) ||
             !Objects.equals(key.base, this.base) ||
             !Objects.equals(key.indices, this.indices) ||
             !Objects.equals(key.isAtomicCounter, this.isAtomicCounter) ||
             !Objects.equals(key.synthetic, this.synthetic));
  }

  /**
   * Returns the same shared instance on every call.
   */
  public static DataProtocolKey empty() {
    return EMPTY;
  }
}
