package com.dalveno.generic.akijFlour.ui.order;

import com.dalveno.generic.ui.DalveNoBaseActivity;

/**
 * The screen for the order list with selling prices (for holders of the selling-price view
 * permission): a plain screen whose title comes from the manifest.
 */
public class OrderListActivity extends DalveNoBaseActivity {
}
