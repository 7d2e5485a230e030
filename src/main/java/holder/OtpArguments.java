/*
 * An immutable set of the OTP dialog's inputs, fixed by the constructor and read through getters.
 * Being Serializable lets it go into a Bundle as one value.
 */
package holder;

import java.io.Serializable;

/** What the host hands the OTP dialog: the number the code goes to, the request id, retry and purpose. */
public class OtpArguments implements Serializable {
    private final String mobileNumber;
    private final String requestId;
    private final boolean retry;
    private final String purpose;

    /**
     * Stores the values as given, without checking for null, empty text or number format.
     */
    public OtpArguments(String mobileNumber, String requestId, boolean retry, String purpose) {
        this.mobileNumber = mobileNumber;
        this.requestId = requestId;
        this.retry = retry;
        this.purpose = purpose;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getRequestId() {
        return requestId;
    }

    public boolean isRetry() {
        return retry;
    }

    public String getPurpose() {
        return purpose;
    }
}
