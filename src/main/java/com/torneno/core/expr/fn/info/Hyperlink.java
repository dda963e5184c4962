/*
 * Implements hyperlink, which builds an HTML anchor string from a link and display text. The text
 * parameter is given an empty-string default, so hyperlink("x") yields <a href="x"></a>.
 */
package com.torneno.core.expr.fn.info;

import com.torneno.core.expr.fn.PublicSignature;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

public class Hyperlink extends PublicSignature {
  public static final String FN_NAME = "hyperlink";

  public Hyperlink() {
    super(Type.STRING, new Type[] { Type.STRING, Type.STRING });
    setDefaultParameters(null, Type.STRING.valueOf(""));
  }

  @Override
  protected Value op(boolean[] scalars, Value[] body) {
    String link = (String) body[0].getValue();
    String text = (String) body[1].getValue();
    return Type.STRING.valueOf("<a href=\"" + link + "\">" + text + "</a>");
  }
}
