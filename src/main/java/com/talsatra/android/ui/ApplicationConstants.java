/*
 * Holds the string keys, request codes and numeric levels that screens share, mostly Intent extra
 * names, plus cookie names, permission request codes and opacity values. Nothing here keeps state
 * or runs logic. A sender and a receiver agree only by both reading the same constant, so a key's
 * string value, not its field name, is what must stay stable. Nested classes group values by
 * feature and are reached as ApplicationConstants.WebAuth.CSRF_TOKEN_COOKIE and the like.
 * Package-private fields are visible only inside this package.
 */
package com.talsatra.android.ui;

/**
 * Only static constants live here, so an instance of the class would give access to nothing the
 * static fields don't already offer.
 */
public class ApplicationConstants {
    // ui config from react readonly widget
    public static final String EXTRA_READONLY_UI_CONFIG_JSON = "READONLY_UI_CONFIG_JSON";

    // content type from react readonly widget
    public static final String EXTRA_READONLY_REACT_CONTENT_TYPE = "READONLY_REACT_CONTENT_TYPE";

    // read-only detail url and name
    public static final String EXTRA_READONLY_URI = "READONLY_DETAIL_URL";
    public static final String EXTRA_READONLY_NAME = "READONLY_NAME";

    // uri to re-execute the read-only eval request
    public static final String EXTRA_READONLY_REEVAL_URI = "READONLY_REEVAL_URI";

    // current addressable player urls
    public static final String EXTRA_CURRENT_DISCOVERABLE_SITE_URL_STUB =
        "CURRENT_DISCOVERABLE_SITE_URL_STUB";
    /**
     * Keys put on the same Intent or Bundle share one namespace, so each value must differ from
     * every other key a screen sets alongside it; a clash would make the second put overwrite the
     * first.
     */
    public static final String EXTRA_RECORD_LIST_URL = "RECORD_LIST_URL";
    public static final String EXTRA_REPORT_SEARCH_URL = "REPORT_SEARCH_URL";
    public static final String EXTRA_RECORD_SEARCH_URL = "RECORD_SEARCH";
    public static final String EXTRA_RECORD_FACETS = "RECORD_FACETS";
    public static final String EXTRA_RECORD_UPDATED_FACETS = "UPDATED_RECORD_FACETS";
    /**
     * This value is camelCase rather than upper case like most keys here, so code that writes the
     * key as a literal must use this exact spelling.
     */
    public static final String EXTRA_SEARCH_QUERY_STRING = "searchQuery";

    // current record player urls
    public static final String EXTRA_RECORD_DASHBOARD_URL_STUB = "RECORD_DASHBOARD_URL_STUB";
    public static final String EXTRA_RECORD_REFERENCE = "recordReference";
    public static final String EXTRA_ENTRY_UPDATE_URL = "ENTRY_UPDATE_URL";
    public static final String EXTRA_RECORD_TYPE_NAME = "RECORD_TYPE_NAME";
    /**
     * Unlike the EXTRA_ fields around it, this holds a dashboard value rather than an extra name.
     */
    public static final String DEFAULT_RECORD_DASHBOARD = "summary";

    /**
     * The two request codes differ, 1 and 2. Android treats pending intents with equal request
     * codes and matching intents as one, so keeping the codes apart stops one notification's
     * intent from replacing the other's.
     */
    public static class Notifications {

        public static final String EXTRA_USER = "EXTRA_USER";

        // Request code for the failed pending action notification.
        public static final int FAILED_PENDING_ACTION_REQUEST_CODE = 1;
        // Request code for push notification.
        public static final int PUSH_NOTIFICATION_REQUEST_CODE = 2;
    }

    // url to query for drilldowns
    public static final String EXTRA_CHART_DETAILS_DYNAMIC_LINK_COMPONENT_ID =
        "DYNAMIC_LINK_IN_CHART";
    public static class ChartDrilldown {

