package androidx.databinding;

import android.view.View;

import com.dalveno.redmin.R;

/**
 * What the data-binding compiler would generate: DataBindingUtil asks it for the hand-written
 * binding class of each data-binding layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.qr_code_generator_fragment) return new databinding.QrCodeGeneratorFragmentBinding(view);
        if (layoutId == R.layout.otp_verification_dialog_fragment) return new databinding.OtpVerificationDialogFragmentBinding(view);
        if (layoutId == R.layout.fragment_asset_list) return new databinding.FragmentAssetListBinding(view);
        if (layoutId == R.layout.notice_list_item) return new databinding.NoticeListItemBinding(view);
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
