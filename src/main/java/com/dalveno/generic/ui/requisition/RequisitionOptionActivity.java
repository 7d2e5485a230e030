package com.dalveno.generic.ui.requisition;

import com.dalveno.generic.ui.DalveNoBaseActivity;

/**
 * The screen for the requisition options: a plain screen whose title comes from the manifest.
 */
public class RequisitionOptionActivity extends DalveNoBaseActivity {
}
