/*
 * Turns a set of client capabilities into the hex text reported to the server, with each
 * capability stored as one bit index in a java.util.BitSet. Callers get a Builder from builder(),
 * chain its per-feature methods, each of which sets one bit through supports(), and then read the
 * result as a string. build() encodes only bits 0 to 30 as one int, while buildExtended() and
 * Features.toString() encode every set bit as one long hex number, most significant word first.
 * When no bit is set, all three return the literal "0".
 */
package com.talsatra.android.service.httpclient;

import java.util.BitSet;

/**
 * Every int constant here holds a distinct bit index, so no two features share a bit; a new index
 * must avoid all those already taken, not just its neighbours.
 */
public class Features {

    public static final String TALSATRA_FEATURES_HEADER_KEY = "X-Talsatra-Features";

    public static final String TALSATRA_FEATURES_EXTENDED_HEADER_KEY = "X-Talsatra-Features-Extended";

    /**
     * bitwise features
     * REMEMBER TO UPDATE THIS MAP WITH ANY NEW FEATURE PATCHING ON THE BACK END!!!!!!!!
     */
    @SuppressWarnings("dead code")
    private static final int SAIL_FORMS = 2;

    @SuppressWarnings("unused")
    private static final int TASK_PREVIEW = 3;

    @SuppressWarnings("unused")
    private static final int RECORD_NEWS = 4;

    /**
     * Index 5 lies in the low 32-bit range, so it appears in both build() and buildExtended()
     * output as hex 20.
     */
    private static final int IMPLICIT_SYSTYPE_NAMESPACE = 5;

    /**
     * Together with PARTIAL_RENDERING below, setting bits 6 and 7 gives the value 0xC0, so build()
     * returns "c0".
     */
    public static final int OFFLINE = 6;

    public static final int PARTIAL_RENDERING = 7;

    /**
     * No constant uses index 8, nor 0, 1, 15, 21, 23, 38 or 49, so those positions stay zero in
     * every encoded string.
     */
    @SuppressWarnings("unused")
    private static final int REST_REDIRECT = 9;

    /**
     * Sends to the server that we can handle a compact syntax for uri-templates in the ui configs
     */
    private static final int COMPACT_URI_TEMPLATES = 10;

    @SuppressWarnings("unused")
    private static final int REACT_CLIENT = 11;

    @SuppressWarnings("unused")
    private static final int INLINE_TASK_CONTROLS = 12;

    /**
     * Sends to the server that we can handle a relative syntax for uri-templates in the ui configs
     */
    private static final int RELATIVE_URI_TEMPLATES = 13;

    /**
     * Sends to the server that we can handle a body section syntax for uri-templates in the ui configs
     */
    private static final int BODY_URI_TEMPLATES = 14;

    @SuppressWarnings("unused")
    private static final int NESTED_COLUMNS = 16;

    @SuppressWarnings("unused")
    private static final int MULTI_SELECT_RECORD_FILTERS = 17;

    @SuppressWarnings("unused")
    private static final int POSITIVE_NEGATIVE_RICH_TEXT = 18;

    @SuppressWarnings("unused")
    private static final int MEDIUM_LARGE_RICH_TEXT = 19;

    @SuppressWarnings("unused")
    private static final int BOX_LAYOUT = 20;

    @SuppressWarnings("unused")
    private static final int JUSTIFIED_LABEL_POSITION = 22;

    @SuppressWarnings("unused")
    private static final int SIDE_BY_SIDE_LAYOUT = 28;

    /**
     * Index 29 maps to 0x20000000 and WCC_READ_WRITE at 30 maps to 0x40000000; 30 is the highest
     * index that build() still reports.
     */
    public static final int WCC_READ_ONLY = 29;

    /**
     * From here the declarations run out of numeric order, so scan the whole list before picking a
     * new index.
     */
    @SuppressWarnings("unused")
    private static final int SITE_RECORD_NEWS = 24;

    @SuppressWarnings("unused")
    private static final int START_PROCESS_LINK = 25;

