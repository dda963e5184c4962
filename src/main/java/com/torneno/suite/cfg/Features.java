/*
 * Decodes and encodes a client's supported-feature set as a hex string in which each hex digit
 * carries four feature bits, with the low bits in the rightmost digit. parse turns the string into
 * a boolean array indexed by each Feature's bit index, and toString turns such an array back into
 * the shortest hex string. Builder fills the same kind of array bit by bit and hands it to a
 * Features through features() or build(). Every read goes through supports(Feature), which lets
 * the ALL_FEATURES bit stand in for each feature not marked as unaffected by it; the named
 * accessors and Builder methods are thin wrappers over the two supports methods.
 */
package com.torneno.suite.cfg;

import static com.torneno.suite.cfg.Features.Feature.*;

/**
 * Represents a set of features{@link Feature} supported in either the request header {@link #REQUEST_HEADER_KEY} or
 * the legacy request header {@link #LEGACY_REQUEST_HEADER_KEY}.
 *
 * The supported features are encoded as a hexadecimal number, four features per digit, with the lowest bit index in
 * the rightmost digit. The hex number can be turned into a Features object via {@link Features#parse(String)}.
 */
public final class Features {
  public static final String REQUEST_HEADER_KEY = "X-Talsatra-Features-Extended";

  public static final String LEGACY_REQUEST_HEADER_KEY = "X-Talsatra-Features";

  /**
   * Each hexadecimal digit stands for a group of 4 features: the rightmost digit holds the features with bit index
   * 0-3, the next digit the features with bit index 4-7, and so on. Within a digit, the feature with the lowest bit
   * index is the lowest bit. Leading zeros are ignored.
   * <p>
   * The Builder adds features in a semantic way
   * (e.g. Features.builder().sailForms().taskPreview().build()) and returns the corresponding hex string, which can
   * be turned back into a {@link Features} object with {@link Features#parse(String)}.
   *
   * @see Feature
   * @see Builder
   */
  public static Builder builder() {
    // Each call returns a fresh Builder whose array starts all false, so separate builders never
    // share bits.
    return new Builder();
  }

  /**
   * Parse a hex number (i.e. "acd" or "3bf2") into the full set of supported features. If the number is not a hex
   * number, the parsed feature set is empty. If "0" is the argument, the parsed feature set is empty.
   *
   * @param hexNumber hex number "0" - "f" that represents the set of supported features to instantiate.
   *     i.e. it might be "acd" or it might be "3bf2".
   */
  public static Features parse(String hexNumber) {
    // Null and empty input give a zero-length array, and supports then returns false for every
    // feature, even with ALL_FEATURES in mind, because its length check runs before any array
    // read.
    if (hexNumber == null || hexNumber.isEmpty()) {
      return new Features(new boolean[0]);
    }
    // Sized by the number of Feature constants, 109 here. This works only because the bit indexes
    // run from 0 to 108 with no gaps.
    boolean[] parsedFeatures = new boolean[Feature.values().length];
    // Tracks the bit index the next decoded bit lands on. It rises by four per digit across the
    // outer loop, so it is not reset per digit.
    int currentPower = 0;
    try {
      // Walks the digits from right to left, so the rightmost digit fills bit indexes 0-3. For
      // "acd": d (1101) sets bits 0, 2 and 3, c (1100) sets bits 6 and 7, and a (1010) sets bits 9
      // and 11.
      for (int digitIndex = hexNumber.length() - 1; digitIndex >= 0; digitIndex--) {
        // Parsing one character at a time in radix 16 accepts 0-9, a-f and A-F. Any other
        // character, including a lone sign, throws NumberFormatException and empties the whole
        // result, even if valid digits were already read.
        int currentDigit = Integer.parseInt(hexNumber.substring(digitIndex, digitIndex + 1), 16);
        // Stops filling once currentPower reaches the array length, so bits past index 108 are
        // dropped. The outer loop still parses the remaining left-hand digits, so an invalid
        // character there still empties the result.
        for (int j = 0; j < 4 && currentPower < parsedFeatures.length; j++, currentPower++) {
          // Shift binds tighter than &, so this tests bit j of the digit. For j=2 on digit d (13),
          // 4 & 13 = 4, so that bit is set.
          parsedFeatures[currentPower] = (1 << j & currentDigit) > 0;
        }
      }
    } catch (NumberFormatException ex) {
      // An invalid hex number yields an empty feature set
      parsedFeatures = new boolean[0];
    }
    // The array is handed over as is, so a parsed set always has a length of either 0 or the full
    // Feature count.
    return new Features(parsedFeatures);
  }

  /**
   * SAIL_FORMS is bit 2, so any rightmost digit from 4-7 or c-f reports it. As with every accessor
   * built on supports(Feature), a set bit 1 makes this true even when bit 2 is clear.
   */
  public boolean supportsSailForms() {
    return supports(SAIL_FORMS);
  }

  /**
   * TASK_PREVIEW is bit 3, the top bit of the rightmost digit, so a string ending in 8-f has it
   * set.
   */
  public boolean supportsTaskPreview() {
    return supports(TASK_PREVIEW);
  }

  public boolean supportsRecordNews() {
    return supports(RECORD_NEWS);
  }

