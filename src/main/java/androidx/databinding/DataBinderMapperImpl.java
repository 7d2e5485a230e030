/*
 * Maps layout ids to binding classes for DataBindingUtil. getDataBinder checks the id against six
 * layouts in turn and builds the matching binding on the given root view; only the dashboard
 * filter dialog binding also receives the component. Any other id yields null. getLayoutId knows
 * only the dashboard filter dialog's tag, so that is the one layout that can be found from its
 * root tag.
 */
package androidx.databinding;

import android.view.View;

import com.dalveno.redmin.R;

import databinding.DashboardV2FilterDialogFragmentBinding;

/**
 * Written by hand in place of the mapper the data-binding compiler generates: DataBindingUtil
 * finds each layout's binding class here, by layout id or by the root's "layout/<name>_0" tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.sync_list_item) return new binding.SyncListItemBinding(view);
        if (layoutId == R.layout.dashboard_v2_filter_dialog_fragment) {
            return new DashboardV2FilterDialogFragmentBinding(component, view);
        }
        if (layoutId == R.layout.qr_code_generator_fragment) return new databinding.QrCodeGeneratorFragmentBinding(view);
        if (layoutId == R.layout.otp_verification_dialog_fragment) return new databinding.OtpVerificationDialogFragmentBinding(view);
        if (layoutId == R.layout.fragment_asset_list) return new databinding.FragmentAssetListBinding(view);
        if (layoutId == R.layout.notice_list_item) return new databinding.NoticeListItemBinding(view);
        return null;
    }

    /**
     * Returns null for every call, so a layout with several root views never gets a binding from
     * this mapper.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/dashboard_v2_filter_dialog_fragment_0".equals(tag)) {
            return R.layout.dashboard_v2_filter_dialog_fragment;
        }
        // Zero means no match; every tag except the dashboard filter dialog's ends here.
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