    @SuppressWarnings("unused")
    private static final int REPORT_LINK = 26;

    @SuppressWarnings("unused")
    private static final int IMAGES_INTERFACES_2 = 27;

    public static final int WCC_READ_WRITE = 30;

    /**
     * Index 31 is the sign bit of an int; build() clears it with Integer.MAX_VALUE, so this
     * feature appears only in buildExtended() and toString() output.
     */
    @SuppressWarnings("unused")
    private static final int ICON_WIDGET = 31;

    /**
     * Indexes from 32 up lie beyond the 32-bit value that build() returns and are carried only by
     * the extended encoding.
     */
    @SuppressWarnings("unused")
    private static final int RICH_TEXT_ACCENT_STYLE = 32;

    @SuppressWarnings("unused")
    private static final int TASK_FORM_LAYOUT = 33;

    @SuppressWarnings("unused")
    private static final int RECORD_CHROME = 34;

    @SuppressWarnings("unused")
    private static final int EVOLVED_BILLBOARD_LAYOUT = 50;

    @SuppressWarnings("unused")
    private static final int FILTERS_LAYOUT = 48;

    public static final int CERTIFIED_SAIL_EXTENSION = 47;

    @SuppressWarnings("unused")
    private static final int USE_CLIENT_LOCALE = 41;

    @SuppressWarnings("unused")
    private static final int USE_MULTIPART_RECORD_UIS = 42;

    @SuppressWarnings("unused")
    private static final int GRID_ROW_SELECTION = 40;

    @SuppressWarnings("unused")
    private static final int BILLBOARD_LAYOUT = 35;

    @SuppressWarnings("unused")
    private static final int RECORD_LIST_FEED_ITEM_DTO = 36;

    @SuppressWarnings("unused")
    private static final int RECORD_NEWS_FIELD = 37;

    @SuppressWarnings("unused")
    private static final int CARD_LAYOUT = 39;

    @SuppressWarnings("unused")
    private static final int DOCUMENT_VIEWER_LAYOUT = 44;

    @SuppressWarnings("unused")
    private static final int NEWS_ENTRY_LAYOUT = 43;

    @SuppressWarnings("unused")
    private static final int NEWS_SUBSCRIPTION_SETTINGS = 46;

    @SuppressWarnings("unused")
    private static final int ALWAYS_ADD_RECORD_TYPE_INFORMATION = 45;

    @SuppressWarnings("unused")
    private static final int SUBMISSION_LOCATION = 51;

    @SuppressWarnings("unused")
    private static final int EVOLVED_GRIDFIELD = 52;

    @SuppressWarnings("unused")
    private static final int NEW_COLUMN_WIDTHS = 53;

    @SuppressWarnings("unused")
    private static final int NEW_RICH_TEXT_SIZES = 54;

    @SuppressWarnings("unused")
    private static final int GAUGE_FIELD = 55;

    @SuppressWarnings("unused")
    private static final int TAG_FIELD = 56;

    @SuppressWarnings("unused")
    private static final int FLUSH_RECORD_HEADERS = 57;

    @SuppressWarnings("unused")
    private static final int LESS_OPAQUE_BILLBOARD_OVERLAYS = 58;

    public static final int IN_APP_BROWSER_AUTH = 59;

    public static final int MULTIPLE_SAVE_USER_FILTERS = 60;

    @SuppressWarnings("unused")
    private static final int RECORD_ACTION_COMPONENT = 61;

    public static final int OPAQUE_TASK_ID = 62;

    @SuppressWarnings("unused")
    private static final int PROGRESS_BAR_IN_GRIDFIELD = 63;

    /**
     * Index 64 is the first bit of the second long in BitSet.toLongArray(), so setting it makes
     * the extended string longer than 16 hex digits, e.g. "10000000000000000" when it is the only
     * bit set.
     */
    public static final int NON_STRING_CONTEXT = 64;

    @SuppressWarnings("unused")
    private static final int DISC_WIDGET = 65;

