/*
 * All four fields are write-only; requestId, otp and purpose are text, and retry is a boxed
 * Boolean, so leaving it unset gives null, not false.
 */
package com.dalveno.generic.dto;

/** A one-time-code request or check: the request it belongs to, its purpose, and the code entered. */
public class OtpDTO {
    private String requestId;
    private String otp;
    private String purpose;
    private Boolean retry;

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public void setRetry(Boolean retry) {
        this.retry = retry;
    }
}
