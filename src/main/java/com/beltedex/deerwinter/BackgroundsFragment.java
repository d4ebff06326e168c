/*
 * Builds the backgrounds settings screen: a gallery entry keyed "-1" first, then one
 * BackgroundPref per landscape ground asset, each showing a downsampled thumbnail. All entries
 * share one BackgroundClickListener, which reads this fragment's prefs and backgroundPrefs fields,
 * so both must be filled before any click. settingsChanged is set true on any shared-preference
 * change while the fragment is resumed.
 */
package com.beltedex.deerwinter;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class BackgroundsFragment extends PreferenceFragment implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	public static boolean settingsChanged = false;
	SharedPreferences prefs;
	/**
	 * Every entry added to the category, in screen order, including the gallery entry. The click
	 * listener walks this list to find the clicked key.
	 */
	ArrayList<BackgroundPref> backgroundPrefs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings_fragment_backgrounds);
		
        if( !getResources().getString(R.string.bannerAd).equals("0")) {
    		AdPreference adpref = new AdPreference(getActivity());
    		PreferenceCategory ca = (PreferenceCategory)findPreference("bannerCat");
    		ca.addPreference(adpref);
        }
		PreferenceCategory category = (PreferenceCategory)findPreference("backgroundsCategory");
		String[] files = null;
		backgroundPrefs = new ArrayList<>();
		try {
			files = getActivity().getAssets().list("");			
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Index-aligned with files. The sort below swaps both arrays together, so files[i] stays
		// the raw name of decodedFiles[i].
		final String[] decodedFiles = new String[files.length];
		for(int i = 0; i < files.length; i++)
			decodedFiles[i] = AssetUtils.decodeName(files[i]);
        
        //sort our list of bitmap file names for nice alphabetical ordering
		String tempName;
		String tempFile;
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

		BitmapFactory.Options options = new BitmapFactory.Options();
		// inSampleSize 4 decodes at a quarter of each dimension. For example, a 1920x1080 asset
		// gives a 480x270 icon.
		options.inSampleSize = 4;
		prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		BackgroundPref bgPref = null;
		
		BackgroundClickListener listener = new BackgroundClickListener(this);

		//create the gallery entry with key -1 at top
		bgPref = new BackgroundPref(getActivity());
		bgPref.setEnabled(true);
		bgPref.setKey("-1");
		bgPref.setTitle(getResources().getString(R.string.galleryDynamic));
		bgPref.setSelectable(true);
		bgPref.setDefaultValue(false);
		bgPref.setOnPreferenceClickListener(listener);
		bgPref.setIcon(null);
		backgroundPrefs.add(bgPref);
		category.addPreference(bgPref);
		
		// i indexes files in step with the decodedFiles loop. It advances for matched and
		// unmatched names alike to keep the two arrays aligned.
		int i = 0;
		for (String name : decodedFiles) {
			try {
				// Accepts names starting "ground_" that contain "_hor" or "_landscape" and none of
				// "_top", "_bottom" or "blankstub". For example, "ground_snow_hor" passes but
				// "ground_snow_hor_top" does not.
				if (name.startsWith("ground_")
						&& (name.contains("_hor") || name
								.contains("_landscape"))
						&& !name.contains("_top")
						&& !name.contains("_bottom") &&
						!name.contains("blankstub")) {
					bgPref = new BackgroundPref(getActivity());
					// The key is the raw asset file name, not the decoded one, and it is what the
					// click listener stores as listBackground.
					bgPref.setKey(files[i]);
					bgPref.setEnabled(true);
					bgPref.setSelectable(true);
					bgPref.setDefaultValue(false);
					bgPref.setOnPreferenceClickListener(listener);
					
					byte[] buffer = null;
					try {
						InputStream is = getActivity().getAssets().open(files[i]);
						buffer = AssetUtils.readAll(is);
	
					} catch (IOException e) {
						e.printStackTrace();
					}
					Bitmap bitmap = BitmapFactory.decodeByteArray(buffer, 0,
							buffer.length, options);
					bgPref.setIcon(new BitmapDrawable(getResources(), bitmap));
					
					backgroundPrefs.add(bgPref);
					category.addPreference(bgPref);
				}
				i++;
			} catch (Exception e) {
				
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
	}
}
