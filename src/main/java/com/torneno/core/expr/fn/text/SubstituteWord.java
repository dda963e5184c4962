/*
 * Replaces each whole-word occurrence of one text, ignoring case, by building a regular expression
 * around the quoted old text. op reads the three strings by index and delegates to substituteWord.
 * This class defines no supported environment types, so it uses whatever PublicSignature provides.
 */
package com.torneno.core.expr.fn.text;

import com.torneno.core.Structure;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.bind.StructureBindings;
import com.torneno.core.expr.fn.PublicSignature;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.structure.StructureTypes;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Internal function that replaces whole-word, case-insensitive occurrences of a text.
 */
public class SubstituteWord extends PublicSignature {

  public static final String FN_NAME = "substituteword_talsatra_internal";
  private static final int TEXT_INDEX = 0;
  private static final int OLD_TEXT_INDEX = 1;
  private static final int NEW_TEXT_INDEX = 2;

  public SubstituteWord() {
    super(Type.STRING, new Type[] {Type.STRING, Type.STRING, Type.STRING});
    setDefaultParameters(null, null, null);
  }

  @Override
  protected Value op(boolean[] evalParams, Value[] params, TalsatraScriptContext talsatraScriptContext ) {
    String text = (String) params[TEXT_INDEX].getValue();
    String oldText = (String)params[OLD_TEXT_INDEX].getValue();
    String newText = (String)params[NEW_TEXT_INDEX].getValue();
    return Type.STRING.valueOf(substituteWord(text, oldText, newText));
  }

  public static String substituteWord(String text, String oldText, String newText) {
    // An empty or null old text returns the input unchanged.
    if (oldText == null || oldText.length() == 0) {
      return text;
    }
    // Treat both texts literally, not as regex syntax
    String toReplace = "(?i)\\b" + Pattern.quote(oldText) + "\\b";
    // The \b anchors check the first and last characters of the old text, so an old text that
    // begins with punctuation matches only right after a word character. Example:
    // substituteWord("Cat concat cat.", "cat", "dog") gives "dog concat dog.". quoteReplacement
    // keeps $ and \ in the new text literal.
    return text.replaceAll(toReplace, Matcher.quoteReplacement(newText));
  }

  @Override
  public Structure analyze(StructureBindings bindings, String[] keywords, Structure... parameters) {
    return new StructureTypes(Type.STRING, Type.LIST_OF_STRING);
  }
}
