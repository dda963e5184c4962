/*
 * Implements the search text function: it finds a phrase inside a text, ignoring case, and returns
 * the 1-based position of the match or 0. eval replaces null list arguments with empty lists and
 * then hands off to the inherited evaluation, which reaches op. op handles an empty phrase and a
 * null third argument, then delegates to search. The searchByte flag is fixed at construction and
 * selects byte mode: in that mode '?' matches any single character, '*' is rejected, and the
 * position is counted in UTF-8 bytes instead of chars.
 */
package com.torneno.core.expr.fn.text;

import com.torneno.core.Structure;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.bind.StructureBindings;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.PublicSignature;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.structure.StructureTypes;
import com.google.common.collect.Sets;

import java.nio.charset.StandardCharsets;
import java.util.EnumSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Search extends PublicSignature {

  public static final String FN_NAME = "search";
  public static final int SEARCH_NOT_FOUND = 0;

  private final boolean searchByte;

  /**
   * Defaults to the low-code platform only; the two-argument constructor overwrites it with the
   * caller's set.
   */
  private Set<EvaluationEnvironmentType> supportedEvaluationEnvironmentTypes = 
      Sets.immutableEnumSet(
          EnumSet.of(EvaluationEnvironmentType.LOW_CODE_PLATFORM));

  public Search(boolean searchByte) {
    super(Type.INTEGER, new Type[] { Type.STRING, Type.STRING, Type.INTEGER });
    this.searchByte = searchByte;
    // The third argument defaults to 1, which search turns into a starting offset of 0.
    setDefaultParameters(null, null, Type.INTEGER.valueOf(1));
  }

  public Search(boolean searchByte, Set<EvaluationEnvironmentType> supportedEvaluationEnvironmentTypes) {
    this(searchByte);
    this.supportedEvaluationEnvironmentTypes = supportedEvaluationEnvironmentTypes;
  }

  @Override
  public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext asc) throws ScriptException {
    // Only the two string arguments are checked; a null list-typed value there becomes an empty
    // list of the same type before super.eval runs.
    for (int i = 0; i < 2; i++) {
      Value val = args[i];
      Type t = val.getType();
      if (val.isNull() && t.isListType()) {
        args[i] = t.valueOf(t.emptyOf());
      }
    }
    return super.eval(evalPath, args, asc);
  }

  @Override
  protected Value op(boolean[] sparseArgs, Value[] args, TalsatraScriptContext asc) {
    Integer index = 0;
    String str0 = (String) args[0].getValue();
    final String str1 = (String) args[1].getValue();

    if (str0 == null || str0.length() == 0) {
      //If the search string is empty, the usual behavior is not-found.
      //Unless we're in "byte-mode", where not-found cannot be returned.
      if (searchByte) {
        throw new IllegalArgumentException("Cannot find empty string");
      } else {
        return Type.INTEGER.valueOf(index);
      }
    }

    // A null third argument yields 0 without searching.
    if (args[2].isNull()) {
      return Type.INTEGER.valueOf(index);
    }

    int instNum = (Integer)args[2].getValue();
    return Type.INTEGER.valueOf(search(str0, str1, instNum));
  }

  private int search(String phrase, String within, int instance) {
    // This check sits outside the try, so the exception reaches the caller instead of becoming 0.
    if (searchByte && phrase.contains("*")) {
      throw new ExpressionRuntimeException("Star wildcard is not valid");
    }
    // The third argument minus one is the char offset where find starts, clamped to 0; for
    // example, 3 starts at index 2, while 0 or a negative value starts at 0.
    int start = instance - 1;
    // Any failure, such as find throwing IndexOutOfBoundsException for an offset past the end of
    // within, ends in SEARCH_NOT_FOUND.
    try {
      start = Math.max(0, start);
      int flags = Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE;
      String patternString = searchByte ? quoteEverythingExceptQuestionMark(phrase) : Pattern.quote(phrase);
      Pattern pattern = Pattern.compile(patternString, flags);
      Matcher matcher = pattern.matcher(within);
      if (matcher.find(start)) {
        if (searchByte) {
          // The match offset is in chars; encoding the prefix as UTF-8 turns it into a byte count,
          // so searching "éa" for "a" returns 3 (two bytes for é, plus one).
          String prefix = within.substring(0, matcher.start());
          return prefix.getBytes(StandardCharsets.UTF_8).length + 1;
        }
        // Char mode returns the 0-based char offset plus one.
        return matcher.start() + 1;
      }
    } catch(Exception ex) {
      //Return 0
    }
    return SEARCH_NOT_FOUND;
  }

  /*package*/ static String quoteEverythingExceptQuestionMark(String unquotedString) {
    // Splits the phrase at each '?', quotes the literal runs with Pattern.quote and puts '.'
    // between them; "a?b" becomes quote("a") + "." + quote("b"), and a trailing '?' leaves an
    // empty quoted run at the end. Without the DOTALL flag, '.' does not match a line terminator.
    StringBuilder result = new StringBuilder(unquotedString.length());
    int index = 0;
    while (true) {
      int nextQm = unquotedString.indexOf('?', index);
      if (nextQm < 0) {
        //last section is quoted
        String lastSection = unquotedString.substring(index);
        return result.append(Pattern.quote(lastSection)).toString();
      } else {
        //don't quote the question mark, but quote everything before it
        result.append(Pattern.quote(unquotedString.substring(index, nextQm)));
        //match any single character for the question mark
        result.append(".");
        index = nextQm + 1;
      }
    }
  }


  @Override
  public Structure analyze(StructureBindings bindings, String[] params, Structure... allArgs) throws ScriptException {
    // Reports integer or list-of-integer as the result structure, whatever the bindings and
    // arguments are.
    return new StructureTypes(Type.INTEGER, Type.LIST_OF_INTEGER);
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return supportedEvaluationEnvironmentTypes;
  }
}
