/*
 * Builds HTML anchor markup and also exposes it as an expression function. The static link method
 * joins the settings link root, relative URL and object id, HTML-escapes that href, adds a target
 * attribute when asked, and escapes the shown text; Link reuses this method. op returns a null
 * string for a null id and otherwise replaces null text and a null flag with defaults before
 * calling link. Instances always hold DEFAULT_TARGET as their target, so from op only the
 * new-window flag adds a target attribute.
 */
package com.torneno.core.expr.fn.text;

import com.torneno.core.Constants;
import com.torneno.core.Structure;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.bind.StructureBindings;
import com.torneno.core.expr.fn.PublicSignature;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.environment.SettingsProvider;
import com.torneno.core.structure.StructureTypes;
import com.google.common.collect.Sets;
import com.google.common.escape.Escaper;
import com.google.common.html.HtmlEscapers;

import java.util.EnumSet;
import java.util.Set;

public class LinkString extends PublicSignature
{
  // default target is to have the link target the current frame (i.e. 'open in same tab')
  public static final String DEFAULT_TARGET = "";
  public static final String NEW_WINDOW_TARGET = "_blank";

  private final Type linkType;
  /**
   * Immutable low-code-platform set by default; the second constructor replaces it after
   * delegating.
   */
  private Set<EvaluationEnvironmentType> supportedEvaluationEnvironmentTypes = Sets.immutableEnumSet(
          EnumSet.of(EvaluationEnvironmentType.LOW_CODE_PLATFORM));

  private final SettingsProvider settingsProvider;
  private final String target;
  private final String relativeUrl;

  public LinkString(final SettingsProvider settingsProvider, Type linkType, final String relativeUrl)
  {
    super(Type.STRING, new Type[] { linkType, Type.STRING, Type.BOOLEAN });
    this.settingsProvider = settingsProvider;
    super.setDefaultParameters(null, Type.STRING.valueOf(DEFAULT_TARGET), Type.BOOLEAN.valueOf(Constants.BOOLEAN_FALSE));
    this.relativeUrl = relativeUrl;
    this.target = DEFAULT_TARGET;
    this.linkType = linkType;
  }

  public LinkString(final SettingsProvider settingsProvider, Type linkType, final String relativeUrl, Set<EvaluationEnvironmentType> supportedEvaluationEnvironmentTypes){
    this(settingsProvider, linkType, relativeUrl);
    this.supportedEvaluationEnvironmentTypes = supportedEvaluationEnvironmentTypes;
  }

  @Override
  protected Value op (final boolean[] scalar, final Value[] params)
  {
    // Unlike Link, the id is cast straight to String, and a null id gives a null string result
    // rather than a link.
    final String objectId = (String) params[0].getValue();
    if (objectId == null) {
      return Type.STRING.valueOf(null);
    }
    final String linkText = (String) params[1].getValue();
    final Integer newWindow = (Integer) params[2].getValue();

    // Null text becomes the empty value so link shows the URL instead; a null flag counts as
    // false.
    return Type.STRING.valueOf(link(objectId, linkText == null ? DEFAULT_TARGET : linkText, relativeUrl,
        target, newWindow == null ? false : newWindow != 0, settingsProvider));
  }

  @Override
  public Structure analyze (StructureBindings b, String fn[], Structure ... p)
  {
    return new StructureTypes(Type.STRING, Type.LIST_OF_STRING);
  }

  public static String link(final String objectId, final String linkText, final String relativeUrl, final String target, final boolean newWindow,
                            final SettingsProvider settingsProvider) {
    // Parts are joined without escaping; escaping is applied once to the whole URL below. Root
    // "R", relative "/doc/" and id "5" give "R/doc/5".
    String link = settingsProvider.getLinkRoot() + relativeUrl + objectId;
    Escaper html = HtmlEscapers.htmlEscaper();

    StringBuilder sb = new StringBuilder("<a href=\"");
    sb.append(html.escape(link)).append("\"");
    // prefer open in new window flag over the target value.
    if(newWindow) {
      // When newWindow is set this fixed target is written and the target argument is ignored.
      sb.append(" target=\"").append(NEW_WINDOW_TARGET).append("\"");
    } else if(target != null && !DEFAULT_TARGET.equals(target)) {
      sb.append(" target=\"").append(html.escape(target)).append("\"");
    }
    // Null or empty text shows the raw URL, which is escaped once when appended, the same as given
    // text.
    String displayText = (linkText == null || DEFAULT_TARGET.equals(linkText) ? link : linkText);
    sb.append(">").append(html.escape(displayText)).append("</a>");
    return sb.toString();
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return this.supportedEvaluationEnvironmentTypes;
  }
}
