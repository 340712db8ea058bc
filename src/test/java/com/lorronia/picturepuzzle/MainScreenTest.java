package com.lorronia.picturepuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {

	private static int colourOf(PicturePuzzleActivity main, int pictureId) {
		return BitmapFactory.decodeResource(main.getResources(), pictureId).getPixel(0, 0);
	}

	private static int shownColour(CoverFlow coverFlow, int position) {
		return ((Bitmap) coverFlow.getAdapter().getItem(position)).getPixel(0, 0);
	}

	@Test
	public void mainScreenShowsWallpaperAndDefaultPictures() {
		PicturePuzzleActivity main = Robolectric.setupActivity(PicturePuzzleActivity.class);
		assertNotNull(main.findViewById(R.id.subLayout).getBackground());
		CoverFlow coverFlow = (CoverFlow) main.findViewById(R.id.coverflowmain);
		assertEquals(20, coverFlow.getCount());
		assertEquals(4, coverFlow.getSelectedItemPosition());
		assertEquals(colourOf(main, R.drawable.random5), shownColour(coverFlow, 4));
		// Each picture shows with its reflection below it.
		Bitmap shown = (Bitmap) coverFlow.getAdapter().getItem(0);
		assertEquals(240 + 4 + 120, shown.getHeight());
	}

	@Test
	public void ageRadioShowsThatGroupsPictures() {
		PicturePuzzleActivity main = Robolectric.setupActivity(PicturePuzzleActivity.class);
		CoverFlow coverFlow = (CoverFlow) main.findViewById(R.id.coverflowmain);
		((RadioGroup) main.findViewById(R.id.radioGroup)).check(R.id.teenButton);
		assertEquals(20, coverFlow.getCount());
		assertEquals(colourOf(main, R.drawable.teens1), shownColour(coverFlow, 0));
		assertEquals(colourOf(main, R.drawable.teens20), shownColour(coverFlow, 19));
	}
}