    @SuppressWarnings("unused")
    private static final int CUSTOM_RICH_TEXT_SIZES = 66;

    @SuppressWarnings("unused")
    private static final int RECORD_HEADER_IN_GRIDFIELD = 67;

    /**
     * Returned by toString(), build() and buildExtended() whenever no bit is set, before any long
     * array is read, because an empty BitSet gives an empty array from toLongArray().
     */
    @SuppressWarnings("unused")
    private static final String NO_FEATURES_VALUE = "0";

    public static final int PIE_CHART_LEGENDS = 68;

    public static final int RESPONSIVE_FUNCTION = 69;

    public static final int DYNAMIC_OFFLINE = 70;

    public static final int SIGNATURE_WIDGET = 71;

    public static final int NEW_CARD_BILLBOARD_HEIGHTS = 72;

    public static final int SITE_XRAY = 73;

    public static final int FIXED_HEADER = 74;

    public static final int HEADER_CONTENT_FOOTER_LAYOUT = 75;

    public static final int MORE_THAN_5_SITE_PAGES = 76;

    public static final int SITE_PAGE_GROUPS = 77;

    public static final int HORIZONTAL_LINE = 78;

    public static final int ADDITIONAL_IMAGE_SIZES = 79;

    public static final int BUTTON_COLOR = 80;

    public static final int EVALUATE_SECURITY_ONDEMAND = 81;

    public static final int PANE_LAYOUT = 82;

    public static final int ASYNC_GRIDS = 83;

    public static final int EVENT_COLLAB_STEF_COMPONENT = 84;

    public static final int NO_CONTENT_RESPONSE = 85;

    public static final int ASYNC_GRID_FILTERS = 86;

    public static final int ASYNC_EVAL = 87;

    public static final int CARD_GROUP_LAYOUT = 88;

    public static final int OFFLINE_BATCHED_REQUESTS_OPTIMIZATION = 89;

    public static final int THEME_DATA_IN_SESSION_BOOTSTRAP = 90;

    public static final int LOADING_STATE_WIDGET = 91;

    public static final int HEADING_FIELD = 92;

    public static final int RICH_TEXT_STRIKETHROUGH = 93;

    public static final int SAFE_IMAGE_SVG = 94;

    public static final int PORTAL_INTERFACE_RENDER = 95;

    public static final int OFFLINE_INTERFACES = 96;

    public static final int EDITABLE_GRID_DND = 97;

    public static final int FILE_UPLOAD_SIGNATURE_VALIDATION = 98;

    public static final int OFFLINE_NESTED_INTERFACES = 99;

    public static final int FORM_BACKGROUND_COLOR = 100;

    public static final int FORM_HEADER_TEMPLATES = 101;

    public static final int NAV_LAYOUT_EXPAND_SELECT_SEPARATION = 102;

    public static final int MESSAGE_BANNER = 103;

    public static final int FORM_HEADER_SIDEBAR = 104;

    public static final int SSE_ASYNC_VARIABLES = 105;

    public static final int HIDE_RECORD_HEADER = 106;

    public static final int ISOLATED_UIS = 107;

    /**
     * 108 is the highest index, bit 44 of the second long, so any set holding it has a second word
     * of at least 0x100000000000.
     */
    public static final int DFI_MOBILE = 108;

    /**
     * Stores all the features being supported as a BitSet
     */
    private final BitSet features;

    /**
     * Each call starts a fresh Builder with its own empty BitSet, so feature sets built by
     * different callers never share bits.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Stores the passed BitSet itself rather than a copy, so later changes to that set show up in
     * toString().
     */
    private Features(BitSet features) {
        this.features = features;
    }

