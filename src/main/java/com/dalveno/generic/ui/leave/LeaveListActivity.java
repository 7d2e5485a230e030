package com.dalveno.generic.ui.leave;

import com.dalveno.generic.ui.DalveNoBaseActivity;

/**
 * The screen for the leave list: a plain screen whose title comes from the manifest.
 */
public class LeaveListActivity extends DalveNoBaseActivity {
}
