/*
 * Escapes one string character by character into a new builder, leaving null as null.
 */
package com.torneno.core.expr.fn.text;

import com.torneno.core.expr.fn.UniformStringNoNullCheck;

/**
 * Escapes text for HTML: the markup characters become entities and line breaks become br tags.
 */
class ToHtmlUniform extends UniformStringNoNullCheck {

  @Override
  public String op(String s) {
    if (s == null) {
      return null;
    }
    final StringBuilder b = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      final char c = s.charAt(i);
      switch (c) {
        // All characters are handled in one pass, so the ampersands of entities written here are
        // never escaped a second time.
        case '&': b.append("&amp;"); break;
        case '<': b.append("&lt;"); break;
        case '>': b.append("&gt;"); break;
        case '"': b.append("&quot;"); break;
        case '\'': b.append("&#39;"); break;
        case '\n': b.append("<br>"); break;
        // Carriage returns are dropped, so a \r\n break gives a single br.
        case '\r': break;
        default: b.append(c);
      }
    }
    return b.toString();
  }
}
