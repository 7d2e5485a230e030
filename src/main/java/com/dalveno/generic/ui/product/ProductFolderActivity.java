package com.dalveno.generic.ui.product;

import com.dalveno.generic.ui.DalveNoBaseActivity;

/**
 * The screen for the product folders: a plain screen whose title comes from the manifest.
 */
public class ProductFolderActivity extends DalveNoBaseActivity {
}
