package com.dalveno.generic.ui.product;

import com.dalveno.generic.ui.DalveNoBaseActivity;

/**
 * The screen for the product folders; the first commit holds nothing of what it shows, so it is a plain
 * screen whose title comes from the manifest.
 */
public class ProductFolderActivity extends DalveNoBaseActivity {
}
