package com.dalveno.generic.ui.dashboard;

import com.dalveno.generic.ui.DalveNoBaseActivity;

/**
 * The dashboard screen; its title comes from the manifest.
 */
public class DashboardActivity extends DalveNoBaseActivity {
}
