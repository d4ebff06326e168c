/*
 * Plays a sound held in memory: the bytes go into a temporary cache file, then a new MediaPlayer
 * is stored in owner.mediaPlayer, pointed at that file, prepared and started, with a
 * CompletionListener given this task. An IOException from any of these steps is printed and no
 * sound plays.
 */
package com.beltedex.deerwinter;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class TempSoundTask implements Runnable {
	private final Context context;
	final AudioHost owner;
	private final float volume;
	private final byte[] audioData;
	TempSoundTask(AudioHost owner, Context context, byte[] audioData, float volume) {
		this.owner = owner;
		this.context = context;
		this.audioData = audioData;
		this.volume = volume;
	}
	@Override
	public void run() {
		try {
			// MediaPlayer needs a file path, so the sound bytes are written to a cache file first
			final File tempMp3 = File.createTempFile("TCL", "mp3", context.getCacheDir());
			tempMp3.deleteOnExit();
			final FileOutputStream fos = new FileOutputStream(tempMp3);
			fos.write(audioData);
			fos.close();
			owner.mediaPlayer = new MediaPlayer();
			owner.mediaPlayer.setDataSource(tempMp3.getPath());
			owner.mediaPlayer.setVolume(volume, volume);
			// prepare() is synchronous, so run() blocks here until the file is loaded, and start()
			// is valid only after it returns.
			owner.mediaPlayer.prepare();
			owner.mediaPlayer.start();
			owner.mediaPlayer.setOnCompletionListener(new CompletionListener(this));
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}
}
