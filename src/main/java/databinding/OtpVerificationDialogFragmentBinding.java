/*
 * Looks up the OTP dialog's views by id, once, from an already inflated root view. It keeps them
 * in public final fields: three buttons, the countdown and invalid-code texts, and four code
 * inputs. Callers read the fields directly after the constructor has run.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import binding.PlainBinding;

import com.dalveno.redmin.R;

/** Hand-written binding of layout otp_verification_dialog_fragment (no variables). */
public class OtpVerificationDialogFragmentBinding extends PlainBinding {
    public final Button btnResend;
    public final Button btnVerify;
    public final Button btnCancel;
    public final TextView tvCountdown;
    public final TextView tvInvalidOtp;
    public final EditText etOtp1;
    public final EditText etOtp2;
    public final EditText etOtp3;
    public final EditText etOtp4;

    public OtpVerificationDialogFragmentBinding(View root) {
        super((Object) null, root, 0);
        // findViewById returns null when root holds no view with that id, so a field is null
        // rather than the constructor failing.
        btnResend = root.findViewById(R.id.btn_resend);
        btnVerify = root.findViewById(R.id.btn_verify);
        btnCancel = root.findViewById(R.id.btn_cancel);
        tvCountdown = root.findViewById(R.id.tv_countdown);
        tvInvalidOtp = root.findViewById(R.id.tv_invalid_otp);
        etOtp1 = root.findViewById(R.id.et_otp1);
        etOtp2 = root.findViewById(R.id.et_otp2);
        etOtp3 = root.findViewById(R.id.et_otp3);
        etOtp4 = root.findViewById(R.id.et_otp4);
        // Runs after every lookup, so the fields are all set before the root is tagged.
        setRootTag(root);
    }
}