  public boolean supportsImplicitSystypeNamespace() {
    return supports(IMPLICIT_SYSTYPE_NAMESPACE);
  }

  /**
   * Reads bit 6 only and has no link to the DYNAMIC_OFFLINE chain further down.
   */
  public boolean supportsOffline() {
    return supports(OFFLINE);
  }

  public boolean supportsPartialRendering() {
    return supports(PARTIAL_RENDERING);
  }

  public boolean supportsShortCircuitedPartialRendering() {
    // SHORT_CIRCUIT_PARTIAL_RENDERING is marked unaffected by ALL_FEATURES, so this is true only
    // when bit 8 itself is set.
    return supports(SHORT_CIRCUIT_PARTIAL_RENDERING);
  }

  public boolean supportsRestRedirect() {
    return supports(REST_REDIRECT);
  }

  public boolean supportsReactClient() {
    // REACT_CLIENT is marked unaffected, so only its own bit 11 counts here and ALL_FEATURES alone
    // leaves this false.
    return supports(REACT_CLIENT);
  }

  public boolean supportsInlineTaskControls() {
    return supports(INLINE_TASK_CONTROLS);
  }

  public boolean supportsTwoPartRecordTagUri() {
    return supports(TWO_PART_RECORD_TAG_URI);
  }

  public boolean supportsNestedColumns() {
    return supports(NESTED_COLUMNS);
  }

  public boolean supportsMultiSelectRecordFilters() {
    return supports(MULTI_SELECT_RECORD_FILTERS);
  }

  public boolean supportsPositiveNegativeRichText() {
    return supports(POSITIVE_NEGATIVE_RICH_TEXT);
  }

  public boolean supportsMediumLargeRichText() {
    return supports(MEDIUM_LARGE_RICH_TEXT);
  }

  public boolean supportsBoxLayout() {
    return supports(BOX_LAYOUT);
  }

  public boolean supportsImageCropping() {
    return supports(IMAGE_CROPPING);
  }

  public boolean supportsJustifiedLabelPosition() {
    return supports(JUSTIFIED_LABEL_POSITION);
  }

  public boolean supportsDataExport() {
    return supports(DATA_EXPORT);
  }

  public boolean supportsSiteRecordNews() {
    return supports(SITE_RECORD_NEWS);
  }

  public boolean supportsStartProcessLink() {
    return supports(START_PROCESS_LINK);
  }

  public boolean supportsReportLink() {
    return supports(REPORT_LINK);
  }

  public boolean supportsImagesInterfaces2() {
    return supports(IMAGES_INTERFACES_2);
  }

  public boolean supportsSideBySideLayout() {
    return supports(SIDE_BY_SIDE_LAYOUT);
  }

  public boolean supportsWebContentComponentReadOnly() {
    return supports(WCC_READ_ONLY);
  }

  public boolean supportsWebContentComponentReadWrite() {
    return supports(WCC_READ_WRITE);
  }

  public boolean supportsIconWidget() {
    return supports(ICON_WIDGET);
  }

  public boolean supportsRichTextAccentStyle() {
    return supports(RICH_TEXT_ACCENT_STYLE);
  }

  public boolean supportsTaskFormLayout() {
    return supports(TASK_FORM_LAYOUT);
  }

  public boolean supportsRecordChrome() {
    return supports(RECORD_CHROME);
  }

  public boolean supportsBillboardLayout() {
    return supports(BILLBOARD_LAYOUT);
  }

  public boolean supportsRecordListFeedItemDto() {
    return supports(RECORD_LIST_FEED_ITEM_DTO);
  }

  public boolean supportsRecordNewsField() {
    return supports(RECORD_NEWS_FIELD);
  }

  public boolean supportsModernRecordTypesList() {
    return supports(MODERN_RECORD_TYPES_LIST);
  }

  public boolean supportsCardLayout() {
    return supports(CARD_LAYOUT);
  }

  public boolean supportsGridRowSelection() {
    return supports(GRID_ROW_SELECTION);
  }

  public boolean supportsUseClientLocale() {
    return supports(USE_CLIENT_LOCALE);
  }

  public boolean supportsUseMultipartRecordUis() {
    return supports(USE_MULTIPART_RECORD_UIS);
  }

  public boolean supportsNewsEntryLayout() {
    return supports(NEWS_ENTRY_LAYOUT);
  }

  public boolean supportsDocumentViewerLayout() {
    return supports(DOCUMENT_VIEWER_LAYOUT);
  }

  public boolean supportsAlwaysAddRecordTypeInformation() {
    return supports(ALWAYS_ADD_RECORD_TYPE_INFORMATION);
  }

  public boolean supportsNewsSubscriptionSettings() {
    return supports(NEWS_SUBSCRIPTION_SETTINGS);
  }

  public boolean supportsCertifiedSailExtension() {
    return supports(CERTIFIED_SAIL_EXTENSION);
  }

  public boolean supportsFiltersLayout() {
    return supports(FILTERS_LAYOUT);
  }

  public boolean supportsRecordListActionLink() {
    return supports(RECORD_LIST_ACTION_LINK);
  }

  public boolean supportsEvolvedBillboardLayout() {
    return supports(EVOLVED_BILLBOARD_LAYOUT);
  }

