package com.dalveno.generic.ui.productReturn;

import com.dalveno.generic.ui.DalveNoBaseActivity;

/**
 * The screen for the return options; the first commit holds nothing of what it shows, so it is a plain
 * screen whose title comes from the manifest.
 */
public class ReturnOptionActivity extends DalveNoBaseActivity {
}
