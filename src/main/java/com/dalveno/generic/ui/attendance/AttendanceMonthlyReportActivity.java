package com.dalveno.generic.ui.attendance;

import com.dalveno.generic.ui.DalveNoBaseActivity;

/**
 * The screen for the monthly attendance report: a plain screen whose title comes from the manifest.
 */
public class AttendanceMonthlyReportActivity extends DalveNoBaseActivity {
}