  public boolean supportsSubmissionLocation() {
    return supports(SUBMISSION_LOCATION);
  }

  public boolean supportsEvolvedGridField() {
    return supports(EVOLVED_GRIDFIELD);
  }

  public boolean supportsNewColumnWidths() {
    return supports(NEW_COLUMN_WIDTHS);
  }

  public boolean supportsNewRichTextSizes() {
    return supports(NEW_RICH_TEXT_SIZES);
  }

  public boolean supportsGaugeField() {
    return supports(GAUGE_FIELD);
  }

  public boolean supportsTagField() {
    return supports(TAG_FIELD);
  }

  public boolean supportsFlushRecordHeaders() {
    return supports(FLUSH_RECORD_HEADERS);
  }

  public boolean supportsLessOpaqueBillboardOverlays() {
    return supports(LESS_OPAQUE_BILLBOARD_OVERLAYS);
  }

  public boolean supportsInAppBrowserAuth() {
    return supports(IN_APP_BROWSER_AUTH);
  }

  public boolean supportsMultipleSaveUserFilters() {
    return supports(MULTIPLE_SAVE_USER_FILTERS);
  }

  public boolean supportsRecordActionComponent() {
    return supports(RECORD_ACTION_COMPONENT);
  }

  public boolean supportsOpaqueTaskId() {
    return supports(OPAQUE_TASK_ID);
  }

  public boolean supportsProgressBarInGridField() {
    return supports(PROGRESS_BAR_IN_GRIDFIELD);
  }

  public boolean supportsNonStringContext() {
    return supports(NON_STRING_CONTEXT);
  }

  public boolean supportsDiscWidget() {
    return supports(DISC_WIDGET);
  }

  public boolean supportsCustomRichTextSizes() {
    return supports(CUSTOM_RICH_TEXT_SIZES);
  }

  public boolean supportsRecordHeaderInGridField() {
    return supports(RECORD_HEADER_IN_GRIDFIELD);
  }

  public boolean supportsPieChartLegends() {
    return supports(PIE_CHART_LEGENDS);
  }

  public boolean supportsResponsiveFunction() {
    return supports(RESPONSIVE_FUNCTION);
  }

  public boolean supportsDynamicOffline() {
    return supports(DYNAMIC_OFFLINE);
  }

  public boolean supportsDynamicOfflineInterfaces() {
    // Requires both bit 70 and bit 96, so a set holding only DYNAMIC_OFFLINE_INTERFACES returns
    // false here. Under ALL_FEATURES both halves read true.
    return supportsDynamicOffline() && supports(DYNAMIC_OFFLINE_INTERFACES);
  }

  public boolean supportsDynamicOfflineNestedInterfaces() {
    // Chains through supportsDynamicOfflineInterfaces, so bits 70, 96 and 99 must all read as
    // supported. Bit 99 alone, or bits 96 and 99 without 70, still gives false.
    return supportsDynamicOfflineInterfaces() && supports(OFFLINE_NESTED_INTERFACES);
  }

  public boolean supportsSignatureWidget() {
    return supports(SIGNATURE_WIDGET);
  }

  public boolean supportsNewCardBillboardHeights() {
    return supports(NEW_CARD_BILLBOARD_HEIGHTS);
  }

  public boolean supportsSiteXray() {
    return supports(SITE_XRAY);
  }

  public boolean supportsFixedHeader() {
    return supports(FIXED_HEADER);
  }

  public boolean supportsHeaderContentFooterLayout() {
    return supports(HEADER_CONTENT_FOOTER_LAYOUT);
  }

  public boolean supportsMoreThan5SitePages() {
    return supports(MORE_THAN_5_SITE_PAGES);
  }

  public boolean supportsAdditionalImageSizes() {
    return supports(ADDITIONAL_IMAGE_SIZES);
  }

  public boolean supportsEvaluateSecurityOndemand() {
    return supports(EVALUATE_SECURITY_ONDEMAND);
  }

  public boolean supportsSitePageGroups() {
    return supports(SITE_PAGE_GROUPS);
  }

  public boolean supportsHorizontalLine() {
    return supports(HORIZONTAL_LINE);
  }

  public boolean supportsButtonColor() {
    return supports(BUTTON_COLOR);
  }

  public boolean supportsPaneLayout() {
    return supports(PANE_LAYOUT);
  }

  public boolean supportsAsyncGrids() { return supports(ASYNC_GRIDS); }

  public boolean supportsEventCollabSTEFComponent() { return supports(EVENT_COLLAB_STEF_COMPONENT); }

  public boolean supportsNoContentResponse() {
    return supports(NO_CONTENT_RESPONSE);
  }

  public boolean supportsAsyncGridFilters() {
    return supports(ASYNC_GRID_FILTERS);
  }

  public boolean supportsAsyncEval() {
    return supports(ASYNC_EVAL);
  }

  public boolean supportsCardGroupLayout() {
    return supports(CARD_GROUP_LAYOUT);
  }

  public boolean supportsHeadingField() { return supports(HEADING_FIELD); }

  public boolean supportsRichTextStrikethrough() { return supports(RICH_TEXT_STRIKETHROUGH); }

