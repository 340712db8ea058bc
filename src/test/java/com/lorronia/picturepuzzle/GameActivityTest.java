package com.lorronia.picturepuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameActivityTest {

	static GameActivity startFromCoverFlow(int radioId, int position) {
		PicturePuzzleActivity main = Robolectric.setupActivity(PicturePuzzleActivity.class);
		((RadioGroup) main.findViewById(R.id.radioGroup)).check(radioId);
		((CoverFlow) main.findViewById(R.id.coverflowmain)).performItemClick(null, position, position);
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(GameActivity.class, intent).setup().get();
	}

	private static void touch(View view, int action, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	// The first touch cuts the picture; the next frame draws the grid.
	static GameScreenBoard begin(GameActivity game) {
		GameScreenBoard board = game.gameScreenBoard;
		touch(board, MotionEvent.ACTION_DOWN, 10, 10);
		touch(board, MotionEvent.ACTION_UP, 10, 10);
		board.draw(new Canvas(Bitmap.createBitmap(board.scrWt, board.scrHt, Bitmap.Config.ARGB_8888)));
		return board;
	}

	// Taps a piece in the strip, then drags it from where it lands onto a grid cell.
	static void place(GameActivity game, int piece, int cell) {
		GameScreenBoard board = game.gameScreenBoard;
		((CoverFlow) game.findViewById(R.id.coverflowPuzzleAPieces)).performItemClick(null, piece, piece);
		GameScreenBoard.GridRect target = board.gridRects.get(cell);
		touch(board, MotionEvent.ACTION_DOWN, board.setPieceX + 1, board.setPieceY + 1);
		touch(board, MotionEvent.ACTION_MOVE, target.x, target.y);
		touch(board, MotionEvent.ACTION_UP, target.x, target.y);
	}

	private static void passTime(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private static String text(GameActivity game, int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	@Test
	public void tappedCoverFlowPictureOpensAtEasy() {
		GameActivity game = startFromCoverFlow(R.id.teenButton, 2);
		assertEquals("Res#" + R.drawable.teens3, game.puzzleImageId);
		assertEquals("EASY", text(game, R.id.totalscore));
	}

	@Test
	public void piecesGoOnTheBoardAndOnlyTheirOwnCellCounts() {
		GameActivity game = startFromCoverFlow(R.id.babyButton, 0);
		GameScreenBoard board = begin(game);
		assertEquals(16, ((CoverFlow) game.findViewById(R.id.coverflowPuzzleAPieces)).getAdapter().getCount());
		assertEquals(View.VISIBLE, game.findViewById(R.id.layoutOne).getVisibility());
		assertEquals(View.VISIBLE, game.findViewById(R.id.progressbar).getVisibility());
		passTime(3);
		assertNotEquals("\t00:00", text(game, R.id.chrono));

		// On this small default screen the cells are under 70 px tall, so the cell above is near too.
		place(game, 5, 5);
		assertEquals("Completed: 6%", text(game, R.id.gamecompleted));
		assertEquals(6, ((ProgressBar) game.findViewById(R.id.progressbar)).getProgress());
		assertEquals("Matched", ShadowToast.getTextOfLatestToast());

		place(game, 6, 9);
		assertFalse(board.puzzleLogic.bitmapsArray.get(6).positionFound);
		assertEquals(board.gridRects.get(9).x, board.puzzleLogic.bitmapsArray.get(6).xPos);
		assertEquals("Completed: 6%", text(game, R.id.gamecompleted));
	}

	@Test
	public void solvedPuzzleShowsAndStoresTheScore() {
		GameActivity game = startFromCoverFlow(R.id.adultButton, 7);
		GameScreenBoard board = begin(game);
		passTime(2);
		for (int piece = 0; piece < 16; piece++) {
			place(game, piece, piece);
		}
		assertEquals("Congratulations! Puzzle Solved", ShadowToast.getTextOfLatestToast());
		// EASY: 2 points for each millisecond left, plus 1000.
		String score = String.format(Locale.US, "%,d", 2 * board.timeRemaining + 1000);
		assertTrue(board.timeRemaining > 350000);
		assertEquals(" Score: " + score, text(game, R.id.totalscore));
		List<PlayerData> scores = new PlayerDataProvider(PlayerData.class, game).findAllList();
		assertEquals(1, scores.size());
		assertEquals(score, scores.get(0).playerGameScore);
		assertEquals("EASY", scores.get(0).levelGame);
		assertEquals("Res#" + R.drawable.adult8, scores.get(0).puzzleSolved);
	}

	@Test
	public void timeUpOffersANewGameThatResets() {
		GameActivity game = startFromCoverFlow(R.id.babyButton, 1);
		begin(game);
		place(game, 0, 0);
		passTime(361);
		assertEquals("Time Up! Try Again", text(game, R.id.gamecompleted));
		assertEquals(View.VISIBLE, game.findViewById(R.id.playNewGame).getVisibility());
		assertEquals(View.INVISIBLE, game.findViewById(R.id.banner_adview1).getVisibility());

		game.findViewById(R.id.playNewGame).performClick();
		assertEquals(View.GONE, game.findViewById(R.id.playNewGame).getVisibility());
		assertEquals(View.VISIBLE, game.findViewById(R.id.banner_adview1).getVisibility());
		assertEquals("Completed: 0%", text(game, R.id.gamecompleted));
		assertFalse(game.gameScreenBoard.puzzleLogic.bitmapsArray.get(0).positionFound);
	}

	@Test
	public void menuSwitchesSoundResetsAndExits() {
		GameActivity game = startFromCoverFlow(R.id.babyButton, 3);
		// Before the first touch there is nothing to reset yet; the game then starts as usual.
		shadowOf(game).clickMenuItem(R.id.reset_game);
		begin(game);
		assertEquals(16, ((CoverFlow) game.findViewById(R.id.coverflowPuzzleAPieces)).getAdapter().getCount());
		boolean soundWasOff = GlobalMethods.getInstance(game).disableSoundFlag;
		shadowOf(game).clickMenuItem(R.id.sound);
		assertEquals(!soundWasOff, GlobalMethods.getInstance(game).disableSoundFlag);
		shadowOf(game).clickMenuItem(R.id.sound);
		assertEquals(soundWasOff, GlobalMethods.getInstance(game).disableSoundFlag);

		place(game, 2, 2);
		shadowOf(game).clickMenuItem(R.id.reset_game);
		assertEquals("Completed: 0%", text(game, R.id.gamecompleted));
		assertTrue(game.gameScreenBoard.puzzlePieces.isEmpty());

		shadowOf(game).clickMenuItem(R.id.exit);
		assertTrue(game.isFinishing());
	}

	@Test
	public void zoomImageSlidesTheOriginalIn() {
		GameActivity game = startFromCoverFlow(R.id.babyButton, 4);
		begin(game);
		assertEquals(View.VISIBLE, game.findViewById(R.id.zoomImage).getVisibility());
		game.findViewById(R.id.zoomImage).performClick();
		assertEquals(0, game.gameScreenBoard.displayOriginalImage);
		game.findViewById(R.id.zoomImage).performClick();
		assertEquals(1, game.gameScreenBoard.displayOriginalImage);
	}
}
