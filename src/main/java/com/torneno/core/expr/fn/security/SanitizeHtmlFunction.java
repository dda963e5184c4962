/*
 * Sanitizes an HTML string for a scripting function. eval reads three keyword arguments and builds
 * a fresh OWASP policy from the requested editor formats, the mention flag and the URL protocols
 * fixed at construction. It runs the sanitizer inside a tracing span and returns the result as a
 * STRING value. Discarded elements and attributes are logged at info level by one listener shared
 * across calls.
 */
package com.torneno.core.expr.fn.security;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.fn.KeywordedFunctionHelper;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.tracing.CloseableSpan;
import com.torneno.tracing.SafeTracer;

import javax.annotation.Nullable;

import org.owasp.html.CssSchema;
import org.owasp.html.HtmlChangeListener;
import org.owasp.html.HtmlPolicyBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SanitizeHtmlFunction extends Function {
  private static final long serialVersionUID = 1L;
  public static final Id FN_ID = new Id(Domain.SYS, "sanitizeHtml");
  private static final Logger LOG = LoggerFactory.getLogger(SanitizeHtmlFunction.class);

  private static final String HTML_TO_SANITIZE_KEY = "htmlToSanitize";
  private static final String ALLOWED_FORMATS_KEY = "allowedFormats";
  private static final String ALLOW_MENTIONS_KEY = "allowMentions";
  private static final String[] DEFAULT_TEXT_ELEMENTS = {"p", "br"};

  /**
   * Protocols are set once per function instance and applied to every policy through
   * allowUrlProtocols.
   */
  private String[] allowedProtocols;
  private final transient SanitizedHtmlChangeListener changeListener;
  private final transient KeywordedFunctionHelper keywordHelper;

  public SanitizeHtmlFunction(String[] allowedProtocols) {
    this.allowedProtocols = allowedProtocols;
    // create an instance of the SanitizedHtmlChangeListener so every time we use the same instance
    this.changeListener = new SanitizedHtmlChangeListener();
    // The helper is built with the same three keys that eval later reads from the keyworded map.
    this.keywordHelper = KeywordedFunctionHelper.builder()
        .requiredNullable(HTML_TO_SANITIZE_KEY)
        .requiredNotNull(ALLOWED_FORMATS_KEY)
        .requiredNotNull(ALLOW_MENTIONS_KEY)
        .build(this);
  }

  /**
   * For each format name, the policy allows that format's tags and allows each listed attribute on
   * its tag. When the format has a CSS schema, it also enables styling with it. Example: ["LINK"]
   * allows a with href, rel and target. An unknown name stops the build with
   * IllegalArgumentException from getFormat. The same builder is mutated and returned.
   */
  private static HtmlPolicyBuilder configureStyledTextEditorHtmlPolicy(HtmlPolicyBuilder styledTextEditorPolicy,
      String[] allowedFormats, Boolean allowMentions) {
    for (String allowedFormat : allowedFormats) {
      final StyledTextEditorFormatToHtmlTags format = StyledTextEditorFormatToHtmlTags.getFormat(allowedFormat);
      styledTextEditorPolicy.allowElements(format.getAllowedHtmlTags());

      final StyledTextEditorHtmlTagsToAttributes[] htmlTagsWithAllowedAttributes = format.getHtmlTagsWithAllowedAttributes();
      final CssSchema allowedStyles = format.getAllowedStyles();

      if (htmlTagsWithAllowedAttributes != null) {
        for (StyledTextEditorHtmlTagsToAttributes htmlTagWithAttributes : htmlTagsWithAllowedAttributes) {
          if (allowedStyles != null) {
            styledTextEditorPolicy
                .allowAttributes(htmlTagWithAttributes.getAllowedAttributes())
                .onElements(htmlTagWithAttributes.getHtmlTag())
                .allowStyling(allowedStyles);
          } else {
            styledTextEditorPolicy
                .allowAttributes(htmlTagWithAttributes.getAllowedAttributes())
                .onElements(htmlTagWithAttributes.getHtmlTag());
          }
        }
      }
    }

    // Mentions add span and its attribute list regardless of which formats were requested.
    if (allowMentions) {
      StyledTextEditorHtmlTagsToAttributes span = StyledTextEditorHtmlTagsToAttributes.SPAN;
      styledTextEditorPolicy
          .allowElements(span.getHtmlTag())
          .allowAttributes(span.getAllowedAttributes())
          .onElements(span.getHtmlTag());
    }

    // We always allow <p> and <br> tags
    styledTextEditorPolicy.allowElements(DEFAULT_TEXT_ELEMENTS);
    // Because p and br are added last, an empty format list still yields a policy keeping
    // paragraphs and line breaks.
    return styledTextEditorPolicy;
  }

  @Override
  public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext context) throws ScriptException {

    final KeywordedFunctionHelper.KeywordedParamMap paramMap = keywordHelper.toKeywordedMap(args);
    String unsanitizedHtml = paramMap.getString(HTML_TO_SANITIZE_KEY);
    String[] allowedFormats = paramMap.getListOfStringCastStorage(ALLOWED_FORMATS_KEY, context);
    boolean allowMentions = paramMap.getBoolean(ALLOW_MENTIONS_KEY);
    SafeTracer safeTracer = context.getExpressionEnvironment().getTracer();

    // try-with-resources closes the span even when sanitizing throws.
    try (CloseableSpan disposableSpan = safeTracer.createCloseableSpan("a!sanitizeHtml")){
      String sanitizedHtml = sanitizeHtml(unsanitizedHtml, allowedFormats, allowMentions, allowedProtocols, changeListener);
      if (allowMentions) {
        // The sanitizer emits "&#64;" for "@". With mentions allowed it is turned back into a
        // literal "@"; otherwise the entity is kept.
        sanitizedHtml = sanitizedHtml.replaceAll("&#64;", "@");
      }
      // A null input is recorded as length 0, so the tag is set without dereferencing null.
      safeTracer.setTag("unsanitizedHtmlLength", unsanitizedHtml == null ? 0 : unsanitizedHtml.length());
      safeTracer.setTag("sanitizedHtmlLength", sanitizedHtml.length());
      return Type.STRING.valueOf(sanitizedHtml);
    }
  }

  /**
   * Sanitizes the provided html String using a policy built from the allowed formats, mentions and URL protocols.
   */
  public static String sanitizeHtml(String unsanitizedHtml, String[] allowedFormats, Boolean allowMentions, String[] allowedProtocols,
      HtmlChangeListener<?> changeListener) {

    // A new builder per call keeps each policy tied to its own arguments; the trailing null is the
    // context object handed to the listener callbacks.
    HtmlPolicyBuilder htmlStylePolicyBuilder = new HtmlPolicyBuilder();
    return configureStyledTextEditorHtmlPolicy(htmlStylePolicyBuilder, allowedFormats, allowMentions)
        .allowUrlProtocols(allowedProtocols)
        .toFactory()
        .sanitize(unsanitizedHtml, changeListener, null);
  }

  /**
   * Small qualified wrapper class for HtmlChangeListener.
   * Logs the HTML changes made during sanitization.
   */
  private static final class SanitizedHtmlChangeListener implements HtmlChangeListener {
  /**
   * The level check avoids building the message string when info logging is off.
   */
  @Override
    public void discardedTag(@Nullable Object context, String elementName) {
      if (LOG.isInfoEnabled()) {
        LOG.info("Discarded the HTML element \"" + elementName + "\" during sanitization");
      }
    }

  /**
   * Attribute names are joined with ", " into one bracketed list per discarded set.
   */
  @Override
    public void discardedAttributes(@Nullable Object context, String tagName, String... attributeNames) {
      if (LOG.isInfoEnabled()) {
        LOG.info("Discarded the following HTML element attributes [" + String.join(", ", attributeNames)
            + "] on the HTML element \"" + tagName + "\" during sanitization");
      }
    }
  }
}
