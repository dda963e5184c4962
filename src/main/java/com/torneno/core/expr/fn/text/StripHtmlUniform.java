package com.torneno.core.expr.fn.text;

import com.torneno.core.expr.fn.UniformStringNoNullCheck;

import java.util.regex.Pattern;

/**
 * Removes HTML tags and turns the basic character entities back into their characters.
 */
class StripHtmlUniform extends UniformStringNoNullCheck {
  private static final Pattern TAG = Pattern.compile("<[^>]*>");

  @Override
  public String op(String s) {
    if (s == null) {
      return null;
    }
    return TAG.matcher(s).replaceAll("")
        .replace("&nbsp;", " ")
        .replace("&lt;", "<")
        .replace("&gt;", ">")
        .replace("&quot;", "\"")
        .replace("&#39;", "'")
        .replace("&amp;", "&");
  }
}
