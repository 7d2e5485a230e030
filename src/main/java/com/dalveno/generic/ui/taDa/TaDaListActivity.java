package com.dalveno.generic.ui.taDa;

import com.dalveno.generic.ui.DalveNoBaseActivity;

/**
 * The screen for the TA/DA claims: a plain screen whose title comes from the manifest.
 */
public class TaDaListActivity extends DalveNoBaseActivity {
}
