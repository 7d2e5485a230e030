package com.dalveno.generic.ui.notice;

import com.dalveno.generic.ui.DalveNoBaseActivity;

/**
 * The screen for a notice's details: a plain screen whose title comes from the manifest.
 */
public class NoticeDetailsActivity extends DalveNoBaseActivity {
}
