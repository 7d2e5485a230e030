package com.dalveno.generic.ui.dealer;

import com.dalveno.generic.ui.DalveNoBaseActivity;

/**
 * The screen for the dealer list; the first commit holds nothing of what it shows, so it is a plain
 * screen whose title comes from the manifest.
 */
public class DealerListActivity extends DalveNoBaseActivity {
}
