/*
 * Builds the effects settings screen by scanning asset names for each effect's marker and removing
 * the checkbox of every effect with no matching asset. The "none" checkbox and each kept checkbox
 * share one EffectsClickListener and are appended, in screen order, to the list that listener was
 * given. settingsChanged is set true on any shared-preference change while the fragment is
 * resumed.
 */
package com.beltedex.deerwinter;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import java.io.IOException;
import java.util.ArrayList;

public class EffectsFragment extends PreferenceFragment implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	public static boolean settingsChanged = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings_fragment_effects);
		
        if( !getResources().getString(R.string.bannerAd).equals("0")) {
    		AdPreference adpref = new AdPreference(getActivity());
    		PreferenceCategory ca = (PreferenceCategory)findPreference("bannerCat");
    		ca.addPreference(adpref);
        }
		
		
		// One flag per effect. Each becomes true once any asset name matches that effect's marker.
		boolean overlays = false, rain = false, sparks = false, fireworks = false, snowfall = false, 
			stamps = false, mist = false, drops = false, misted = false, frozen = false, crash = false,
			web = false, randomizer = false;
		String[] files = null;
		try {
			files = getActivity().getAssets().list("");
		} catch (IOException e) {
			e.printStackTrace();
		}

		String name = null;
		for (String s : files) {
			name = AssetUtils.decodeName(s);

			// Glass and web effects count only with a "_hor" variant. "fog_" has no !mist test, so
			// every fog name stops the chain there.
			if (name.contains("drops_on_glass") && name.contains("_hor") && !drops)
				drops = true;
			else if (name.contains("misted_glass") && name.contains("_hor") && !misted)
				misted = true;
			else if (name.contains("frozen_glass") && name.contains("_hor") && !frozen)
				frozen = true;
			else if (name.contains("crash_glass") && name.contains("_hor") && !crash)
				crash = true;
			else if (name.contains("overlay_") && !overlays)
				overlays = true;
			else if (name.contains("_rain") && !rain)
				rain = true;
			else if (name.contains("_snowfall") && !snowfall)
				snowfall = true;
			else if (name.contains("spark_") && !sparks)
				sparks = true;
			else if (name.contains("firework_") && !fireworks)
				fireworks = true;
			else if (name.contains("stamp_") && !stamps)
				stamps = true;
			else if (name.contains("fog_"))
				mist = true;
			else if (name.contains("web_") && name.contains("_hor") && !web)
				web = true;
			else if (name.contains("_random") && !randomizer)
				randomizer = true;
		}

		PreferenceScreen screen = ((PreferenceScreen) findPreference("effects_settings_screen"));
		
		// This list object goes to EffectsClickListener before it is filled. Every later add lands
		// in that same object, in screen order.
		final ArrayList<CheckBoxPreference> prefs = new ArrayList<>();
		CheckBoxPreference none = (CheckBoxPreference)findPreference("none");
		final CheckBoxPreference dropsPref = (CheckBoxPreference) findPreference("drops_on_glass");
		final CheckBoxPreference mistedPref = (CheckBoxPreference) findPreference("misted_glass");
		final CheckBoxPreference frozenPref = (CheckBoxPreference) findPreference("frozen_glass");
		final CheckBoxPreference crashPref = (CheckBoxPreference) findPreference("crash_glass");
		final CheckBoxPreference overlaysPref = (CheckBoxPreference) findPreference("overlay_enabled");
		final CheckBoxPreference rainPref = (CheckBoxPreference) findPreference("rain_enabled");
		final CheckBoxPreference snowFallPref = (CheckBoxPreference) findPreference("snowfall_enabled");
		final CheckBoxPreference sparksPref = (CheckBoxPreference) findPreference("sparks_enabled");
		final CheckBoxPreference fireworksPref = (CheckBoxPreference) findPreference("fireworks_enabled");
		final CheckBoxPreference stampsPref = (CheckBoxPreference) findPreference("stamps_enabled");
		final CheckBoxPreference mistPref = (CheckBoxPreference) findPreference("mist_enabled");
		final CheckBoxPreference webPref = (CheckBoxPreference) findPreference("web_enabled");
		final CheckBoxPreference randomPref = (CheckBoxPreference) findPreference("random_enabled");
		
		EffectsClickListener listener = new EffectsClickListener(this, prefs);

		// "none" is never removed and is always the first element of prefs.
		none.setOnPreferenceClickListener(listener);
		prefs.add(none);
		
		// Each block follows one pattern. A missing asset removes the checkbox from the screen; a
		// present one wires the shared listener and appends it to prefs. A removed checkbox is
		// neither shown nor in prefs. "drops_on_glass" is also the key AnimationsFragment reads to
		// show drop sprites.
		if(!drops) screen.removePreference(dropsPref);
		else {
			dropsPref.setOnPreferenceClickListener(listener);
			prefs.add(dropsPref);
		}
		if(!misted) screen.removePreference(mistedPref);
		else {
			mistedPref.setOnPreferenceClickListener(listener);
			prefs.add(mistedPref);
		}
		if(!frozen) screen.removePreference(frozenPref);
		else {
			frozenPref.setOnPreferenceClickListener(listener);
			prefs.add(frozenPref);
		}
		if(!crash) screen.removePreference(crashPref);
		else {
			crashPref.setOnPreferenceClickListener(listener);
			prefs.add(crashPref);
		}
		if(!overlays) screen.removePreference(overlaysPref);
		else {
			overlaysPref.setOnPreferenceClickListener(listener);
			prefs.add(overlaysPref);
		}
		// "rain_enabled" and "snowfall_enabled" are the keys AnimationsFragment reads to decide
		// whether rain and snowfall sprites get sliders.
		if(!rain) screen.removePreference(rainPref);
		else {
			rainPref.setOnPreferenceClickListener(listener);
			prefs.add(rainPref);
		}
		if(!snowfall) screen.removePreference(snowFallPref);
		else {
			snowFallPref.setOnPreferenceClickListener(listener);
			prefs.add(snowFallPref);
		}
		if(!sparks) screen.removePreference(sparksPref);
		else {
			sparksPref.setOnPreferenceClickListener(listener);
			prefs.add(sparksPref);
		}
		if(!fireworks) screen.removePreference(fireworksPref);
		else {
			fireworksPref.setOnPreferenceClickListener(listener);
			prefs.add(fireworksPref);
		}
		if(!stamps) screen.removePreference(stampsPref);
		else {
			stampsPref.setOnPreferenceClickListener(listener);
			prefs.add(stampsPref);
		}
		if(!mist) screen.removePreference(mistPref);
		else {
			mistPref.setOnPreferenceClickListener(listener);
			prefs.add(mistPref);
		}
		if(!web) screen.removePreference(webPref);
		else {
			webPref.setOnPreferenceClickListener(listener);
			prefs.add(webPref);
		}
		if(!randomizer) screen.removePreference(randomPref);
		else {
			randomPref.setOnPreferenceClickListener(listener);
			prefs.add(randomPref);
		}
	}

	@Override
	public void onPause() {
		// Registered only between onResume and onPause, so settingsChanged reflects changes made
		// while this screen is active.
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
	}
}