  /**
   * THEME_DATA_IN_SESSION_BOOTSTRAP is marked unaffected, so only bit 90 itself makes this true.
   */
  public boolean supportsThemeDataInSessionBootstrap() { return supports(THEME_DATA_IN_SESSION_BOOTSTRAP); }

  public boolean supportsLoadingStateWidget() { return supports(LOADING_STATE_WIDGET); }

  public boolean supportsSafeImageSvg() { return supports(SAFE_IMAGE_SVG); }

  /**
   * PORTAL_INTERFACE_RENDER is marked unaffected, so only bit 95 itself makes this true.
   */
  public boolean supportsPortalInterfaceRender() { return supports(PORTAL_INTERFACE_RENDER); }

  public boolean supportsEditableGridDND() { return supports(EDITABLE_GRID_DND); }

  public boolean supportsFileSignatureValidation() { return supports(FILE_UPLOAD_SIGNATURE_VALIDATION); }

  public boolean supportsFormBackgroundColor() { return supports(FORM_BACKGROUND_COLOR); }

  public boolean supportsFormHeaderTemplates() { return supports(FORM_HEADER_TEMPLATES); }

  public boolean supportsNavLayoutExpandSelectSeparation() { return supports(NAV_LAYOUT_EXPAND_SELECT_SEPARATION); }

  public boolean supportsMessageBanner() { return supports(MESSAGE_BANNER); }

  public boolean supportsFormHeaderSideBar() { return supports(FORM_HEADER_SIDEBAR);}

  public boolean supportsSseForAsyncVariables() { return supports(SSE_ASYNC_VARIABLES); }

  public boolean supportsHideRecordHeader() { return supports(HIDE_RECORD_HEADER); }

  public boolean supportsIsolatedUis() { return supports(ISOLATED_UIS); }

  /**
   * DFI_MOBILE has the highest bit index, 108. A hex string needs 28 digits to reach it, since the
   * 28th digit from the right covers indexes 108-111.
   */
  public boolean supportsDfiMobile() { return supports(DFI_MOBILE); }

  /**
   * Individual features. The bit index of a feature is its position in the encoded hex number: bit indexes 0-3
   * make up the rightmost hex digit, 4-7 the next digit, and so on.
   */
  public enum Feature {
    /**
     * Bit 0 is marked unaffected, so supports(NO_FEATURES) reflects only its own bit, and
     * ALL_FEATURES never turns it on.
     */
    NO_FEATURES(0, true),
    /**
     * Bit 1 is the wildcard that supports ORs into every feature not marked unaffected. When asked
     * about itself, it is read as an ordinary bit.
     */
    ALL_FEATURES(1),
    SAIL_FORMS(2),
    TASK_PREVIEW(3),
    RECORD_NEWS(4),
    IMPLICIT_SYSTYPE_NAMESPACE(5),
    OFFLINE(6),
    PARTIAL_RENDERING(7),
    SHORT_CIRCUIT_PARTIAL_RENDERING(8, true),
    REST_REDIRECT(9),
    /**
     * Deprecated constants still hold their bit index, and the indexes after them and the array
     * sizing depend on that. They have no named accessor and are read only through
     * supports(Feature).
     */
    @Deprecated
    COMPACT_URI_TEMPLATES(10),
    REACT_CLIENT(11, true),
    INLINE_TASK_CONTROLS(12),
    @Deprecated
    RELATIVE_URI_TEMPLATES(13),
    @Deprecated
    BODY_URI_TEMPLATES(14),
    TWO_PART_RECORD_TAG_URI(15),
    NESTED_COLUMNS(16),
    MULTI_SELECT_RECORD_FILTERS(17),
    POSITIVE_NEGATIVE_RICH_TEXT(18),
    MEDIUM_LARGE_RICH_TEXT(19),
    BOX_LAYOUT(20),
    IMAGE_CROPPING(21),
    JUSTIFIED_LABEL_POSITION(22),
    DATA_EXPORT(23),
    SITE_RECORD_NEWS(24),
    START_PROCESS_LINK(25),
    REPORT_LINK(26),
    IMAGES_INTERFACES_2(27),
    SIDE_BY_SIDE_LAYOUT(28),
    WCC_READ_ONLY(29),
    WCC_READ_WRITE(30),
    ICON_WIDGET(31),
    RICH_TEXT_ACCENT_STYLE(32),
    TASK_FORM_LAYOUT(33),
    RECORD_CHROME(34),
    BILLBOARD_LAYOUT(35),
    RECORD_LIST_FEED_ITEM_DTO(36),
    RECORD_NEWS_FIELD(37),
    MODERN_RECORD_TYPES_LIST(38),
    CARD_LAYOUT(39),
    GRID_ROW_SELECTION(40),
    USE_CLIENT_LOCALE(41),
    USE_MULTIPART_RECORD_UIS(42),
    NEWS_ENTRY_LAYOUT(43),
    DOCUMENT_VIEWER_LAYOUT(44),
    ALWAYS_ADD_RECORD_TYPE_INFORMATION(45),
    NEWS_SUBSCRIPTION_SETTINGS(46),
    CERTIFIED_SAIL_EXTENSION(47),
    FILTERS_LAYOUT(48),
    RECORD_LIST_ACTION_LINK(49),
    EVOLVED_BILLBOARD_LAYOUT(50),
    SUBMISSION_LOCATION(51),
    EVOLVED_GRIDFIELD(52),
    NEW_COLUMN_WIDTHS(53),
    NEW_RICH_TEXT_SIZES(54),
    GAUGE_FIELD(55),
    TAG_FIELD(56),
    FLUSH_RECORD_HEADERS(57),
    LESS_OPAQUE_BILLBOARD_OVERLAYS(58),
    IN_APP_BROWSER_AUTH(59),
    MULTIPLE_SAVE_USER_FILTERS(60),
    RECORD_ACTION_COMPONENT(61),
    OPAQUE_TASK_ID(62),
    PROGRESS_BAR_IN_GRIDFIELD(63),
    NON_STRING_CONTEXT(64),
    DISC_WIDGET(65),
    CUSTOM_RICH_TEXT_SIZES(66),
    RECORD_HEADER_IN_GRIDFIELD(67),
    PIE_CHART_LEGENDS(68),
    RESPONSIVE_FUNCTION(69),
    DYNAMIC_OFFLINE(70),
    SIGNATURE_WIDGET(71),
    NEW_CARD_BILLBOARD_HEIGHTS(72),
    SITE_XRAY(73),
    FIXED_HEADER(74),
    HEADER_CONTENT_FOOTER_LAYOUT(75),
    MORE_THAN_5_SITE_PAGES(76),
    SITE_PAGE_GROUPS(77),
    HORIZONTAL_LINE(78),
    ADDITIONAL_IMAGE_SIZES(79),
    BUTTON_COLOR(80),
    EVALUATE_SECURITY_ONDEMAND(81),
    PANE_LAYOUT(82),
    ASYNC_GRIDS(83),
    EVENT_COLLAB_STEF_COMPONENT(84),
    NO_CONTENT_RESPONSE(85),
    ASYNC_GRID_FILTERS(86),
    ASYNC_EVAL(87),
    CARD_GROUP_LAYOUT(88),
    /**
     * Has no named accessor or Builder method and is read and set through the supports(Feature)
     * methods.
     */
    OFFLINE_BATCHED_REQUESTS_OPTIMIZATION(89),
    THEME_DATA_IN_SESSION_BOOTSTRAP(90, true),
    LOADING_STATE_WIDGET(91),
    HEADING_FIELD(92),
    RICH_TEXT_STRIKETHROUGH(93),
    SAFE_IMAGE_SVG(94),
    PORTAL_INTERFACE_RENDER(95, true),
    DYNAMIC_OFFLINE_INTERFACES(96),
    EDITABLE_GRID_DND(97),
    FILE_UPLOAD_SIGNATURE_VALIDATION(98),
    OFFLINE_NESTED_INTERFACES(99),
    FORM_BACKGROUND_COLOR(100),
    FORM_HEADER_TEMPLATES(101),
    NAV_LAYOUT_EXPAND_SELECT_SEPARATION(102),
    MESSAGE_BANNER(103),
    FORM_HEADER_SIDEBAR(104),
    SSE_ASYNC_VARIABLES(105),
    HIDE_RECORD_HEADER(106),
    ISOLATED_UIS(107),
    /**
     * Bit indexes equal declaration order here, 0 to 108. Arrays elsewhere are sized by
     * values().length, so a new constant must take the next index, 109, to stay inside them.
     */
    DFI_MOBILE(108);


