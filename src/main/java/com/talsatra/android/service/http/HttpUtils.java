package com.talsatra.android.service.http;

import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.os.Build;
import android.webkit.CookieManager;

import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.DeviceAttributes;
import com.talsatra.android.FormFactor;
import com.talsatra.android.Utils;
import com.talsatra.android.service.SessionManager;
import com.talsatra.android.service.httpclient.Features;
import com.torneno.type.json.net.CustomHttpHeaders;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Cookie;

import org.springframework.http.HttpHeaders;

public class HttpUtils {
  /* Masquerade Header value */
  private static final String DEVICE_CLASS_SMALL = "TalsatraPhone";
  private static final String DEVICE_CLASS_LARGE = "TalsatraTablet";
  private static final String PATH_SEGMENT_REST = "/rest/";
  private static final String PATH_SEGMENT_API = "/api/";
  private static final String PATH_SEGMENT_SITES = "/sites/";

  /* Bundle Key */
  public static final String IS_REDIRECT = "talsatra.is_redirect";
  public static final String SCHEME_HTTPS = "https";

  /**
   * Release strings that are a single letter ("N", "O", "P") are swapped for numeric versions, so
   * the agent always carries a version number.
   */
  private static Map<String, String> devVersions =
      ImmutableMap.of("N", "7.0.0", "O", "8.0.0", "P", "9.0.0");

  private static final Locale LOCALE_CHINESE_HK = new Locale("zh", "HK");

  /* User Agent */
  public static String getUserAgent(boolean isTablet) {
    String versionName =
        Utils.isStringBlank("25.4.1") ? "1.0.0" : "25.4.1";
    String androidSystemVersion = Build.VERSION.RELEASE;

    if (devVersions.containsKey(androidSystemVersion)) {
      androidSystemVersion = devVersions.get(androidSystemVersion);
    }

    String deviceType = isTablet ? DEVICE_CLASS_LARGE : DEVICE_CLASS_SMALL;

    // Gives "TalsatraAndroid/<version> (<manufacturer> <model>, <android version>; Build ...;
    // TalsatraPhone|TalsatraTablet)".
    return "TalsatraAndroid/"
        + versionName
        + " ("
        + Build.MANUFACTURER
        + " "
        + Build.MODEL
        + ", "
        + androidSystemVersion
        + "; Build 49112791; "
        + deviceType
        + ")";
  }

  // Cookie Utils
  // Note: This is tied to OkHttp, please ensure that OKHttp is properly updated to new APIs

  /**
   * Retrieves a list of cookies for {@code url} across both schemes, the host and its parent
   * domains, and the path and its parent paths.
   *
   * @param cookieManager the Android CookieManager
   * @param url the url of the cookie to retrieve
   * @return a list of cookies
   */
  public static List<Cookie> getCookies(CookieManager cookieManager, String url) {
    List<Cookie> cookies = new ArrayList<>();

    Uri uri = Uri.parse(url);

    List<String> domainList = getDomainHierarchy(uri);
    List<String> directoryList = getPathHierarchy(uri);

    for (Scheme scheme : Scheme.values()) {
      for (String domain : domainList) {
        for (String directory : directoryList) {
          cookies.addAll(getCookies(cookieManager, scheme, domain, directory));
        }
      }
    }

    return cookies;
  }

  public static Uri removeQueryParamFromUri(String url, String parameter) {
    List<UrlQuerySanitizer.ParameterValuePair> params =
        new UrlQuerySanitizer(url).getParameterList();
    // The existing query is cleared and rebuilt from the parsed pairs, skipping every occurrence
    // of the parameter, and the other pairs keep their order.
    Uri.Builder builder = Uri.parse(url).buildUpon().query("");
    for (UrlQuerySanitizer.ParameterValuePair pair : params) {
      if (!pair.mParameter.equals(parameter)) {
        builder.appendQueryParameter(pair.mParameter, pair.mValue);
      }
    }
    return builder.build();
  }

  private static List<Cookie> getCookies(
      CookieManager cookieManager, Scheme scheme, String domain, String path) {
    List<Cookie> cookies = new ArrayList<>();

    // Only cookies read through the https lookup are marked secure.
    boolean isSecure = Scheme.https.equals(scheme);
    String cookiesString = cookieManager.getCookie(scheme + "://" + domain + path);
    if (Utils.isStringBlank(cookiesString)) {
      return cookies;
    }

    String[] keyValueCookies = cookiesString.split(";");

    for (String keyValueCookie : keyValueCookies) {
      String[] nameValueTokens = keyValueCookie.split("=", 2);
      String name = nameValueTokens[0];
      String value = nameValueTokens[1];
      // Each cookie takes the domain and path it was looked up under, not the ones it was
      // originally set with.
      Cookie.Builder cookieBuilder =
          new Cookie.Builder().name(name.trim()).value(value.trim()).domain(domain).path(path);
      if (isSecure) {
        cookieBuilder.secure();
      }
      cookies.add(cookieBuilder.build());
    }

    return cookies;
  }

