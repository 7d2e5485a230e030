package com.dalveno.generic.ui.requisition;

import com.dalveno.generic.ui.DalveNoBaseActivity;

/**
 * The screen for a new sample requisition: a plain screen whose title comes from the manifest.
 */
public class SampleRequisitionAddActivity extends DalveNoBaseActivity {
}