    @Override
    public String toString() {
        // Same empty case as the builder: an empty set yields "0" instead of the empty string the
        // loop would produce.
        if (features.isEmpty()) {
            return NO_FEATURES_VALUE;
        } else {
            final StringBuilder builder = new StringBuilder();
            // toLongArray() puts bits 0 to 63 in element 0, bits 64 to 127 in element 1 and so on,
            // and leaves out zero words at the top, so the last element is the most significant
            // non-zero word.
            final long[] longArray = features.toLongArray();
            // Mirrors Builder.buildExtended() step for step, so both give identical text for the
            // same bits.
            for (int i = 0; i < longArray.length; i++) {
                if (i == longArray.length - 1) {
                    // The top word is printed without padding, so the whole string has no leading
                    // zeros.
                    builder.insert(0, Long.toHexString(longArray[i]));
                } else {
                    builder.insert(0, String.format("%016x", longArray[i])); // final long needs fewer bits in the back
                }
            }
            return builder.toString();
        }
    }

    /**
     * Output strings are computed from the current set on each call and nothing is cleared, so
     * build() and buildExtended() can both be called in any order and more features added
     * afterwards.
     */
    public static class Builder {

        /**
         * Starts empty in the constructor and only grows, because supports() sets bits and nothing
         * here clears them.
         */
        private final BitSet features;

        private Builder() {
            features = new BitSet();
        }

        /**
         * Bit 2 alone makes build() return "4".
         */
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

        public Builder restRedirect() {
            return supports(REST_REDIRECT);
        }

        public Builder compactUriTemplates() {
            return supports(COMPACT_URI_TEMPLATES);
        }

        public Builder reactClient() {
            return supports(REACT_CLIENT);
        }

        public Builder inlineTaskControls() {
            return supports(INLINE_TASK_CONTROLS);
        }

        public Builder relativeUriTemplates() {
            return supports(RELATIVE_URI_TEMPLATES);
        }

        public Builder bodyUriTemplates() {
            return supports(BODY_URI_TEMPLATES);
        }

        public Builder nestedColumns() {
            return supports(NESTED_COLUMNS);
        }

        public Builder multiRecordFilters() {
            return supports(MULTI_SELECT_RECORD_FILTERS);
        }

        public Builder positiveNegativeRichText() {
            return supports(POSITIVE_NEGATIVE_RICH_TEXT);
        }

        public Builder mediumLargeRichText() {
            return supports(MEDIUM_LARGE_RICH_TEXT);
        }

        public Builder boxLayout() {
            return supports(BOX_LAYOUT);
        }

        public Builder justifiedLabelPosition() {
            return supports(JUSTIFIED_LABEL_POSITION);
        }

        public Builder sideBySideLayout() {
            return supports(SIDE_BY_SIDE_LAYOUT);
        }

        /**
         * Sets bit 29, so on its own build() returns "20000000".
         */
        public Builder webContentComponentReadOnly() {
            return supports(WCC_READ_ONLY);
        }

        public Builder siteRecordNews() {
            return supports(SITE_RECORD_NEWS);
        }

        public Builder startProcessLink() {
            return supports(START_PROCESS_LINK);
        }

        public Builder reportLink() {
            return supports(REPORT_LINK);
        }

        public Builder imagesInterfaces2() {
            return supports(IMAGES_INTERFACES_2);
        }

        public Builder wccReadWrite() {
            return supports(WCC_READ_WRITE);
        }

        /**
         * Bit 31 alone leaves build() at "0" since the mask clears it, even though the set is not
         * empty; buildExtended() returns "80000000".
         */
        public Builder iconWidget() {
            return supports(ICON_WIDGET);
        }

        /**
         * Bit 33 is 0x200000000 in the first long, visible only through buildExtended().
         */
        public Builder taskFormLayout() {
            return supports(TASK_FORM_LAYOUT);
        }

        public Builder recordChrome() {
            return supports(RECORD_CHROME);
        }

        public Builder billboardLayout() {
            return supports(BILLBOARD_LAYOUT);
        }

        public Builder richTextAccentStyle() {
            return supports(RICH_TEXT_ACCENT_STYLE);
        }

        public Builder recordListFeedItemDto() {
            return supports(RECORD_LIST_FEED_ITEM_DTO);
        }

        public Builder recordNewsField() {
            return supports(RECORD_NEWS_FIELD);
        }

