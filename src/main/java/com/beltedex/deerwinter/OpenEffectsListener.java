/*
 * Click handler that opens SettingsFragmentActivity with the FRAGMENT extra set to EFFECTS, under
 * request code 4; the backgrounds screen uses 3.
 */
package com.beltedex.deerwinter;

import android.content.Intent;
import android.view.View;

class OpenEffectsListener implements View.OnClickListener {
	final SettingsActivity activity;
	
	OpenEffectsListener(SettingsActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onClick(View v) {
		Intent intent = new Intent(activity, SettingsFragmentActivity.class);
		intent.putExtra("FRAGMENT", FragmentType.EFFECTS);
		activity.startActivityForResult(intent, 4);
    }
}
