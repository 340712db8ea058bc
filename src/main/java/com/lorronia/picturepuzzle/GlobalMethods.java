package com.lorronia.picturepuzzle;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;

/**
 * App-wide state shared by the screens: the sound switch, the one SoundManager and image decoding.
 */
public class GlobalMethods {
	private static GlobalMethods instance = null;

	static SoundManager soundManager = null;

	// When true, SoundManager.playSound plays nothing.
	boolean disableSoundFlag = false;

	private GlobalMethods(Context context) {
		soundManager = new SoundManager(context.getApplicationContext());
	}

	public static synchronized GlobalMethods getInstance(Context context) {
		if (instance == null)
			instance = new GlobalMethods(context);
		return instance;
	}

	public Bitmap decodeFile(File f) throws IOException {
		return PuzzleLogic.decodeFile(f);
	}
}
