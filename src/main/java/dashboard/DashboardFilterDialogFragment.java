/*
 * Shows a bottom sheet that hosts a filter editor fragment, starting from the filter held in an
 * activity-scoped shared view model and collecting edits in a view model scoped to this dialog.
 * Edits from the child fragment arrive through updateFilter and are written into the dialog's own
 * PaymentRequest. Only Apply copies that data into the shared filter and raises its changed flag;
 * Cancel, or Apply with nothing to copy, leaves the shared filter untouched.
 */
package dashboard;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.redmin.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import databinding.DashboardV2FilterDialogFragmentBinding;

import entity.FilterModel;

import filter.FilterFragment;

import mapper.FilterConverter;

import payment.PaymentRequest;

public class DashboardFilterDialogFragment extends BottomSheetDialogFragment {
	private FilterViewModel filterViewModel;
	private Context context;
	private SharedViewModel sharedViewModel;
	private DashboardV2FilterDialogFragmentBinding binding;

	public static DashboardFilterDialogFragment newInstance() {
		return new DashboardFilterDialogFragment();
	}

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(
			LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
	                        ) {
		binding = DataBindingUtil.inflate(
				inflater, R.layout.dashboard_v2_filter_dialog_fragment, container,
				false
		                                 );
		binding.setLifecycleOwner(this);
		return binding.getRoot();
	}

	@Override
	public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
		BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
		dialog.setOnShowListener(DashboardFilterDialogFragment::expandBottomSheet);
		return dialog;
	}

	/**
	 * Runs when the dialog is shown. It finds the sheet container by the Material
	 * design_bottom_sheet id and sets its behavior to expanded, so the form opens at full height.
	 * When the container is not found, the sheet keeps its default state.
	 */
	private static void expandBottomSheet(final DialogInterface dialog) {
		BottomSheetDialog d = (BottomSheetDialog) dialog;
		FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
		if (bottomSheet != null) {
			BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
			behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The filter view model is scoped to this fragment, so unapplied edits are dropped along
		// with the dialog. The shared one is scoped to the activity, so the applied filter
		// outlives the dialog. setupChildFragment reads the shared model and bindClickListeners
		// uses the binding from onCreateView, so both must come after these lines.
		filterViewModel = new ViewModelProvider(this).get(FilterViewModel.class);
		sharedViewModel = new ViewModelProvider(requireActivity()).get(SharedViewModel.class);
		setupChildFragment();
		bindClickListeners();
		initPlaceholder();
	}

	private void initPlaceholder(
	                            ) {}

	private void setupChildFragment() {
		PaymentRequest previousFilter = sharedViewModel.getFilter();
		// When the shared model holds no filter, toModel receives null.
		FilterModel filter = FilterConverter.toModel(previousFilter != null ? previousFilter.getData() : null);
		FilterFragment filterFragment = FilterFragment.newInstance(filter);
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		transaction.replace(R.id.market_fragment_container, filterFragment);
		transaction.commit();

		// Edits made in the child reach updateFilter, not the shared model, until Apply is
		// pressed.
		filterFragment.setOnFilterChangedListener(this::updateFilter);
	}

	public static void setFilter(DashboardFilterDialogFragment fragment, FilterModel filter) {
		fragment.updateFilter(filter);
	}

	private void updateFilter(FilterModel filter) {
		// The working request is created on the first edit, and its data is then replaced in
		// place. The LiveData value itself is not set again, so this step alone does not notify
		// observers of filterViewModel.getFilter().
		if (filterViewModel.getFilter().getValue() == null) {
			filterViewModel.setFilter(new PaymentRequest());
		}
		filterViewModel.getFilter().getValue().setData(FilterConverter.fromModel(filter));
	}

	private void bindClickListeners() {
		binding.buttonBar.cancelButton.setOnClickListener(this::onCancelClicked);
		binding.buttonBar.applyButton.setOnClickListener(this::onApplyClicked);
	}

	private void onCancelClicked(View view) {
		dismiss();
	}

	private void onApplyClicked(View view) {
		PaymentRequest sharedFilter = sharedViewModel.getFilter();
		// All three values must be non-null; otherwise the edits are discarded and the dialog just
		// closes. For example, Apply pressed before any edit leaves the filter view model empty
		// and changes nothing.
		if (sharedFilter != null && filterViewModel.getFilter().getValue() != null && filterViewModel.getFilter()
				                                                                .getValue().getData() != null) {
			sharedFilter.setData(filterViewModel.getFilter().getValue().getData());
			sharedViewModel.setFilterChanged(true);
		}
		dismiss();
	}

}
