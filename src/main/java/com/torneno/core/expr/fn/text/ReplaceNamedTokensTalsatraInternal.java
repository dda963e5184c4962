package com.torneno.core.expr.fn.text;

import com.torneno.core.data.Dictionary;
import com.torneno.core.data.Variant;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.HashMap;
import java.util.Map;

/**
 * Represents the Talsatra-internal ReplaceNamedTokensTalsatraInternal function, which replaces "{key}" tokens
 * in a string with the values of a Dictionary.
 */
public class ReplaceNamedTokensTalsatraInternal extends PublicFunction {
  private static final long serialVersionUID = -5479015383060325375L;
  public static final String FN_NAME = "replacenamedtokens_talsatra_internal";

  @Override
  public Value eval(EvalPath evalPath, Value[] params, TalsatraScriptContext ctx) {
    check(params, 1, 2);
    Value v = params[0].getRuntimeValue();
    // Non-null input of any type is converted with toString before tokens are replaced.
    String input = (Value.isNull(v)) ? null : v.getValue().toString();
    Dictionary parameters = null;
    if (params.length == 2) {
      v = params[1].getRuntimeValue();
      if (Type.DICTIONARY.equals(v.getType())) {
        parameters = (Dictionary) v.getValue();
      } else {
        throw new IllegalArgumentException("The second argument to " + FN_NAME + " must be a Dictionary");
      }
    }
    return Type.STRING.valueOf(replaceTokens(input, parameters));
  }

  /**
   * A null input stays null. A missing or empty dictionary returns the input without scanning for
   * tokens.
   */
  private static String replaceTokens(String input, Dictionary replacements) {
    // Input string is null
    if (input == null) {
      return null;
    }

    // Map of replacements is null
    if (replacements == null) {
      return input;
    }

    // Check for empty Dictionary
    if (replacements.keySet().size() == 0) {
      return input;
    }

    return replaceTokens(input, dictionaryToMap(replacements));
  }

  /**
   * A key whose value is null maps to null, which later leaves its token in place. Any non-String
   * value fails the whole call.
   */
  private static Map<String, String> dictionaryToMap(Dictionary dictionary) {
    final Map<String, String> stringMap = new HashMap<>();
    for (Map.Entry<String, Variant> entry : dictionary.entrySet()) {
      final Value value = entry.getValue().getRuntimeValue();
      String string = null;
      if (null != value) {
        final Object contents = value.getValue();
        if (null != contents) {
          if (contents instanceof String) {
            string = (String) contents;
          } else {
            throw new IllegalArgumentException("The replacement parameter of " + FN_NAME + " may only take Strings. Received " + contents.getClass());
          }
        }
      }
      stringMap.put(entry.getKey(), string);
    }
    return stringMap;
  }

  /**
   * Replace tokens in 'messageFormat' with values corresponding to the token keys in 'arguments'. 'messageFormat'
   * contains tokens of the form "{x}", where (in this example) "x" is the token key.
   * <p>
   * If messageFormat is null, this method will throw a NullPointerException.
   *
   * @param messageFormat unformatted message with tokens in the form "{x}"
   * @param arguments     values for all keys used in the formatted message
   * @return formatted message
   */
  private static String replaceTokens(String messageFormat, Map<String, String> arguments) {
    if (messageFormat == null) {
      throw new NullPointerException("messageFormat must not be null");
    }
    StringBuilder formattedMessage = new StringBuilder(messageFormat.length());

    int sourceIndex = 0;
    int replaceIndex;
    // Scans left to right and copies text between tokens as is. For example, "Hi {name}!" with
    // name = "Bob" gives "Hi Bob!".
    while ((replaceIndex = messageFormat.indexOf('{', sourceIndex)) >= 0) {
      formattedMessage.append(messageFormat.substring(sourceIndex, replaceIndex));
      int next = messageFormat.indexOf('}', replaceIndex + 1);
      if (next < 0) {
        // Unclosed token: keep the rest of the string as it is
        formattedMessage.append(messageFormat.substring(replaceIndex));
        return formattedMessage.toString();
      }
      // The key runs to the first closing brace, so "{a{b}" looks up the key "a{b", and "{}" looks
      // up the empty key.
      String placeholder = messageFormat.substring(replaceIndex + 1, next);

      String replaceString = arguments.get(placeholder);
      if (replaceString != null) {
        formattedMessage.append(replaceString);
      } else {
        //Output the original string if the map does not contain the replacement.
        formattedMessage.append('{').append(placeholder).append('}');
      }

      // Resumes after the closing brace. Replaced text is never rescanned, so braces inside values
      // are inserted literally.
      sourceIndex = next + 1;
    }

    formattedMessage.append(messageFormat.substring(sourceIndex));
    return formattedMessage.toString();
  }
}
