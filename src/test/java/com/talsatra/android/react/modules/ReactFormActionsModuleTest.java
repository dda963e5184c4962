/*
 * Uses FormActivity as the current activity of a React context and calls the module with JavaOnly
 * maps shaped as React would send them. It then reads what landed in the activity's fields. The
 * three calls run in order on one module: show actions, show record list contents, then remove
 * actions. The last call must empty the map the first one set.
 */
package com.talsatra.android.react.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.talsatra.android.model.records.Facet;
import com.talsatra.android.model.records.RecordListAction;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.BridgeReactContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The form actions module as React calls it: what React sends reaches the activity showing the
 * form's native actions, title and filters.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReactFormActionsModuleTest {

  /**
   * Keeps each handler call's argument in a package-private field the test reads directly;
   * updateDisplayRecordListAction is not exercised and keeps nothing.
   */
  public static class FormActivity extends Activity implements ReactFormActionsModule.ReactFormActionHandler {
    Map<String, String> actions = new HashMap<>();
    String title;
    List<Facet> userFilters = new ArrayList<>();
    boolean filtersLayout;
    int appliedFilters;

    @Override
    public void updateDisplayRecordListAction(List<RecordListAction> recordListActions) {
    }

    @Override
    public void updateUserFilters(List<Facet> userFilters) {
      this.userFilters = userFilters;
    }

    @Override
    public void updateTitle(String title) {
      this.title = title;
    }

    @Override
    public void updateFormActions(Map<String, String> actions) {
      // Keeps the map it is given; after removeActionsButton the test expects an empty one here.
      this.actions = actions;
    }

    @Override
    public void updateDisplayFiltersLayout(boolean renderDefaultFiltersLayout) {
      filtersLayout = renderDefaultFiltersLayout;
    }

    @Override
    public void updateAppliedFiltersCount(int appliedFiltersCount) {
      appliedFilters = appliedFiltersCount;
    }
  }

  @Test
  public void actionsTitleAndFiltersFromReactReachTheActivity() {
    BridgeReactContext reactContext = new BridgeReactContext(RuntimeEnvironment.getApplication());
    FormActivity activity = Robolectric.buildActivity(FormActivity.class).setup().get();
    reactContext.onHostResume(activity);
    ReactFormActionsModule module = new ReactFormActionsModule(reactContext);

    // Nested under the actions key: action id mapped to label, two entries.
    module.displayActionsButton(JavaOnlyMap.of("actions", JavaOnlyMap.of("submit", "Submit", "save", "Save Draft")));
    assertEquals("Save Draft", activity.actions.get("save"));
    assertEquals(2, activity.actions.size());

    module.displayRecordListContents(JavaOnlyMap.of("title", "Open cases", "shouldDisplayFiltersLayout", true,
        "appliedFiltersCount", 2, "userFilters", JavaOnlyArray.of(
            "{\"cId\":\"f1\",\"filterLabel\":\"Status\",\"choices\":[\"Open\",\"Closed\"],\"value\":[2],"
                + "\"allowMultipleSelections\":false}")));
    assertEquals("Open cases", activity.title);
    assertTrue(activity.filtersLayout);
    assertEquals(2, activity.appliedFilters);
    assertEquals(1, activity.userFilters.size());

    module.removeActionsButton();
    assertTrue(activity.actions.isEmpty());
  }
}
