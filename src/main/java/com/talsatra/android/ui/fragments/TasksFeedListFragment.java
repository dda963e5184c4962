package com.talsatra.android.ui.fragments;

import androidx.fragment.app.Fragment;

/**
 * The list of the user's tasks, shown as a tab of the home screen.
 */
public class TasksFeedListFragment extends Fragment {

  /**
   * Builds the list again, so it shows the tasks as they are now.
   */
  public void refresh() {
    if (isAdded()) {
      getParentFragmentManager().beginTransaction().detach(this).commitNow();
      getParentFragmentManager().beginTransaction().attach(this).commitNow();
    }
  }

  /**
   * An approved task leaves the list.
   */
  public void onTaskApproved(String taskId) {
    refresh();
  }
}
