/*
 * Builds the animations settings screen from the app's asset files. Each asset name is decoded and
 * the names are sorted. Every sprite asset marked "_tr_" becomes a SeekBarPref whose icon is the
 * first frame of its strip. Sprites tied to drops, rain or snowfall appear only when that effect's
 * boolean preference is on. The public static settingsChanged flag is set true on any
 * shared-preference change between onResume and onPause, and nothing here resets it.
 */
package com.beltedex.deerwinter;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class AnimationsFragment extends PreferenceFragment implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	public static boolean settingsChanged = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings_fragment_animations);
		
        // The ad entry goes into the "bannerCat" category only when the bannerAd resource is not
        // "0".
        if( !getResources().getString(R.string.bannerAd).equals("0")) {
    		AdPreference adpref = new AdPreference(getActivity());
    		PreferenceCategory ca = (PreferenceCategory)findPreference("bannerCat");
    		ca.addPreference(adpref);
        }
		
		SeekBarPref p = null;
		PreferenceCategory category = (PreferenceCategory) findPreference("animationsCategory");
		int seekIndex = 0;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// inJustDecodeBounds makes the decode below fill only outWidth and outHeight, without
		// allocating pixels. The same options object is reused for every sprite.
		options.inJustDecodeBounds = true;
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getActivity());

		boolean rain = prefs.getBoolean("rain_enabled", false);
		boolean sfall = prefs.getBoolean("snowfall_enabled", false);
		Bitmap bm = null;
		String[] files = null;		
		try {
			files = getActivity().getAssets().list("");			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// decodedFiles[i] is the readable name of files[i]. The two arrays must stay
		// index-aligned, which is why the sort swaps both.
		final String[] decodedFiles = new String[files.length];
		for(int i = 0; i < files.length; i++)
			decodedFiles[i] = AssetUtils.decodeName(files[i]);
        
        //sort our list of bitmap file names for nice alphabetical ordering
		String tempName;
		String tempFile;
        // Exchange sort on the trimmed decoded names, O(n²). Each swap also moves the raw file
        // name, so files[i] still opens the asset named decodedFiles[i].
        for(int i = 0; i < decodedFiles.length; i++) {
            for(int n = i + 1; n < decodedFiles.length; n++) {
                if(decodedFiles[n].trim().compareTo(decodedFiles[i].trim()) < 0) {
            		tempName = decodedFiles[i];
            		decodedFiles[i] = decodedFiles[n];
            		decodedFiles[n] = tempName;
            		tempFile = files[i];
            		files[i] = files[n];
            		files[n] = tempFile;
                }
            }
        }

		for (int i = 0; i < files.length; i++) {
			// Every sprite that passes the filters advances seekIndex, with or without a slider.
			// Keys "seekBarN" therefore follow a sprite's place among the passing sprites, not the
			// count of sliders.
			if (decodedFiles[i].contains("sprite")) {
				// Filtered sprites are skipped without advancing seekIndex, so turning drops, rain
				// or snowfall on shifts the keys of later sprites.
				if (decodedFiles[i].contains("_drops_") && !prefs.getBoolean("drops_on_glass", false))
					continue;
				if (decodedFiles[i].contains("_rain") && !rain)
					continue;
				if (decodedFiles[i].contains("_snowfall") && !sfall)
					continue;

				if (decodedFiles[i].contains("_tr_")) {
					int frames = 1;
					// The frame count comes from the underscore part ending in "fr". For example,
					// "12fr" split on lowercase letters gives "12", so frames = 12. With no such
					// part, frames stays 1.
					String parts[] = decodedFiles[i].split("_");
					for (String part : parts) {
						if (part.endsWith("fr")) {
							frames = Integer.valueOf(part.split("[a-z]")[0]);
							break;
						}
					}

					byte[] buffer = null;
					try {
						InputStream is = getActivity().getAssets().open(
								files[i]);
						buffer = AssetUtils.readAll(is);

					} catch (IOException e) {
						e.printStackTrace();
					}
					ByteArrayInputStream byteStream = new ByteArrayInputStream(
							buffer);

					// bounds only, to get the size of the whole strip
					BitmapFactory.decodeStream(byteStream, null, options);

					// Crops the first frame: strip width divided by frames, full height, from the
					// left edge. For example, a 1200x100 strip with 12 frames gives a 100x100
					// frame, which is then scaled to a 100x100 icon.
					Bitmap singleFrame = Bitmap.createBitmap(
							BitmapFactory.decodeByteArray(buffer, 0, buffer.length), 0, 0,
							options.outWidth / frames, options.outHeight);
					bm = Bitmap.createScaledBitmap(singleFrame, 100, 100, false);

					p = new SeekBarPref(getActivity(), bm, seekIndex);
					// Rain and snowfall sliders start at and default to 100.
					if (decodedFiles[i].contains("_rain") || decodedFiles[i].contains("_snowfall")) {
						p.setProgress(100);
						p.setDefaultValue(100);
					}
					p.setKey("seekBar" + seekIndex);
					seekIndex++;
					category.addPreference(p);
				} else
					seekIndex++;
			}
		}
	}

	@Override
	public void onPause() {
		// The listener is registered only while resumed, so changes made while paused do not set
		// settingsChanged.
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
