/*
 * onCreateView stacks the standard preference row over a new SeekBar, and onBindView fills that
 * bar from the progress field and makes this row its listener. progress is loaded from storage at
 * setup, set by setProgress and written back by onStopTrackingTouch. Dragging alone moves the bar
 * but leaves the field and storage unchanged.
 */
package com.beltedex.deerwinter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * A row with a SeekBar from 0 to 100 below its title and icon. The value is kept as an int under
 * the key, and saved when the user lets go of the bar.
 */
public class SeekBarPref extends Preference implements SeekBar.OnSeekBarChangeListener {
	private int progress;

	public SeekBarPref(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** A row for the sprite with the given index, with the bitmap as its icon. */
	public SeekBarPref(Context context, Bitmap icon, int index) {
		super(context);
		// Built with the context's resources, so the icon is scaled for the display density.
		setIcon(new BitmapDrawable(context.getResources(), icon));
	}

	public void setProgress(int progress) {
		this.progress = progress;
		// notifyChanged makes the list rebind the row, which pushes the new value into the bar
		// through onBindView.
		notifyChanged();
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		// The standard row goes first and the bar second; onBindView relies on the bar being child
		// 1.
		layout.addView(super.onCreateView(parent));
		layout.addView(new SeekBar(getContext()));
		return layout;
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		SeekBar bar = (SeekBar) ((ViewGroup) view).getChildAt(1);
		bar.setMax(100);
		bar.setProgress(progress);
		// Each bind registers this row, so whichever bar was bound last reports to it.
		bar.setOnSeekBarChangeListener(this);
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		// The XML default is read as an int, so onSetInitialValue receives an Integer to cast.
		return a.getInt(index, 0);
	}

	@Override
	protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
		// A stored value wins, with the field's current value (0 unless setProgress ran earlier)
		// as the fallback. For example, a stored 30 gives 30.
		progress = restorePersistedValue ? getPersistedInt(progress) : (Integer) defaultValue;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		progress = seekBar.getProgress();
		// The value is saved only on release, so a drag from 10 to 60 writes one value, 60.
		// persistInt writes nothing when the row does not persist.
		persistInt(progress);
	}
}
