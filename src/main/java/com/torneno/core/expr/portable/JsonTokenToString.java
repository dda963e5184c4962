package com.torneno.core.expr.portable;

import org.json.JSONObject;

/**
 * Writes one token of a {@link JsonTokenList} back as JSON text: keywords as their text, strings
 * quoted and escaped, numbers in their plain decimal form.
 */
final class JsonTokenToString {

  private JsonTokenToString() {
  }

  static String jsonTokenToString(final Object token) {
    if (token instanceof String) {
      return JSONObject.quote((String) token);
    }
    return String.valueOf(token);
  }
}
