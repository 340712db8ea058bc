package com.lorronia.picturepuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameRulesTest {

	@Test
	public void levelsSetTimeScoreAndHelp() {
		GameLevel easy = new GameLevel("EASY");
		assertEquals(6 * 60000, easy.getTimerValue());
		assertEquals(2 * 30000 + 1000, easy.getPlayerScore(30000));
		assertTrue(easy.getShowImageFlag() && easy.getHintFlag());

		GameLevel intermediate = new GameLevel("INTERMEDIATE");
		assertEquals(3 * 60000, intermediate.getTimerValue());
		assertEquals(3 * 30000 + 2000, intermediate.getPlayerScore(30000));

		GameLevel difficult = new GameLevel("DIFFICULT");
		assertEquals(2 * 60000, difficult.getTimerValue());
		assertEquals(4 * 30000 + 4000, difficult.getPlayerScore(30000));
		assertFalse(difficult.getShowImageFlag() || difficult.getHintFlag());

		// Level names are matched exactly.
		assertEquals("", new GameLevel("easy").getGameLevel());
	}

	@Test
	public void pictureIsCutIntoSixteenPiecesRowByRow() {
		Bitmap picture = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
		Paint red = new Paint();
		red.setColor(Color.RED);
		// Piece 6 is the third of the second row.
		new Canvas(picture).drawRect(200, 100, 300, 200, red);

		PuzzleLogic logic = new PuzzleLogic(RuntimeEnvironment.getApplication(), picture, 400, 400);
		logic.buildPuzzle(16);
		assertEquals(16, logic.bitmapsArray.size());
		PuzzleLogic.BitmapPiece piece = logic.bitmapsArray.get(6);
		assertEquals(6, piece.Id);
		assertEquals(100, piece.bitmap.getWidth());
		assertEquals(100, piece.bitmap.getHeight());
		assertEquals(Color.RED, piece.bitmap.getPixel(50, 50));
		assertEquals(0, logic.bitmapsArray.get(5).bitmap.getPixel(50, 50));
	}

	@Test
	public void stoppingASoundThatCouldNotPlayIsHarmless() {
		// Robolectric's media player can't prepare a clip it knows nothing of, so the sound is not played.
		SoundManager sounds = new SoundManager(RuntimeEnvironment.getApplication());
		GlobalMethods.getInstance(RuntimeEnvironment.getApplication()).disableSoundFlag = false;
		sounds.playSound(R.raw.puzzlematched);
		sounds.StopAudio();
	}
}
