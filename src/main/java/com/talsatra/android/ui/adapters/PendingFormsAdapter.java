/*
 * Shows pending offline forms in a list and inserts a header string before the first form that
 * falls in the today, yesterday or earlier range. update recomputes the day boundaries in the
 * device time zone and rebuilds one mixed list of String headers and OfflineForm entries.
 * getItemViewType, getItem and getView all index that list and tell headers from forms by their
 * runtime type. getView inflates either a header row or a form row; a form row shows the title, a
 * relative date, a submit spinner or delete button, and a failure icon. Delete clicks go to the
 * PendingFormsActions listener along with the form's uuid and its position.
 */
package com.talsatra.android.ui.adapters;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talsatra.android.Dates;
import com.talsatra.android.R;
import com.talsatra.android.database.OfflineForm;
import com.talsatra.android.utils.TimeZoneProvider;
import com.google.common.collect.Lists;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Adapter used for presenting a list of pending forms. Think 'offline forms to be sent to Talsatra'.
 * This Adapter uses a header pattern for presenting relative dates for each Form by section.
 * "today" "yesterday" "earlier"
 *
 * <p>The dates presented on each section are determined by the current Calendar Date on the
 * device:
 * So, if you are viewing the pending form on May 5, at 7:00PM, the sections will be
 * section today, from May 5 7:00PM backwards until May 5 00:00AM (inclusive).
 * section yesterday, from May 4 11:59:59PM backwards until May 4 00:00AM (inclusive).
 * section earlier, everything before May 4 00:00AM.
 */

public class PendingFormsAdapter extends AbstractActionsAdapter<OfflineForm> {
  /**
   * View type ids: getItemViewType returns SECTION for String entries and OFFLINE_FORMS for any
   * other entry.
   */
  private static final int SECTION = 0;
  private static final int OFFLINE_FORMS = 1;

  private final String today;
  private final String yesterday;
  private final String earlier;

  private final Dates dates;

  private PendingFormsActions deletePendingFormsListener;
  /**
   * The values of now, todayMidnight and yesterdayMidnight are reset by setDateValues on every
   * update. Relative dates in getView are therefore measured from the last update, not from the
   * moment a row is drawn.
   */
  private Calendar now;
  private Timestamp todayMidnight;
  private Timestamp yesterdayMidnight;
  private final Typeface typeface;

  /**
   * Holds header Strings mixed with forms, so any position the list passes in counts the headers
   * as well as the forms.
   */
  private List<Object> pendingFormsAndSections = Lists.newArrayList();

  PendingFormsAdapter(
      Resources resources,
      List<OfflineForm> pendingForms,
      PendingFormsActions deletePendingFormsListener,
      Dates dates,
      Typeface typeface) {


    this.dates = dates;
    this.deletePendingFormsListener = deletePendingFormsListener;
    this.typeface = typeface;
    today = resources.getString(R.string.pending_actions_today);
    yesterday = resources.getString(R.string.pending_actions_yesterday);
    earlier = resources.getString(R.string.pending_actions_earlier);

    setDateValues();

    update(pendingForms);
  }

  /**
   * Walks the forms in the order given, without sorting, and adds each header at most once, just
   * before the first form in its range. Example: forms at today 10:00, today 08:00, yesterday
   * 22:00 and three days ago produce [today, f1, f2, yesterday, f3, earlier, f4]. The list
   * therefore grows by up to three entries beyond the number of forms.
   */
  private List<Object> addSections(List<OfflineForm> updatedPendingFormsList) {
    List<Object> sectionedList = new ArrayList<Object>(updatedPendingFormsList.size());
    boolean todayAdded = false, yesterdayAdded = false, earlierAdded = false;
    for (OfflineForm form : updatedPendingFormsList) {
      Timestamp submittedTimestamp = form.getSubmittedTimestamp();
      if (!todayAdded && dates.afterInclusive(submittedTimestamp, todayMidnight)) {
        sectionedList.add(today);
        todayAdded = true;
      } else if (!yesterdayAdded && submittedTimestamp.before(todayMidnight)
          && dates.afterInclusive(submittedTimestamp, yesterdayMidnight)) {
        sectionedList.add(yesterday);
        yesterdayAdded = true;
      } else if (!earlierAdded && submittedTimestamp.before(yesterdayMidnight)) {
        sectionedList.add(earlier);
        earlierAdded = true;
      }
      // Each form is appended whether or not a header was inserted ahead of it.
      sectionedList.add(form);
    }
    return sectionedList;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    final int type = getItemViewType(position);

    PendingFormHolder holder = null;
    // Only form rows get a holder tag, so holder stays null for header rows and is read only on
    // the OFFLINE_FORMS paths.
    if (convertView == null) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      holder = new PendingFormHolder();
      if (type == OFFLINE_FORMS) {
        convertView = inflater.inflate(R.layout.list_item_pending_action, parent, false);
        holder.textView = (TextView) convertView.findViewById(R.id.pending_item_name);
        holder.dateView = (TextView) convertView.findViewById(R.id.pending_item_date);
        holder.deleteImageView = (ImageView) convertView.findViewById(R.id.pending_action_delete_button);
        holder.failureImageView = (ImageView) convertView.findViewById(R.id.pending_action_failure_icon);
        holder.submitIndicator = (ProgressBar) convertView.findViewById(R.id.pending_action_submit_indicator);
        convertView.setTag(holder);
      } else {
        convertView = inflater.inflate(R.layout.list_item_material_section_header, parent, false);
      }
    } else if (type == OFFLINE_FORMS) {
      holder = (PendingFormHolder) convertView.getTag();
    }

