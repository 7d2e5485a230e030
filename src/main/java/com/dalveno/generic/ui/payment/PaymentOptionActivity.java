package com.dalveno.generic.ui.payment;

import com.dalveno.generic.ui.DalveNoBaseActivity;

/**
 * The screen for the payment options: a plain screen whose title comes from the manifest.
 */
public class PaymentOptionActivity extends DalveNoBaseActivity {
}
