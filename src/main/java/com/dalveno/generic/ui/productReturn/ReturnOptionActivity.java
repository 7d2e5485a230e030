package com.dalveno.generic.ui.productReturn;

import com.dalveno.generic.ui.DalveNoBaseActivity;

/**
 * The screen for the return options: a plain screen whose title comes from the manifest.
 */
public class ReturnOptionActivity extends DalveNoBaseActivity {
}
