package com.dalveno.generic.ui.kpi;

import com.dalveno.generic.ui.DalveNoBaseActivity;

/**
 * The screen for the KPI screen: a plain screen whose title comes from the manifest.
 */
public class KpiActivity extends DalveNoBaseActivity {
}
