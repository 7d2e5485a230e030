package com.dalveno.generic.ui.kpi;

import com.dalveno.generic.ui.DalveNoBaseActivity;

/**
 * The screen for the KPI screen; the first commit holds nothing of what it shows, so it is a plain
 * screen whose title comes from the manifest.
 */
public class KpiActivity extends DalveNoBaseActivity {
}
