package com.dalveno.generic.ui.attendance;

import com.dalveno.generic.ui.DalveNoBaseActivity;

/**
 * The screen for the attendance list: a plain screen whose title comes from the manifest.
 */
public class AttendanceListActivity extends DalveNoBaseActivity {
}
