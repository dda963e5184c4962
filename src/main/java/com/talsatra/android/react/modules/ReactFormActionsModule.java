/*
 * Carries record-list configuration and form action buttons from React to the current activity
 * when it implements ReactFormActionHandler; otherwise those calls do nothing. The static methods
 * send events the other way: a tapped action, a request for the filters layout, and user filters
 * to save. User filters cross the bridge as JSON strings of ReactRecordUserFilter and are used
 * natively as Facet objects, with the selection kept as 1-based choice indices.
 */
package com.talsatra.android.react.modules;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.talsatra.android.Json;
import com.talsatra.android.model.records.Facet;
import com.talsatra.android.model.records.FacetOption;
import com.talsatra.android.model.records.ReactRecordUserFilter;
import com.talsatra.android.model.records.RecordListAction;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import timber.log.Timber;

/**
 * React Bridge Module for displaying form action buttons in native.
 */
@ReactModule(name = ReactFormActionsModule.NAME)
public class ReactFormActionsModule extends ReactContextBaseJavaModule {

    /**
     * Module name React uses to look up this emitter.
     */
    public static final String NAME = "ReactFormActionsEventEmitter";

    /**
     * Implemented by activities that show form actions, record-list actions and filters; each
     * method is reached from a bridge method only when the current activity implements it.
     */
    public interface ReactFormActionHandler {
        void updateDisplayRecordListAction(List<RecordListAction> recordListActions);

        void updateUserFilters(List<Facet> userFilters);

        void updateTitle(String title);

        void updateFormActions(Map<String, String> actions);

        void updateDisplayFiltersLayout(boolean renderDefaultFiltersLayout);

        void updateAppliedFiltersCount(int appliedFiltersCount);
    }

    /**
     * Key names of the maps React sends and of the events emitted back.
     */
    private static final String KEY_ACTIONS = "actions";
    private static final String KEY_ACTION = "action";
    private static final String DID_INVOKE_ACTION = "didInvokeAction";
    private static final String KEY_APPLIED_FILTERS_COUNT = "appliedFiltersCount";
    private static final String KEY_SHOULD_DISPLAY_FILTERS_LAYOUT = "shouldDisplayFiltersLayout";
    private static final String SHOW_FILTERS_LAYOUT_ACTION = "invokeFiltersLayout";
    private static final String KEY_TITLE = "title";
    private static final String KEY_RECORD_LIST_ACTION = "recordListActions";
    private static final String KEY_USER_FILTERS = "userFilters";

    public ReactFormActionsModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    private void updateActivityTitle(String title) {
        Activity currentActivity = getCurrentActivity();
        if (currentActivity instanceof ReactFormActionHandler) {
            ((ReactFormActionHandler) currentActivity).updateTitle(title);
        }
    }

    @ReactMethod
    public void displayRecordListContents(ReadableMap recordListConfiguration) {
        if (recordListConfiguration.hasKey(KEY_USER_FILTERS)) {
            updateUserFilters(recordListConfiguration.getArray(KEY_USER_FILTERS));
        }

        if (recordListConfiguration.hasKey(KEY_TITLE)) {
            updateActivityTitle(recordListConfiguration.getString(KEY_TITLE));
        }

        if (recordListConfiguration.hasKey(KEY_RECORD_LIST_ACTION)) {
            updateRecordListActions(recordListConfiguration.getArray(KEY_RECORD_LIST_ACTION));
        }

        if (recordListConfiguration.hasKey(KEY_SHOULD_DISPLAY_FILTERS_LAYOUT)) {
            final boolean shouldDisplayFiltersLayout = recordListConfiguration.getBoolean(KEY_SHOULD_DISPLAY_FILTERS_LAYOUT);
            enableModernFilters(shouldDisplayFiltersLayout);
        }

        if (recordListConfiguration.hasKey(KEY_APPLIED_FILTERS_COUNT)) {
            final int filtersCount = recordListConfiguration.getInt(KEY_APPLIED_FILTERS_COUNT);
            updateAppliedFiltersCount(filtersCount);
        }
    }

    @ReactMethod
    public void displayActionsButton(ReadableMap actionsMap) {
        Activity currentActivity = getCurrentActivity();
        if (currentActivity instanceof ReactFormActionHandler) {
            ReadableMap actions = actionsMap.getMap(KEY_ACTIONS);
            ((ReactFormActionHandler) currentActivity).updateFormActions((Map) actions.toHashMap());
        }
    }

    /**
     * Emits didInvokeAction with payload { action }; static so native UI holding a ReactContext
     * can report a tapped action.
     */
    public static void invokeAction(final String action, final ReactContext reactContext) {
        final WritableMap params = Arguments.createMap();
        params.putString(KEY_ACTION, action);
        final DeviceEventManagerModule.RCTDeviceEventEmitter jsEventEmitter =
                reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
        jsEventEmitter.emit(DID_INVOKE_ACTION, params);
    }

    /**
     * Emits invokeFiltersLayout with no payload.
     */
    public static void showModernFiltersLayout(final ReactContext reactContext) {
        final DeviceEventManagerModule.RCTDeviceEventEmitter jsEventEmitter =
                reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
        jsEventEmitter.emit(SHOW_FILTERS_LAYOUT_ACTION, null);
    }

