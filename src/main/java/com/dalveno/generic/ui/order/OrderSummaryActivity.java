package com.dalveno.generic.ui.order;

import com.dalveno.generic.ui.DalveNoBaseActivity;

/**
 * The screen for the order summary: a plain screen whose title comes from the manifest.
 */
public class OrderSummaryActivity extends DalveNoBaseActivity {
}