        public static final String EXTRA_CHART_COMPONENT = "CHART_COMPONENT";
        public static final String EXTRA_TITLE = "TITLE";
    }

    public static class ImageViewer {

        public static final String EXTRA_IMAGE_LIST = "IMAGES";
        public static final String EXTRA_START_IMAGE = "START_IMAGE";
    }

    // url to query for drilldowns
    public static final String EXTRA_GRID_ITEM_DETAILS_DYNAMIC_LINK_COMPONENT_ID =
        "DYNAMIC_LINK";
    public static final String EXTRA_GRID_ROW = "GRID_ROW";

    // selected facets in current play
    static final String EXTRA_RECORD_FACET = "EXTRA_RECORD_FACET";
    /**
     * This key is public while the other two facet keys are package-private, so only this one can
     * be read outside com.talsatra.android.ui.
     */
    public static final String EXTRA_RECORD_FACET_OPTIONS = "EXTRA_RECORD_FACET_OPTIONS";
    static final String EXTRA_RECORD_FACET_POSITION = "EXTRA_RECORD_FACET_POSITION";

    // the url stub to share players between the site
    public static final String EXTRA_SITE_GROUP = "SITE_GROUP";
    public static final String EXTRA_SITE_PAGE = "SITE_PAGE";
    public static final String EXTRA_SITE_PAGE_CONTEXT = "SITE_PAGE_CONTEXT";
    public static final String EXTRA_PENDING_ACTION_REFRESH = "PENDING_ACTION_REFRESH";

    // url and uuid to access offline forms with, form type and form's name for display
    public static final String EXTRA_FORM_ACTIVITY_OFFLINE_UUID = "FORM_UUID";
    public static final String EXTRA_FORM_ACTIVITY_FORM_URL = "FORM_URL";
    public static final String EXTRA_FORM_ACTIVITY_IS_TASK = "IS_TASK";
    public static final String EXTRA_FORM_TYPE = "FORM_TYPE";
    public static final String EXTRA_FORM_NAME = "FORM_NAME";
    public static final String EXTRA_FORM_PENDING_SUBMISSION = "PENDING_SUBMISSION";
    public static final String EXTRA_FORM_RECOVERED = "RECOVERED";
    public static final String EXTRA_FORM_MARKED_FOR_REFRESH = "FORM_MARKED_FOR_REFRESH";
    public static final String EXTRA_FORM_DISMISSED = "FORM_DISMISSED";
    public static final String EXTRA_FORM_WAS_SAVED_TASK = "WAS_SAVED_TASK";
    public static final String EXTRA_FORM_ACTIVITY_IS_CHAINING = "IS_CHAINING";
    public static final String EXTRA_FORM_ACTIVITY_IS_ACTION = "IS_ACTION";
    public static final String EXTRA_FORM_USE_REACT = "USE_REACT";
    public static final String EXTRA_FORM_OFFLINE_ENABLED = "FORM_OFFLINE_ENABLED";
    public static final String EXTRA_FORM_NOTIFY_OFFLINE_INCOMPATIBILITY =
            "NOTIFY_OFFLINE_INCOMPATIBILITY";
    public static final String EXTRA_SMOOTH_RECOVERED = "SMOOTH_RECOVERED";
    public static final String EXTRA_MULTI_COLUMN_PICKER_SUPPORT = "MULTI_COLUMN_PICKER_SUPPORT";

    /**
     * The picker values don't follow their field names (SUGGEST_URL for the picker URI,
     * SUGGEST_HINT_ID for the text hint), so searching a Bundle dump for the field name will not
     * find them.
     */
    public static final String EXTRA_FORM_ELEMENT_PICKER_URI = "SUGGEST_URL";
    public static final String EXTRA_FORM_ELEMENT_PICKER_TEXT_HINT = "SUGGEST_HINT_ID";
    public static final String EXTRA_FORM_ELEMENT_PICKED_ITEM = "PICKED_ITEM";
    public static final String EXTRA_FORM_ELEMENT_PICKED_PEOPLE = "PICKED_PEOPLE";
    public static final String EXTRA_FORM_ELEMENT_PICKER_DEFAULT_ITEMS = "DEFAULT_ITEMS";
    public static final String EXTRA_FORM_ELEMENT_PICKER_PLACEHOLDER = "PLACEHOLDER";
    public static final String EXTRA_FORM_ELEMENT_REMOVE_EVERYONE = "REMOVE_EVERYONE_GROUP";
    public static final String EXTRA_READONLY_PICKER_COMPONENT_STATE =
            "READONLY_PICKER_COMPONENT_STATE";

