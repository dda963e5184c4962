package com.talsatra.uri;

import java.util.Map;
import java.util.function.Function;

import javax.xml.namespace.QName;

/**
 * Builds link-style strings from URI template maps and matches URIs against templates.
 */
public final class UriTemplateUtils {
  private static final String DATATYPE_PARAM = "dt";
  private static final String REL_PARAM = "rel";
  private static final String TYPE_PARAM = "type";
  public static final String URI_TEMPLATES_PARAM = "#u";
  // QName of URI Templates key in typed values via JSON API
  public static final QName URI_TEMPLATES_JSON_KEY =
      new QName("http://www.talsatra.com/ae/types/2009", URI_TEMPLATES_PARAM);

  private UriTemplateUtils() {
  }

  /**
   * Function that serializes a map of URI templates to a string.
   */
  public interface UriTemplateSerializer extends Function<Map<UriTemplateKey, UriTemplate>, String> {
  }

  /**
   * Builds a URI template string used for {@link UriTemplateSerializer}.
   */
  public static String buildUriTemplateString(Map<UriTemplateKey, UriTemplate> uriTemplateMap) {
    StringBuilder uriTemplateHeaderBuilder = new StringBuilder();
    for (Map.Entry<UriTemplateKey, UriTemplate> e : uriTemplateMap.entrySet()) {
      String uriTemplateLink = UriTemplateUtils.buildUriTemplateLink(e.getKey(), e.getValue());
      if (uriTemplateHeaderBuilder.length() == 0) {
        uriTemplateHeaderBuilder.append(uriTemplateLink);
      } else {
        uriTemplateHeaderBuilder.append(",").append(uriTemplateLink);
      }
    }
    return uriTemplateHeaderBuilder.toString();
  }

  /**
   * Produces "<template>" followed by rel, type and dt attributes, always in that order. For
   * example: <t>; rel="x"; dt="Name".
   */
  private static String buildUriTemplateLink(UriTemplateKey uriTemplateKey, UriTemplate uriTemplate) {
    StringBuilder uriTemplateLinkBuilder = new StringBuilder()
        .append('<')
        .append(uriTemplate.getTemplate())
        .append('>');

    // If datatype is defined in Talsatra namespace, condense to just the datatype name
    QName datatypeQName = uriTemplateKey.getDatatypeQName();
    // Any other namespace keeps QName.toString() form, "{namespaceURI}localPart", so the namespace
    // stays readable.
    String datatype = (datatypeQName.getNamespaceURI().equals("http://www.talsatra.com/ae/types/2009")) ? datatypeQName.getLocalPart() : datatypeQName.toString();

    appendLinkAttribute(uriTemplateLinkBuilder, REL_PARAM, uriTemplateKey.getRel());
    appendLinkAttribute(uriTemplateLinkBuilder, TYPE_PARAM, uriTemplateKey.getType());
    appendLinkAttribute(uriTemplateLinkBuilder, DATATYPE_PARAM, datatype);

    return uriTemplateLinkBuilder.toString();
  }

  /**
   * Null or empty values are left out entirely rather than written as an empty quoted attribute.
   */
  private static void appendLinkAttribute(StringBuilder uriTemplateHeaderBuilder, String attributeName, String attributeValue) {
    if (attributeValue != null && attributeValue.length() != 0) {
      uriTemplateHeaderBuilder.append("; ")
          .append(attributeName)
          .append("=\"")
          .append(attributeValue)
          .append('\"');
    }
  }

  public static boolean canMatch(UriTemplate template, String testUri) {
    return tryMatch(template, testUri) != null;
  }

  /**
   * Returns null when the URI does not match, so callers must null-check.
   */
  public static Map<String, Object> tryMatch(UriTemplate template, String testUri) {
    try {
      return template.match(testUri);
    } catch (AssertionError | UriParseException e) {
      // Assertion failures and parse errors both mean the URI does not match the template.
      return null;
    }
  }
}
