package com.dalveno.generic.ui.tourPlan;

import com.dalveno.generic.ui.DalveNoBaseActivity;

/**
 * The screen for the tour plans; the first commit holds nothing of what it shows, so it is a plain
 * screen whose title comes from the manifest.
 */
public class TourPlanListActivity extends DalveNoBaseActivity {
}
