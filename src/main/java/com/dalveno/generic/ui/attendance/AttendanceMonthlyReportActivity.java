package com.dalveno.generic.ui.attendance;

import com.dalveno.generic.ui.DalveNoBaseActivity;

/**
 * The screen for the monthly attendance report; the first commit holds nothing of what it shows, so it is a plain
 * screen whose title comes from the manifest.
 */
public class AttendanceMonthlyReportActivity extends DalveNoBaseActivity {
}