  // Returns the host followed by its parent domains, so that a cookie stored for "b.com" also
  // matches a request to "a.b.com". Top-level domains and IP addresses are not split.
  static List<String> getDomainHierarchy(Uri uri) {
    List<String> domainHierarchyList = new ArrayList<>();
    String domain = uri.getHost();
    // A URI without a host yields an empty list, so the caller makes no cookie lookups.
    if (domain == null) {
      return domainHierarchyList;
    }
    domainHierarchyList.add(domain);

    boolean endsWithDot = domain.endsWith(".");
    // A host ending in a digit is an IP address, which has no parent domains
    if (!endsWithDot && Character.isDigit(domain.charAt(domain.lastIndexOf('.') + 1))) {
      return domainHierarchyList;
    }

    // Keep peeling off domain parts, e.g. mail.google.com -> google.com, stopping before the
    // top-level domain
    while (domain.indexOf('.') > 0) {
      domain = domain.substring(domain.indexOf('.') + 1);
      int dotIndex = domain.indexOf('.');
      // Stops before the top-level domain. With a trailing dot, "mail.google.com." gives
      // "mail.google.com." and "google.com.", but not "com.".
      if (dotIndex == -1 || (endsWithDot && dotIndex == domain.lastIndexOf('.'))) {
        break;
      }
      domainHierarchyList.add(domain);
    }

    return domainHierarchyList;
  }

  // Returns the path and its parent paths, longest first, ending with "/"
  // (e.g. "/suite/sites" gives "/suite/sites" -> "/suite" -> "/")
  private static List<String> getPathHierarchy(Uri uri) {
    List<String> directoryList = new ArrayList<>();
    String directory = "";
    // A root or empty path produces only "/".
    for (String segment : uri.getPathSegments()) {
      directory += "/" + segment;
      directoryList.add(directory);
    }
    Collections.reverse(directoryList);
    // Always add a trailing "/" in case the client set cookies at that path
    directoryList.add("/");

    return directoryList;
  }

  public static boolean isHttpsMode(Uri uri) {
    if (uri == null || Utils.isStringBlank(uri.getScheme())) {
      return false;
    } else {
      // The comparison ignores case, so "HTTPS" matches. A null URI or blank scheme gives false.
      return uri.getScheme().equalsIgnoreCase(Scheme.https.toString());
    }
  }

  public static boolean isHttpMode(Uri uri) {
    if (uri == null || Utils.isStringBlank(uri.getScheme())) {
      return false;
    } else {
      return uri.getScheme().equalsIgnoreCase(Scheme.http.toString());
    }
  }

  public static String getProtocolFromServerAddress(String address) {
    if (Utils.isStringBlank(address)) {
      return null;
    } else {
      // A bare hostname such as "server.example" has no scheme, so this returns null.
      return Uri.parse(address).getScheme();
    }
  }

  public static String getCookieValueForName(BasicCookieJar cookieJar, String cookieName) {
    if (cookieJar == null || cookieName == null) {
      return null;
    }
    Cookie cookie = cookieJar.getCookie(cookieName);
    return cookie != null ? cookie.value() : null;
  }

  // Verifies that the server address only contains the hostname of the server
  public static boolean isValidServerAddress(String serverAddress) {
    if (Utils.isStringBlank(serverAddress)) {
      return false;
    } else if (serverAddress.contains("://")) {
      return false;
    } else {
      return true;
    }
  }

  public static String removeLeadingSlash(String pathSegment) {
    // Only one leading slash is removed, so "//a" becomes "/a".
    return pathSegment.replaceFirst("^/", "");
  }

  public static Uri removeTrailingSlash(Uri uri) {
    // Only the final character is removed when it is a slash, so "a//" becomes "a/".
    return Uri.parse(uri.toString().replaceAll("/$", ""));
  }

