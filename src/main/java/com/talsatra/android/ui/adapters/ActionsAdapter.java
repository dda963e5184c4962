/*
 * Adapter that keeps the full action list and the part of it currently shown. update copies the
 * new list and filters it again with the text last published, so a filter the user typed still
 * applies after a refresh. The Filter works out the matches in performFiltering, off the UI
 * thread, then publishResults stores the text, swaps the shown list and redraws the rows.
 */
package com.talsatra.android.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.talsatra.android.model.actions.ActionFacade;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Adapter of the actions list: one row per action, with its label. Its filter keeps the actions
 * whose label holds the filter text, in any case; an empty text shows them all.
 */
public class ActionsAdapter extends AbstractActionsAdapter<ActionFacade> implements Filterable {
  /**
   * A private copy of the latest list given to update; getFilter always matches against this full
   * list, never against the shown one.
   */
  private List<ActionFacade> actions = new ArrayList<>();
  private List<ActionFacade> shownActions = new ArrayList<>();
  /**
   * Null until the first filter result is published.
   */
  private CharSequence filterText;

  ActionsAdapter(List<ActionFacade> actions) {
    update(actions);
  }

  @Override
  public void update(List<ActionFacade> items) {
    actions = new ArrayList<>(items);
    // For example, with "pay" applied, a refreshed list shows only the new actions whose labels
    // contain "pay".
    shownActions = matching(actions, filterText);
  }

  @Override
  List<?> getItems() {
    return shownActions;
  }

  @Override
  public ActionFacade getItem(int position) {
    return shownActions.get(position);
  }

  @Override
  public int getItemViewType(int position) {
    // Every row is an action, so all rows use type 0 even though the base class counts two types.
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      // A recycled row view is reused; a new one is inflated only when none is offered.
      convertView = LayoutInflater.from(parent.getContext())
          .inflate(android.R.layout.simple_list_item_1, parent, false);
    }
    ((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position).getDisplayLabel());
    return convertView;
  }

  @Override
  public Filter getFilter() {
    return new Filter() {
      @Override
      protected FilterResults performFiltering(CharSequence constraint) {
        // Reads the actions field from the filtering thread; any list that update puts there
        // meanwhile is not reflected until the next filter.
        final List<ActionFacade> filtered = matching(actions, constraint);
        final FilterResults results = new FilterResults();
        results.values = filtered;
        results.count = filtered.size();
        return results;
      }

      @Override
      @SuppressWarnings("unchecked")
      protected void publishResults(CharSequence constraint, FilterResults results) {
        filterText = constraint;
        shownActions = (List<ActionFacade>) results.values;
        notifyDataSetChanged();
      }
    };
  }

  private static List<ActionFacade> matching(List<ActionFacade> actions, CharSequence text) {
    if (text == null || text.length() == 0) {
      // Null or empty text returns the given list itself rather than a copy.
      return actions;
    }
    final String term = text.toString().toLowerCase(Locale.getDefault());
    final List<ActionFacade> filtered = new ArrayList<>();
    for (ActionFacade action : actions) {
      final String label = action.getDisplayLabel();
      // Case-insensitive substring match in the device locale; "Pay" matches "Submit payment", and
      // actions with a null label never match.
      if (label != null && label.toLowerCase(Locale.getDefault()).contains(term)) {
        filtered.add(action);
      }
    }
    return filtered;
  }
}
