/*
 * Maps each editor format name to the HTML tags it allows, optional per-tag attribute entries and
 * an optional CSS schema. SanitizeHtmlFunction looks formats up by name through getFormat and
 * feeds these values into its policy builder. A null attribute array or schema means the format
 * adds neither, and the policy code checks for both nulls.
 */
package com.torneno.core.expr.fn.security;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.owasp.html.CssSchema;

public enum StyledTextEditorFormatToHtmlTags {
  BOLD("BOLD", new String[] {"strong"}, null, null),
  ITALIC("ITALIC", new String[] {"em"}, null, null),
  UNDERLINE("UNDERLINE", new String[] {"u"}, null, null),
  STRIKETHROUGH("STRIKETHROUGH", new String[] {"s"}, null, null),
  NUMBERED_LIST("NUMBERED_LIST", new String[] {"ol", "li"}, null, null),
  BULLETED_LIST("BULLETED_LIST", new String[] {"ul", "li"}, null, null),
  LINK("LINK", new String[] {"a"}, new StyledTextEditorHtmlTagsToAttributes[] {StyledTextEditorHtmlTagsToAttributes.A}, null),
  /**
   * The p tag may carry a style attribute, but the schema admits only the text-align property with
   * the four listed values.
   */
  TEXT_ALIGNMENT(
      "TEXT_ALIGNMENT",
      new String[] {"p"},
      new StyledTextEditorHtmlTagsToAttributes[] {StyledTextEditorHtmlTagsToAttributes.P},
      CssSchema.withProperties(Collections.singletonMap("text-align",
          new CssSchema.Property(0, new HashSet<>(Arrays.asList("left", "center", "right", "justify")),
              Collections.emptyMap())))
  ),
  /**
   * Only td gets rowspan and colspan; th and the other table tags are allowed with no attributes.
   */
  TABLE(
      "TABLE",
      new String[] {"table", "tbody", "colgroup", "th", "tr", "td"},
      new StyledTextEditorHtmlTagsToAttributes[] {StyledTextEditorHtmlTagsToAttributes.TD},
      null
  ),
  SUBSCRIPT("SUBSCRIPT", new String[] {"sub"}, null, null),
  SUPERSCRIPT("SUPERSCRIPT", new String[] {"sup"}, null, null);

  private final String formatName;
  private final String[] htmlTags;
  private final StyledTextEditorHtmlTagsToAttributes[] htmlTagsWithAllowedAttributesList;
  private final CssSchema allowedStyles;

  StyledTextEditorFormatToHtmlTags(String formatName, String[] htmlTags,
      StyledTextEditorHtmlTagsToAttributes[] htmlTagsWithAllowedAttributes, CssSchema allowedStyles) {
    this.formatName = formatName;
    this.htmlTags = htmlTags;
    this.htmlTagsWithAllowedAttributesList = htmlTagsWithAllowedAttributes;
    this.allowedStyles = allowedStyles;
  }

  public String getFormatName() {
    return this.formatName;
  }

  /**
   * The lookup is a case-sensitive linear scan, so "bold" throws IllegalArgumentException. A null
   * name matches nothing and throws the same exception, with "null" in the message.
   */
  public static StyledTextEditorFormatToHtmlTags getFormat(String formatName) {
    for (StyledTextEditorFormatToHtmlTags format : values()) {
      if (format.getFormatName().equals(formatName)) {
        return format;
      }
    }
    throw new IllegalArgumentException("Invalid format name \"" + formatName + "\" provided");
  }

  /**
   * Callers receive the enum constant's own array, which the policy builder reads directly.
   */
  public String[] getAllowedHtmlTags() {
    return this.htmlTags;
  }

  public StyledTextEditorHtmlTagsToAttributes[] getHtmlTagsWithAllowedAttributes() {
    return htmlTagsWithAllowedAttributesList;
  }

  public CssSchema getAllowedStyles() {
    return allowedStyles;
  }
}