  /**
   * Gets the URI with the "/api/" or "/rest/" segment and everything after it removed, ending with
   * a trailing "/". Other URIs only get a trailing "/" appended if they lack one.
   *
   * <p>Example: https://server.example/suite/rest/stuff -> get https://server.example/suite/
   *
   * @param uri Uri object
   */
  public static Uri getTalsatraServerWithContext(Uri uri) {
    String pathWithContext = uri.getPath();

    if (pathWithContext.contains(PATH_SEGMENT_API) || pathWithContext.contains(PATH_SEGMENT_REST)) {
      // When both segments are present, "/api/" is used. The split keeps the text before the first
      // occurrence, so "/rest/x" gives "/".
      String pathSplitter = !pathWithContext.contains(PATH_SEGMENT_API) ? PATH_SEGMENT_REST : PATH_SEGMENT_API;
      pathWithContext = pathWithContext.split(pathSplitter)[0] + "/";
    } else {
      boolean pathAlreadyContainsTrailingSlash = pathWithContext.endsWith("/");
      return pathAlreadyContainsTrailingSlash ? uri : Uri.parse(uri.toString() + "/");
    }

    return uri.buildUpon().encodedPath(pathWithContext).build();
  }

  /**
   * Gets the https URI with the PATH_SEGMENT_SITES segment, or else the first "/", and everything
   * that follows removed.
   * Example: https://server.example/suite/sites/stuff -> get https://server.example/suite/
   * Example: https://server.example/ -> get https://server.example/
   *
   * @param uri Uri object
   */
  public static Uri getUriWithContext(Uri uri) {
    String pathWithContext = uri.getPath();
    // Without "/sites/" the split on "/" leaves an empty first part, so every such path becomes
    // "/". A path of "/" splits to no parts, which is why the length is checked. The scheme is
    // always forced to https.
    String path = !pathWithContext.contains(PATH_SEGMENT_SITES) ? "/" : PATH_SEGMENT_SITES;
    String[] pathParts = pathWithContext.split(path);
    pathWithContext = (pathParts.length > 0 ? pathParts[0] : "") + "/";

    return uri.buildUpon().scheme(SCHEME_HTTPS).encodedPath(pathWithContext).build();
  }

  /**
   * Replaces every character that is not printable ASCII (tab is allowed) with an underscore.
   *
   * @param unsanitizedHeader the header value to sanitize
   * @return a sanitized header
   */
  public static String getSanitizedHeaderValue(String unsanitizedHeader) {
    StringBuffer headerValue = new StringBuffer();
    // The input must not be null. Each UTF-16 unit is checked on its own, so "é" becomes "_" and a
    // surrogate pair becomes "__".
    for (char c : unsanitizedHeader.toCharArray()) {
      // Only ASCII printable non-control characters are kept when a header value is sanitized.
      if ((c < 0x20 && c != 0x9) || (c >= 0x7F)) {
        headerValue.append("_");
      } else {
        headerValue.append(c);
      }
    }

    return headerValue.toString();
  }

  public static String getAcceptLanguageLocale(String language) {
    // Locale.toString uses underscores, so this returns "fr_CA" or "fr_FR". Traditional Chinese
    // ("zh_TW") is sent as "zh_HK", and other values pass through unchanged.
    if (Locale.FRENCH.toString().equals(language)) {
      // Plain French is sent as Canadian French if that is the device locale, otherwise as France
      // French.
      Locale currentLocale = Locale.getDefault();
      Locale preferredLocale =
          Locale.CANADA_FRENCH.equals(currentLocale)
              ? Locale.CANADA_FRENCH
              : Locale.FRANCE;
      return preferredLocale.toString();
    } else if (Locale.TRADITIONAL_CHINESE.toString().equals(language)) {
      return LOCALE_CHINESE_HK.toString();
    } else {
      return language;
    }
  }

  /**
   * Returns a set of sail headers. This takes care of Features since react uses a different format
   * than those of JSPs.
   *
   * @return an HttpHeaders instance with the appropriate sail headers set.
   */
  public static HttpHeaders getSailHeaders(
      RequestType type,
      SessionManager session,
      TalsatraPreferences talsatraPreferences,
      DeviceAttributes deviceAttributes) {
    return getSailHeaders(type, true, session, talsatraPreferences, false, deviceAttributes, false);
  }

  /**
   * Returns a set of sail headers for an offline request.
   *
   * @param dynamicOfflineSubmission provide true if the user is able to submit a dynamic offline
   *     form.
   * @return an HttpHeaders instance with the appropriate sail headers set.
   */
  public static HttpHeaders getOfflineSailHeaders(
      RequestType type,
      SessionManager session,
      TalsatraPreferences talsatraPreferences,
      DeviceAttributes deviceAttributes,
      boolean dynamicOfflineSubmission) {
    return getSailHeaders(
        type,
        true /* type headers are supported */,
        session,
        talsatraPreferences,
        true /* this is an offline request */,
        deviceAttributes,
        dynamicOfflineSubmission);
  }

