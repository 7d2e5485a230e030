package com.dalveno.generic.ui;

/**
 * The home screen after sign-in; its title comes from the manifest.
 */
public class HomeActivity extends DalveNoBaseActivity {
}