    @ReactMethod
    public void removeActionsButton() {
        Activity currentActivity = getCurrentActivity();
        if (currentActivity instanceof ReactFormActionHandler) {
            ((ReactFormActionHandler) currentActivity).updateFormActions(Collections.emptyMap());
        }
    }

    /**
     * Each element must be a map; a null element makes requireNonNull throw, the catch logs it,
     * and no actions are delivered.
     */
    private void updateRecordListActions(final ReadableArray jsonActions) {
        final Activity currentActivity = getCurrentActivity();
        if (!(currentActivity instanceof ReactFormActionHandler)) {
            return;
        }
        try {
            List<RecordListAction> recordListActions = new ArrayList<>(jsonActions.size());
            for (int i = 0; i < jsonActions.size(); i++) {
                recordListActions.add(new RecordListAction(Objects.requireNonNull(jsonActions.getMap(i))));
            }
            ((ReactFormActionHandler) currentActivity).updateDisplayRecordListAction(recordListActions);
        } catch (Exception e) {
            // Malformed actions from the bridge are logged instead of crashing
            Timber.e(e, "Error while displaying record list actions");
        }
    }

    private void enableModernFilters(boolean shouldDisplayFiltersLayout) {
        Activity currentActivity = getCurrentActivity();
        if (currentActivity instanceof ReactFormActionHandler) {
            ((ReactFormActionHandler) currentActivity).updateDisplayFiltersLayout(shouldDisplayFiltersLayout);
        }
    }

    private void updateAppliedFiltersCount(int appliedFiltersCount) {
        Activity currentActivity = getCurrentActivity();
        if (currentActivity instanceof ReactFormActionHandler) {
            ((ReactFormActionHandler) currentActivity).updateAppliedFiltersCount(appliedFiltersCount);
        }
    }

    /**
     * Each element is a JSON string parsed into a Facet; one bad element abandons the whole list
     * and the activity is not updated.
     */
    private void updateUserFilters(final ReadableArray userFilters) {
        try {
            final Activity currentActivity = getCurrentActivity();
            if (!(currentActivity instanceof ReactFormActionHandler)) {
                return;
            }

            List<Facet> facets = new ArrayList<>(userFilters.size());
            for (int i = 0; i < userFilters.size(); i++) {
                String serializedFilter = userFilters.getString(i);
                Facet userFilter = parseUserFilter(serializedFilter);
                facets.add(userFilter);
            }
            ((ReactFormActionHandler) currentActivity).updateUserFilters(facets);
        } catch (Exception e) {
            // Malformed user filters from the bridge are logged instead of crashing
            Timber.e(e, "Error while displaying user filters");
        }
    }

    /**
     * Turns one filter's choices into options. For example, choices ["Open", "Closed", "Pending"]
     * with value [2] select only "Closed".
     */
    private static Facet parseUserFilter(final String userFilterSerialized) throws IOException {
        ReactRecordUserFilter reactRecordUserFilter = Json.m().readValue(userFilterSerialized, ReactRecordUserFilter.class);
        List<FacetOption> facetOptionList = new ArrayList<>();
        // A choice is selected when its 1-based index is among the filter's values
        for (int i = 0; i < reactRecordUserFilter.getChoices().size(); i++) {
            String choice = (String) reactRecordUserFilter.getChoices().get(i);
            boolean isSelected = reactRecordUserFilter.getValue().contains((long) (i + 1));
            facetOptionList.add(new FacetOption(null, choice, isSelected));
        }
        // The third argument is true when the filter does not allow multiple selections.
        return new Facet(reactRecordUserFilter.getcId(), reactRecordUserFilter.getFilterLabel(),
                !reactRecordUserFilter.getAllowMultipleSelections(), facetOptionList);
    }

    /**
     * Writes only the filter's cId and its selected indices; the label and choices are not sent
     * back.
     */
    private static String writeUserFilter(Facet modernFilter) throws IOException {
        ReactRecordUserFilter reactFilter = new ReactRecordUserFilter();
        reactFilter.setValue(modernFilter.getSelectedIndicesAsLongs());
        reactFilter.setcId(modernFilter.getId());
        return Json.m().writeValueAsString(reactFilter);
    }

    /**
     * Emits "saveUserFilters" with one JSON string per facet. A null context or list is only
     * logged, an empty list sends an empty array, and one facet that fails to serialize stops the
     * whole emit.
     */
    public static void saveUserFilters(List<Facet> modernFilters, ReactContext context) {
        if (context == null) {
            Timber.w("No react context found. Unable to serialize user filters");
            return;
        }
        if (modernFilters == null) {
            Timber.w("No facets were passed to save");
            return;
        }
        final WritableArray outboundUserFilters = Arguments.createArray();
        try {
            for (Facet facet : modernFilters) {
                outboundUserFilters.pushString(writeUserFilter(facet));
            }
            final DeviceEventManagerModule.RCTDeviceEventEmitter jsEventEmitter =
                    context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
            jsEventEmitter.emit("saveUserFilters", outboundUserFilters);
        } catch (IOException e) {
            Timber.w(e, "Could not serialize Facet to user filter");
        }
    }
}
