/*
 * Handles clicks on background entries by flipping the check of the entry whose key matches the
 * clicked one, found in the fragment's backgroundPrefs list. When that entry becomes checked, its
 * key is saved as "listBackground". Entries with other keys are not touched.
 */
package com.beltedex.deerwinter;

import android.content.SharedPreferences;
import android.preference.Preference;

class BackgroundClickListener implements Preference.OnPreferenceClickListener {
	final BackgroundsFragment fragment;
	
	BackgroundClickListener(BackgroundsFragment fragment) {
		this.fragment = fragment;
	}

    @Override
    public boolean onPreferenceClick(Preference preference) {

        for(BackgroundPref pref : fragment.backgroundPrefs) {	
        	if(pref.getKey().equals(preference.getKey()) && pref.isChecked()) {
        		pref.setChecked(false);
       		}
        	else if(pref.getKey().equals(preference.getKey()) && !pref.isChecked()) {
        		pref.setChecked(true);
        		// Removes, then writes, the key in two commits. The stored value is the raw asset
        		// file name, or "-1" for the gallery entry.
        		SharedPreferences.Editor editor = fragment.prefs.edit();
        		editor.remove("listBackground");
        		editor.commit();
        		editor.putString("listBackground", pref.getKey());
        		editor.commit();
        	}
		}
        
        return true;
    }
}
