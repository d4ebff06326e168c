/*
 * Builds the common settings screen, showing the period and volume entries only when matching
 * assets exist. Both entries are removed first, then re-added when the scan finds the first ground
 * asset and the first sound asset. The sound asset's raw file name is kept, so a change of volume
 * level plays it at the new level through TempSoundTask on a new thread. settingsChanged is set
 * true on any change while the fragment is resumed.
 */
package com.beltedex.deerwinter;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import java.io.IOException;
import java.io.InputStream;

public class CommonSettingsFragment extends PreferenceFragment implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	public static boolean settingsChanged = false;
	/** Holds the player of the volume sample; the sound asset is the one the scan found. */
	final AudioHost audioHost = new AudioHost();
	/**
	 * Raw name of the first sound asset. It stays null when there is none, and then no sample is
	 * played.
	 */
	String soundFile;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings_fragment_common);
		
        if( !getResources().getString(R.string.bannerAd).equals("0")) {
    		AdPreference adpref = new AdPreference(getActivity());
    		PreferenceCategory ca = (PreferenceCategory)findPreference("bannerCat");
    		ca.addPreference(adpref);
        }
		
		String[] files = null;
		try {
			files = getActivity().getAssets().list("");
		} catch (IOException e) {
			e.printStackTrace();
		}
		boolean hasGround = false;
		boolean hasSound = false;
		String name = null;
		PreferenceScreen screen = ((PreferenceScreen) findPreference("common_settings_screen"));

		ListPreference periodPref = (ListPreference) findPreference("period");
		SeekBarPref volumePref = (SeekBarPref) findPreference("volumeLevel");
		// Removed up front so each entry is added back at most once, at the end of the screen, and
		// only if its asset is found.
		screen.removePreference(volumePref);
		screen.removePreference(periodPref);

		for (String s : files) {
			name = AssetUtils.decodeName(s);
			// Because of the else-if, a name starting "ground_" is never also tested as a sound.
			if (!hasGround && name.startsWith("ground_")) {
				screen.addPreference(periodPref);
				hasGround = true;
			}
			else if (!hasSound
					&& (name.contains("_sound_") || name.contains("sound_") || name
							.contains("_sound"))) {
				// For example, "rain_sound" matches through "_sound".
				screen.addPreference(volumePref);
				hasSound = true;
				soundFile = s;
			}
		}
	}

	@Override
	public void onPause() {
		getPreferenceScreen().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
		super.onPause();
	}

	@Override
	public void onResume() {
		getPreferenceScreen().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);
		super.onResume();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		settingsChanged = true;
		// A new volume level plays the sound at that level, off the main thread.
		if ("volumeLevel".equals(key) && soundFile != null) {
			try {
				InputStream is = getActivity().getAssets().open(soundFile);
				new Thread(new TempSoundTask(audioHost, getActivity(), AssetUtils.readAll(is),
						sharedPreferences.getInt(key, 0) / 100f)).start();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
