/*
 * The effects rows share this click listener. It runs after CheckBoxPreference has already toggled
 * the row, so it reads the new state. For example, a click that checks overlay unchecks none, and
 * a click that checks none clears every effect.
 */
package com.beltedex.deerwinter;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import java.util.ArrayList;

/**
 * Keeps "none", the first item of prefs, apart from the effects: checking "none" unchecks every
 * effect, and checking an effect unchecks "none".
 */
class EffectsClickListener implements Preference.OnPreferenceClickListener {
	final EffectsFragment fragment;
	final ArrayList<CheckBoxPreference> prefs;

	EffectsClickListener(EffectsFragment fragment, ArrayList<CheckBoxPreference> prefs) {
		this.fragment = fragment;
		this.prefs = prefs;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// prefs must not be empty, and index 0 is always treated as none.
		CheckBoxPreference none = prefs.get(0);
		// An uncheck touches no other row, so every row, none included, can end up unchecked.
		if (!((CheckBoxPreference) preference).isChecked())
			return true;
		if (preference == none) {
			for (int i = 1; i < prefs.size(); i++)
				prefs.get(i).setChecked(false);
		} else
			none.setChecked(false);
		// Returning true marks the click as handled.
		return true;
	}
}
