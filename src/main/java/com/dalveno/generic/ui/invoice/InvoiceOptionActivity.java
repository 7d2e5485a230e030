package com.dalveno.generic.ui.invoice;

import com.dalveno.generic.ui.DalveNoBaseActivity;

/**
 * The screen for the invoice options: a plain screen whose title comes from the manifest.
 */
public class InvoiceOptionActivity extends DalveNoBaseActivity {
}
