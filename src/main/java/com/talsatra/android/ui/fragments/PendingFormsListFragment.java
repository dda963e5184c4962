package com.talsatra.android.ui.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.talsatra.android.Dates;
import com.talsatra.android.R;
import com.talsatra.android.ui.adapters.ActionsAdapterFactory;
import com.talsatra.android.ui.adapters.PendingFormsAdapter;
import com.talsatra.android.ui.viewmodels.PendingFormsViewModel;

/**
 * The list of the pending forms of {@link com.talsatra.android.ui.PendingFormsActivity}: it shows
 * the forms of the screen's view model, by day, and its empty view when there are none; a tapped
 * form is handed to the view model.
 */
public class PendingFormsListFragment extends Fragment implements PendingFormsAdapter.PendingFormsActions {
  private PendingFormsViewModel viewModel;
  private PendingFormsAdapter adapter;
  private ListView listView;

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.pending_forms_list, container, false);
    listView = view.findViewById(android.R.id.list);
    listView.setEmptyView(view.findViewById(android.R.id.empty));
    // Header rows hold no form
    listView.setOnItemClickListener((parent, row, position, id) -> {
      if (adapter.getItem(position) != null) {
        viewModel.onPendingFormClick(adapter.getItem(position));
      }
    });
    return view;
  }

  @Override
  public void onStart() {
    super.onStart();
    // The screen makes its view model in onCreate, after its layout (and this fragment) is inflated
    if (viewModel == null) {
      viewModel = new ViewModelProvider(requireActivity()).get(PendingFormsViewModel.class);
      viewModel.getPendingForms().observe(getViewLifecycleOwner(), forms -> {
        if (adapter == null) {
          adapter = new ActionsAdapterFactory(new Dates(requireContext()), getResources())
              .createPendingFormsAdapter(forms, this, Typeface.DEFAULT);
          listView.setAdapter(adapter);
        } else {
          adapter.update(forms);
          adapter.notifyDataSetChanged();
        }
      });
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    viewModel = null;
    adapter = null;
  }

  @Override
  public void onPendingFormDeleteClick(String formUuid, int position) {
    viewModel.deletePendingForm(formUuid);
  }
}
