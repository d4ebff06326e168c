/*
 * Click handler that opens SettingsFragmentActivity with the FRAGMENT extra set to BACKGROUNDS,
 * under request code 3; the effects screen uses 4.
 */
package com.beltedex.deerwinter;

import android.content.Intent;
import android.view.View;

class OpenBackgroundsListener implements View.OnClickListener {
	final SettingsActivity activity;
	
	OpenBackgroundsListener(SettingsActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onClick(View v) {
		Intent intent = new Intent(activity, SettingsFragmentActivity.class);
		intent.putExtra("FRAGMENT", FragmentType.BACKGROUNDS);
		activity.startActivityForResult(intent, 3);
    }
}
