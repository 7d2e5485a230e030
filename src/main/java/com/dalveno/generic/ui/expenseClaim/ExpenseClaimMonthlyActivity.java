package com.dalveno.generic.ui.expenseClaim;

import com.dalveno.generic.ui.DalveNoBaseActivity;

/**
 * The screen for the monthly expense claims: a plain screen whose title comes from the manifest.
 */
public class ExpenseClaimMonthlyActivity extends DalveNoBaseActivity {
}