    /**
     * The singular and plural keys differ only by a trailing S; reading with the wrong one finds
     * no extra and returns null or the default.
     */
    public static final String EXTRA_ENTRY_POST_SELECTED_GROUP = "ENTRY_POST_SELECTED_GROUP";
    public static final String EXTRA_ENTRY_POST_SELECTED_GROUPS = "ENTRY_POST_SELECTED_GROUPS";

    // view entry
    public static final String EXTRA_ENTRY_DETAILS_URL = "ENTRY_DETAILS_URL";
    public static final String EXTRA_ENTRY_COMMENT_URL = "ENTRY_COMMENT_URL";
    public static final String EXTRA_ENTRY_COMMENT_TYPE = "ENTRY_COMMENT_TYPE";
    public static final String EXTRA_ENTRY_DEFAULT_TAB_TAG = "ENTRY_DEFAULT_TAB";
    public static final String EXTRA_ENTRY_OPEN_CASE_URL = "OPEN_CASE_URL";
    public static final String EXTRA_ENTRY_UPDATED = "COMMENT_WAS_POSTED";
    public static final String EXTRA_MESSAGE_POSTED = "MESSAGE_WAS_POSTED";
    public static final String EXTRA_NEEDS_REFRESH = "NEEDS_REFRESH";

    // title of the error dialog
    public static final String EXTRA_ERROR_DIALOG_TITLE = "ERROR_DIALOG_TITLE";

    public static final String EXTRA_ENTRY_ID = "ENTRY_ID";
    public static final String EXTRA_SEND_MESSAGE_TYPE = "SEND_MESSAGE_TYPE";

    // deep linking Intent extras
    public static final String EXTRA_SHAREABLE_LINK = "SHAREABLE_LINK";
    public static final String EXTRA_ACCOUNT_FROM_DEEPLINK = "ACCOUNT_FROM_DEEPLINK";

    public static class LinksToApplication {

        public static final String ONBOARDING_LINK = "ONBOARDING_LINK";
        public static final String DEEP_LINK = "DEEP_LINK";
        static final String EXTRA_ON_ACTIVITY_RESULT_HANDLED =
                "ON_ACTIVITY_RESULT_HANDLED";
        public static final String EXTRA_FROM_EXTERNAL_LINK = "FROM_EXTERNAL_LINK";
        public static final String EXTRA_LINK_COMING_FROM_TALSATRA_SERVER =
                "LINK_COMING_FROM_TALSATRA_SERVER";
        /**
         * Unlike the other EXTRA_ fields this is an int, not a string, so it can't serve as an
         * extra name; like the key above, it is package-private.
         */
        static final int EXTRA_NEW_ACCOUNT = 23;
        public static final String EXTRA_LINK_TO_APP_PROCESSED = "LINK_PROCESSED";

    }


    /**
     * These strings name cookies and request entries rather than Intent extras, so each must
     * match, case included, the name actually present on the requests and in the cookie store.
     */
    public static class WebAuth {

        /*
      Cookie names used for CSRF
    */
        public static final String CSRF_TOKEN_COOKIE = "__talsatraCsrfToken";
        public static final String CSRF_TOKEN_REQUEST_KEY = "X-TALSATRA-CSRF-TOKEN";
        public static final String CSRF_TOKEN_MULTIPART_COOKIE = "__talsatraMultipartCsrfToken";

