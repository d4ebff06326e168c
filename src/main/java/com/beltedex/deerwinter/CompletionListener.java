/*
 * Bound to one TempSoundTask, whose owner field it reaches to drop the player reference.
 */
package com.beltedex.deerwinter;

import android.media.MediaPlayer;

/**
 * Releases the player once its sound has ended, and clears it from its owner.
 */
class CompletionListener implements MediaPlayer.OnCompletionListener {
	final TempSoundTask task;

	CompletionListener(TempSoundTask task) {
		this.task = task;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		mp.release();
		// Cleared after release, so later readers see null rather than a released player.
		task.owner.mediaPlayer = null;
	}
}
