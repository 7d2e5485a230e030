/*
 * Shows a dialog that sends a one-time code and checks the four digits the user types. newInstance
 * packs OtpArguments into the fragment arguments, and onActivityCreated unpacks them, asks
 * OtpRequestTask to send a code, wires the buttons and starts a five-minute countdown that reveals
 * resend and finally hides verify. Verify joins the four input boxes, checks the length and sends
 * the code with the current request id through OtpVerifyTask. Both tasks call back into onResult,
 * which tells them apart by event tag and then dismisses and reports success, shows an
 * invalid-code note, or shows a failure message.
 */
package otp;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.dalveno.generic.dto.OtpDTO;
import com.dalveno.redmin.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.UUID;

import task.EmptyResult;
import task.ResultEvent;
import task.ResultListener;

import holder.OtpArguments;

import task.OtpRequestTask;
import task.OtpVerifyTask;

import util.DialogUtils;
import util.StringUtils;

import databinding.OtpVerificationDialogFragmentBinding;

public class OtpDialogFragment extends DialogFragment implements ResultListener {

    /**
     * Optional; every place that calls it checks for null first.
     */
    private OnVerifiedListener listener;
    private String mobileNumber;
    /**
     * Starts as the id from the arguments and is replaced by a fresh random UUID on each resend,
     * so later verifies carry the id of the latest code.
     */
    private String requestId;
    /**
     * Stays false until a verify result arrives; cancel reports its current value, so cancelling
     * after a rejected code reports false.
     */
    private boolean verified;
    /**
     * Passed only to the request task, never to the verify task.
     */
    private boolean isRetry;
    private String purpose;
    /**
     * Set in onAttach and used to build tasks and show messages, so it is needed before
     * onActivityCreated runs.
     */
    private Context context;
    private OtpVerificationDialogFragmentBinding binding;
    /**
     * At most one timer runs at a time: startCountdown cancels the previous one before it creates
     * a new one.
     */
    private CountDownTimer countDownTimer;

    /**
     * metod use to cancel {@link OtpDialogFragment }.
     *
     * @param view clicked cancel button
     */
    private void onCancelClicked(View view) {
        // Reports the current verified value to the listener before closing, so the caller always
        // hears back on cancel.
        notifyAndDismiss();
    }

    /**
     * method use to resend {@link OtpDialogFragment }.
     *
     * @param view clicked resend button
     */
    private void onResendClicked(View view) {
        // The button only becomes visible once the countdown reaches a 30-second mark or a request
        // fails.
        resendOtp();
    }

    /**
     * method use to verify {@link OtpDialogFragment }.
     *
     * @param view clicked verify button
     */
    private void onVerifyClicked(View view) {
        submitOtp();
    }