    /**
     * The position in the encoded number and the index into every features array. It must be
     * unique, since two constants sharing an index would read and write the same bit.
     */
    private final int bitIndex;
    /**
     * True for five constants, at bits 0, 8, 11, 90 and 95; ALL_FEATURES cannot switch these on.
     */
    private final boolean unaffectedByAllFeaturesFlag;

    /**
     * Most constants use this form and are therefore covered by ALL_FEATURES.
     */
    Feature(int bitIndex) {
      this(bitIndex, false);
    }

    Feature(int bitIndex, boolean unaffectedByAllFeaturesFlag) {
      this.bitIndex = bitIndex;
      this.unaffectedByAllFeaturesFlag = unaffectedByAllFeaturesFlag;
    }

    /**
     * Private, yet callable from Features and Builder, because nested classes share private access
     * within their top-level class.
     */
    private int getbitIndex() {
      return bitIndex;
    }

    private boolean isUnaffectedByAllFeaturesFlag() {
      return unaffectedByAllFeaturesFlag;
    }
  }

  /**
   * Collects bits in its own array and exposes them as a Features or a hex string. Setting a bit
   * is idempotent, so calling the same method twice changes nothing.
   */
  public static final class Builder {
    /**
     * The Features from features() wraps this same array, so later calls on this builder also
     * change every Features already returned. Strings from build() are fixed once made.
     */
    private boolean[] features = new boolean[Feature.values().length];

    private Builder() {
    }

    public Builder sailForms() {
      return supports(SAIL_FORMS);
    }

    public Builder taskPreview() {
      return supports(TASK_PREVIEW);
    }

    public Builder recordNews() {
      return supports(RECORD_NEWS);
    }

    public Builder implicitSystypeNamespace() {
      return supports(IMPLICIT_SYSTYPE_NAMESPACE);
    }

    public Builder offline() {
      return supports(OFFLINE);
    }

    public Builder partialRendering() {
      return supports(PARTIAL_RENDERING);
    }

