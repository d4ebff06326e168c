/*
 * Keeps the activity it was built with and, on every click, starts the page activity for a result
 * from it.
 */
package com.beltedex.deerwinter;

import android.content.Intent;
import android.view.View;

/**
 * Opens the animations page in SettingsFragmentActivity. The result comes back to SettingsActivity
 * under request code 1.
 */
class OpenAnimationsListener implements View.OnClickListener {
	final SettingsActivity activity;
	
	OpenAnimationsListener(SettingsActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onClick(View v) {
		Intent intent = new Intent(activity, SettingsFragmentActivity.class);
		// The key must match what SettingsFragmentActivity reads, and the enum travels as a
		// Serializable.
		intent.putExtra("FRAGMENT", FragmentType.ANIMATIONS);
		// Code 1 must differ from the other pages' codes: 2 for common, and 3 and 4 for
		// backgrounds and effects in the tests.
		activity.startActivityForResult(intent, 1);
    }
}
