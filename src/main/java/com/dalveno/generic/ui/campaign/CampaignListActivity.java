package com.dalveno.generic.ui.campaign;

import com.dalveno.generic.ui.DalveNoBaseActivity;

/**
 * The screen for the campaign list: a plain screen whose title comes from the manifest.
 */
public class CampaignListActivity extends DalveNoBaseActivity {
}
