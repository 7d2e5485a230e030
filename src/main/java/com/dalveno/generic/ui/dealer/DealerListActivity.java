package com.dalveno.generic.ui.dealer;

import com.dalveno.generic.ui.DalveNoBaseActivity;

/**
 * The screen for the dealer list: a plain screen whose title comes from the manifest.
 */
public class DealerListActivity extends DalveNoBaseActivity {
}