        public Builder cardLayout() {
            return supports(CARD_LAYOUT);
        }

        public Builder gridRowSelection() {
            return supports(GRID_ROW_SELECTION);
        }

        public Builder useClientLocale() {
            return supports(USE_CLIENT_LOCALE);
        }

        public Builder certifiedSailExtension() {
            return supports(CERTIFIED_SAIL_EXTENSION);
        }

        public Builder filtersLayout() {
            return supports(FILTERS_LAYOUT);
        }

        public Builder evolvedBillboardLayout() {
            return supports(EVOLVED_BILLBOARD_LAYOUT);
        }

        public Builder submissionLocation() {
            return supports(SUBMISSION_LOCATION);
        }

        public Builder evolvedGridField() {
            return supports(EVOLVED_GRIDFIELD);
        }

        public Builder newColumnWidths() {
            return supports(NEW_COLUMN_WIDTHS);
        }

        public Builder newRichTextSizes() {
            return supports(NEW_RICH_TEXT_SIZES);
        }

        public Builder gaugeField() {
            return supports(GAUGE_FIELD);
        }

        public Builder tagField() {
            return supports(TAG_FIELD);
        }

        public Builder flushRecordHeaders() {
            return supports(FLUSH_RECORD_HEADERS);
        }

        public Builder lessOpaqueBillboardOverlays() {
            return supports(LESS_OPAQUE_BILLBOARD_OVERLAYS);
        }

        public Builder inAppBrowserAuth() {
            return supports(IN_APP_BROWSER_AUTH);
        }

        public Builder multipleSaveUserFilters() {
            return supports(MULTIPLE_SAVE_USER_FILTERS);
        }

        public Builder recordActionComponent() {
            return supports(RECORD_ACTION_COMPONENT);
        }

        public Builder opaqueTaskId() {
            return supports(OPAQUE_TASK_ID);
        }

        public Builder progressBarInGridField() {
            return supports(PROGRESS_BAR_IN_GRIDFIELD);
        }

        public Builder discWidget() {
            return supports(DISC_WIDGET);
        }

        /**
         * Added to a builder that also has bit 6 set, this yields "10000000000000040" from
         * buildExtended(), while build() still returns "40".
         */
        public Builder nonStringContext() {
            return supports(NON_STRING_CONTEXT);
        }

        public Builder customRichTextSizes() {
            return supports(CUSTOM_RICH_TEXT_SIZES);
        }

        public Builder recordHeaderInGridField() {
            return supports(RECORD_HEADER_IN_GRIDFIELD);
        }

        public Builder pieChartLegends() {
            return supports(PIE_CHART_LEGENDS);
        }

        public Builder responsiveFunction() {
            return supports(RESPONSIVE_FUNCTION);
        }

        public Builder dynamicOffline() {
            return supports(DYNAMIC_OFFLINE);
        }

        public Builder newCardBillboardHeights() {
            return supports(NEW_CARD_BILLBOARD_HEIGHTS);
        }

        public Builder fixedHeader() {
            return supports(FIXED_HEADER);
        }

        public Builder headerContentFooterLayout() {
            return supports(HEADER_CONTENT_FOOTER_LAYOUT);
        }

        public Builder moreThan5SitePages() {
            return supports(MORE_THAN_5_SITE_PAGES);
        }

        public Builder sitePageGroups() {
            return supports(SITE_PAGE_GROUPS);
        }

        public Builder horizontalLine() {
            return supports(HORIZONTAL_LINE);
        }

        public Builder additionalImageSizes() {
            return supports(ADDITIONAL_IMAGE_SIZES);
        }

        public Builder buttonColor() {
            return supports(BUTTON_COLOR);
        }

        public Builder evaluateSecurityOndemand() {
            return supports(EVALUATE_SECURITY_ONDEMAND);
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
            return supports(CARD_GROUP_LAYOUT);
        }

        public Builder headingField() {
            return supports(HEADING_FIELD);
        }

        public Builder offlineBatchedRequestsOptimization() {
            return supports(OFFLINE_BATCHED_REQUESTS_OPTIMIZATION);
        }

