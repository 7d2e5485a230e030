/*
 * Being Serializable lets the summary put itself into a Bundle; toBundle stores this same object
 * under the fixed key.
 */
package model;

import android.os.Bundle;

import java.io.Serializable;

/**
 * The customers' summary that the pending-customer list opens with.
 */
public class CustomerSummary implements Serializable {
    /** The arguments of the pending-customer list: this summary under CUSTOMER_SUMMARY. */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("CUSTOMER_SUMMARY", this);
        return bundle;
    }
}