        /*
          Standard cookie name for session (JSESSION) and remember me persistent cookie
        */
        public static final String JSESSIONID_COOKIE = "JSESSIONID";
        public static final String REMEMBER_ME_COOKIE_NAME = "SPRING_SECURITY_REMEMBER_ME_COOKIE";

        // Site management
        public static final String LOG_OUT_URL_SUFFIX = "/logout";
        public static final String SIGNIN_PARAMETER_KEY = "signin";

    }

    public static final String EXTRA_USERNAME = "USERNAME";
    public static final String EXTRA_ACCOUNT = "ACCOUNT";
    public static final String EXTRA_ACCOUNT_ID = "ACCOUNT_ID";
    public static final String EXTRA_KIOSK_MODE = "EXTRA_KIOSK_MODE";

    public static final String EXTRA_FORCE_UPDATE = "EXTRA_FORCE_UPDATE";

    public static final String ACCOUNT_UPDATED = "ACCOUNT_UPDATED";
    public static final String EXTRA_ACCOUNTS_UPDATED_ID = "ACCOUNT_UPDATED_ID";
    public static final String EXTRA_ACCOUNTS_UPDATE_TYPE = "ACCOUNTS_UPDATE_TYPE";
    public static final String EXTRA_ACCOUNT_CHANGED = "ACCOUNT_CHANGED";
    public static final String EXTRA_ACCOUNT_INVALID = "ACCOUNT_INVALID";
    public static final String EXTRA_ACCOUNTS_MODE = "ACCOUNTS_MODE";

    public static final String EXTRA_FORCE_REFRESH_AFTER_DATA_SYNC = "FORCE_REFRESH_AFTER_DATA_SYNC";

    public static final String EXTRA_RUN_DATA_SYNC = "RUN_DATA_SYNC";

    /**
     * View alpha runs from 0.0 to 1.0 and Drawable alpha from 0 to 255, so each state comes as a
     * pair: enabled is 1.0f and 255, disabled is 0.45f and 114, since 0.45 × 255 = 114.75,
     * truncated to 114. Change both values of a pair together, or views and drawables will dim
     * differently.
     */
    public static final float OPACITY_VIEW_ENABLED = 1.0f;
    public static final int OPACITY_DRAWABLE_ENABLED = 255;
    public static final float OPACITY_VIEW_DISABLED = 0.45f;
    public static final int OPACITY_DRAWABLE_DISABLED = 114;
    public static final int MAX_DRAWABLE_OPACITY = 255;

    public static final String BODY_URI_TEMPLATE_PROPERTY_NAME = "#u";
    /**
     * An activity that branches on request codes in its result callback can tell these apart only
     * by value, so each must stay unique among the codes that activity starts.
     */
    public static class ReactNative {
        public static final int BARCODE_REQUEST_CODE = 7601;
        public static final int INTENT_AUTH_FAILED_EDIT_ACCOUNT = 7602;
        public static final int FILE_PICKER_REQUEST_CODE = 7603;
    }

    public static class Passcode {
        public static final String IN_MODE = "passcodeLockMode";
    }

    /**
     * Codes 1 to 10 are all distinct, so one permission-result handler can branch on the code to
     * learn which request finished. A new permission needs an unused value, such as 11.
     */
    public static class Permission {
        public static final int ACCESS_FINE_LOCATION = 1;
        public static final int CAMERA_PHOTO = 2;
        public static final int CAMERA_BARCODE = 3;
        public static final int CAMERA_VIDEO = 4;
        public static final int WRITE_EXTERNAL_STORAGE = 5;
        public static final int WRITE_EXTERNAL_STORAGE_PHOTO = 6;
        public static final int WRITE_EXTERNAL_STORAGE_VIDEO = 7;
        public static final int SYSTEM_ALERT_WINDOW = 8;
        public static final int ACCESS_COARSE_LOCATION = 9;
        public static final int POST_NOTIFICATIONS = 10;
    }

}
