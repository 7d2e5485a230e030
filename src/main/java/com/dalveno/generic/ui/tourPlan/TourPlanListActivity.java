package com.dalveno.generic.ui.tourPlan;

import com.dalveno.generic.ui.DalveNoBaseActivity;

/**
 * The screen for the tour plans: a plain screen whose title comes from the manifest.
 */
public class TourPlanListActivity extends DalveNoBaseActivity {
}
