package com.dalveno.generic.ui.expenseClaim;

import com.dalveno.generic.ui.DalveNoBaseActivity;

/**
 * The screen for the monthly expense claims; the first commit holds nothing of what it shows, so it is a plain
 * screen whose title comes from the manifest.
 */
public class ExpenseClaimMonthlyActivity extends DalveNoBaseActivity {
}