  public static HttpHeaders getSailHeaders(
      RequestType type,
      boolean returnDatatypeHints,
      SessionManager session,
      TalsatraPreferences talsatraPreferences,
      boolean isOffline,
      DeviceAttributes deviceAttributes,
      boolean dynamicOfflineSubmission) {
    return getSailHeaders(
        RequestType.REACT == type,
        session,
        returnDatatypeHints,
        talsatraPreferences,
        isOffline,
        deviceAttributes,
        dynamicOfflineSubmission);
  }

  /**
   * Returns a set of sail headers.
   *
   * @param isReact true for React requests.
   * @param session provide a SessionManager.
   * @param returnDatatypeHints true to include the datatype cache headers of the type service.
   *     Only used for online requests.
   * @param talsatraPreferences the preferences that store offline state and features.
   * @param isOffline whether the features should be in offline mode for a sync request.
   * @param deviceAttributes provide the device attributes. This argument can be null, in which
   *     case no initial form factor header is sent.
   * @param dynamicOfflineSubmission provide true if the user is able to submit a dynamic offline
   *     form.
   * @return an HttpHeaders instance with the appropriate sail headers set.
   */
  private static HttpHeaders getSailHeaders(
      boolean isReact,
      SessionManager session,
      boolean returnDatatypeHints,
      TalsatraPreferences talsatraPreferences,
      boolean isOffline,
      DeviceAttributes deviceAttributes,
      boolean dynamicOfflineSubmission) {
    // Features headers are sent for React requests only, so legacy offline requests get no headers
    // at all.
    HttpHeaders headers = new HttpHeaders();
    SpringHttpHeaders convenienceHeaders = new SpringHttpHeaders(headers);
    // Set React specific headers
    if (isReact) {
      Features.Builder reactDefaultFeatures =
          getReactDefaultFeatures(session, talsatraPreferences, isOffline);
            headers.add("X-Talsatra-Features", reactDefaultFeatures.build());
            headers.add("X-Talsatra-Features-Extended", reactDefaultFeatures.buildExtended());
      if (dynamicOfflineSubmission) {
        headers.add("X-Talsatra-Dynamic-Offline-Submission", "true");
      }
      if (deviceAttributes != null) {
        FormFactor formFactor = getInitialFormFactorHeaderValue(isOffline, deviceAttributes);
        if (formFactor != null) {
          headers.add("X-Talsatra-Initial-Form-Factor", formFactor.toString());
        }
      }
    }

    // Short circuit, offline requests get no stateful UI or datatype headers
    if (isOffline) {
      if (isReact) {
        TalsatraRequest.markAsModernStaticOffline(headers);
      }
      return headers;
    }

    CustomHttpHeaders.statefulUiRequest(convenienceHeaders);
    if (returnDatatypeHints) {
      includeTypeHeaders(session, convenienceHeaders);
    }

    return headers;
  }

  /**
   * Offline forms use one form factor per device size. Online requests may receive null here, in
   * which case no header is sent.
   */
  private static FormFactor getInitialFormFactorHeaderValue(
      boolean isOffline, DeviceAttributes deviceAttributes) {
    if (isOffline) {
      return deviceAttributes.isLargeDevice()
          // We lump all tablet form factors into the same thing when creating offline forms.
          ? FormFactor.TABLET_PORTRAIT :
          // We lump all phone form factors into the same thing when creating offline forms.
          FormFactor.PHONE;
    } else {
      // Online requests send the device's actual form factor.
      return deviceAttributes.getFormFactor();
    }
  }

  private static void includeTypeHeaders(SessionManager session, SpringHttpHeaders headers) {
    // Guava's checkNotNull throws NullPointerException with these messages.
    Preconditions.checkNotNull(session, "The Session cannot be null.");
    Preconditions.checkNotNull(session.getTypeService(), "The TypeService cannot be null.");
    CustomHttpHeaders.datatypeCache(headers).writeCachedIds(session.getTypeService());
  }

