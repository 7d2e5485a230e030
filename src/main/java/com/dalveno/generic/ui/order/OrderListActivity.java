package com.dalveno.generic.ui.order;

import com.dalveno.generic.ui.DalveNoBaseActivity;

/**
 * The screen for the order list: a plain screen whose title comes from the manifest.
 */
public class OrderListActivity extends DalveNoBaseActivity {
}
