package com.dalveno.generic.ui.customer;

import com.dalveno.generic.ui.DalveNoBaseActivity;

/**
 * The screen for the customer list: a plain screen whose title comes from the manifest.
 */
public class CustomerListActivity extends DalveNoBaseActivity {
}
