package com.dalveno.generic.ui.requisition;

import com.dalveno.generic.ui.DalveNoBaseActivity;

/**
 * The screen for a new sample requisition; the first commit holds nothing of what it shows, so it is a plain
 * screen whose title comes from the manifest.
 */
public class SampleRequisitionAddActivity extends DalveNoBaseActivity {
}
