package com.dalveno.generic.ui.product;

import com.dalveno.generic.ui.DalveNoBaseActivity;

/**
 * The screen for the product list: a plain screen whose title comes from the manifest.
 */
public class ProductListActivity extends DalveNoBaseActivity {
}
