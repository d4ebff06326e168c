/*
 * Other classes read and overwrite this one public slot directly, with no locking.
 */
package com.beltedex.deerwinter;

import android.media.MediaPlayer;

/**
 * Holds the player of the sound that is playing, if any.
 */
class AudioHost {
	MediaPlayer mediaPlayer;
}
