package com.dalveno.generic.ui.campaign;

import com.dalveno.generic.ui.DalveNoBaseActivity;

/**
 * The screen for the campaign list; the first commit holds nothing of what it shows, so it is a plain
 * screen whose title comes from the manifest.
 */
public class CampaignListActivity extends DalveNoBaseActivity {
}
