package com.dalveno.generic.ui.order;

import com.dalveno.generic.ui.DalveNoBaseActivity;

/**
 * The screen for the saved-order list: a plain screen whose title comes from the manifest.
 */
public class SavedOrderListActivity extends DalveNoBaseActivity {
}
