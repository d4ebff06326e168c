/*
 * Opens each settings page through open and checks its rows, click rules, stored preferences,
 * sliders and the volume sound. Every page reads the test application's default SharedPreferences,
 * so a value written in one test step is seen by the next page opened in that same test. keys
 * lists a group's direct children in order. bar builds a fresh row view to reach its SeekBar.
 */
package com.beltedex.deerwinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {
	/**
	 * These are the same preferences the pages read and write.
	 */
	private final SharedPreferences prefs =
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	@Test
	public void backgroundsListTheGalleryThenEachLandscapeWithABanner() {
		PreferenceFragment page = open(FragmentType.BACKGROUNDS);
		// The row keyed "-1" comes first, then the two landscape files in this order.
		assertEquals(Arrays.asList("-1", "ground_forest_hor.png", "ground_lake_landscape.png"),
				keys((PreferenceGroup) page.findPreference("backgroundsCategory")));
		// The banner category's first row must be an AdPreference.
		assertTrue(((PreferenceGroup) page.findPreference("bannerCat")).getPreference(0) instanceof AdPreference);
	}

	@Test
	public void clickingABackgroundChecksAndStoresItThenUnchecksIt() {
		PreferenceFragment page = open(FragmentType.BACKGROUNDS);
		BackgroundPref lake = (BackgroundPref) page.findPreference("ground_lake_landscape.png");
		// BackgroundPref.onClick does nothing, so the check and the stored key come from the row's
		// click listener.
		lake.performClick(page.getPreferenceScreen());
		assertTrue(lake.isChecked());
		assertEquals("ground_lake_landscape.png", prefs.getString("listBackground", null));
		// A second click unchecks the row, but the stored background keeps its last value.
		lake.performClick(page.getPreferenceScreen());
		assertFalse(lake.isChecked());
		assertEquals("ground_lake_landscape.png", prefs.getString("listBackground", null));
	}

	@Test
	public void effectsShowNoneAndTheShippedEffectsAndKeepNoneApart() {
		PreferenceFragment page = open(FragmentType.EFFECTS);
		PreferenceScreen screen = page.getPreferenceScreen();
		// The top level holds the banner category, then the none row, then the two effect rows.
		assertEquals(Arrays.asList("bannerCat", "none", "overlay_enabled", "snowfall_enabled"), keys(screen));
		CheckBoxPreference none = (CheckBoxPreference) screen.findPreference("none");
		CheckBoxPreference overlay = (CheckBoxPreference) screen.findPreference("overlay_enabled");
		CheckBoxPreference snowfall = (CheckBoxPreference) screen.findPreference("snowfall_enabled");
		// Checking overlay must uncheck none.
		overlay.performClick(screen);
		assertTrue(overlay.isChecked());
		assertFalse(none.isChecked());
		snowfall.performClick(screen);
		// With two effects on, checking none must clear both.
		none.performClick(screen);
		assertTrue(none.isChecked());
		assertFalse(overlay.isChecked());
		assertFalse(snowfall.isChecked());
	}

	@Test
	public void animationsShowASliderPerShownSprite() {
		PreferenceGroup category = (PreferenceGroup) open(FragmentType.ANIMATIONS).findPreference("animationsCategory");
		// Default preferences give one slider; setting snowfall_enabled adds a second when the
		// page is opened again.
		assertEquals(Arrays.asList("seekBar0"), keys(category));
		BitmapDrawable icon = (BitmapDrawable) category.getPreference(0).getIcon();
		// The sprite icon must be 100 by 100 pixels.
		assertEquals(100, icon.getBitmap().getWidth());
		assertEquals(100, icon.getBitmap().getHeight());

		// The flag is committed before reopening, so the new page sees it.
		prefs.edit().putBoolean("snowfall_enabled", true).commit();
		category = (PreferenceGroup) open(FragmentType.ANIMATIONS).findPreference("animationsCategory");
		assertEquals(Arrays.asList("seekBar0", "seekBar1"), keys(category));
		// The added row's bar starts at 100.
		assertEquals(100, bar(category.getPreference(1)).getProgress());
	}

	@Test
	public void aMovedSliderIsStoredAndShownAgain() {
		SeekBarPref deer = (SeekBarPref) open(FragmentType.ANIMATIONS).findPreference("seekBar0");
		SeekBar bar = bar(deer);
		bar.setProgress(30);
		// setProgress on the bar saves nothing, so the test calls onStopTrackingTouch as a
		// released drag would.
		deer.onStopTrackingTouch(bar);
		assertEquals(30, prefs.getInt("seekBar0", -1));
		// A fresh page reads 30 back through onSetInitialValue.
		assertEquals(30, bar(open(FragmentType.ANIMATIONS).findPreference("seekBar0")).getProgress());
	}

	@Test
	public void aNewVolumePlaysTheSoundAtThatLevelThenReleasesIt() throws InterruptedException {
		// Every source is reported as 300 ms long with no prepare delay, so playback ends within
		// the second idled below.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new MediaInfo(300, 0));
		CommonSettingsFragment page = (CommonSettingsFragment) open(FragmentType.COMMON);
		// The common page shows the banner category, then period, then the volume slider.
		assertEquals(Arrays.asList("bannerCat", "period", "volumeLevel"), keys(page.getPreferenceScreen()));
		SeekBarPref volume = (SeekBarPref) page.findPreference("volumeLevel");
		SeekBar bar = bar(volume);
		bar.setProgress(40);
		volume.onStopTrackingTouch(bar);

		MediaPlayer player = null;
		// Polls for up to about 5 s until the player exists and has its completion listener,
		// because background work sets them.
		for (int i = 0; i < 200 && (player == null || shadowOf(player).getOnCompletionListener() == null); i++) {
			Thread.sleep(25);
			player = page.audioHost.mediaPlayer;
		}
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
		// Progress 40 on the 0 to 100 bar becomes volume 40 / 100 = 0.4.
		assertEquals(0.4f, shadowOf(player).getLeftVolume(), 0.001f);
		// Advancing the main looper by 1 s passes the 300 ms length, so the shadow completes
		// playback and calls the completion listener.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// After release the player is in END, and the owner's slot has been cleared.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		assertNull(page.audioHost.mediaPlayer);
	}

	private static PreferenceFragment open(FragmentType type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsFragmentActivity.class)
				.putExtra("FRAGMENT", type);
		// setup runs the activity through its start-up steps, and the page is then looked up in
		// the content view where SettingsFragmentActivity placed it.
		return (PreferenceFragment) Robolectric.buildActivity(SettingsFragmentActivity.class, intent).setup().get()
				.getFragmentManager().findFragmentById(android.R.id.content);
	}

	private static List<String> keys(PreferenceGroup group) {
		List<String> keys = new ArrayList<>();
		// Only direct children are listed, so a category counts as one key and its rows are not
		// included.
		for (int i = 0; i < group.getPreferenceCount(); i++)
			keys.add(group.getPreference(i).getKey());
		return keys;
	}

	/** The SeekBar of the row's view as the list shows it. */
	private static SeekBar bar(Preference pref) {
		// getView with no old view creates and binds a new row each time, so the bar's value comes
		// from the row's progress field.
		ViewGroup row = (ViewGroup) pref.getView(null, new FrameLayout(pref.getContext()));
		return (SeekBar) row.getChildAt(1);
	}
}
