package com.lorronia.picturepuzzle;

import android.app.WallpaperManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the device's wallpaper: Robolectric's own WallpaperManager shadow can't load on
 * SDK 35, so Context.getWallpaper() gets a plain dark colour from here.
 */
@Implements(WallpaperManager.class)
public class ShadowWallpaperManager {

	/**
	 * ARGB with alpha 0xff, so the colour is fully opaque; a new drawable per call keeps one
	 * caller's changes off the next.
	 */
	@Implementation
	protected Drawable getDrawable() {
		return new ColorDrawable(0xff37474f);
	}
}