    Object item = pendingFormsAndSections.get(position);
    if (type == OFFLINE_FORMS) {
      // The cast holds because the type was derived from this same entry not being a String.
      final OfflineForm form = (OfflineForm) pendingFormsAndSections.get(position);
      holder.textView.setText(form.getFormTitle());
      holder.textView.setTypeface(typeface);
      // Measured against the now captured at the last update.
      String relativeString = dates.getRelativeTime(form.getSubmittedTimestamp(), now);
      holder.dateView.setText(relativeString);

      // A fresh listener on each bind captures this row's form and position, so a recycled view
      // never reports the form it showed before. The position counts headers too.
      holder.deleteImageView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          deletePendingFormsListener.onPendingFormDeleteClick(form.getFormUuid(), position);
        }
      });

      // While a submit is pending the spinner replaces the delete button, so the form cannot be
      // deleted from this row during the submit.
      holder.submitIndicator.setVisibility(form.isSubmitPending() ? View.VISIBLE : View.GONE);
      holder.deleteImageView.setVisibility(form.isSubmitPending() ? View.GONE : View.VISIBLE);

      if (OfflineForm.OfflineFormStatus.isRequiresUserAttention(form.getStatus())) {
        holder.failureImageView.setVisibility(View.VISIBLE);
      } else {
        holder.failureImageView.setVisibility(View.GONE);
      }
    } else {
      // Header rows look up their text view on every bind, because no holder is kept for them.
      TextView textView = (TextView) convertView.findViewById(R.id.item_header);
      textView.setText((String) item);
    }

    return convertView;

  }

  /**
   * Example: viewing at May 5 19:00 gives todayMidnight May 5 00:00; one millisecond earlier is
   * May 4 23:59:59.999, which gives yesterdayMidnight May 4 00:00.
   */
  private void setDateValues() {
    now = Calendar.getInstance(TimeZoneProvider.getDeviceTimeZone());

    Timestamp nowTimestamp = new Timestamp(now.getTimeInMillis());
    todayMidnight = dates.getMidnight(nowTimestamp);

    // One millisecond before today's midnight falls on yesterday, whose midnight starts the
    // "yesterday" section
    Timestamp yesterdayBegin = new Timestamp(todayMidnight.getTime() - 1);
    yesterdayMidnight = dates.getMidnight(yesterdayBegin);
  }


  @Override
  public void update(List<OfflineForm> updatedPendingFormsList) {
    // Refresh the section boundaries on each update, so forms move to the right section
    // once the day has changed
    setDateValues();
    pendingFormsAndSections = addSections(updatedPendingFormsList);
  }

  /**
   * Returns null for header positions, so callers must check the result before using it as a form.
   */
  @Override
  public OfflineForm getItem(int position) {
    if (pendingFormsAndSections.get(position) instanceof OfflineForm) {
      return (OfflineForm) pendingFormsAndSections.get(position);
    } else {
      return null;
    }
  }

  /**
   * Any entry that is not a String is treated as a form row.
   */
  @Override
  public int getItemViewType(int position) {
    return (pendingFormsAndSections.get(position) instanceof String) ? SECTION : OFFLINE_FORMS;
  }

  /**
   * Exposes the mixed list, so a count taken from it includes the header entries.
   */
  @Override
  List<?> getItems() {
    return pendingFormsAndSections;
  }

  /**
   * Caches the view lookups for a form row; it is stored as the row's tag so that a recycled view
   * can skip the findViewById calls.
   */
  private static class PendingFormHolder {
    TextView textView;
    TextView dateView;
    ImageView deleteImageView;
    ImageView failureImageView;
    ProgressBar submitIndicator;
  }

  /**
   * The position passed to onPendingFormDeleteClick indexes the mixed header-and-form list, not
   * the original list of forms.
   */
  public interface PendingFormsActions {
    void onPendingFormDeleteClick(String formUuid, int position);
  }
}
