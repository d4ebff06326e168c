/*
 * Click handler that finishes the SettingsActivity it was given.
 */
package com.beltedex.deerwinter;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final SettingsActivity activity;
	
	CloseClickListener(SettingsActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
