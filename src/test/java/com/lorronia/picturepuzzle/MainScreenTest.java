package com.lorronia.picturepuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.LinearLayout;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Test
	public void mainScreenShowsWallpaperAndDefaultPictures() {
		PicturePuzzleActivity activity = Robolectric.setupActivity(PicturePuzzleActivity.class);
		assertNotNull(((LinearLayout) activity.findViewById(R.id.subLayout)).getBackground());
		CoverFlow coverFlow = (CoverFlow) activity.findViewById(R.id.coverflowmain);
		assertEquals(20, coverFlow.getAdapter().getCount());
		assertEquals(4, coverFlow.getSelectedItemPosition());
	}
}
