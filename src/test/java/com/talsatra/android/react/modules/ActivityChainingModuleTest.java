/*
 * Calls ActivityChainingModule.handleGoToPrevious with maps built as React would pass them, and
 * records what the host activity is told. FormHost is a bare activity implementing the form
 * handler interface. setUp makes it the React context's resumed host, so the module reaches it as
 * the current activity. Each goToPreviousPlace call appends its flag to wentBack in call order.
 */
package com.talsatra.android.react.modules;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.BridgeReactContext;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity chaining module as React calls it when a form is done: the form's host goes back,
 * told whether the form was submitted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityChainingModuleTest {

  public static class FormHost extends Activity implements ActivityChainingModule.ReactSailFormHandler {
    /**
     * The tests compare the whole list, so both the order and the number of calls matter.
     */
    final List<Boolean> wentBack = new ArrayList<>();

    @Override
    public void goToPreviousPlace(boolean submitted) {
      wentBack.add(submitted);
    }

    /**
     * Fixed answers to the handler's queries, a task rather than an action, and setHasChanges does
     * nothing.
     */
    @Override
    public boolean isTask() {
      return true;
    }

    @Override
    public boolean isAction() {
      return false;
    }

    @Override
    public void setHasChanges(boolean hasChanges) {
    }
  }

  private FormHost host;
  private ActivityChainingModule module;

  @Before
  public void setUp() {
    BridgeReactContext reactContext = new BridgeReactContext(RuntimeEnvironment.getApplication());
    host = Robolectric.buildActivity(FormHost.class).setup().get();
    reactContext.onHostResume(host);
    // The module is built with null for its other three constructor arguments.
    module = new ActivityChainingModule(reactContext, null, null, null);
  }

  @Test
  public void formWithoutLinksOrWithANextLinkCountsAsSubmitted() {
    // An empty map with no links, and a next link with action SUBMIT, both go back with true.
    module.handleGoToPrevious(new JavaOnlyMap());
    module.handleGoToPrevious(JavaOnlyMap.of("links", JavaOnlyArray.of(JavaOnlyMap.of("rel", "next", "action", "SUBMIT"))));
    assertEquals(List.of(true, true), host.wentBack);
  }

  @Test
  public void goBackOrUnacceptLinkIsNotASubmission() {
    // A next link whose action is GO_BACK or UNACCEPT goes back with false.
    module.handleGoToPrevious(JavaOnlyMap.of("links", JavaOnlyArray.of(JavaOnlyMap.of("rel", "next", "action", "GO_BACK"))));
    module.handleGoToPrevious(JavaOnlyMap.of("links", JavaOnlyArray.of(JavaOnlyMap.of("rel", "next", "action", "UNACCEPT"))));
    assertEquals(List.of(false, false), host.wentBack);
  }
}
