package com.dalveno.generic.ui.product;

import com.dalveno.generic.ui.DalveNoBaseActivity;

/**
 * The screen for the products of an order: a plain screen whose title comes from the manifest.
 */
public class OrderProductV2Activity extends DalveNoBaseActivity {
}
