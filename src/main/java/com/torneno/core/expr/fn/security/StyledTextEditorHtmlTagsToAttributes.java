/*
 * Lists, for each HTML tag, the attribute names the sanitizer policy allows on it; formats
 * reference A, P and TD, while SPAN is added only when mentions are allowed.
 */
package com.torneno.core.expr.fn.security;

public enum StyledTextEditorHtmlTagsToAttributes {
  A("a", new String[] {"href", "rel", "target"}),
  P("p", new String[] {"style"}),
  TD("td", new String[] {"rowspan", "colspan"}),
  SPAN("span", new String[] {"rowspan", "colspan", "data-mention"});

  private final String htmlTag;
  private final String[] htmlAttributes;

  StyledTextEditorHtmlTagsToAttributes(String htmlTag, String[] htmlAttributes) {
    this.htmlTag = htmlTag;
    this.htmlAttributes = htmlAttributes;
  }

  public String getHtmlTag() {
    return htmlTag;
  }

  public String[] getAllowedAttributes() {
    return htmlAttributes;
  }
}