        public Builder loadingStateWidget() {
            return supports(LOADING_STATE_WIDGET);
        }

        public Builder richTextStrikethrough() {
            return supports(RICH_TEXT_STRIKETHROUGH);
        }

        public Builder formBackgroundColor() {
            return supports(FORM_BACKGROUND_COLOR);
        }

        public Builder offlineInterfaces() {
            return supports(OFFLINE_INTERFACES);
        }

        public Builder formHeaderTemplates() {
            return supports(FORM_HEADER_TEMPLATES);
        }

        public Builder fileUploadSignatureValidation() {
            return supports(FILE_UPLOAD_SIGNATURE_VALIDATION);
        }

        public Builder messageBanner() {
            return supports(MESSAGE_BANNER);
        }

        public Builder sseAsyncVariables() {
            return supports(SSE_ASYNC_VARIABLES);
        }

        public Builder hideRecordHeader() {
            return supports(HIDE_RECORD_HEADER);
        }

        public Builder isolatedUis() {
            return supports(ISOLATED_UIS);
        }

        /**
         * Sets bit 108, the highest index any method here can set.
         */
        public Builder dfiMobile() {
            return supports(DFI_MOBILE);
        }

        /**
         * Marks the given feature bit as supported so it is reported to the server
         */
        private Builder supports(final int bit) {
            // BitSet.set grows the set as needed, and setting a bit twice leaves it unchanged, so
            // repeating a feature call has no further effect.
            features.set(bit);
            // Returning the builder itself is what lets the feature methods be chained.
            return this;
        }

        /**
         * Converts the supported features for this version of the app into a hex string of the lowest bits of the BitSet. Sadly
         * Java doesn't do unsigned ints so we need to give up the 32nd bit to drop the sign bit. So this is only 0 - 7fffffff
         */
        public String build() {
            // The early return is required: an empty BitSet gives an empty array from
            // toLongArray(), and reading element 0 below would throw
            // ArrayIndexOutOfBoundsException.
            if (features.isEmpty()) {
                return NO_FEATURES_VALUE;
            }

            final long[] longArray = features.toLongArray();
            // Only element 0 (bits 0 to 63) is read, and the AND with Integer.MAX_VALUE
            // (0x7fffffff) keeps bits 0 to 30; for bits {6, 7, 31, 40} the long 0x100800000C0
            // becomes 0xC0.
            final long truncatedValueForBitwiseLogic = longArray[0] & Integer.MAX_VALUE;
            // The masked value fits in 31 bits, so the int cast is never negative and toHexString
            // prints it without leading zeros, e.g. "c0"; if only bits above 30 are set, the
            // result is "0".
            return Integer.toHexString((int) truncatedValueForBitwiseLogic);
        }

        /**
         * This way of creating the feature string supports > 31 features
         *
         * @return extended feature string
         */
        public String buildExtended() {
            // Without this check the loop below would run zero times and return an empty string
            // instead of "0".
            if (features.isEmpty()) {
                return NO_FEATURES_VALUE;
            }

            final StringBuilder builder = new StringBuilder();
            final long[] longArray = features.toLongArray();
            // Each word is inserted at the front, so element 0 (lowest bits) ends up rightmost and
            // the highest word leftmost, giving one big-endian hex number.
            for (int i = 0; i < longArray.length; i++) {
                if (i == longArray.length - 1) {
                    // The most significant word is printed unpadded, so the result has no leading
                    // zeros; because toLongArray() leaves out zero words at the top, this word is
                    // non-zero.
                    builder.insert(0, Long.toHexString(longArray[i]));
                } else {
                    // Every lower word is padded to 16 hex digits so its bits keep their place;
                    // for bits {6, 64} this inserts "0000000000000040", then "1" goes in front,
                    // giving "10000000000000040".
                    builder.insert(0, String.format("%016x", longArray[i])); // final long needs fewer bits in the back
                }
            }
            return builder.toString();
        }
    }
}