    /**
     * Needed even after allFeatures(), because this feature is marked unaffected by the wildcard
     * bit.
     */
    public Builder shortCircuitPartialRendering() {
      return supports(SHORT_CIRCUIT_PARTIAL_RENDERING);
    }

    public Builder restRedirect() {
      return supports(REST_REDIRECT);
    }

    /**
     * Needed even after allFeatures(), because REACT_CLIENT is marked unaffected by the wildcard
     * bit.
     */
    public Builder reactClient() {
      return supports(Feature.REACT_CLIENT);
    }

    public Builder inlineTaskControls() {
      return supports(Feature.INLINE_TASK_CONTROLS);
    }

    public Builder twoPartRecordTagUri() {
      return supports(Feature.TWO_PART_RECORD_TAG_URI);
    }

    public Builder nestedColumns() {
      return supports(Feature.NESTED_COLUMNS);
    }

    public Builder multiSelectRecordFilters() {
      return supports(Feature.MULTI_SELECT_RECORD_FILTERS);
    }

    public Builder positiveNegativeRichText() {
      return supports(Feature.POSITIVE_NEGATIVE_RICH_TEXT);
    }

    public Builder mediumLargeRichText() {
      return supports(Feature.MEDIUM_LARGE_RICH_TEXT);
    }

    public Builder boxLayout() {
      return supports(Feature.BOX_LAYOUT);
    }

    public Builder imageCropping() {
      return supports(Feature.IMAGE_CROPPING);
    }

    public Builder justifiedLabelPosition() {
      return supports(Feature.JUSTIFIED_LABEL_POSITION);
    }

    public Builder dataExport() {
      return supports(Feature.DATA_EXPORT);
    }

    public Builder siteRecordNews() {
      return supports(Feature.SITE_RECORD_NEWS);
    }

    public Builder startProcessLink() {
      return supports(Feature.START_PROCESS_LINK);
    }

    public Builder reportLink() {
      return supports(Feature.REPORT_LINK);
    }

    public Builder imagesInterfaces2() {
      return supports(IMAGES_INTERFACES_2);
    }

    public Builder sideBySideLayout() {
      return supports(SIDE_BY_SIDE_LAYOUT);
    }

    public Builder wccReadOnly() {
      return supports(WCC_READ_ONLY);
    }

    public Builder wccReadWrite() {
      return supports(WCC_READ_WRITE);
    }

    public Builder iconWidget() {
      return supports(ICON_WIDGET);
    }

    public Builder richTextAccentStyle() {
      return supports(RICH_TEXT_ACCENT_STYLE);
    }

    public Builder taskFormLayout() {
      return supports(TASK_FORM_LAYOUT);
    }

    public Builder recordChrome() {
      return supports(RECORD_CHROME);
    }

    public Builder billboardLayout() {
      return supports(BILLBOARD_LAYOUT);
    }

    public Builder recordListFeedItemDto() {
      return supports(RECORD_LIST_FEED_ITEM_DTO);
    }

    public Builder recordNewsField() {
      return supports(RECORD_NEWS_FIELD);
    }

    public Builder modernRecordTypesList() {
      return supports(MODERN_RECORD_TYPES_LIST);
    }

    public Builder cardLayout() {
      return supports(Feature.CARD_LAYOUT);
    }

    public Builder gridRowSelection() {
      return supports(Feature.GRID_ROW_SELECTION);
    }

    public Builder useClientLocale() {
      return supports(Feature.USE_CLIENT_LOCALE);
    }

    public Builder useMultipartRecordUis() {
      return supports(Feature.USE_MULTIPART_RECORD_UIS);
    }

    public Builder newsEntryLayout() {
      return supports(Feature.NEWS_ENTRY_LAYOUT);
    }

    public Builder documentViewerLayout() {
      return supports(Feature.DOCUMENT_VIEWER_LAYOUT);
    }

    public Builder alwaysAddRecordTypeInformation() {
      return supports(Feature.ALWAYS_ADD_RECORD_TYPE_INFORMATION);
    }

    public Builder newsSubscriptionSettings() {
      return supports(Feature.NEWS_SUBSCRIPTION_SETTINGS);
    }

    public Builder certifiedSailExtension() {
      return supports(Feature.CERTIFIED_SAIL_EXTENSION);
    }

    public Builder filtersLayout() {
      return supports(Feature.FILTERS_LAYOUT);
    }

    public Builder recordListActionLink() {
      return supports(Feature.RECORD_LIST_ACTION_LINK);
    }

    public Builder evolvedBillboardLayout() {
      return supports(Feature.EVOLVED_BILLBOARD_LAYOUT);
    }

    public Builder submissionLocation() {
      return supports(Feature.SUBMISSION_LOCATION);
    }

    public Builder evolvedGridField() {
      return supports(Feature.EVOLVED_GRIDFIELD);
    }

    public Builder newColumnWidths() {
      return supports(Feature.NEW_COLUMN_WIDTHS);
    }

    public Builder newRichTextSizes() {
      return supports(Feature.NEW_RICH_TEXT_SIZES);
    }

    public Builder gaugeField() {
      return supports(Feature.GAUGE_FIELD);
    }

