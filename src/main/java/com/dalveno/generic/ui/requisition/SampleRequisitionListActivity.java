package com.dalveno.generic.ui.requisition;

import com.dalveno.generic.ui.DalveNoBaseActivity;

/**
 * The screen for the sample requisitions: a plain screen whose title comes from the manifest.
 */
public class SampleRequisitionListActivity extends DalveNoBaseActivity {
}
