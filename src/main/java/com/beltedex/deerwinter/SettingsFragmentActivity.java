/*
 * Reads the FRAGMENT extra, builds the matching page and places it in the window's content view.
 */
package com.beltedex.deerwinter;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

/**
 * Hosts the settings page that the "FRAGMENT" extra names.
 */
public class SettingsFragmentActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On recreation the fragment manager restores the page it already holds, so adding another
		// would stack a second copy.
		if (savedInstanceState != null)
			return;
		Fragment fragment;
		// A missing extra gives null, and a switch on a null enum throws NullPointerException.
		switch ((FragmentType) getIntent().getSerializableExtra("FRAGMENT")) {
		case BACKGROUNDS:
			fragment = new BackgroundsFragment();
			break;
		case EFFECTS:
			fragment = new EffectsFragment();
			break;
		case ANIMATIONS:
			fragment = new AnimationsFragment();
			break;
		// COMMON and any other value end up here.
		default:
			fragment = new CommonSettingsFragment();
		}
		getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
	}
}
