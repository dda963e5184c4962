package com.talsatra.android.ui.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talsatra.android.R;
import com.talsatra.android.service.http.ClientOfflineException;
import com.talsatra.android.ui.BaseTalsatraActivity;
import com.talsatra.android.ui.adapters.UpdatableAdapter;
import com.talsatra.android.ui.tasks.LoadListAvatarsHelper;
import com.talsatra.android.ui.tasks.SafeAsyncTask;
import com.talsatra.android.widget.ProgressBar;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * A tab of the home screen that lists items: it loads them in the background
 * ({@link #getItems}), shows them through its adapter, shows its no-items text when the list is
 * empty, and hands a tapped item to {@link #onListItemClicked}. Its host is told, through
 * {@link #onIndicatorUpdate}, whenever a load starts or ends.
 */
public abstract class TalsatraTabListFragment<T> extends OfflineAwareListFragment {
  @Inject Provider<LoadListAvatarsHelper> loadEntryAvatarTaskProvider;

  /**
   * The items of the last load, or null before the first.
   */
  protected List<T> items;
  protected ListView itemList;
  protected UpdatableAdapter<T> itemAdapter;
  private TextView emptyView;

  private boolean loading;
  private AlertDialog dialog;

  /**
   * Loads the items; runs in the background.
   */
  public abstract List<T> getItems();

  public abstract UpdatableAdapter<T> getAdapter(List<T> listItems);

  public abstract void onListItemClicked(T item);

  /**
   * @return the text shown when the list is empty
   */
  public abstract int getNoItemsResourceId();

  /**
   * Called with the items of each successful load, before they are shown.
   */
  public abstract void onLoadingSuccess(List<T> data);

  /**
   * Called when a load starts or ends ({@link #isLoading}).
   */
  public abstract void onIndicatorUpdate();

  /**
   * @return the title of the message that tells of a failed load
   */
  public abstract String getDefaultDialogErrorTitle();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.tab_list, container, false);
    itemList = view.findViewById(android.R.id.list);
    emptyView = view.findViewById(android.R.id.empty);
    emptyView.setText(getNoItemsResourceId());
    itemList.setOnItemClickListener((parent, row, position, id) -> {
      @SuppressWarnings("unchecked")
      final T item = (T) parent.getItemAtPosition(position);
      if (item != null) {
        onListItemClicked(item);
      }
    });
    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Items already held show at once, while the list is loaded again
    if (items != null) {
      loadItemsInList(items);
    }
    refresh();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    itemAdapter = null;
    dismissDialog();
  }

  /**
   * Shows the items, replacing those shown.
   */
  public void loadItemsInList(List<T> itemsInList) {
    items = itemsInList;
    if (itemAdapter == null) {
      itemAdapter = getAdapter(itemsInList);
      itemList.setAdapter(itemAdapter);
      // The no-items text shows once items are loaded, not while the first load runs
      itemList.setEmptyView(emptyView);
    } else {
      itemAdapter.update(itemsInList);
      if (itemAdapter instanceof BaseAdapter) {
        ((BaseAdapter) itemAdapter).notifyDataSetChanged();
      }
    }
  }

  /**
   * Loads the items again in the background and shows them.
   */
  public void refresh() {
    setLoading(true);
    new SafeAsyncTask<List<T>>() {
      @Override
      public List<T> call() {
        return getItems();
      }

      @Override
      protected void onSuccess(List<T> result) {
        if (isAdded() && getView() != null) {
          onLoadingSuccess(result);
          loadItemsInList(result);
        }
      }

      @Override
      protected void onException(Exception e) {
        super.onException(e);
        if (!isAdded()) {
          return;
        }
        if (ClientOfflineException.isOfflineException(e)) {
          onOfflineException();
        } else {
          TalsatraTabListFragment.this.onException(e);
        }
      }

      @Override
      protected void onFinally() {
        if (isAdded()) {
          setLoading(false);
        }
      }
    }.execute();
  }

  public boolean isLoading() {
    return loading;
  }

  private void setLoading(boolean loading) {
    this.loading = loading;
    onIndicatorUpdate();
  }

  /**
   * Tells the user that loading the list failed.
   */
  public void onException(Exception e) {
    final String message = e.getLocalizedMessage();
    ((BaseTalsatraActivity) requireActivity()).showErrorDialog(getDefaultDialogErrorTitle(),
        message != null ? message : e.getClass().getSimpleName());
  }

  /**
   * Shows the working dialog, which the user cannot dismiss.
   */
  protected void showDialog() {
    dismissDialog();
    dialog = ProgressBar.buildProgressDialog(requireActivity());
    dialog.setMessage(getString(R.string.loading_dialog));
    dialog.setCancelable(false);
    dialog.show();
  }

  protected void dismissDialog() {
    if (dialog != null) {
      dialog.dismiss();
      dialog = null;
    }
  }
}
