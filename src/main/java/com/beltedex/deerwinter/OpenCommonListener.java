/*
 * On each click, asks the stored activity to start the shared page activity, naming COMMON.
 */
package com.beltedex.deerwinter;

import android.content.Intent;
import android.view.View;

/**
 * Opens the common settings page in SettingsFragmentActivity. The result comes back to
 * SettingsActivity under request code 2.
 */
class OpenCommonListener implements View.OnClickListener {
	final SettingsActivity activity;
	
	OpenCommonListener(SettingsActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onClick(View v) {
		Intent intent = new Intent(activity, SettingsFragmentActivity.class);
		// SettingsFragmentActivity sends COMMON and any value it doesn't know to the same page.
		intent.putExtra("FRAGMENT", FragmentType.COMMON);
		// SettingsActivity tells this result apart from the others by code 2, so the codes must
		// stay distinct.
		activity.startActivityForResult(intent, 2);
    }
}