    /**
     * Use this factory method to create a new instance of this fragment using the provided
     * parameters.
     *
     * @return A new instance of fragment {@link OtpDialogFragment}.
     */
    public static OtpDialogFragment newInstance(OtpArguments otpArguments) {
        // The arguments travel in a Bundle rather than a constructor, so a recreated fragment can
        // read them again in onActivityCreated.
        OtpDialogFragment fragment = new OtpDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("FRAGMENT_DATA_HOLDER", otpArguments);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * request an OTP for the given request ID.
     *
     * @param requestId request ID
     */
    private void requestOtp(String requestId) {
        // The countdown starts before the request is sent, so the window runs even while the send
        // is still in progress.
        startCountdown();
        OtpDTO request = new OtpDTO();
        request.setRequestId(requestId);

        // This fragment is passed as the ResultListener, so the outcome comes back through
        // onResult under OtpRequestTask.EVENT_KEY.
        OtpRequestTask task = new OtpRequestTask(context, this);
        task.setPurpose(purpose);
        task.setRetry(isRetry);
        task.sendRequest(request);
    }

    /**
     * verify entered OTP.
     */
    private void verifyOtp() {
        OtpDTO request = new OtpDTO();
        // The code is read again here rather than handed over from submitOtp; validation has
        // already rejected anything that is not four characters long.
        request.setOtp(readOtpInput());
        request.setRequestId(requestId);

        OtpVerifyTask task = new OtpVerifyTask(context, this);
        task.setPurpose(purpose);
        task.sendRequest(request);
    }

    /**
     * start count down.
     */
    private void startCountdown() {
        // Each restart hides resend, shows verify again and blanks the clock until the first tick.
        binding.btnResend.setVisibility(View.GONE);
        binding.btnVerify.setVisibility(View.VISIBLE);
        binding.tvCountdown.setText("");
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Runs for 300 × 1000 ms, five minutes, and ticks once a second.
        countDownTimer = new CountDownTimer(300 * 1000, 1000) {

            @Override
            public void onFinish() {
                // When the window ends, verify is hidden and only cancel and any already shown
                // resend remain.
                binding.tvCountdown.setText("00:00");
                cancel();
                binding.btnVerify.setVisibility(View.GONE);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                NumberFormat f = new DecimalFormat("00");
                // Splits the remaining time into minutes and seconds; for example, 270500 ms gives
                // min 4 and sec 30, shown as 04:30.
                long min = (millisUntilFinished / 60000) % 60;
                long sec = (millisUntilFinished / 1000) % 60;
                // Seconds equal 30 first at 04:30, about 30 seconds after start, and again each
                // minute; showing resend again is harmless once it is visible.
                if (sec == 30) {
                    binding.btnResend.setVisibility(View.VISIBLE);
                }
                String minStr = f.format(min);
                String secStr = f.format(sec);
                String countDownStr = minStr + ":" + secStr;
                binding.tvCountdown.setText(countDownStr);
            }
        }.start();
    }

    /**
     * validate otp input.
     *
     * @return true if OTP is valid, false otherwise
     */
    private boolean validateOtpInput() {
        String otpStr = readOtpInput();
        // Checks only that the joined text is not empty and is exactly four characters long;
        // readOtpInput returns null for empty input, which isNotEmpty is relied on to reject.
        boolean valid = StringUtils.isNotEmpty(otpStr) && otpStr.length() == 4;
        if (!valid) {
            DialogUtils.showMessage(context, R.string.validation_invalid_otp);
        }
        return valid;
    }

    /**
     * clear OTP input fileds.
     */
    private void clearOtpFields() {
        // Clearing all four boxes and focusing the first lets the user type the new code from the
        // start.
        binding.etOtp1.getText().clear();
        binding.etOtp2.getText().clear();
        binding.etOtp3.getText().clear();
        binding.etOtp4.getText().clear();
        binding.etOtp1.requestFocus();
    }

    /**
     * notify listener and close the dialog.
     */
    private void notifyAndDismiss() {
        if (listener != null) {
            listener.onVerified(verified);
        }
        this.dismiss();
    }

    /**
     * read OTP entered by user.
     *
     * @return OTP
     */
    private String readOtpInput() {
        // Joins the boxes in order 1 to 4; an empty box shortens the result, so three filled boxes
        // give three characters and fail validation.
        String otpStr = binding.etOtp1.getText().toString() + binding.etOtp2.getText().toString()
                + binding.etOtp3.getText().toString() + binding.etOtp4.getText().toString();
        if (StringUtils.isEmpty(otpStr)) {
            otpStr = null;
        }
        return otpStr;
    }

    /**
     * submit OTP.
     */
    private void submitOtp() {
        // An invalid entry shows a message and sends nothing.
        if (!validateOtpInput()) {
            return;
        }
        verifyOtp();
    }

    /**
     * resend OTP.
     */
    private void resendOtp() {
        clearOtpFields();
        binding.tvInvalidOtp.setVisibility(View.GONE);
        // A new id makes the resend a distinct request from the one being replaced.
        this.requestId = UUID.randomUUID().toString();
        requestOtp(this.requestId);
    }

    /**
     * sets {@link OnVerifiedListener}.
     *
     * @param listener {@link OnVerifiedListener}
     */
    public void setOnVerifiedListener(OnVerifiedListener listener) {
        // May be set before or after the dialog is shown, as long as it is set before a result
        // arrives.
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the arguments or holder are missing, the fields keep their defaults and the request
        // goes out with a null id.
        Bundle bundle = getArguments();
        if (bundle != null) {
            OtpArguments args = (OtpArguments) bundle.getSerializable("FRAGMENT_DATA_HOLDER");
            if (args != null) {
                mobileNumber = args.getMobileNumber();
                requestId = args.getRequestId();
                isRetry = args.isRetry();
                purpose = args.getPurpose();
            }
        }
        // requestOtp already starts the countdown, and the later startCountdown call cancels it
        // and starts a fresh five-minute window.
        requestOtp(requestId);
        binding.btnCancel.setOnClickListener(this::onCancelClicked);
        binding.btnResend.setOnClickListener(this::onResendClicked);
        binding.btnVerify.setOnClickListener(this::onVerifyClicked);
        startCountdown();
        // Each of the first three boxes moves focus forward once it holds one numeric character;
        // the fourth box has no watcher, and deleting never moves focus back.
        binding.etOtp1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String val = binding.etOtp1.getText().toString();
                if (val.length() == 1 && StringUtils.isNumeric(val)) {
                    binding.etOtp2.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        binding.etOtp2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String val = binding.etOtp2.getText().toString();
                if (val.length() == 1 && StringUtils.isNumeric(val)) {
                    binding.etOtp3.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        binding.etOtp3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String val = binding.etOtp3.getText().toString();
                if (val.length() == 1 && StringUtils.isNumeric(val)) {
                    binding.etOtp4.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Keeps the host context for the tasks and dialogs built later in this fragment.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is created here, so every method that touches binding assumes onCreateView
        // has already run.
        binding = DataBindingUtil.inflate(inflater, R.layout.otp_verification_dialog_fragment, container, false);
        binding.setLifecycleOwner(this);
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Android requires requestFeature to be called before the window's content is
                // added, which is why this happens while the view is still being inflated.
                window.requestFeature(Window.FEATURE_NO_TITLE);
            }
        }
        return binding.getRoot();
    }

    @Override
    public void onResult(ResultEvent result) {
        // Tags are compared before the result is read, so a result whose tag matches neither task
        // is ignored.
        if (result == null) return;
        try {
            if (StringUtils.isEqual(result.getTag(), OtpRequestTask.EVENT_KEY)) {
                if (!Boolean.TRUE.equals(result.getResult())) {
                    // Throwing jumps to the catch, which tells the user. A failed request or verify
                    // leaves the dialog open and does not show the invalid message.
                    throw new Exception();
                }
            } else if (StringUtils.isEqual(result.getTag(), OtpVerifyTask.EVENT_KEY)) {
                if (result.getResult() instanceof EmptyResult) {
                    throw new Exception();
                }
                // A non-Boolean result makes the cast throw, and the catch below then shows the
                // failure message.
                verified = (boolean) result.getResult();
                if (StringUtils.isTrue(verified)) {
                    if (listener != null) {
                        listener.onVerified(verified);
                    }
                    // Success notifies the listener directly and closes the dialog, skipping
                    // notifyAndDismiss with the same effect.
                    this.dismiss();
                } else {
                    // The dialog stays open and the countdown keeps running, so the user can
                    // correct the code or wait for resend.
                    binding.tvInvalidOtp.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            DialogUtils.showMessage(context, R.string.otp_failed);
            if (StringUtils.isEqual(result.getTag(), OtpRequestTask.EVENT_KEY)) {
                // No code was sent: the window ends now and only resend is offered.
                countDownTimer.onFinish();
                binding.btnResend.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Ties the timer's life to the view that its ticks update.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The countdown writes to this view, so it ends with it.
        countDownTimer.cancel();
    }

    /**
     * a listener to be notified after verification.
     */
    public interface OnVerifiedListener {

        /**
         * Receives true only after a successful verification; a cancel passes whatever verified
         * currently holds, which is false unless a verify has succeeded.
         */
        void onVerified(boolean verified);
    }
}
