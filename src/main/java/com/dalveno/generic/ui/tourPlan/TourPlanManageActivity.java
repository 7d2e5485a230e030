package com.dalveno.generic.ui.tourPlan;

import com.dalveno.generic.ui.DalveNoBaseActivity;

/**
 * The screen for managing the tour plan: a plain screen whose title comes from the manifest.
 */
public class TourPlanManageActivity extends DalveNoBaseActivity {
}
