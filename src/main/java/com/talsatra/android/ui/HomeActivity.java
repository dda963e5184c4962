package com.talsatra.android.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.talsatra.android.R;
import com.talsatra.android.TalsatraApplication;
import com.talsatra.android.database.FormsRepository;
import com.talsatra.android.ui.fragments.ActionsListFragment;
import com.talsatra.android.ui.fragments.TalsatraTabListFragment;
import com.talsatra.android.ui.tasks.SafeAsyncTask;
import com.talsatra.android.ui.tasks.TaskHolder;

/**
 * The app's home screen, which the launcher opens. It starts the selected account's session, then
 * shows the tab its intent names (extra "tab_to_select": tasks, records, actions, reports, news),
 * which the links open. Of these tabs the app holds the actions tab, which is also the first tab:
 * it shows when the intent names no tab, or one the app does not hold.
 */
public class HomeActivity extends AbstractHomeActivity implements ActionsListFragment.ActionsListFragmentListener {
  public static final String TAB_ACTIONS = "actions";

  @BaseTalsatraActivity.ActivityPersistent
  protected TaskHolder<HomeActivity> taskHolder;

  private View tabLoading;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.home_activity);
    tabLoading = findViewById(R.id.home_tab_loading);
    // taskHolder is activity-persistent, so a recreated instance reattaches the previous holder
    if (taskHolder == null) {
      taskHolder = new TaskHolder<>();
    } else {
      taskHolder.attach(this);
    }

    // The tab loads its items from the session, so it is shown once the session is started (the
    // repository leaves a session already started as it is)
    final FormsRepository formsRepository =
        ((TalsatraApplication) getApplication()).getApplicationComponent().getFormsRepository();
    final Context context = getApplicationContext();
    new SafeAsyncTask<Void>() {
      @Override
      public Void call() {
        formsRepository.initializeSession(context);
        return null;
      }

      @Override
      protected void onFinally() {
        if (!isFinishing() && !isDestroyed()) {
          showSelectedTab();
        }
      }
    }.execute();
  }

  private void showSelectedTab() {
    // A recreated screen has its tab back already
    if (getSupportFragmentManager().findFragmentById(R.id.home_tab) != null) {
      return;
    }
    getSupportFragmentManager().beginTransaction()
        .add(R.id.home_tab, new ActionsListFragment(), TAB_ACTIONS)
        .commitAllowingStateLoss();
  }

  /**
   * Shows the loading indicator while the tab shown loads its items.
   */
  @Override
  public void onIndicatorUpdate() {
    final Fragment tab = getSupportFragmentManager().findFragmentById(R.id.home_tab);
    final boolean loading = tab instanceof TalsatraTabListFragment && ((TalsatraTabListFragment<?>) tab).isLoading();
    tabLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
  }

  @Override
  public TaskHolder<?> getTaskHolder() {
    return taskHolder;
  }
}