    public Builder tagField() {
      return supports(Feature.TAG_FIELD);
    }

    public Builder flushRecordHeaders() {
      return supports(Feature.FLUSH_RECORD_HEADERS);
    }

    public Builder lessOpaqueBillboardOverlays() {
      return supports(Feature.LESS_OPAQUE_BILLBOARD_OVERLAYS);
    }

    public Builder inAppBrowserAuth() {
      return supports(Feature.IN_APP_BROWSER_AUTH);
    }

    public Builder multipleSaveUserFilters() {
      return supports(Feature.MULTIPLE_SAVE_USER_FILTERS);
    }

    public Builder recordActionComponent() {
      return supports(Feature.RECORD_ACTION_COMPONENT);
    }

    public Builder opaqueTaskId() {
      return supports(Feature.OPAQUE_TASK_ID);
    }

    public Builder progressBarInGridField() {
      return supports(Feature.PROGRESS_BAR_IN_GRIDFIELD);
    }

    public Builder nonStringContext() {
      return supports(Feature.NON_STRING_CONTEXT);
    }

    public Builder discWidget() {
      return supports(Feature.DISC_WIDGET);
    }

    public Builder customRichTextSizes() {
      return supports(Feature.CUSTOM_RICH_TEXT_SIZES);
    }

    public Builder recordHeaderInGridField() {
      return supports(Feature.RECORD_HEADER_IN_GRIDFIELD);
    }

    public Builder pieChartLegends() {
      return supports(Feature.PIE_CHART_LEGENDS);
    }

    public Builder responsiveFunction() {
      return supports(Feature.RESPONSIVE_FUNCTION);
    }

    public Builder dynamicOffline() {
      return supports(Feature.DYNAMIC_OFFLINE);
    }

    /**
     * Sets bit 96 only. supportsDynamicOfflineInterfaces reads true only if dynamicOffline() or
     * allFeatures() was also called.
     */
    public Builder dynamicOfflineInterfaces() {
      return supports(Feature.DYNAMIC_OFFLINE_INTERFACES);
    }

    /**
     * Sets bit 99 only. supportsDynamicOfflineNestedInterfaces reads true only when bits 70 and 96
     * are also set, or ALL_FEATURES is.
     */
    public Builder dynamicOfflineNestedInterfaces() {
      return supports(Feature.OFFLINE_NESTED_INTERFACES);
    }

    public Builder signatureWidget() {
      return supports(Feature.SIGNATURE_WIDGET);
    }

    public Builder newCardBillboardHeights() {
      return supports(Feature.NEW_CARD_BILLBOARD_HEIGHTS);
    }

    public Builder siteXray() {
      return supports(Feature.SITE_XRAY);
    }

    public Builder fixedHeader() {
      return supports(Feature.FIXED_HEADER);
    }

    public Builder headerContentFooterLayout() {
      return supports(Feature.HEADER_CONTENT_FOOTER_LAYOUT);
    }

    public Builder moreThan5SitePages() {
      return supports(Feature.MORE_THAN_5_SITE_PAGES);
    }

    public Builder additionalImageSizes() {
      return supports(Feature.ADDITIONAL_IMAGE_SIZES);
    }

    public Builder evaluateSecurityOndemand() {
      return supports(Feature.EVALUATE_SECURITY_ONDEMAND);
    }

    public Builder sitePageGroups() {
      return supports(Feature.SITE_PAGE_GROUPS);
    }

    public Builder horizontalLine() {
      return supports(Feature.HORIZONTAL_LINE);
    }

    public Builder buttonColor() {
      return supports(Feature.BUTTON_COLOR);
    }

    public Builder paneLayout() {
      return supports(Feature.PANE_LAYOUT);
    }

    public Builder asyncGrids() {
      return supports(ASYNC_GRIDS);
    }

    public Builder eventCollabSTEFComponent() {
      return supports(EVENT_COLLAB_STEF_COMPONENT);
    }

    public Builder noContentResponse() {
      return supports(NO_CONTENT_RESPONSE);
    }

    public Builder asyncGridFilters() {
      return supports(ASYNC_GRID_FILTERS);
    }

    public Builder asyncEval() {
      return supports(ASYNC_EVAL);
    }

    public Builder cardGroupLayout() {
      return supports(Feature.CARD_GROUP_LAYOUT);
    }

    public Builder headingField() {
      return supports(Feature.HEADING_FIELD);
    }

    public Builder richTextStrikethrough() {
      return supports(Feature.RICH_TEXT_STRIKETHROUGH);
    }

    /**
     * Needed even after allFeatures(), because THEME_DATA_IN_SESSION_BOOTSTRAP is marked
     * unaffected by the wildcard bit.
     */
    public Builder themeDataInSessionBootstrap() {
      return supports(Feature.THEME_DATA_IN_SESSION_BOOTSTRAP);
    }

    public Builder loadingStateWidget() { return supports(Feature.LOADING_STATE_WIDGET); }

    public Builder safeImageSvg() { return supports(Feature.SAFE_IMAGE_SVG); }

    /**
     * Needed even after allFeatures(), because PORTAL_INTERFACE_RENDER is marked unaffected by the
     * wildcard bit.
     */
    public Builder portalInterfaceRender() { return supports(Feature.PORTAL_INTERFACE_RENDER); }

