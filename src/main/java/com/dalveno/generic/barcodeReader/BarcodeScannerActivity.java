package com.dalveno.generic.barcodeReader;

import com.dalveno.generic.ui.DalveNoBaseActivity;

/**
 * The screen for the code scanner: a plain screen whose title comes from the manifest.
 */
public class BarcodeScannerActivity extends DalveNoBaseActivity {
}
