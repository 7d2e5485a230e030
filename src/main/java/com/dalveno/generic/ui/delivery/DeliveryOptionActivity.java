package com.dalveno.generic.ui.delivery;

import com.dalveno.generic.ui.DalveNoBaseActivity;

/**
 * The screen for the delivery options: a plain screen whose title comes from the manifest.
 */
public class DeliveryOptionActivity extends DalveNoBaseActivity {
}
