/*
 * A checkbox row whose own click handling is switched off.
 */
package com.beltedex.deerwinter;

import android.content.Context;
import android.preference.CheckBoxPreference;

/**
 * A checkable background row. A click does not toggle it: BackgroundClickListener does that.
 */
class BackgroundPref extends CheckBoxPreference {

	BackgroundPref(Context context) {
		super(context);
	}

	/**
	 * The empty body skips the base toggle and persist. Preference.performClick still calls the
	 * row's click listener after this, and that listener decides the state.
	 */
	@Override
	protected void onClick() {
	}
}