    public Builder editableGridDND() { return supports(Feature.EDITABLE_GRID_DND); }

    public Builder fileSignatureValidation() { return supports(Feature.FILE_UPLOAD_SIGNATURE_VALIDATION); }

    public Builder formBackgroundColor() { return supports(Feature.FORM_BACKGROUND_COLOR); }

    public Builder formHeaderTemplates() { return supports(Feature.FORM_HEADER_TEMPLATES); }

    public Builder navLayoutExpandSelectSeparation() { return supports(Feature.NAV_LAYOUT_EXPAND_SELECT_SEPARATION); }

    public Builder messageBanner() { return supports(Feature.MESSAGE_BANNER); }

    public Builder formHeaderSideBar() { return supports(Feature.FORM_HEADER_SIDEBAR);}

    public Builder sseAsyncVariables() { return supports(Feature.SSE_ASYNC_VARIABLES); }

    public Builder supportsHideRecordHeader() { return supports(Feature.HIDE_RECORD_HEADER); }

    public Builder isolatedUis() { return supports(Feature.ISOLATED_UIS); }

    /**
     * Sets bit 108, the last slot in the builder's array.
     */
    public Builder dfiMobile() { return supports(Feature.DFI_MOBILE); }

    /**
     * Sets the ALL_FEATURES flag, which marks every feature not flagged as unaffected by it as supported.
     */
    public Builder allFeatures() {
      // Sets only bit 1 and leaves the others false, so build() on this alone gives "2". The five
      // unaffected features stay unsupported.
      features[ALL_FEATURES.getbitIndex()] = true;
      return this;
    }

    /**
     * Throws ArrayIndexOutOfBoundsException if the bit index is not below values().length and
     * NullPointerException for a null feature. It returns this so calls can chain.
     */
    public Builder supports(Feature feature) {
      features[feature.getbitIndex()] = true;
      return this;
    }

    /**
     * Builds the hex number representation of the features set in this Builder.
     */
    public String build() {
      // Encodes through Features.toString, so an empty builder gives "0" and
      // allFeatures().sailForms() gives "6" (bits 1 and 2, 2 + 4).
      return features().toString();
    }

    public Features features() {
      // Each call wraps the same array, so two Features from one builder always agree with each
      // other.
      return new Features(features);
    }
  }

  /**
   * Index i holds the bit with bit index i. The length is 0 for empty or invalid parse input and
   * the full Feature count otherwise.
   */
  private final boolean[] features;

  /**
   * Wraps the given feature bits, indexed by bit index.
   */
  private Features(boolean[] features) {
    // Stores the array as given, so any later write to it shows through supports and toString.
    this.features = features;
  }

  public boolean supports(Feature feature) {
    // Guards the zero-length arrays from parse. For full-length arrays every constant's index is
    // in range.
    if (feature.getbitIndex() >= features.length) {
      return false; // Bits beyond the known feature set are never supported
    }

    // Past the guard the array has more than bitIndex entries. Only bit 0 lies below 1, and it
    // returns at the unaffected check, so the ALL_FEATURES read below always finds index 1 in
    // range.
    boolean supports = features[feature.getbitIndex()];

    //If marked as unaffected by ALL_FEATURES, then check the features array for support only
    if (feature.isUnaffectedByAllFeaturesFlag()) {
      return supports;
    }
    // But for other features, check both the features array and the ALL_FEATURES flag for support
    return supports || features[Feature.ALL_FEATURES.getbitIndex()];
  }

  /**
   * Encodes the supported features as a hex number.
   *
   * @return The hex number representing the current set of supported features in this class.
   *     Leading 0's are ignored.
   */
  @Override
  public String toString() {
    // h ends as the highest set index. It stays 0 when no bit is set or only bit 0 is, and both
    // cases return "0", which parse reads back as no bits set.
    int h = 0;
    for (int i = 0; i < features.length; i++) {
      if (features[i]) {
        h = i;
      }
    }
    if (h == 0) {
      return "0";
    }
    StringBuilder version = new StringBuilder();
    // Each pass builds one hex digit from indexes digitIndexCounter to digitIndexCounter+3 and
    // stops after the group containing h, so no leading zero digits are produced.
    for (int digitIndexCounter = 0; digitIndexCounter <= h; digitIndexCounter += 4) {
      int currentDigit = 0;
      for (int j = 0; j < 4; j++) {
        int currentFeatureNum = digitIndexCounter + j;
        // The last group can be partial. With 109 bits, the group starting at 108 has one real
        // bit, and this break keeps index 109 from being read.
        if (currentFeatureNum == features.length) {
          break;
        }
        // Bit j of the digit has weight 1 << j, so bits 2 and 3 set give 4 + 8 = 12, written as
        // "c".
        currentDigit += features[currentFeatureNum] ? 1 << j : 0;
      }
      // Integer.toHexString gives one lowercase character for 0-15, so each group adds exactly one
      // character and the reversal below stays per digit.
      version.append(Integer.toHexString(currentDigit));
    }
    // Digits were appended lowest group first, so reversing puts the highest group on the left.
    // Bits 2 and 5 give "42", which reverses to "24", and parse maps that back to bits 2 and 5.
    return version.reverse().toString();
  }
}
