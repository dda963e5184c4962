package com.talsatra.android.model.forms;

import android.content.Intent;

/**
 * A form component that starts an activity for its value and takes the activity's result back.
 */
public interface SupportsActivityCreation {

  /**
   * The activity the component started returned a result.
   */
  void onActivityResult(Intent data, FieldActivityCallbackMetadata callbackMetadata);

  /**
   * The activity the component started closed without a result.
   */
  void onActivityClosed(FieldActivityCallbackMetadata callbackMetadata);
}