  /**
   * This method returns the features that every Android client supports when communicating with
   * the server.
   *
   * @param talsatraPreferences An instance of TalsatraPreferences
   * @param sessionManager The SessionManager session.
   * @return {@code Features.Builder} containing all default Android features.
   */
  public static Features.Builder getDefaultFeatures(
      TalsatraPreferences talsatraPreferences, SessionManager sessionManager) {
    // The builder is returned unbuilt so that getReactDefaultFeatures can chain more features onto
    // it.
    Features.Builder features =
        Features.builder()
            .sailForms()
            .taskPreview()
            .recordNews()
            .restRedirect()
            .compactUriTemplates()
            .inlineTaskControls()
            .bodyUriTemplates()
            .relativeUriTemplates()
            .nestedColumns()
            .multiRecordFilters()
            .siteRecordNews()
            .startProcessLink()
            .reportLink()
            .iconWidget()
            .submissionLocation()
            .inAppBrowserAuth()
            .opaqueTaskId()
            .moreThan5SitePages()
            .additionalImageSizes()
            .buttonColor()
            .evaluateSecurityOndemand()
            .sitePageGroups()
            .offlineInterfaces()
            .fileUploadSignatureValidation()
            .hideRecordHeader()
                .dfiMobile();
    // Only send the offline flag if offline is enabled in the preferences.
    if (talsatraPreferences.isOfflineEnabled()) {
      features.offline();
    }
    // Dynamic offline is always advertised.
    features.dynamicOffline();
    if (sessionManager.enableOfflineBatchedRequestsOptimization()) {
      features.offlineBatchedRequestsOptimization();
    }
    features.nonStringContext();
    return features;
  }

  /**
   * We advertise all features that the react client **could** support. Any additional profile
   * switch should be added to this method.
   *
   * @param sessionManager the session of this profile.
   * @return the set of Features the app chooses to advertise.
   */
  public static Features.Builder getReactDefaultFeatures(
      SessionManager sessionManager,
      TalsatraPreferences talsatraPreferences,
      boolean isOfflineRequest) {
    Features.Builder builder =
        getDefaultFeatures(talsatraPreferences, sessionManager)
            .implicitSystypeNamespace()
            .reactClient()
            .mediumLargeRichText()
            .positiveNegativeRichText()
            .boxLayout()
            .justifiedLabelPosition()
            .sideBySideLayout()
            .imagesInterfaces2()
            .taskFormLayout()
            .recordChrome()
            .billboardLayout()
            .richTextAccentStyle()
            .recordListFeedItemDto()
            .recordNewsField()
            .cardLayout()
            .gridRowSelection()
            .useClientLocale()
            .certifiedSailExtension()
            .evolvedBillboardLayout()
            .evolvedGridField()
            .filtersLayout()
            .newColumnWidths()
            .newRichTextSizes()
            .gaugeField()
            .tagField()
            .flushRecordHeaders()
            .lessOpaqueBillboardOverlays()
            .recordActionComponent()
            .progressBarInGridField()
            .discWidget()
            .customRichTextSizes()
            .recordHeaderInGridField()
            .multipleSaveUserFilters()
            .pieChartLegends()
            .responsiveFunction()
            .newCardBillboardHeights()
            .fixedHeader()
            .horizontalLine()
            .eventCollabSTEFComponent()
            .richTextStrikethrough()
            .formBackgroundColor()
            .headingField()
            .formHeaderTemplates()
            .messageBanner();

    // Partial rendering, async evaluation and the related features are advertised only for online
    // requests.
    if (!isOfflineRequest) {
      // these features only apply to online requests
      builder =
          builder
              .partialRendering()
              .asyncEval()
              .asyncGrids()
              .asyncGridFilters()
              .sseAsyncVariables()
              .loadingStateWidget()
              .noContentResponse()
              .cardGroupLayout();
    }

    if (sessionManager.isWebContentFieldSupported()) {
      builder = builder.webContentComponentReadOnly();
    }
    return builder;
  }

  public enum RequestType {
    REACT,
    LEGACY;

    public static RequestType get(boolean isReact) {
      return isReact ? REACT : LEGACY;
    }
  }

  public static Uri toggleHttpHttps(Uri uri) {
    if (uri == null) {
      return null;
    }

    String scheme = uri.getScheme();
    // https must be checked first, because "https" also starts with "http". Schemes that are
    // neither are returned unchanged.
    if (scheme.startsWith(Scheme.https.toString())) {
      return uri.buildUpon().scheme(Scheme.http.toString()).build();
    } else if (scheme.startsWith(Scheme.http.toString())) {
      return uri.buildUpon().scheme(Scheme.https.toString()).build();
    } else {
      return uri;
    }
  }

  public enum Scheme {
    https,
    http;
  }
}
