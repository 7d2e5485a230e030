package com.dalveno.generic.ui.engagement;

import com.dalveno.generic.ui.DalveNoBaseActivity;

/**
 * The screen for the engagement options: a plain screen whose title comes from the manifest.
 */
public class EngagementOptionActivity extends DalveNoBaseActivity {
}
