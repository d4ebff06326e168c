/*
 * onCreate reads the config strings, wires each button to its listener and starts ConfigFetchTask.
 * onConfigLoaded then copies carouselData and appsListData into the two text views. Both data
 * fields start as the default text, so a field the config leaves out keeps showing the default.
 */
package com.beltedex.deerwinter;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The main settings screen: buttons that open each settings page, and the two texts of the remote
 * config, which ConfigFetchTask loads in the background.
 */
public class SettingsActivity extends Activity {
	String configUrl;
	String defaultData;
	String carouselData;
	String appsListData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		configUrl = getString(R.string.configUrl);
		defaultData = getString(R.string.defaultData);
		// Both fields are set before the task starts, so the text views have a value even when the
		// config lacks a section.
		carouselData = defaultData;
		appsListData = defaultData;

		findViewById(R.id.backgroundsButton).setOnClickListener(new OpenBackgroundsListener(this));
		findViewById(R.id.effectsButton).setOnClickListener(new OpenEffectsListener(this));
		findViewById(R.id.animationsButton).setOnClickListener(new OpenAnimationsListener(this));
		findViewById(R.id.commonButton).setOnClickListener(new OpenCommonListener(this));
		findViewById(R.id.closeButton).setOnClickListener(new CloseClickListener(this));
		// Started last, after the fields it may replace hold their defaults.
		new ConfigFetchTask(this).execute();
	}

	/**
	 * It touches views, so it must be called on the main thread.
	 */
	void onConfigLoaded() {
		((TextView) findViewById(R.id.carouselText)).setText(carouselData);
		((TextView) findViewById(R.id.appsListText)).setText(appsListData);
	}
}
