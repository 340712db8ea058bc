/*
 * Plays short clips from raw resources one at a time through a single MediaPlayer that each new
 * clip replaces. StopAudio halts the current clip. The disableSoundFlag in GlobalMethods mutes
 * playback.
 */
package com.lorronia.picturepuzzle;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundManager {
	// AudioManager
	private AudioManager mAudioManager;
	// SoundPool
	private SoundPool mSoundPool;
	Context mContext;
	private MediaPlayer mediaPlayer;
	HashMap<Integer, Integer> soundPoolMap;

	public SoundManager(Context mContext) {

		this.mContext = mContext;
		mediaPlayer = new MediaPlayer();
		soundPoolMap = new HashMap<Integer, Integer>();
		// Get a reference to the AudioManager
		mAudioManager = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);

		mSoundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 100);
	}

	public void playSound(int resID) {
		if (!GlobalMethods.getInstance(mContext).disableSoundFlag) {
			try {
				if (mediaPlayer != null) {
					// Releasing the old player before creating the next one keeps a single player
					// alive, so a new clip cuts off the previous one.
					mediaPlayer.release();
				}

				// create returns null when the clip cannot be prepared, hence the null check
				// before start.
				mediaPlayer = MediaPlayer.create(mContext, resID);

				if (mediaPlayer != null) {
					mediaPlayer.start();
				}
			} catch (IllegalStateException ex) {
				ex.printStackTrace();
			}

		}
	}

	public void StopAudio() {
		// playSound leaves no player when its clip could not be prepared.
		if (mediaPlayer != null) {
			mediaPlayer.pause();
			mediaPlayer.stop();
		}

	}
}
