package com.dalveno.generic.ui.payment;

import com.dalveno.generic.ui.DalveNoBaseActivity;

/**
 * The screen for the payment options; the first commit holds nothing of what it shows, so it is a plain
 * screen whose title comes from the manifest.
 */
public class PaymentOptionActivity extends DalveNoBaseActivity {
}
